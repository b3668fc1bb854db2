/*
 * JPA entity for table driver_hub that assigns a Driver to a Hub for the period from effectiveDate
 * to endDate. Both links are many-to-one, so a driver can hold several such rows. Nothing here
 * checks that periods do not overlap or that endDate comes after effectiveDate.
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

import org.joda.time.DateTime;

@Entity
@Table(name = "driver_hub")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "driver_hub_id")))
public class DriverHub extends AbstractEntity {

    @ManyToOne
    @JsonBackReference
    @JoinColumn(name = "driver_id")
    private Driver driver;

    // Joins hub_id to Hub's id column. Unlike driver, it has no @JsonBackReference, so the Hub is
    // written into JSON.
    @ManyToOne
    @JoinColumn(name = "hub_id", referencedColumnName = "id")
    private Hub hub;

    @Column(name = "effective_date")
    private DateTime effectiveDate;

    // No null constraint is declared here, so endDate can be left unset.
    @Column(name = "end_date")
    private DateTime endDate;


    public Driver getDriver() {
        return driver;
    }

    public Hub getHub() {
        return hub;
    }

    public DateTime getEffectiveDate() {
        return effectiveDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setHub(Hub hub) {
        this.hub = hub;
    }

    public void setEffectiveDate(DateTime effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }
}
