/*
 * Turns a batch of vehicle audit records into computed vehicle data when run, and stores both. The
 * records are sorted by date and moved to the +05:30 zone. Each record then gets an id and is
 * passed, with the last accepted computed record, to VehicleService.getComputedVehicleData. All
 * audit records are saved first, then the computed vehicle data.
 */
package com.dortavik.common.queue;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleAuditDataBackFillConsumer  implements Runnable {
	private static final Logger log = 
			LoggerFactory.getLogger(VehicleAuditDataBackFillConsumer.class);
	private VehicleAuditDataService vehicleAuditDataService;
	private VehicleService vehicleService;
	/**
	 * run() sorts this list and changes its dates and ids in place, so the caller sees those
	 * changes.
	 */
	private List<VehicleAuditData> vehicleAuditDataList;
	
	public VehicleAuditDataBackFillConsumer(
			List<VehicleAuditData> vehicleAuditDataList,
			VehicleAuditDataService vehicleAuditDataService,
			VehicleService vehicleService) {
		this.vehicleAuditDataList = vehicleAuditDataList;
		this.vehicleAuditDataService = vehicleAuditDataService;
		this.vehicleService = vehicleService;
	}
	
	@Override
	public void run() {
		// Records must be in date order, because each computed record builds on the previous
		// accepted one.
		Collections.sort(vehicleAuditDataList, new Comparator<VehicleAuditData>() {
			@Override
			public int compare(VehicleAuditData d1, VehicleAuditData d2) {
				return d1.getDate().compareTo(d2.getDate());
			}
		});

		// Only accepted computed records go here, but every audit record is saved, rejected ones
		// included.
		List<VehicleData> vehicleDataList = new LinkedList<>();
		VehicleData previousVehicleData = null,
								currentVehicleData = null;
		
		/*Reinterpret each date in the +05:30 zone keeping its fields, then derive the id*/
		for (VehicleAuditData currentVehicleAuditData:vehicleAuditDataList) {
			currentVehicleAuditData.setDate(currentVehicleAuditData.getDate().withZoneRetainFields(
					DateTimeZone.forOffsetHoursMinutes(5, 30)));
			// The id uses the millis taken after the zone change, so a 10:00 field value gives the
			// instant of 04:30 UTC.
			currentVehicleAuditData.setId(String.format("%s:%d", 
					currentVehicleAuditData.getVehicleNumber(), 
					currentVehicleAuditData.getDate().getMillis()));
			
			currentVehicleData = vehicleService.getComputedVehicleData(previousVehicleData, 
																						currentVehicleAuditData);
			
			// On null, previousVehicleData stays as it was, so the next record is computed against
			// the last accepted one.
			if(null != currentVehicleData) {
				vehicleDataList.add(currentVehicleData);
				previousVehicleData = currentVehicleData;
			} else {
				log.warn("Bad or redudant data {}", currentVehicleAuditData);
			}
		}
		
		/*Add vehicle audit data*/
		vehicleAuditDataService.addVehicleAuditData(vehicleAuditDataList);
		
		/*Add vehicle data*/
		vehicleService.addVehicleData(vehicleDataList);
	}
}
