package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A reference given by a driver, many per driver. The inherited id maps to driver_reference_id.
 */
@Entity
@Table(name = "driver_reference")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "driver_reference_id")))
public class DriverReference extends AbstractEntity {

  // Left out of JSON and of toString, so printing or serializing a driver does not recurse.
  @ManyToOne
  @JsonBackReference
  @JoinColumn(name = "driver_id")
  private Driver driver;

  public Driver getDriver() {
    return driver;
  }

  public void setDriver(Driver driver) {
    this.driver = driver;
  }}
