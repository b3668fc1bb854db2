/*
 * Whether a vehicle's GPS unit is reporting, kept in Redis.
 */
package com.dortavik.common.enums;

public enum GPSStatus {
  ACTIVE,
  INACTIVE
}
