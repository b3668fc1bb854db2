/*
 * Drains one vehicle's audit queue on its own thread until interrupted. Each record's date is
 * moved to +05:30 with its fields kept, and it gets an id of vehicle number and millis. The
 * vehicle service then derives vehicle data from the last accepted entry. Accepted entries are
 * stored and written to history and current state, and the audit record is stored either way.
 */
package com.dortavik.common.queue.impl;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.queue.VehicleAuditDataConsumer;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.util.concurrent.BlockingQueue;

import lombok.extern.slf4j.Slf4j;

import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

@Slf4j
public class VehicleAuditDataConsumerImpl implements VehicleAuditDataConsumer {
	private BlockingQueue<VehicleAuditData> queue;
	private VehicleAuditDataService vehicleAuditDataService;
	private VehicleService vehicleService;

	public VehicleAuditDataConsumerImpl(BlockingQueue<VehicleAuditData> queue, VehicleAuditDataService vehicleAuditDataService, VehicleService vehicleService) {
		this.queue = queue;
		this.vehicleAuditDataService = vehicleAuditDataService;
this.vehicleService = vehicleService;
	}

	@Override
	public void run() {
		// This state is carried across records for the life of the thread, and
		// VehicleAuditDataQueue feeds each queue only records of one vehicle number.
		VehicleAuditData previousVehicleAuditData = null;
		VehicleData previousVehicleData = null;

		// Exits only when the thread is interrupted. The outer catch keeps the thread alive after
		// any failure on a single record.
		while (true) {
			try {
				// Blocks until a record arrives, and an interrupt while waiting reaches the catch
				// below and ends the thread.
				VehicleAuditData currentVehicleAuditData = this.queue.take();

				currentVehicleAuditData.setDate(currentVehicleAuditData.getDate().withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)));
				currentVehicleAuditData.setId(String.format("%s:%d", currentVehicleAuditData.getVehicleNumber(), currentVehicleAuditData.getDate().getMillis()));
				VehicleData currentVehicleData = null;

				if (null == previousVehicleAuditData
						|| Minutes.minutesBetween(previousVehicleAuditData.getDate(), currentVehicleAuditData.getDate()).getMinutes() <= 2) {

				}

				currentVehicleData = this.vehicleService.getComputedVehicleData(previousVehicleData, currentVehicleAuditData);

				if (null != currentVehicleData) {
					vehicleService.addVehicleData(currentVehicleData);
					previousVehicleData = currentVehicleData;

	                // Failures in these two writes are only logged, so the entry still counts as
	                // accepted and the audit record is still saved.
	                try {
		       		 	vehicleService.updateHistory(currentVehicleData.getVehicleNumber());
		       		    vehicleService.setCurrentData(currentVehicleData);
	                } catch (Throwable t) {
	                	log.error("Failed write in redis", t);
	                }
				} else {
					log.warn("Bad or redudant data {}", currentVehicleAuditData);
				}

				vehicleAuditDataService.addVehicleAuditData(currentVehicleAuditData);
				previousVehicleAuditData = currentVehicleAuditData;

				log.info("Thread {} consumed {}", Thread.currentThread().getName(), currentVehicleAuditData);
			} catch (InterruptedException e) {
				return;
			} catch (Throwable t) {
				log.error("Something went worng", t);
			}

		}
	}

}
