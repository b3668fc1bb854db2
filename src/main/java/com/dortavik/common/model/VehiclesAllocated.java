/*
 * Records, as a JPA entity in the table Vehicle_Allocated, that a vehicle number was allocated,
 * when and by whom; the named query VehiclesAllocated.findAll returns every row with no filter or
 * ordering.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="Vehicle_Allocated")
@NamedQuery(name="VehiclesAllocated.findAll", query="SELECT av FROM VehiclesAllocated av")
public class VehiclesAllocated implements Serializable {


    private static final long serialVersionUID = -7445247229888778862L;

    /**
     * AUTO hands id generation to the JPA provider; the value stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private BigInteger id;

    /**
     * The field vehicleNo is stored in a column named number, so native SQL must use that column
     * name while JPQL uses vehicleNo.
     */
    @Column(name = "number")
    private String vehicleNo;

    @Column(name = "allocated_on")
    private Date allocatedOn;

    @Column(name = "allocated_by")
    private String allocatedBy;


    public BigInteger getId() {
        return id;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Date getAllocatedOn() {
        return allocatedOn;
    }

    public String getAllocatedBy() {
        return allocatedBy;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setAllocatedOn(Date allocatedOn) {
        this.allocatedOn = allocatedOn;
    }

    public void setAllocatedBy(String allocatedBy) {
        this.allocatedBy = allocatedBy;
    }

    @Override
    public String toString() {
        // Reads each value through its getter; null fields print as null.
        return "VehiclesAllocated(id=" + this.getId() + ", vehicleNo=" + this.getVehicleNo() + ", allocatedOn=" + this.getAllocatedOn() + ", allocatedBy=" + this.getAllocatedBy() + ")";
    }
}
