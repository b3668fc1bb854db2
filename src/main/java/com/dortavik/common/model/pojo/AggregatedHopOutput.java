package com.dortavik.common.model.pojo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Aggregated hop metrics for a pilot.<br>
 * <code><br>
 * <b>homeHub:</b> String<br>
 * <b>pilotCode:</b> String<br>
 * <b>startHub:</b> String<br>
 * <b>endHub:</b> String<br>
 * <b>totalFuelConsumed:</b> float<br>
 * <b>totalKm:</b> double<br>
 * <b>totalTATAdharance:</b> float<br>
 * <b>pilotName:</b> String<br>
 * <b>totalUnscheduleStoppages:</b> int<br>
 * <b>totalTrips:</b> int<br>
 * <b>totalAccidents:</b> int<br>
 * <b>vehicleType:</b> String<br>
 * </code><br>
 */
@Getter
@Setter
@ToString
public class AggregatedHopOutput {

  /**
   * Lombok generates the accessors and toString. Primitive fields default to 0 when unset, so a
   * zero total cannot be told apart from a missing one.
   */
  private String homeHub;

  private String pilotCode;

  private String startHub;

  private String endHub;

  /**
   * The fuel and TAT totals are float, while totalKm is double.
   */
  private float totalFuelConsumed;

  private double totalKm;

  private float totalTATAdharance;

  private String pilotName;

  private int totalUnscheduleStoppages;

  private int totalTrips;

  private int totalAccidents;

  private String vehicleType;
}
