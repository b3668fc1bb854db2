/*
 * Declares two replay lookups for a vehicle that return VehicleData from a base data point and a
 * tracking entry: an in-activity point from a start time and an out-activity point up to an end
 * time.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleTracking;

import org.joda.time.DateTime;

public interface ReplayService {

    VehicleData getInActivityPointFromReplay(String vehicleNumber, DateTime start, VehicleData baseVehicleData, VehicleTracking tracking);

    VehicleData getOutActivityPointFromReplay(String vehicleNumber, DateTime end, VehicleData baseVehicleData, VehicleTracking tracking);
}
