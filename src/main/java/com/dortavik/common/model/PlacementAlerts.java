package com.dortavik.common.model;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Stored in the "placementalerts" collection. tripCode is the document id, so the collection holds
 * at most one placement alert per trip code.
 */
@Document(collection = "placementalerts")
public class PlacementAlerts {

    @Id
    private String tripCode;

    @Field
    private String vehicleNo;

    @Field
    private String client;

    @Field
    private String vehicleRoute;

    @Field
    private String alertType;

    /**
     * Two-element coordinate pair under a geospatial index. MongoDB reads legacy pairs as
     * longitude first, then latitude. TripAlerts copies this array as is, so both documents must
     * use the same order.
     */
    @GeoSpatialIndexed
    private double[] location;

    @Field
    private String locationStr;

    @Field
    private String reason;

    @Field
    private Date alertStartTime;

    @Field
    private Date alertEndTime;

    @Field
    private String comments;

    @Field
    private String updatedBy;

    @Field
    private Date updatedTime;

    @Field
    private String hubSuperVisor;

    /**
     * A primitive int, so an alert that never had this set stores 0. That cannot be told apart
     * from a real distance of zero.
     */
    @Field
    private int distanceToWareHouse;


    @Field
    private String wareHouseLocation;

    @Field
    private Date placementTime;

    @Field
    private Date dispatchTime;

    /**
     * @return the tripCode
     */
    public String getTripCode() {
        return tripCode;
    }

    /**
     * @param tripCode the tripCode to set
     */
    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    /**
     * @return the vehicleNo
     */
    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * @param vehicleNo the vehicleNo to set
     */
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * @return the client
     */
    public String getClient() {
        return client;
    }

    /**
     * @param client the client to set
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return the vehicleRoute
     */
    public String getVehicleRoute() {
        return vehicleRoute;
    }

    /**
     * @param vehicleRoute the vehicleRoute to set
     */
    public void setVehicleRoute(String vehicleRoute) {
        this.vehicleRoute = vehicleRoute;
    }

    /**
     * @return the alertType
     */
    public String getAlertType() {
        return alertType;
    }

    /**
     * @param alertType the alertType to set
     */
    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    /**
     * @return the location
     */
    public double[] getLocation() {
        // Returns the stored array itself, not a copy. Writing into the result changes this
        // alert's location.
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(double[] location) {
        // Keeps the caller's array by reference. Later changes the caller makes to that array show
        // up here and in any TripAlerts built from this object.
        this.location = location;
    }

    /**
     * @return the locationStr
     */
    public String getLocationStr() {
        return locationStr;
    }

    /**
     * @param locationStr the locationStr to set
     */
    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @return the alertStartTime
     */
    public Date getAlertStartTime() {
        return alertStartTime;
    }

    /**
     * @param alertStartTime the alertStartTime to set
     */
    public void setAlertStartTime(Date alertStartTime) {
        this.alertStartTime = alertStartTime;
    }

    /**
     * @return the alertEndTime
     */
    public Date getAlertEndTime() {
        return alertEndTime;
    }

    /**
     * @param alertEndTime the alertEndTime to set
     */
    public void setAlertEndTime(Date alertEndTime) {
        this.alertEndTime = alertEndTime;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return the updatedBy
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy the updatedBy to set
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * @return the updatedTime
     */
    public Date getUpdatedTime() {
        return updatedTime;
    }

    /**
     * @param updatedTime the updatedTime to set
     */
    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * @return the hubSuperVisor
     */
    public String getHubSuperVisor() {
        return hubSuperVisor;
    }

    /**
     * @param hubSuperVisor the hubSuperVisor to set
     */
    public void setHubSuperVisor(String hubSuperVisor) {
        this.hubSuperVisor = hubSuperVisor;
    }

    /**
     * @return the distanceToWareHouse
     */
    public int getDistanceToWareHouse() {
        return distanceToWareHouse;
    }

    /**
     * @param distanceToWareHouse the distanceToWareHouse to set
     */
    public void setDistanceToWareHouse(int distanceToWareHouse) {
        this.distanceToWareHouse = distanceToWareHouse;
    }

    /**
     * @return the wareHouseLocation
     */
    public String getWareHouseLocation() {
        return wareHouseLocation;
    }

    /**
     * @param wareHouseLocation the wareHouseLocation to set
     */
    public void setWareHouseLocation(String wareHouseLocation) {
        this.wareHouseLocation = wareHouseLocation;
    }

    /**
     * @return the placementTime
     */
    public Date getPlacementTime() {
        return placementTime;
    }

    /**
     * @param placementTime the placementTime to set
     */
    public void setPlacementTime(Date placementTime) {
        this.placementTime = placementTime;

    }

    /**
     * @return the dispatchTime
     */
    public Date getDispatchTime() {
        return dispatchTime;
    }

    /**
     * @param dispatchTime the dispatchTime to set
     */
    public void setDispatchTime(Date dispatchTime) {
        this.dispatchTime = dispatchTime;
    }
}
