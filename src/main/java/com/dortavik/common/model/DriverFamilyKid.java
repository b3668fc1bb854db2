/*
 * JPA entity for table driver_family_kid that holds one driver's children details: a kid count, a
 * school flag and a school-type string. The id inherited from AbstractEntity is stored in
 * driver_family_kid_id, and the link to the owning Driver is stored in driver_id.
 */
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

@Entity
@Table(name = "driver_family_kid")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "driver_family_kid_id")))
public class DriverFamilyKid extends AbstractEntity {

    // Owning side of a one-to-one link. @JsonBackReference leaves this field out of JSON, so
    // serializing the Driver does not loop back into it.
    @OneToOne
    @JsonBackReference
    @JoinColumn(name = "driver_id")
    private Driver driver;

    // Integer rather than int, so an unset count reads as null instead of 0.
    @Column(name = "kids_count")
    private Integer kidsCount;

    // Primitive boolean, so a new instance starts as false.
    @Column(name = "kids_in_school")
    private boolean kidsInSchool;

    @Column(name = "girl_school_type")
    private String girlSchoolType;

    public Driver getDriver() {
        return driver;
    }

    public Integer getKidsCount() {
        return kidsCount;
    }

    public boolean isKidsInSchool() {
        return kidsInSchool;
    }

    public String getGirlSchoolType() {
        return girlSchoolType;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setKidsCount(Integer kidsCount) {
        this.kidsCount = kidsCount;
    }

    public void setKidsInSchool(boolean kidsInSchool) {
        this.kidsInSchool = kidsInSchool;
    }

    public void setGirlSchoolType(String girlSchoolType) {
        this.girlSchoolType = girlSchoolType;
    }
}
