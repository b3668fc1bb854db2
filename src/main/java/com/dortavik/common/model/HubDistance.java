/*
 * JPA entity for a row of Hub_Distances linking a source and destination string with a distance,
 * tat, vehicle type and per-vehicle charges for 22ft and 32ft columns. The four calculate methods
 * read only this instance's charge fields and sum them with null treated as zero, so a partly
 * filled row still yields a number. The named query HubDistance.findAll loads every row.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@ToString
@Table(name = "Hub_Distances")
@NamedQuery(name = "HubDistance.findAll", query = "SELECT h FROM HubDistance h")
public class HubDistance implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;

    private Double tat;

    @Column(name = "vehicle_type")
    private int vehicleType;

    @Column(name = "destination")
    private String destination;

    @Column(name = "source")
    private String source;

    @Column(name = "22ft_toll")
    private Integer twentyTwoFtTollAmount;

    @Column(name = "22ft_behti")
    private Integer twentyTwoFtBehti;

    @Column(name = "22ft_border_tax")
    private Integer twentyTwoFtBorderTax;

    @Column(name = "22ft_load_unload")
    private Integer twentyTwoFtLoadUnload;

    @Column(name = "32ft_toll")
    private Integer thirtyTwoFtTollAmount;

    @Column(name = "32ft_behti")
    private Integer thirtyTwoFtBehti;

    @Column(name = "32ft_border_tax")
    private Integer thirtyTwoFtBorderTax;

    @Column(name = "32ft_load_unload")
    private Integer thirtyTwoFtLoadUnload;

    @Column(name = "distance")
    private Double distance;

    @Column(name = "is_active")
    private Boolean isActive;

    /**
     * Adds the 22ft toll, border tax and load/unload charges, leaving out behti. For example, toll
     * 500, border tax null and load/unload 200 give 700.
     */
    public Integer calculateTotalTwentyFtTollAmount(){
        Integer totalToll = 0;
        totalToll += twentyTwoFtTollAmount!=null? twentyTwoFtTollAmount:0;
        totalToll += twentyTwoFtBorderTax!=null? twentyTwoFtBorderTax:0;
        totalToll += twentyTwoFtLoadUnload!=null? twentyTwoFtLoadUnload:0;
        return totalToll;
    }
    /**
     * Same sum over the 32ft columns; with all three null it returns 0.
     */
    public Integer calculateTotalThirtyFtTollAmount(){
        Integer totalToll = 0;
        totalToll += thirtyTwoFtTollAmount!=null? thirtyTwoFtTollAmount:0;
        totalToll += thirtyTwoFtBorderTax!=null? thirtyTwoFtBorderTax:0;
        totalToll += thirtyTwoFtLoadUnload!=null? thirtyTwoFtLoadUnload:0;
        return totalToll;
    }
    /**
     * Returns the 22ft behti charge, or 0 when the column is null, so callers can add it to the
     * toll total without a null check.
     */
    public Integer calculateTotalTwentyFtBehtiAmount(){
        Integer totalBehti = 0;
        totalBehti += twentyTwoFtBehti!=null? twentyTwoFtBehti:0;
        return totalBehti;
    }
    public Integer calculateTotalThirtyFtBehtiAmount(){
        Integer totalBehti = 0;
        totalBehti += thirtyTwoFtBehti!=null? thirtyTwoFtBehti:0;
        return totalBehti;
    }
}
