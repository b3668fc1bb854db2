/*
 * Maps one hop record to a MongoDB document in the "hop" collection through Spring Data
 * annotations. It holds hub names, hub arrival and departure times, trip identifiers, a status,
 * and many per-hop counters and measurements. Numbers are boxed, so a value missing from the
 * document stays null instead of becoming zero. Nearly every property is a plain field whose
 * getter and setter neither check nor convert anything. The exceptions are the driver name and
 * code: their getters ignore the stored fields and read the primary entry of the pilots list
 * through getPrimaryPilot. toString builds its text from the getters, so it reports those
 * pilot-derived values too.
 */
package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dortavik.common.enums.FilledValueType;
import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.SpeedCategory;
import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.enums.VehicleType;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;
import org.springframework.util.CollectionUtils;

@Document(collection = "hop")
public class Hop {

    /**
     * Maps to the document's _id; when it is null on insert, Spring Data MongoDB lets the driver
     * generate an ObjectId and stores its string form back into this field.
     */
    @Id
    private String id;

    @Field
    private String client;

    @Field
    private String route;

    @Field
    private String tripCode;

    @Indexed
    private String startHub;

    @Indexed
    private String endHub;

    @Indexed
    private String homeHub;

    @Field
    private String vehicleNumber;

    /**
     * Persisted as stored and written by setDriverName, but getDriverName never reads it, so the
     * saved value and the getter's result can differ.
     */
    @Field
    private String driverName;

    /**
     * Like driverName, this field is persisted and set by its setter but never returned by
     * getDriverCode.
     */
    @Field
    private String driverCode;

    @Field
    private String hubSupervisorName;

    @Field
    private String hubSupervisorCode;

    @Field
    private DateTime tripStartTime;

    @Field
    private DateTime tripEndTime;

    /**
     * Boxed, so a hop with no sequence keeps null rather than 0; code that unboxes it must check
     * for null first.
     */
    @Field
    private Integer sequence;

    /**
     * The four hub in/out times are indexed like the hub names; nothing in this class requires
     * them to be set or to fall in any order.
     */
    @Indexed
    private DateTime startHubInTime;

    @Indexed
    private DateTime startHubOutTime;

    @Indexed
    private DateTime endHubInTime;

    @Indexed
    private DateTime endHubOutTime;

    /**
     * Each of these four FilledValueType fields goes with the hub time of the same name, but the
     * pairs are set independently, so a time can change without its FilledBy value changing.
     */
    @Field
    private FilledValueType startHubInTimeFilledBy;

    @Field
    private FilledValueType startHubOutTimeFilledBy;

    @Field
    private FilledValueType endHubInTimeFilledBy;

    @Field
    private FilledValueType endHubOutTimeFilledBy;

    /**
     * Spring Data stores enum values by constant name, so renaming a VehiclePlanningStatus
     * constant leaves existing documents holding a name that no longer maps.
     */
    @Field
    private VehiclePlanningStatus tripStatus;

    @Field
    private Double actualTat;

    @Field
    private Double plannedTat;

    /**
     * Set on its own; this class does not derive delay from actualTat or plannedTat.
     */
    @Field
    private Integer delay;

    @Field
    private Double kmCovered;

    @Field
    private VehicleType vehicleType;

    @Field
    private Double fuelConsumed;

    /**
     * The three duration buckets and the three cause counts below are separate stored counters;
     * none is summed or checked against another here.
     */
    @Field
    private Integer lessThanFiveMinsUnscheduledStoppages;

    @Field
    private Integer fiveToTenMinsUnscheduledStoppages;

    @Field
    private Integer greaterThanTenMinsUnscheduledStoppages;

    @Field
    private Integer breakDownUnscheduledStoppages;

    @Field
    private Integer trafficUnscheduledStoppages;

    @Field
    private Integer punctureUnscheduledStoppages;

    /**
     * Stored as given; it is not recomputed from the stoppage counters above.
     */
    @Field
    private Integer totalUnscheduledStoppagesMins;

    @Field
    private Integer totalMajorAccidents;

    @Field
    private Integer totalMinorAccidents;

    @Field
    private Integer clientWarehouseWaitTime;

