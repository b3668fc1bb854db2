/*
 * Persists one address of a driver, with a current flag and a hub-to-house distance kept as free
 * text.
 */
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

@Entity
@Table(name = "driver_address")
@AttributeOverrides(@AttributeOverride(name = "id",
                                       column = @Column(name = "driver_address_id")))
public class DriverAddress extends AbstractEntity {

  // Owning side of Driver's addresses set: the driver_id column is written from this field, so
  // setDriver must be called before saving. JsonBackReference leaves the field out when Jackson
  // serializes an address.
  @ManyToOne
  @JsonBackReference
  @JoinColumn(name = "driver_id")
  private Driver driver;

  @Column(name = "address")
  private String address;

  // New addresses start as current, so adding one leaves an older address current too unless that
  // flag is cleared.
  @Column(name = "current_address")
  private boolean currentAddress = true;

  @Column(name = "hub_house_distance")
  private String hubHouseDistance;

  public Driver getDriver() {
    return driver;
  }

  public void setDriver(Driver driver) {
    this.driver = driver;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public boolean isCurrentAddress() {
    return currentAddress;
  }

  public void setCurrentAddress(boolean currentAddress) {
    this.currentAddress = currentAddress;
  }

  public String getHubHouseDistance() {
    return hubHouseDistance;
  }

  public void setHubHouseDistance(String hubHouseDistance) {
    this.hubHouseDistance = hubHouseDistance;
  }
}
