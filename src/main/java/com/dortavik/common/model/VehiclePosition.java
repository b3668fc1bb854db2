/*
 * Holds the latest known state of one vehicle as a MongoDB document in the "vehicleposition"
 * collection, keyed by vehicle number, so saving a position for a number that already exists
 * replaces that document rather than adding a second one. Besides plain accessors, two methods
 * derive strings from the hyphen-separated route. getReverseRoute reverses every stop, and
 * findReverseRouteEndPoints keeps only the two end stops, swapped. toString builds a log line from
 * a subset of the fields.
 */
package com.dortavik.common.model;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "vehicleposition")
public class VehiclePosition {

    /**
     * The vehicle number doubles as the MongoDB _id, so it must be set before saving, and at most
     * one document exists per number.
     */
    @Id
    private String vehicleNo;

    @Field
    private String client;

    @Field
    private String vehicleRoute;

    @Field
    private String via;

    @Field
    private String prevHub;

    @Field
    private String nextHub;

    @Field
    private Date prevHubOutTime;

    @Field
    private Date nextHubEta;

    @Field
    private String nearestHub;

    @Field
    private Date arrivalDate;

    /**
     * Primitive number fields such as this one read as 0 when the stored document lacks them, so 0
     * cannot be told apart from a missing value; the boxed sensor fields further down can stay
     * null instead.
     */
    @Field
    private int distance;

    /**
     * Spring Data creates a geospatial index on this array so that near and within queries can use
     * it; the pair is read in x, y order, which for MongoDB's legacy coordinate pairs means
     * longitude first, then latitude.
     */
    @GeoSpatialIndexed
    private double[] location;

    @Field
    private int speed;

    @Field
    private Date dispatchTime;

    @Field
    private Date eta;

    @Field
    private Date date;

    @Field
    private String ignition;

    /**
     * BigDecimal keeps the fuel reading's decimal digits exactly; like the three boxed fields
     * after it, null means no value was set or stored.
     */
    @Field
    private BigDecimal fuelValue;

    @Field
    private Double coolantAnalog;

    @Field
    private Integer engineOilPressure;

    @Field
    private Integer airBrakePressure;

    @Field
    private String vehicleType;

    @Field
    private String remarks;

    /**
     * Spring Data uses the field name, capital letter included, as the document key, so this and
     * InHub are stored as "InCwh" and "InHub"; the accessors are isInCwh, setInCwh, isInHub and
     * setInHub.
     */
    @Field
    private boolean InCwh;

    @Field
    private boolean InHub;

    @Field
    private String status;

    @Field
    private int delay;

    @Field
    private String pickUpPoint;

    @Field
    private String dropPoint;

    @Field
    private int pickUpCWHId;

    @Field
    private int dropCWHId;

    @Field
    private double totalDistance;

    @Field
    private double distanceToBeCovered;

    @Field
    private int prevHubDelay;

    @Field
    private int deltaDelay;

    @Field
    private int tat;

    @Field
    private int clientTat;

    @Field
    private String tripCode;

    @Field
    private double distanceCovered;

    @Field
    private int distanceToCWH;

    @Field
    private String vehicleGpsStatus;

    /**
     * Reverses the order of the stops in vehicleRoute by splitting on "-" and rejoining with "-",
     * so "A-B-C" gives "C-B-A". A null route yields an empty string, and so does an empty route,
     * because splitting "" returns a single empty stop.
     */
    public String getReverseRoute() {
        String reverseRoute = "";
        if (vehicleRoute != null) {
            // String.split drops trailing empty pieces, so "A-B-" splits into two stops and
            // reverses to "B-A"; a leading "-" keeps an empty first stop, which ends up last, so
            // "-A" becomes "A-".
            String[] stops = this.vehicleRoute.split("-");
            int limit = stops.length;
            int j = 0;
            // Walks the stops from last to first; j only marks whether the first stop has been
            // written, so the separator goes before every later stop and never at the start.
            for (int i = limit; i > 0; i--) {
                if (j == 0) {
                    reverseRoute = stops[i - 1];
                    j++;
                } else {
                    reverseRoute = reverseRoute + "-" + stops[i - 1];
                }
            }
        }
        return reverseRoute;
    }

    /**
     * Returns the last stop, a hyphen, then the first stop, so "A-B-C" gives "C-A" and a single
     * stop "A" gives "A-A". Unlike getReverseRoute it has no null check, so vehicleRoute must be
     * set before calling it.
     */
    public String findReverseRouteEndPoints() {
        String[] route = vehicleRoute.split("-");
        return route[route.length - 1] + "-" + route[0];
    }

