/*
 * Fixed set of four client trip type labels, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum ClientTripType {
  ONE_WAY,
  ROUND_TRIP,
  ADHOC_ONE_WAY,
  ADHOC_ROUND_TRIP
}
