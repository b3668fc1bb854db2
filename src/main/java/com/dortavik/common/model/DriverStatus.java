/*
 * JPA entity for table driver_status that records a status string and the date it applied to a
 * Driver. Because the link is many-to-one, a driver can have many rows forming a status history.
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
@Table(name = "driver_status")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "driver_status_id")))
public class DriverStatus extends AbstractEntity {

    @ManyToOne
    @JsonBackReference
    @JoinColumn(name = "driver_id")
    private Driver driver;

    // The field name driverStatus differs from the column name status, so JPQL queries use
    // driverStatus while SQL uses status.
    @Column(name = "status")
    private String driverStatus;

    // Nothing here orders the rows, so finding a driver's latest status means sorting by
    // statusDate.
    @Column(name = "status_date")
    private DateTime statusDate;

    public Driver getDriver() {
        return driver;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public DateTime getStatusDate() {
        return statusDate;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public void setStatusDate(DateTime statusDate) {
        this.statusDate = statusDate;
    }
}
