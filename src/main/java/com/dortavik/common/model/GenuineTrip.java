/*
 * Stores one trip per document in the MongoDB collection genuine_trip, keyed by trip code. Each
 * document holds the vehicle, client and route as strings, numeric measures of distance, time,
 * weight and money, and who started and closed the trip and when.
 */
package com.dortavik.common.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "genuine_trip")
@Getter
@Setter
@ToString
public class GenuineTrip {

  /**
   * The trip code is the document id, so saving a trip with an existing code replaces that
   * document.
   */
  @Id
  private String tripCode;

  @Field
  private String vehicleNumber;

  @Field
  private String client;

  @Field
  private String route;

  @Field
  private Double mileage;

  @Field
  private Double distanceCovered;

  @Field
  private Double actualTat;

  @Field
  private Double waitingTime;

  @Field
  private Double cwhWaitingTime;

  @Field
  private Double delay;

  @Field
  private Double weight;

  @Field
  private Double totalExpense;

  @Field
  private Double totalTopUp;

  @Field
  private DateTime tripStartTime;

  @Field
  private DateTime tripEndTime;

  @Field
  private DateTime actualEndTime;

  @Field
  private String startedBy;

  @Field
  private DateTime startTime;

  @Field
  private String closedBy;

  @Field
  private DateTime closeTime;

}
