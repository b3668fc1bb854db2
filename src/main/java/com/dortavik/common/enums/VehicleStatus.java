/*
 * Live state of a vehicle, kept in Redis.
 */
package com.dortavik.common.enums;

public enum VehicleStatus {
  RUNNING,
  STOPPED,
  IDLE
}
