/*
 * Maps one row of the relational table vehicle_tracking_v2 through JPA. Each row holds a vehicle
 * number, a plan id and a hub, with in and out times, estimated and actual times, a sequence
 * number, checklist and cash flags, and GPS and pilot indicators. The provider reads and writes
 * the fields directly because the mapping annotations sit on the fields. Most fields give an
 * explicit column name. toString lists every field through its getter, so a new field also needs
 * adding there.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vehicle_tracking_v2")
public class VehicleTracking implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting previously serialized
     * instances after compatible edits to the class.
     */
    private static final long serialVersionUID = -7261016544224148292L;

    /**
     * AUTO leaves the generation strategy to the JPA provider; the id is null on a new instance
     * until the provider assigns it during persist or flush.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private BigInteger id;

    /**
     * The same vehicle number is called vehicleNo in VehiclePosition and VehiclesAllocated, while
     * here it is vehicleNumber, mapped to veh_number.
     */
    @Column(name = "veh_number")
    private String vehicleNumber;

    /**
     * Holds the plan's id as a plain number rather than a mapped relation, so no join or cascade
     * happens and the referenced row is not loaded with this one.
     */
    @Column(name = "vehicle_planning_id")
    private BigInteger vehiclePlanningId;

    @Column(name = "hub")
    private String hub;

    /**
     * TIMESTAMP keeps both the date and the time of day; DATE would drop the time part.
     */
    @Column(name = "hub_in_time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hubInTime;

    @Column(name = "hub_out_time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hubOutTime;

    /**
     * With no name given, the column name is derived from the field name by the configured naming
     * strategy.
     */
    @Column
    private String remarks;

    @Column
    private String status;

    /**
     * Unlike VehiclePosition, which keeps coordinates as a numeric array, this location is a
     * single text column.
     */
    @Column(name = "location")
    private String location;

    /**
     * The column is named "time" while the field is currentTime; JPQL queries use the field name,
     * and native SQL uses the column name.
     */
    @Column(name = "time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date currentTime;

    @Column(name = "eta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date eta;

    /**
     * eta and etaNew are separate columns, so setting one leaves the other unchanged.
     */
    @Column(name = "eta_new")
    @Temporal(TemporalType.TIMESTAMP)
    private Date etaNew;

    @Column(name = "act_time_reached")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualTime;

    /**
     * A primitive int, so a NULL in this column cannot be loaded, and an unsaved entity writes 0
     * unless it is set.
     */
    @Column
    private int sequence;

    /**
     * The boxed Boolean fields can hold null as well as true and false, so callers must check for
     * null before unboxing; the primitive booleans further down cannot be null.
     */
    @Column(name = "veh_in_hub")
    private Boolean vehicleInHub;

    @Column(name = "checklist")
    private Boolean checkList;

    @Column(name = "veh_hub_status")
    private String vehHubStatus;

    @Column(name = "hs_action")
    private String hsAction;

    @Column(name = "hs_emp_id")
    private String hsEmpId;

    @Column(name = "hs_hub_in_time")
    private Date hsHubInTime;

    @Column(name = "hs_hub_out_time")
    private Date hsHubOutTime;

    /**
     * The capital letter in the field name does not affect the column because the name is given
     * explicitly; the accessors keep the same capital letter.
     */
    @Column(name = "cwh_in_time")
    private Date ClientWarehouseInTime;

    @Column(name = "cwh_out_time")
    private Date ClientWarehouseOutTime;

    @Column(name = "selected_hop")
    private String selectedHop;

    /**
     * Stored in checklist_fill_eligible; the getter uses the get prefix because the field is a
     * boxed Boolean rather than a primitive.
     */
    @Column(name = "checklist_fill_eligible")
    private Boolean eligibleForChecklistFilling;

    @Column(name = "incoming_cash_filled")
    private Boolean incomingCashFilled;

    @Column(name = "outgoing_cash_filled")
    private Boolean outgoingCashFilled;

    @Column(name = "via_gps")
    private Boolean viaGPS;

    @Column(name = "next_hub")
    private String nextHub;

    /**
     * A second id column alongside the generated key; nothing in this class links the two.
     */
    @Column(name = "old_id")
    private BigInteger oldId;

    /**
     * A primitive boolean, so the column must not be NULL when rows are loaded, and new instances
     * write false unless it is set.
     */
    @Column(name ="pilot_assigned")
    private boolean pilotAssigned;

    /**
     * The explicit false matches a primitive boolean's default, and loading a row overwrites it
     * with the column value.
     */
    @Column(name = "first_pitstop_tracking")
    private boolean firstPitstopTracking = false;


    @Column(name = "last_pitstop_tracking")
    private boolean lastPitstopTracking = false;


    public BigInteger getId() {
        return id;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public BigInteger getVehiclePlanningId() {
        return vehiclePlanningId;
    }

    public String getHub() {
        return hub;
    }

    public Date getHubInTime() {
        return hubInTime;
    }

    public Date getHubOutTime() {
        return hubOutTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public Date getEta() {
        return eta;
    }

    public Date getEtaNew() {
        return etaNew;
    }

    public Date getActualTime() {
        return actualTime;
    }

    public int getSequence() {
        return sequence;
    }

    public Boolean getVehicleInHub() {
        return vehicleInHub;
    }

    public Boolean getCheckList() {
        return checkList;
    }

    public String getVehHubStatus() {
        return vehHubStatus;
    }

    public String getHsAction() {
        return hsAction;
    }

    public String getHsEmpId() {
        return hsEmpId;
    }

    public Date getHsHubInTime() {
        return hsHubInTime;
    }

    public Date getHsHubOutTime() {
        return hsHubOutTime;
    }

    public Date getClientWarehouseInTime() {
        return ClientWarehouseInTime;
    }

    public Date getClientWarehouseOutTime() {
        return ClientWarehouseOutTime;
    }

    public String getSelectedHop() {
        return selectedHop;
    }

    public Boolean getEligibleForChecklistFilling() {
        return eligibleForChecklistFilling;
    }

    public Boolean getIncomingCashFilled() {
        return incomingCashFilled;
    }

    public Boolean getOutgoingCashFilled() {
        return outgoingCashFilled;
    }

    public Boolean getViaGPS() {
        return viaGPS;
    }

    public String getNextHub() {
        return nextHub;
    }

    public BigInteger getOldId() {
        return oldId;
    }

    public boolean isPilotAssigned() {
        return pilotAssigned;
    }

    public boolean isFirstPitstopTracking() {
        return firstPitstopTracking;
    }

    public boolean isLastPitstopTracking() {
        return lastPitstopTracking;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehiclePlanningId(BigInteger vehiclePlanningId) {
        this.vehiclePlanningId = vehiclePlanningId;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public void setHubInTime(Date hubInTime) {
        this.hubInTime = hubInTime;
    }

    public void setHubOutTime(Date hubOutTime) {
        this.hubOutTime = hubOutTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setEta(Date eta) {
        this.eta = eta;
    }

    public void setEtaNew(Date etaNew) {
        this.etaNew = etaNew;
    }

    public void setActualTime(Date actualTime) {
        this.actualTime = actualTime;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setVehicleInHub(Boolean vehicleInHub) {
        this.vehicleInHub = vehicleInHub;
    }

    public void setCheckList(Boolean checkList) {
        this.checkList = checkList;
    }

    public void setVehHubStatus(String vehHubStatus) {
        this.vehHubStatus = vehHubStatus;
    }

    public void setHsAction(String hsAction) {
        this.hsAction = hsAction;
    }

    public void setHsEmpId(String hsEmpId) {
        this.hsEmpId = hsEmpId;
    }

    public void setHsHubInTime(Date hsHubInTime) {
        this.hsHubInTime = hsHubInTime;
    }

    public void setHsHubOutTime(Date hsHubOutTime) {
        this.hsHubOutTime = hsHubOutTime;
    }

    public void setClientWarehouseInTime(Date ClientWarehouseInTime) {
        this.ClientWarehouseInTime = ClientWarehouseInTime;
    }

    public void setClientWarehouseOutTime(Date ClientWarehouseOutTime) {
        this.ClientWarehouseOutTime = ClientWarehouseOutTime;
    }

    public void setSelectedHop(String selectedHop) {
        this.selectedHop = selectedHop;
    }

    public void setEligibleForChecklistFilling(Boolean eligibleForChecklistFilling) {
        this.eligibleForChecklistFilling = eligibleForChecklistFilling;
    }

    public void setIncomingCashFilled(Boolean incomingCashFilled) {
        this.incomingCashFilled = incomingCashFilled;
    }

    public void setOutgoingCashFilled(Boolean outgoingCashFilled) {
        this.outgoingCashFilled = outgoingCashFilled;
    }

    public void setViaGPS(Boolean viaGPS) {
        this.viaGPS = viaGPS;
    }

    public void setNextHub(String nextHub) {
        this.nextHub = nextHub;
    }

    public void setOldId(BigInteger oldId) {
        this.oldId = oldId;
    }

    public void setPilotAssigned(boolean pilotAssigned) {
        this.pilotAssigned = pilotAssigned;
    }

    public void setFirstPitstopTracking(boolean firstPitstopTracking) {
        this.firstPitstopTracking = firstPitstopTracking;
    }

    public void setLastPitstopTracking(boolean lastPitstopTracking) {
        this.lastPitstopTracking = lastPitstopTracking;
    }

    @Override
    public String toString() {
        // Calls each getter rather than reading the fields; dates print through Date.toString, and
        // null values appear as the word null.
        return "VehicleTracking(id=" + this.getId() + ", vehicleNumber=" + this.getVehicleNumber() + ", vehiclePlanningId=" + this.getVehiclePlanningId() + ", hub=" + this.getHub() + ", hubInTime=" + this.getHubInTime() + ", hubOutTime=" + this.getHubOutTime() + ", remarks=" + this.getRemarks() + ", status=" + this.getStatus() + ", location=" + this.getLocation() + ", currentTime=" + this.getCurrentTime() + ", eta=" + this.getEta() + ", etaNew=" + this.getEtaNew() + ", actualTime=" + this.getActualTime() + ", sequence=" + this.getSequence() + ", vehicleInHub=" + this.getVehicleInHub() + ", checkList=" + this.getCheckList() + ", vehHubStatus=" + this.getVehHubStatus() + ", hsAction=" + this.getHsAction() + ", hsEmpId=" + this.getHsEmpId() + ", hsHubInTime=" + this.getHsHubInTime() + ", hsHubOutTime=" + this.getHsHubOutTime() + ", ClientWarehouseInTime=" + this.getClientWarehouseInTime() + ", ClientWarehouseOutTime=" + this.getClientWarehouseOutTime() + ", selectedHop=" + this.getSelectedHop() + ", eligibleForChecklistFilling=" + this.getEligibleForChecklistFilling() + ", incomingCashFilled=" + this.getIncomingCashFilled() + ", outgoingCashFilled=" + this.getOutgoingCashFilled() + ", viaGPS=" + this.getViaGPS() + ", nextHub=" + this.getNextHub() + ", oldId=" + this.getOldId() + ", pilotAssigned=" + this.isPilotAssigned() + ", firstPitstopTracking=" + this.isFirstPitstopTracking() + ", lastPitstopTracking=" + this.isLastPitstopTracking() + ")";
    }


}
