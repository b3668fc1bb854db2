/*
 * Holds one vehicle telemetry reading as a MongoDB document in the vehicle_data collection. Lombok
 * generates the accessors, a builder, toString, and the no-arg and all-args constructors. The
 * extra constructor fills a reading from a VehicleAuditData record. The location field carries a
 * 2dsphere index so readings can be found by spherical geo queries.
 */
package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.enums.RPMCategory;
import com.dortavik.common.enums.SpeedCategory;

import java.io.Serializable;

import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexType;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "vehicle_data")
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class VehicleData implements Entity {

  private static final long serialVersionUID = -5080487541720929574L;

  @Id
  private String id;

  @Field
  private String vehicleNumber;

  /**
   * GeoJsonPoint takes x then y, so it holds longitude first and latitude second, which is the
   * GeoJSON order the 2dsphere index works on.
   */
  @GeoSpatialIndexed(type = GeoSpatialIndexType.GEO_2DSPHERE)
  private GeoJsonPoint location;

  @Field
  private Double[] position;

  @Field
  private String locationDescription;

  @Field
  private DateTime timestamp;

  @Field
  private Double speed;

  @Field
  private EngineStatus engineStatus;

  @Field
  private Double fuel;

  @Field
  private Double coolant;

  @Field
  private Double engineOilPressure;

  @Field
  private Double airBrakePressure;

  @Field
  private Double rpm;

  @Field
  private String client;

  @Field
  private String tripCode;

  @Field
  private Double deltaDistance;

  @Field
  private Integer deltaSeconds;

  @Field
  private Boolean stationary;

  @Field
  private Double fuelSmooth;

  @Field
  private EngineStatus actualEngineStatus;

  @Field
  private RPMCategory rpmCategory;

  @Field
  private SpeedCategory speedCategory;

  /**
   * Marked Transient, so it is meant to stay out of the persisted document, and the constructor
   * below never sets it.
   */
  @Transient
  private Boolean recursive;

  /**
   * Copies the audit record field by field. The position, client, tripCode, delta, fuelSmooth,
   * stationary, actualEngineStatus, rpmCategory and recursive fields are not set here and stay
   * null until set later.
   */
  public VehicleData(VehicleAuditData vehicleAuditData) {
    this.vehicleNumber = vehicleAuditData.getVehicleNumber();
    this.location = new GeoJsonPoint(vehicleAuditData.getLongitude(), vehicleAuditData.getLatitude());
    this.locationDescription = vehicleAuditData.getLocation();
    this.timestamp = vehicleAuditData.getDate();
    this.speed = vehicleAuditData.getSpeed();
    this.engineStatus = vehicleAuditData.getIgnStatus();
    this.fuel = vehicleAuditData.getFuelValue();
    this.coolant = vehicleAuditData.getCoolantAnalog();
    this.engineOilPressure = vehicleAuditData.getEngineOilPressure();
    this.airBrakePressure = vehicleAuditData.getAirBrakePressure();
    this.rpm = vehicleAuditData.getRpm();
    this.id = vehicleAuditData.getId();
    // Only the speed category is derived at build time, from the same speed copied above; the RPM
    // category is not derived here.
    this.speedCategory = SpeedCategory.getSpeedCategoryFromSpeed(vehicleAuditData.getSpeed());
  }
}
