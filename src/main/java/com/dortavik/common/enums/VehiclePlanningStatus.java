/*
 * Life cycle of a planned trip. The constant names are the status strings stored in
 * Vehicle_Planning and in the hop documents, so toString is left as the name.
 */
package com.dortavik.common.enums;

public enum VehiclePlanningStatus {
  PLANNED,
  PLACED,
  RUNNING,
  CLOSED
}