    @Override
    public String toString() {
        // Arrays.toString prints the coordinates rather than the array's identity; only the listed
        // fields appear, so values such as status, delay or tripCode are not shown.
        return "VehiclePosition [vehicleNo=" + vehicleNo + ", client=" + client
                + ", route=" + vehicleRoute + ", via= " + via + ", prevHub=" + prevHub + ", nextHub=" + nextHub + ", nearestHub=" + nearestHub
                + ", arrivalDate=" + arrivalDate + ", distance=" + distance + ", location="
                + Arrays.toString(location) + ", speed=" + speed + ", eta=" + eta + ", date="
                + date + ", ignition=" + ignition + ", fuelValue=" + fuelValue
                + ", coolantAnalog=" + coolantAnalog + ", engineOilPressure=" + engineOilPressure
                + ", airBrakePressure=" + airBrakePressure + ", vehicleType=" + vehicleType
                + ", remarks=" + remarks + ", distanceCovered=" + distanceCovered + "]";
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getClient() {
        return client;
    }

    public String getVehicleRoute() {
        return vehicleRoute;
    }

    public String getVia() {
        return via;
    }

    public String getPrevHub() {
        return prevHub;
    }

    public String getNextHub() {
        return nextHub;
    }

    public Date getPrevHubOutTime() {
        return prevHubOutTime;
    }

    public Date getNextHubEta() {
        return nextHubEta;
    }

    public String getNearestHub() {
        return nearestHub;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the stored array itself, so changing its elements also changes this position's
     * location.
     */
    public double[] getLocation() {
        return location;
    }

    public int getSpeed() {
        return speed;
    }

    public Date getDispatchTime() {
        return dispatchTime;
    }

    public Date getEta() {
        return eta;
    }

    public Date getDate() {
        return date;
    }

    public String getIgnition() {
        return ignition;
    }

    public BigDecimal getFuelValue() {
        return fuelValue;
    }

    public Double getCoolantAnalog() {
        return coolantAnalog;
    }

    public Integer getEngineOilPressure() {
        return engineOilPressure;
    }

    public Integer getAirBrakePressure() {
        return airBrakePressure;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isInCwh() {
        return InCwh;
    }

    public boolean isInHub() {
        return InHub;
    }

    public String getStatus() {
        return status;
    }

    public int getDelay() {
        return delay;
    }

    public String getPickUpPoint() {
        return pickUpPoint;
    }

    public String getDropPoint() {
        return dropPoint;
    }

    public int getPickUpCWHId() {
        return pickUpCWHId;
    }

    public int getDropCWHId() {
        return dropCWHId;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getDistanceToBeCovered() {
        return distanceToBeCovered;
    }

    public int getPrevHubDelay() {
        return prevHubDelay;
    }

    public int getDeltaDelay() {
        return deltaDelay;
    }

    public int getTat() {
        return tat;
    }

    public int getClientTat() {
        return clientTat;
    }

    public String getTripCode() {
        return tripCode;
    }

    public double getDistanceCovered() {
        return distanceCovered;
    }

    public int getDistanceToCWH() {
        return distanceToCWH;
    }

    public String getVehicleGpsStatus() {
        return vehicleGpsStatus;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setVehicleRoute(String vehicleRoute) {
        this.vehicleRoute = vehicleRoute;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public void setPrevHub(String prevHub) {
        this.prevHub = prevHub;
    }

    public void setNextHub(String nextHub) {
        this.nextHub = nextHub;
    }

    public void setPrevHubOutTime(Date prevHubOutTime) {
        this.prevHubOutTime = prevHubOutTime;
    }

    public void setNextHubEta(Date nextHubEta) {
        this.nextHubEta = nextHubEta;
    }

    public void setNearestHub(String nearestHub) {
        this.nearestHub = nearestHub;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Keeps the caller's array rather than a copy, so later changes to that array show up in this
     * object and in anything saved from it.
     */
    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDispatchTime(Date dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setEta(Date eta) {
        this.eta = eta;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public void setFuelValue(BigDecimal fuelValue) {
        this.fuelValue = fuelValue;
    }

    public void setCoolantAnalog(Double coolantAnalog) {
        this.coolantAnalog = coolantAnalog;
    }

    public void setEngineOilPressure(Integer engineOilPressure) {
        this.engineOilPressure = engineOilPressure;
    }

    public void setAirBrakePressure(Integer airBrakePressure) {
        this.airBrakePressure = airBrakePressure;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setInCwh(boolean inCwh) {
        InCwh = inCwh;
    }

    public void setInHub(boolean inHub) {
        InHub = inHub;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPickUpPoint(String pickUpPoint) {
        this.pickUpPoint = pickUpPoint;
    }

    public void setDropPoint(String dropPoint) {
        this.dropPoint = dropPoint;
    }

    public void setPickUpCWHId(int pickUpCWHId) {
        this.pickUpCWHId = pickUpCWHId;
    }

    public void setDropCWHId(int dropCWHId) {
        this.dropCWHId = dropCWHId;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setDistanceToBeCovered(double distanceToBeCovered) {
        this.distanceToBeCovered = distanceToBeCovered;
    }

    public void setPrevHubDelay(int prevHubDelay) {
        this.prevHubDelay = prevHubDelay;
    }

    public void setDeltaDelay(int deltaDelay) {
        this.deltaDelay = deltaDelay;
    }

    public void setTat(int tat) {
        this.tat = tat;
    }

    public void setClientTat(int clientTat) {
        this.clientTat = clientTat;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public void setDistanceCovered(double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public void setDistanceToCWH(int distanceToCWH) {
        this.distanceToCWH = distanceToCWH;
    }

    public void setVehicleGpsStatus(String vehicleGpsStatus) {
        this.vehicleGpsStatus = vehicleGpsStatus;
    }
}
