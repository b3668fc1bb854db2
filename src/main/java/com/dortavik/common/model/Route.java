/*
 * A JPA entity for one row of the Route table, holding the route's name, turnaround value, via
 * text, distance, two toll-advance amounts, active flag and audit fields. Every column has a plain
 * getter and setter, and the only derived value is the display name, which is rebuilt from
 * routeName and via each time it is read.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Route")
public class Route implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the persistence provider with the AUTO strategy, so it stays null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;

    @Column(name = "route_name")
    private String routeName;

    /**
     * Primitive int, so a new instance starts at 0 rather than null.
     */
    @Column(name = "tat")
    private int tat;

    @Column(name = "via")
    private String via;

    @Column(name = "total_distance")
    private String totalDistance;

    @Column(name = "22ft_toll_advance")
    private Integer twentyTwoFtTollAdv;

    @Column(name = "32ft_toll_advance")
    private Integer thirtyTwoFtTollAdv;

    @Column(name = "is_active")
    private Boolean isActive;

    @Column(name = "updated_by")
    private String updatedBy;

    @Column(name = "last_updated_on")
    private Timestamp lastUpdatedOn;
    
    @Transient
    private String displayName;
    
    /**
     * Builds the name from routeName and via rather than from displayName, with no space before
     * the bracket. For example, routeName "A-B" with via " C " gives "A-B(via C)", and a null or
     * empty via gives just "A-B". A via of only spaces passes the check and yields "A-B(via )",
     * and a null routeName is appended as the text "null".
     */
    public String getDisplayName() {
        StringBuilder builder = new StringBuilder();
        builder.append(routeName);
        if (via != null && !via.isEmpty()){
            builder.append("(via ");
            builder.append(via.trim());
            builder.append(")");
        }
        return builder.toString();
    }

    public Integer getId() {
        return id;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getTat() {
        return tat;
    }

    public String getVia() {
        return via;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public Integer getTwentyTwoFtTollAdv() {
        return twentyTwoFtTollAdv;
    }

    public Integer getThirtyTwoFtTollAdv() {
        return thirtyTwoFtTollAdv;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public Timestamp getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setTat(int tat) {
        this.tat = tat;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTwentyTwoFtTollAdv(Integer twentyTwoFtTollAdv) {
        this.twentyTwoFtTollAdv = twentyTwoFtTollAdv;
    }

    public void setThirtyTwoFtTollAdv(Integer thirtyTwoFtTollAdv) {
        this.thirtyTwoFtTollAdv = thirtyTwoFtTollAdv;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setLastUpdatedOn(Timestamp lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
