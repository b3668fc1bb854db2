/*
 * Holds shared string constants: templates for per-vehicle keys, one fixed key for the vehicle
 * list, and a history size limit. The class is final and has only static constants.
 */
package com.dortavik.common.util;

public final class Constants {

  /**
   * Each template has one %s placeholder, filled with String.format; for example, formatting this
   * one with "X" gives "vehicle:X:currentData".
   */
  public static final String VEHICLE_CURRENT_DATA_KEY = "vehicle:%s:currentData";
  public static final String VEHICLE_LAST_DATA_KEY = "vehicle:%s:lastData";
  public static final String VEHICLE_HISTORY_DATA_KEY = "vehicle:%s:historyData";
  public static final String VEHICLE_MOVEMENT_DATA_KEY = "vehicle:%s:movementData";
  public static final String VEHICLE_TRIPS_KEY = "vehicle:%s:trips";
  public static final String VEHICLE_TYPE_KEY = "vehicle:%s:vehicleType";
  public static final String VEHICLE_TRIP_TYPE_KEY = "vehicle:%s:tripType";
  public static final String VEHICLE_STATUS_KEY = "vehicle:%s:vehicleStatus";
  public static final String VEHICLE_GPS_STATUS_KEY = "vehicle:%s:gpsStatus";
  public static final String VEHICLES_LIST_KEY = "vehicles";

  /**
   * Boxed Long set to 20.
   */
  public static final Long MAX_VEHICLE_DATA_HISTORY_SIZE = Long.valueOf(20);
}
