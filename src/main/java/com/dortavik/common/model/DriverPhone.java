/*
 * JPA entity for table driver_phone that holds one phone number of a Driver, with the inherited id
 * stored in driver_phone_id.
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
@Table(name = "driver_phone")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "driver_phone_id")))
public class DriverPhone extends AbstractEntity {

    // Many-to-one, so one driver may have several phone rows. @JsonBackReference hides this field
    // from JSON.
    @ManyToOne
    @JsonBackReference
    @JoinColumn(name = "driver_id")
    private Driver driver;

    // Kept as a String, so formatting and leading zeros pass through unchanged, and nothing
    // validates the number.
    @Column(name = "phone_number")
    private String phoneNumber;

    public Driver getDriver() {
        return driver;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