    @Field
    private Integer remoteWaitTime;

    @Field
    private Integer homeWaitTime;

    @Field
    private Integer tatAdherance;

    @Field
    private Double mileage;

    /**
     * Only setAddedTime gives this a value; nothing fills it in automatically on save.
     */
    @Field
    private DateTime addedTime;

    @Field
    private FuelSensorStatus fuelSensorStatus;

    /**
     * These speed and driving figures are stored results; no method here computes or validates
     * them, including averageSpeed against the two delta-based averages.
     */
    @Field
    private Double speedVolatality;

    @Field
    private Double averageSpeed;

    @Field
    private Double averageSpeedByDeltaTime;

    @Field
    private Double averageSpeedByDeltaDistance;

    @Field
    private Integer totalDataPoints;

    @Field
    private Integer highAccelerationCount;

    @Field
    private Integer highDecelerationCount;

    @Field
    private Integer pressureDriving;

    /**
     * Keyed by SpeedCategory constants, and like the other enums these are persisted by name, so
     * renaming a constant affects how existing entries read back.
     */
    @Field
    private Map<SpeedCategory, Integer> speedDistributionMap;

    @Field
    private Double fuelFilled;

    @Field
    private Double ignitionOnMinutesWithSpeedZero;

    @Field
    private Double idlingPercentageByTime;

    @Field
    private String selectedHop;

    @Field
    private Double stoppageDurationMinutes;

    @Field
    private Integer stoppageCount;

    /**
     * Source of the driver name and code returned by the getters; list order matters, because the
     * first entry marked primary is the one used.
     */
    @Field
    private List<BasicPilotDTO> pilots;

    @JsonIgnore
    public BasicPilotDTO getPrimaryPilot() {
        // A null list and an empty list both skip the loop and fall through to the null return.
        if (null != pilots && !CollectionUtils.isEmpty(pilots)) {
            for (final BasicPilotDTO pilotDTO : pilots) {
                // First match wins: for pilots [A not primary, B primary, C primary] the loop
                // returns B and never looks at C; a null element reaching this call throws
                // NullPointerException.
                if (pilotDTO.isPrimary()) {
                    return pilotDTO;
                }
            }
        }
        // Reached for a null or empty list or when no entry is primary; getDriverName and
        // getDriverCode pass this null on as their own result.
        return null;
    }

    /**
     * Returns the primary pilot's getFullName rather than the driverName field; for pilots [A not
     * primary] it returns null even after setDriverName("X"), and Jackson's output for driverName
     * follows this getter.
     */
    public String getDriverName() {
        final BasicPilotDTO pilot = this.getPrimaryPilot();
        if (pilot != null) {
            return pilot.getFullName();
        }
        return null;
    }

