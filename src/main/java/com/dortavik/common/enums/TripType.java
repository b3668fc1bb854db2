/*
 * Kind of trip a vehicle is on, kept with its live movement data.
 */
package com.dortavik.common.enums;

public enum TripType {
  SCHEDULED,
  UNSCHEDULED
}
