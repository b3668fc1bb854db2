package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * The guarantor of one driver. The inherited id maps to driver_guarantor_id.
 */
@Entity
@Table(name = "driver_guarantor")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "driver_guarantor_id")))
public class DriverGuarantor extends AbstractEntity {

  // Left out of JSON and of toString, so printing or serializing a driver does not recurse.
  @OneToOne
  @JsonBackReference
  @JoinColumn(name = "driver_id")
  private Driver driver;

  public Driver getDriver() {
    return driver;
  }

  public void setDriver(Driver driver) {
    this.driver = driver;
  }}
