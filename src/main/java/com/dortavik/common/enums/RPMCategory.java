/*
 * Engine speed band of a computed vehicle data point.
 */
package com.dortavik.common.enums;

public enum RPMCategory {
  LOW,
  NORMAL,
  HIGH
}
