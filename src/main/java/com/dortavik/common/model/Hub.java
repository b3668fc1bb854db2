/*
 * JPA entity for a row of the Hub table, holding a hub's city, state, codes, exact decimal
 * latitude and longitude, and several availability flags. The named query Hub.findAll loads every
 * row. Lombok supplies getters, setters and toString, and JPA uses the implicit no-argument
 * constructor.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@ToString
@Table(name = "Hub")
@NamedQuery(name = "Hub.findAll", query = "SELECT h FROM Hub h")
public class Hub implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;
    private String city;

    @Column(name = "gps_code")
    private String gpsCode;

    @Column(name = "hub_code")
    private String hubCode;
    private BigDecimal latitude;
    private BigDecimal longitude;

    /**
     * The flags are Boolean wrappers, so a null column stays null and must be checked before
     * unboxing.
     */
    @Column(name = "hub_available")
    private Boolean hubAvailable;

    @Column(name = "helpline_number")
    private String helplineNumber;

    @Column(name = "pilot_available")
    private Boolean pilotAvailable;

    /**
     * Transient, so it is never read from or written to the table; it stays 0 until code sets it.
     */
    @Transient
    private int sequence;
    private String state;

    @Column(name = "zone_available")
    private Boolean zoneAvailable;

    @Column(name = "is_active")
    private Boolean isActive;

    @Column(name = "warehouse_available")
    private Boolean warehouseAvailable;
}
