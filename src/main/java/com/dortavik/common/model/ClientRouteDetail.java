/*
 * JPA entity for one row of client_route_detail, keyed by a generated integer, holding a
 * per-vehicle-type tat value and trip type for the row given by clientRouteId, plus an active flag
 * and creation and update timestamps. Lombok supplies only accessors and toString, so rows are
 * built with the implicit no-argument constructor and setters.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.VehicleType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "client_route_detail")
@Getter
@Setter
@ToString
public class ClientRouteDetail {

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;

    /**
     * A plain integer column rather than a mapped association to ClientRoute.
     */
    @Column(name = "client_route_id")
    private Integer clientRouteId;

    @Column(name = "tat")
    private Double tat;

    /**
     * Stored by constant name, so renaming a VehicleType constant leaves existing rows unreadable,
     * while reordering constants is harmless.
     */
    @Column(name = "vehicle_type")
    @Enumerated(EnumType.STRING)
    private VehicleType vehicleType;

    @Column(name = "created_by")
    private String createdBy;

    @Column(name = "is_active")
    private Boolean isActive;

    /**
     * Keeps the field spelling creadtedDate, giving the accessors getCreadtedDate and
     * setCreadtedDate.
     */
    @Column(name = "created_date")
    @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime creadtedDate;

    @Column(name = "last_updated_date")
    @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime lastUpdatedDate;

    /**
     * Also stored by constant name, so the same renaming rule applies to ClientTripType.
     */
    @Column(name = "trip_type")
    @Enumerated(EnumType.STRING)
    private ClientTripType tripType;
}
