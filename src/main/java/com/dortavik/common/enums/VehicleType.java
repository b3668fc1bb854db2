/*
 * Four vehicle type labels, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum VehicleType {
  TYPE_22, TYPE_32, TYPE_22_REEFER, TYPE_32_REEFER
}
