/*
 * Fixed set of four labels for how a value was filled.
 */
package com.dortavik.common.enums;

public enum FilledValueType {
  APP,
  HS,
  ETA,
  BACKFILLED
}
