/*
 * Declares per-vehicle state and history operations keyed by vehicle number. These include get/set
 * pairs for current data, movement data, vehicle type, trip type, status and GPS status, history
 * reads with or without a window, trip code lists and vehicle master records. It also declares
 * derived lookups over recorded points: the nearest zero point before or after a time, in and out
 * activity from replay, a point near a hub location, and a point past a speed threshold.
 */
package com.dortavik.common.service;

import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.GPSStatus;
import com.dortavik.common.enums.TripType;
import com.dortavik.common.enums.VehicleStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleMovementData;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

public interface VehicleService {
  VehicleData getCurrentData(String vehicleNumber);

  /**
   * These setters take the whole VehicleData or VehicleMovementData object, so the vehicle number
   * must travel inside it rather than as a separate argument.
   */
  void setCurrentData(VehicleData currentData);

  VehicleMovementData getVehicleMovementData(String vehicleNumber);

  void setVehicleMovementData(VehicleMovementData vehicleMovementData);

  VehicleData getLastData(String vehicleNumber);

  List<VehicleData> getHistoryData(String vehicleNumber);

  List<VehicleData> getHistoryData(String vehicleNumber, DateTime start, DateTime end);

  void updateHistory(String vehicleNumber);

  void updateHistory(VehicleData vehicleData);

  VehicleType getVehicleType(String vehicleNumber);

  void setVehicleType(String vehicleNumber, VehicleType vehicleType);

  TripType getTripType(String vehicleNumber);

  void setTripType(String vehicleNumber, TripType tripType);

  VehicleStatus getVehicleStatus(String vehicleNumber);

  void setVehicleStatus(String vehicleNumber, VehicleStatus vehicleStatus);

  GPSStatus getGPSStatus(String vehicleNumber);

  void setGPSStatus(String vehicleNumber, GPSStatus gpsStatus);

  VehicleMovementData getCurrentVehicleMovementData(String vehicleNumber);

  void setCurrentVehicleMovementData(VehicleMovementData vehicleMovementData);

  List<String> getTrips(String vehicleNumber);

  void addTrip(String vehicleNumber, String tripCode);

  List<VehicleData> getAllCurrentData();

  List<VehicleMovementData> getAllMovementData();

  void addVehicle(String vehicleNumber);

  Vehicle getVehicleDetail(String vehicleNumber);

  List<Vehicle> getVehicles();

  List<Vehicle> getVehiclesFilterByFuelSensorStatus(FuelSensorStatus fuelSensorStatus);

  void addVehicleData(VehicleData vehicleData);

  void addVehicleData(List<VehicleData> vehicleDataList);

  /**
   * Needs the previous VehicleData alongside the new audit record, so callers must supply the
   * preceding computed point to get a computed result.
   */
  VehicleData getComputedVehicleData(VehicleData previousVehicleData,
      VehicleAuditData currentVehicleAuditData);

  Map<String, Vehicle> getAllVehicleNumberToVehicleMap();

  boolean saveVehicleDetail(Vehicle vehicle);

  boolean saveVehicleDetail(List<Vehicle> vehicles);

  VehicleData getNearestPreviousZeroPoint(String vehicleNumber, DateTime date, Double speedFilter);

  VehicleData getNearestNextZeroPoint(String vehicleNumber, DateTime date, Double speedFilter);

  VehicleData getInActivityFromReplay(String vehicleNumber, DateTime time,
      Double speedThreshold);

  VehicleData getOutActivityFromReplay(String vehicleNumber, DateTime time,
      Double speedThreshold);

  /**
   * Takes a time window plus a GeoJSON location and a distance threshold in metres, whereas
   * getOverspeedThresholdVehicleData below takes the window and a speed threshold.
   */
  VehicleData getHubVehicleData(String vehicleNo, DateTime startRange, DateTime endRange,
      GeoJsonPoint location, Double distanceThreshold);

  VehicleData getOverspeedThresholdVehicleData(String vehicleNo, DateTime startRange,
      DateTime endRange, Double speedThreshold);
}
