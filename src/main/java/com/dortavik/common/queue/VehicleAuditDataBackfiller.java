/*
 * Rebuilds one vehicle's audit records and derived vehicle data for a given date, as a Runnable
 * task. It fetches that day's audit records from the client and sorts them by date. It then
 * normalizes each record's zone and id and passes them in order to the vehicle service, which
 * derives each vehicle data entry from the last accepted one. Each resulting list is then saved in
 * one batch.
 */
package com.dortavik.common.queue;

import com.dortavik.common.client.TrimbleClient;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.util.CollectionUtils;

@Slf4j
public class VehicleAuditDataBackfiller implements Runnable {
	private VehicleAuditDataService vehicleAuditDataService;
	private VehicleService vehicleService;
	private Vehicle vehicle;
	private DateTime dateTime;
	private TrimbleClient trimbleClient;

	@Override
	public void run() {

		log.info("Backfilling {} for {}", vehicle.getVehicleNumber(), dateTime);

		List<VehicleAuditData> vehicleAuditDataList = trimbleClient.getVehicleAuditDataByVehicleNumberAndDate(vehicle.getVehicleNumber(), dateTime);

		// A null or empty result saves nothing, since CollectionUtils.isEmpty treats both as
		// empty.
		if (!CollectionUtils.isEmpty(vehicleAuditDataList)) {
			// Ascending date order is required because each derived entry is computed from the one
			// before it.
			Collections.sort(vehicleAuditDataList, new Comparator<VehicleAuditData>() {
				@Override
				public int compare(VehicleAuditData d1, VehicleAuditData d2) {
					return d1.getDate().compareTo(d2.getDate());
				}
			});

			List<VehicleData> vehicleDataList = new LinkedList<>();

			// Only accepted entries move this forward, so a record the service rejects is skipped
			// and the next record is compared with the last good entry.
			VehicleData previousVehicleData = null;
			VehicleData currentVehicleData = null;

			for (VehicleAuditData currentVehicleAuditData : vehicleAuditDataList) {

				// Keeps the clock fields and reattaches them to +05:30, so if the source was UTC,
				// 10:00 stays 10:00 but the instant moves 5h30m earlier. The id built next uses
				// these shifted millis, so vehicle V1 at 1000 ms gives V1:1000.
				currentVehicleAuditData.setDate(currentVehicleAuditData.getDate().withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)));
				currentVehicleAuditData.setId(String.format("%s:%d", currentVehicleAuditData.getVehicleNumber(), currentVehicleAuditData.getDate().getMillis()));

				currentVehicleData = this.vehicleService.getComputedVehicleData(previousVehicleData, currentVehicleAuditData);

				if (null != currentVehicleData) {
					vehicleDataList.add(currentVehicleData);
					previousVehicleData = currentVehicleData;
				} else {
					log.warn("Bad or redudant data {}", currentVehicleAuditData);
				}
			}

			// Every fetched audit record is saved, including those that produced no vehicle data.
			vehicleAuditDataService.addVehicleAuditData(vehicleAuditDataList);
			vehicleService.addVehicleData(vehicleDataList);
		}
	}

	@ConstructorProperties( { "vehicleAuditDataService", "vehicleService", "vehicle", "dateTime", "trimbleClient" })
	public VehicleAuditDataBackfiller(VehicleAuditDataService vehicleAuditDataService, VehicleService vehicleService, Vehicle vehicle, DateTime dateTime,
			TrimbleClient trimbleClient) {
		this.vehicleAuditDataService = vehicleAuditDataService;
		this.vehicleService = vehicleService;
		this.vehicle = vehicle;
		this.dateTime = dateTime;
		this.trimbleClient = trimbleClient;
	}

}