    /**
     * Returns the primary pilot's getEmpCode rather than the driverCode field, so it is null
     * whenever getPrimaryPilot finds no primary pilot, whatever setDriverCode stored.
     */
    public String getDriverCode() {
        final BasicPilotDTO pilot = this.getPrimaryPilot();
        if (pilot != null) {
            return pilot.getEmpCode();
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getClient() {
        return client;
    }

    public String getRoute() {
        return route;
    }

    public String getTripCode() {
        return tripCode;
    }

    public String getStartHub() {
        return startHub;
    }

    public String getEndHub() {
        return endHub;
    }

    public String getHomeHub() {
        return homeHub;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getHubSupervisorName() {
        return hubSupervisorName;
    }

    public String getHubSupervisorCode() {
        return hubSupervisorCode;
    }

    public DateTime getTripStartTime() {
        return tripStartTime;
    }

    public DateTime getTripEndTime() {
        return tripEndTime;
    }

    /**
     * Returns the boxed value unchanged, which is null when no sequence was stored.
     */
    public Integer getSequence() {
        return sequence;
    }

    public DateTime getStartHubInTime() {
        return startHubInTime;
    }

    public DateTime getStartHubOutTime() {
        return startHubOutTime;
    }

    public DateTime getEndHubInTime() {
        return endHubInTime;
    }

    public DateTime getEndHubOutTime() {
        return endHubOutTime;
    }

    public FilledValueType getStartHubInTimeFilledBy() {
        return startHubInTimeFilledBy;
    }

    public FilledValueType getStartHubOutTimeFilledBy() {
        return startHubOutTimeFilledBy;
    }

    public FilledValueType getEndHubInTimeFilledBy() {
        return endHubInTimeFilledBy;
    }

    public FilledValueType getEndHubOutTimeFilledBy() {
        return endHubOutTimeFilledBy;
    }

    public VehiclePlanningStatus getTripStatus() {
        return tripStatus;
    }

    public Double getActualTat() {
        return actualTat;
    }

    public Double getPlannedTat() {
        return plannedTat;
    }

    public Integer getDelay() {
        return delay;
    }

    public Double getKmCovered() {
        return kmCovered;
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public Double getFuelConsumed() {
        return fuelConsumed;
    }

    public Integer getLessThanFiveMinsUnscheduledStoppages() {
        return lessThanFiveMinsUnscheduledStoppages;
    }

    public Integer getFiveToTenMinsUnscheduledStoppages() {
        return fiveToTenMinsUnscheduledStoppages;
    }

    public Integer getGreaterThanTenMinsUnscheduledStoppages() {
        return greaterThanTenMinsUnscheduledStoppages;
    }

    public Integer getBreakDownUnscheduledStoppages() {
        return breakDownUnscheduledStoppages;
    }

    public Integer getTrafficUnscheduledStoppages() {
        return trafficUnscheduledStoppages;
    }

    public Integer getPunctureUnscheduledStoppages() {
        return punctureUnscheduledStoppages;
    }

    public Integer getTotalUnscheduledStoppagesMins() {
        return totalUnscheduledStoppagesMins;
    }

    public Integer getTotalMajorAccidents() {
        return totalMajorAccidents;
    }

    public Integer getTotalMinorAccidents() {
        return totalMinorAccidents;
    }

    public Integer getClientWarehouseWaitTime() {
        return clientWarehouseWaitTime;
    }

    public Integer getRemoteWaitTime() {
        return remoteWaitTime;
    }

    public Integer getHomeWaitTime() {
        return homeWaitTime;
    }

    /**
     * Returns the stored value under its existing spelling; the persisted key uses the same
     * spelling, so renaming the field changes which document key is read.
     */
    public Integer getTatAdherance() {
        return tatAdherance;
    }

    public Double getMileage() {
        return mileage;
    }

    public DateTime getAddedTime() {
        return addedTime;
    }

    public FuelSensorStatus getFuelSensorStatus() {
        return fuelSensorStatus;
    }

    public Double getSpeedVolatality() {
        return speedVolatality;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public Double getAverageSpeedByDeltaTime() {
        return averageSpeedByDeltaTime;
    }

    public Double getAverageSpeedByDeltaDistance() {
        return averageSpeedByDeltaDistance;
    }

    public Integer getTotalDataPoints() {
        return totalDataPoints;
    }

    public Integer getHighAccelerationCount() {
        return highAccelerationCount;
    }

    public Integer getHighDecelerationCount() {
        return highDecelerationCount;
    }

    public Integer getPressureDriving() {
        return pressureDriving;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object's state
     * directly.
     */
    public Map<SpeedCategory, Integer> getSpeedDistributionMap() {
        return speedDistributionMap;
    }

    public Double getFuelFilled() {
        return fuelFilled;
    }

    public Double getIgnitionOnMinutesWithSpeedZero() {
        return ignitionOnMinutesWithSpeedZero;
    }

    public Double getIdlingPercentageByTime() {
        return idlingPercentageByTime;
    }

    public String getSelectedHop() {
        return selectedHop;
    }

    public Double getStoppageDurationMinutes() {
        return stoppageDurationMinutes;
    }

    public Integer getStoppageCount() {
        return stoppageCount;
    }

    /**
     * Returns the stored list itself; adding, removing or re-flagging entries through it changes
     * what getPrimaryPilot, getDriverName and getDriverCode return next.
     */
    public List<BasicPilotDTO> getPilots() {
        return pilots;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public void setStartHub(String startHub) {
        this.startHub = startHub;
    }

    public void setEndHub(String endHub) {
        this.endHub = endHub;
    }

    public void setHomeHub(String homeHub) {
        this.homeHub = homeHub;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Writes only the persisted field; getDriverName keeps returning the primary pilot's name, so
     * a document saved and reloaded still shows the pilot-derived name through the getter.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Writes only the persisted field; getDriverCode still derives its value from the primary
     * pilot.
     */
    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public void setHubSupervisorName(String hubSupervisorName) {
        this.hubSupervisorName = hubSupervisorName;
    }

    public void setHubSupervisorCode(String hubSupervisorCode) {
        this.hubSupervisorCode = hubSupervisorCode;
    }

    public void setTripStartTime(DateTime tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public void setTripEndTime(DateTime tripEndTime) {
        this.tripEndTime = tripEndTime;
    }

    /**
     * Accepts null, which clears the sequence rather than setting it to zero.
     */
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Accepts any time, including one later than startHubOutTime; no ordering among the four hub
     * times is enforced.
     */
    public void setStartHubInTime(DateTime startHubInTime) {
        this.startHubInTime = startHubInTime;
    }

    public void setStartHubOutTime(DateTime startHubOutTime) {
        this.startHubOutTime = startHubOutTime;
    }

    public void setEndHubInTime(DateTime endHubInTime) {
        this.endHubInTime = endHubInTime;
    }

    public void setEndHubOutTime(DateTime endHubOutTime) {
        this.endHubOutTime = endHubOutTime;
    }

    /**
     * Does not touch startHubInTime; callers that change a hub time must update its matching
     * FilledBy value themselves.
     */
    public void setStartHubInTimeFilledBy(FilledValueType startHubInTimeFilledBy) {
        this.startHubInTimeFilledBy = startHubInTimeFilledBy;
    }

    public void setStartHubOutTimeFilledBy(FilledValueType startHubOutTimeFilledBy) {
        this.startHubOutTimeFilledBy = startHubOutTimeFilledBy;
    }

    public void setEndHubInTimeFilledBy(FilledValueType endHubInTimeFilledBy) {
        this.endHubInTimeFilledBy = endHubInTimeFilledBy;
    }

    public void setEndHubOutTimeFilledBy(FilledValueType endHubOutTimeFilledBy) {
        this.endHubOutTimeFilledBy = endHubOutTimeFilledBy;
    }

    public void setTripStatus(VehiclePlanningStatus tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setActualTat(Double actualTat) {
        this.actualTat = actualTat;
    }

    public void setPlannedTat(Double plannedTat) {
        this.plannedTat = plannedTat;
    }

    /**
     * Stored as given, with no check against actualTat or plannedTat.
     */
    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setKmCovered(Double kmCovered) {
        this.kmCovered = kmCovered;
    }

    public void setVehicleType(VehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setFuelConsumed(Double fuelConsumed) {
        this.fuelConsumed = fuelConsumed;
    }

    public void setLessThanFiveMinsUnscheduledStoppages(
            Integer lessThanFiveMinsUnscheduledStoppages) {
        this.lessThanFiveMinsUnscheduledStoppages = lessThanFiveMinsUnscheduledStoppages;
    }

    public void setFiveToTenMinsUnscheduledStoppages(Integer fiveToTenMinsUnscheduledStoppages) {
        this.fiveToTenMinsUnscheduledStoppages = fiveToTenMinsUnscheduledStoppages;
    }

    public void setGreaterThanTenMinsUnscheduledStoppages(
            Integer greaterThanTenMinsUnscheduledStoppages) {
        this.greaterThanTenMinsUnscheduledStoppages = greaterThanTenMinsUnscheduledStoppages;
    }

    public void setBreakDownUnscheduledStoppages(Integer breakDownUnscheduledStoppages) {
        this.breakDownUnscheduledStoppages = breakDownUnscheduledStoppages;
    }

    public void setTrafficUnscheduledStoppages(Integer trafficUnscheduledStoppages) {
        this.trafficUnscheduledStoppages = trafficUnscheduledStoppages;
    }

    public void setPunctureUnscheduledStoppages(Integer punctureUnscheduledStoppages) {
        this.punctureUnscheduledStoppages = punctureUnscheduledStoppages;
    }

    /**
     * Stored as given; changing a stoppage counter does not update this total.
     */
    public void setTotalUnscheduledStoppagesMins(Integer totalUnscheduledStoppagesMins) {
        this.totalUnscheduledStoppagesMins = totalUnscheduledStoppagesMins;
    }

    public void setTotalMajorAccidents(Integer totalMajorAccidents) {
        this.totalMajorAccidents = totalMajorAccidents;
    }

    public void setTotalMinorAccidents(Integer totalMinorAccidents) {
        this.totalMinorAccidents = totalMinorAccidents;
    }

    public void setClientWarehouseWaitTime(Integer clientWarehouseWaitTime) {
        this.clientWarehouseWaitTime = clientWarehouseWaitTime;
    }

    public void setRemoteWaitTime(Integer remoteWaitTime) {
        this.remoteWaitTime = remoteWaitTime;
    }

    public void setHomeWaitTime(Integer homeWaitTime) {
        this.homeWaitTime = homeWaitTime;
    }

    public void setTatAdherance(Integer tatAdherance) {
        this.tatAdherance = tatAdherance;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    /**
     * The only way addedTime is set in this class; a hop saved without calling it keeps null.
     */
    public void setAddedTime(DateTime addedTime) {
        this.addedTime = addedTime;
    }

    public void setFuelSensorStatus(FuelSensorStatus fuelSensorStatus) {
        this.fuelSensorStatus = fuelSensorStatus;
    }

    public void setSpeedVolatality(Double speedVolatality) {
        this.speedVolatality = speedVolatality;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setAverageSpeedByDeltaTime(Double averageSpeedByDeltaTime) {
        this.averageSpeedByDeltaTime = averageSpeedByDeltaTime;
    }

    public void setAverageSpeedByDeltaDistance(Double averageSpeedByDeltaDistance) {
        this.averageSpeedByDeltaDistance = averageSpeedByDeltaDistance;
    }

    public void setTotalDataPoints(Integer totalDataPoints) {
        this.totalDataPoints = totalDataPoints;
    }

    public void setHighAccelerationCount(Integer highAccelerationCount) {
        this.highAccelerationCount = highAccelerationCount;
    }

    public void setHighDecelerationCount(Integer highDecelerationCount) {
        this.highDecelerationCount = highDecelerationCount;
    }

    public void setPressureDriving(Integer pressureDriving) {
        this.pressureDriving = pressureDriving;
    }

    /**
     * Keeps the caller's map without copying, so later changes the caller makes to that map show
     * up here.
     */
    public void setSpeedDistributionMap(Map<SpeedCategory, Integer> speedDistributionMap) {
        this.speedDistributionMap = speedDistributionMap;
    }

    public void setFuelFilled(Double fuelFilled) {
        this.fuelFilled = fuelFilled;
    }

    public void setIgnitionOnMinutesWithSpeedZero(Double ignitionOnMinutesWithSpeedZero) {
        this.ignitionOnMinutesWithSpeedZero = ignitionOnMinutesWithSpeedZero;
    }

    public void setIdlingPercentageByTime(Double idlingPercentageByTime) {
        this.idlingPercentageByTime = idlingPercentageByTime;
    }

    public void setSelectedHop(String selectedHop) {
        this.selectedHop = selectedHop;
    }

    public void setStoppageDurationMinutes(Double stoppageDurationMinutes) {
        this.stoppageDurationMinutes = stoppageDurationMinutes;
    }

    public void setStoppageCount(Integer stoppageCount) {
        this.stoppageCount = stoppageCount;
    }

    /**
     * Keeps the caller's list without copying; passing null or a list with no primary entry makes
     * the driver getters return null.
     */
    public void setPilots(List<BasicPilotDTO> pilots) {
        this.pilots = pilots;
    }

    @Override
    public String toString() {
        // Built from getters, not fields, so driverName and driverCode show the primary pilot's
        // values and print "null" when none is primary, even if the fields hold text; null values
        // print as "null", and pilots and speedDistributionMap print through their own toString.
        return "Hop(id=" + this.getId() + ", client=" + this.getClient() + ", route=" + this
                .getRoute() + ", tripCode=" + this.getTripCode() + ", startHub=" + this
                .getStartHub() + ", endHub=" + this.getEndHub() + ", homeHub=" + this
                .getHomeHub() + ", vehicleNumber=" + this.getVehicleNumber() + ", driverName=" +
                this.getDriverName() + ", driverCode=" + this.getDriverCode() + ", hubSupervisorName=" +
                this.getHubSupervisorName() + ", hubSupervisorCode=" + this.getHubSupervisorCode() +
                ", tripStartTime=" + this
                .getTripStartTime() + ", tripEndTime=" + this.getTripEndTime() + ", sequence=" +
                this.getSequence() + ", startHubInTime=" + this
                .getStartHubInTime() + ", startHubOutTime=" + this.getStartHubOutTime() +
                ", endHubInTime=" + this
                .getEndHubInTime() + ", endHubOutTime=" + this.getEndHubOutTime() +
                ", startHubInTimeFilledBy=" + this
                .getStartHubInTimeFilledBy() + ", startHubOutTimeFilledBy=" + this
                .getStartHubOutTimeFilledBy() + ", endHubInTimeFilledBy=" + this
                .getEndHubInTimeFilledBy() + ", endHubOutTimeFilledBy=" + this
                .getEndHubOutTimeFilledBy() + ", tripStatus=" + this
                .getTripStatus() + ", actualTat=" + this.getActualTat() + ", plannedTat=" + this
                .getPlannedTat() + ", delay=" + this.getDelay() + ", kmCovered=" + this
                .getKmCovered() + ", vehicleType=" + this.getVehicleType() + ", fuelConsumed=" +
                this.getFuelConsumed() + ", lessThanFiveMinsUnscheduledStoppages=" + this
                .getLessThanFiveMinsUnscheduledStoppages() + ", fiveToTenMinsUnscheduledStoppages=" +
                this.getFiveToTenMinsUnscheduledStoppages() + ", greaterThanTenMinsUnscheduledStoppages=" +
                this.getGreaterThanTenMinsUnscheduledStoppages() + ", breakDownUnscheduledStoppages=" +
                this.getBreakDownUnscheduledStoppages() + ", trafficUnscheduledStoppages=" +
                this.getTrafficUnscheduledStoppages() + ", punctureUnscheduledStoppages=" +
                this.getPunctureUnscheduledStoppages() + ", totalUnscheduledStoppagesMins=" +
                this.getTotalUnscheduledStoppagesMins() + ", totalMajorAccidents=" + this
                .getTotalMajorAccidents() + ", totalMinorAccidents=" + this
                .getTotalMinorAccidents() + ", clientWarehouseWaitTime=" + this
                .getClientWarehouseWaitTime() + ", remoteWaitTime=" + this
                .getRemoteWaitTime() + ", homeWaitTime=" + this.getHomeWaitTime() + ", tatAdherance=" +
                this.getTatAdherance() + ", mileage=" + this.getMileage() + ", addedTime=" + this
                .getAddedTime() + ", fuelSensorStatus=" + this
                .getFuelSensorStatus() + ", speedVolatality=" + this
                .getSpeedVolatality() + ", averageSpeed=" + this
                .getAverageSpeed() + ", averageSpeedByDeltaTime=" + this
                .getAverageSpeedByDeltaTime() + ", averageSpeedByDeltaDistance=" + this
                .getAverageSpeedByDeltaDistance() + ", totalDataPoints=" + this
                .getTotalDataPoints() + ", highAccelerationCount=" + this
                .getHighAccelerationCount() + ", highDecelerationCount=" + this
                .getHighDecelerationCount() + ", pressureDriving=" + this
                .getPressureDriving() + ", speedDistributionMap=" + this
                .getSpeedDistributionMap() + ", fuelFilled=" + this
                .getFuelFilled() + ", ignitionOnMinutesWithSpeedZero=" + this
                .getIgnitionOnMinutesWithSpeedZero() + ", idlingPercentageByTime=" + this
                .getIdlingPercentageByTime() + ", selectedHop=" + this
                .getSelectedHop() + ", stoppageDurationMinutes=" + this
                .getStoppageDurationMinutes() + ", stoppageCount=" + this.getStoppageCount() + ", pilots=" + this
                .getPilots() + ")";
    }
}
