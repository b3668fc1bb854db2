/*
 * Two labels for how a trip was scheduled, with no fields.
 */
package com.dortavik.common.enums;

public enum ScheduledTripType {
  INDENT,
  SCHEDULER;
}
