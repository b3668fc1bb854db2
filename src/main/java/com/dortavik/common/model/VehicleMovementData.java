/*
 * Holds one vehicle's trip movement state as plain mutable fields: trip and route identity, hubs
 * around the vehicle, timestamps, distances and delays. Lombok generates the accessors, builder,
 * constructors and toString; no method here derives or checks any value.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.StoppageType;
import com.dortavik.common.enums.TripType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.joda.time.DateTime;

/**
 * The builder goes through the all-arguments constructor, so any field not set on the builder
 * stays null.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class VehicleMovementData implements Entity {

  private String tripCode;

  private TripType tripType;

  private String vehicleNumber;

  // Current Hub
  private String currentLocation;

  private String client;

  private String vehicleRoute;

  private String previousHub;

  private String nextHub;

  private String viaHubs;

  private DateTime previousHubOutTime;

  private DateTime nextHubEstimatedTimeOfArrival;

  private String nearestHub;

  private DateTime arrivalDate;

  private DateTime dispatchTime;

  private DateTime estimatedTimeOfArrival;

  private StoppageType stoppageType;

  private String pickUpPoint;

  private String dropPoint;

  private Integer pickUpClientWarehouseHubId;

  private Integer dropClientWarehouseHubId;

  /**
   * Nothing here keeps totalDistance equal to distanceCovered plus distanceToBeCovered; callers
   * must set all three.
   */
  private Double totalDistance;

  private Double distanceCovered;

  private Double distanceToBeCovered;

  private Integer prevHubDelay;

  private Integer deltaDelay;

  private Integer turnAroundTime;

  private Integer clientTurnAroundTime;

  /**
   * Sets only these two fields, leaving every other field null.
   */
  public VehicleMovementData(final String vehicleNumber,
                             final String vehicleRoute) {
    this.vehicleNumber = vehicleNumber;
    this.vehicleRoute = vehicleRoute;
  }
}
