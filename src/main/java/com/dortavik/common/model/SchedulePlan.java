/*
 * A JPA entity for one row of Schedule_Plan, linking a client to a route and to start and end
 * client warehouses, along with placement, departure and arrival times, a turnaround value, an
 * active flag and several enum-typed trip and vehicle attributes. Each link appears twice: as a
 * raw Integer id column that is read and written, and as a many-to-one association on the same
 * column that is only read. To change which route or warehouse a plan points to, set the id; the
 * association objects are filled when the row is loaded.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.enums.VehicleType;

import java.io.Serializable;
import java.sql.Time;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The named query SchedulePlan.findAll selects every row with no filter or ordering.
 */
@Entity
@Table(name = "Schedule_Plan")
@NamedQuery(name = "SchedulePlan.findAll", query = "SELECT sp FROM SchedulePlan sp")
public class SchedulePlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;

    @Column(name = "client")
    private String client;

    /**
     * Writable owner of the route_id column; the route association below shares it but is excluded
     * from inserts and updates.
     */
    @Column(name = "route_id")
    private Integer routeId;

    /**
     * Loaded from route_id on read, so assigning a different Route here does not change route_id
     * when the plan is saved. CascadeType.MERGE means merging this plan also merges the attached
     * Route's state.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "route_id", insertable = false, updatable = false)
    private Route route;

    @Column(name = "placement_time")
    private Time placementTime;

    @Column(name = "std")
    private Time standaredTimeOfDepature;

    @Column(name = "sta")
    private Time standaredTimeOfArrival;

    /**
     * Stored in a column also named tat, like Route's field, but boxed here so a missing value
     * stays null.
     */
    @Column(name = "tat")
    private Integer turnAroundTime;

    @Column(name = "vehicle_type")
    private String vehicleType;

    /**
     * Writable owner of start_point_id; startCWH follows the same read-only pattern as route.
     */
    @Column(name = "start_point_id")
    private Integer startPointId;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "start_point_id", insertable = false, updatable = false)
    private ClientWareHouse startCWH;

    /**
     * Writable owner of end_point_id, paired with the read-only endCWH association below.
     */
    @Column(name = "end_point_id")
    private Integer endPointId;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "end_point_id", insertable = false, updatable = false)
    private ClientWareHouse endCWH;

    /**
     * Primitive boolean exposed through isActive() and setActive(), so bean-based tools see a
     * property named active.
     */
    @Column(name = "is_active")
    private boolean isActive;

    /**
     * Stored as the enum constant's name rather than its ordinal, so renaming a constant leaves
     * existing rows unreadable, while reordering constants is harmless.
     */
    @Column(name = "trip_type")
    @Enumerated(EnumType.STRING)
    ScheduledTripType tripType;

    @Column(name = "client_trip_type")
    @Enumerated(EnumType.STRING)
    private ClientTripType clientTripType;

    /**
     * Enum value stored by name, held separately from the free-text vehicleType column.
     */
    @Column(name = "act_vehicle_type")
    @Enumerated(EnumType.STRING)
    private VehicleType actVehicleType;

    @Column(name = "client_route_id")
    private Integer clientRouteId;

    public Integer getId() {
        return id;
    }

    public String getClient() {
        return client;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public Route getRoute() {
        return route;
    }

    public Time getPlacementTime() {
        return placementTime;
    }

    public Time getStandaredTimeOfDepature() {
        return standaredTimeOfDepature;
    }

    public Time getStandaredTimeOfArrival() {
        return standaredTimeOfArrival;
    }

    public Integer getTurnAroundTime() {
        return turnAroundTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public Integer getStartPointId() {
        return startPointId;
    }

    public ClientWareHouse getStartCWH() {
        return startCWH;
    }

    public Integer getEndPointId() {
        return endPointId;
    }

    public ClientWareHouse getEndCWH() {
        return endCWH;
    }

    public boolean isActive() {
        return isActive;
    }

    public ScheduledTripType getTripType() {
        return tripType;
    }

    public ClientTripType getClientTripType() {
        return clientTripType;
    }

    /**
     * @return the actVehicleType
     */
    public VehicleType getActVehicleType() {
        return actVehicleType;
    }

    /**
     * @return the clientRouteId
     */
    public Integer getClientRouteId() {
        return clientRouteId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public void setPlacementTime(Time placementTime) {
        this.placementTime = placementTime;
    }

    public void setStandaredTimeOfDepature(Time standaredTimeOfDepature) {
        this.standaredTimeOfDepature = standaredTimeOfDepature;
    }

    public void setStandaredTimeOfArrival(Time standaredTimeOfArrival) {
        this.standaredTimeOfArrival = standaredTimeOfArrival;
    }

    public void setTurnAroundTime(Integer turnAroundTime) {
        this.turnAroundTime = turnAroundTime;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setStartPointId(Integer startPointId) {
        this.startPointId = startPointId;
    }

    public void setStartCWH(ClientWareHouse startCWH) {
        this.startCWH = startCWH;
    }

    public void setEndPointId(Integer endPointId) {
        this.endPointId = endPointId;
    }

    public void setEndCWH(ClientWareHouse endCWH) {
        this.endCWH = endCWH;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setTripType(ScheduledTripType tripType) {
        this.tripType = tripType;
    }

    public void setClientTripType(ClientTripType clientTripType) {
        this.clientTripType = clientTripType;
    }

    /**
     * @param actVehicleType the actVehicleType to set
     */
    public void setActVehicleType(VehicleType actVehicleType) {
        this.actVehicleType = actVehicleType;
    }

    /**
     * @param clientRouteId the clientRouteId to set
     */
    public void setClientRouteId(Integer clientRouteId) {
        this.clientRouteId = clientRouteId;
    }

}
