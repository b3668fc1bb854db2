/*
 * Maps a MongoDB document in the zombie_trip collection, keyed by trip code, that records distance
 * covered, fuel at start and end, the driver's name, Joda start and end times, and two further
 * trip codes. It holds no logic beyond getters, setters and a toString that prints every field.
 */
package com.dortavik.common.model;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "zombie_trip")
public class ZombieTrip {
  /**
   * Serves as the document _id, so each trip code has at most one stored record and saving again
   * overwrites it.
   */
  @Id private String tripCode;

  /**
   * Numeric fields are boxed Double, so an absent value stays null rather than reading as 0.0;
   * callers that unbox them must check for null first.
   */
  @Field private Double distanceCovered;
  @Field private String lastTripCode;
  @Field private String nextTripCode;
  @Field private Double startFuel;
  @Field private Double endFuel;
  @Field private String driverName;
  @Field private DateTime startDate;
  @Field private DateTime endDate;

  public String getTripCode() {
    return tripCode;
  }

  public Double getDistanceCovered() {
    return distanceCovered;
  }

  public String getLastTripCode() {
    return lastTripCode;
  }

  public String getNextTripCode() {
    return nextTripCode;
  }

  public Double getStartFuel() {
    return startFuel;
  }

  public Double getEndFuel() {
    return endFuel;
  }

  public String getDriverName() {
    return driverName;
  }

  public DateTime getStartDate() {
    return startDate;
  }

  public DateTime getEndDate() {
    return endDate;
  }

  public void setTripCode(String tripCode) {
    this.tripCode = tripCode;
  }

  public void setDistanceCovered(Double distanceCovered) {
    this.distanceCovered = distanceCovered;
  }

  public void setLastTripCode(String lastTripCode) {
    this.lastTripCode = lastTripCode;
  }

  public void setNextTripCode(String nextTripCode) {
    this.nextTripCode = nextTripCode;
  }

  public void setStartFuel(Double startFuel) {
    this.startFuel = startFuel;
  }

  public void setEndFuel(Double endFuel) {
    this.endFuel = endFuel;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setStartDate(DateTime startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(DateTime endDate) {
    this.endDate = endDate;
  }

  @Override
  public String toString() {
    // Builds the text through the getters, so a null field prints as the word null.
    return "ZombieTrip(tripCode="
        + this.getTripCode()
        + ", distanceCovered="
        + this.getDistanceCovered()
        + ", lastTripCode="
        + this.getLastTripCode()
        + ", nextTripCode="
        + this.getNextTripCode()
        + ", startFuel="
        + this.getStartFuel()
        + ", endFuel="
        + this.getEndFuel()
        + ", driverName="
        + this.getDriverName()
        + ", startDate="
        + this.getStartDate()
        + ", endDate="
        + this.getEndDate()
        + ")";
  }
}
