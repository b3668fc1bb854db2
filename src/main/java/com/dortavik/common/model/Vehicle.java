/*
 * A JPA entity mapped to the "vehicle" table and keyed by the vehicle number. It records a
 * vehicle's model, owner, type, maintenance state, client, route, sensor and registration flags,
 * chassis and engine numbers, business owner, and who created and last updated the row. Both enum
 * fields are persisted by name. The class does no validation or derivation: each getter and setter
 * reads or writes one field, and toString lists them all.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.VehicleType;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "vehicle")
public class Vehicle {

	/**
	 * The vehicle number itself is the primary key and no generator is declared, so callers must
	 * assign it before persisting.
	 */
	@Id
	@Column(name = "vehicle_number")
	private String vehicleNumber;

	private String model;

	private String owner;

	/**
	 * EnumType.STRING stores the constant's name. Renaming a VehicleType constant therefore breaks
	 * reading existing rows, while reordering the constants does not.
	 */
	@Column(name = "vehicle_type")
	@Enumerated(EnumType.STRING)
	private VehicleType vehicleType;
	@Column(name = "created_by")
	private String createdBy;

	@Column(name = "updated_by")
	private String updatedBy;

	/**
	 * Nothing in this class fills in the timestamp, so whoever updates the row must set it.
	 */
	@Column(name = "last_updated_on")
	private Timestamp lastUpdatedOn;

	/**
	 * Boxed Boolean fields, here and below, map SQL NULL to null, and unboxing a null value throws
	 * NullPointerException.
	 */
	@Column(name = "under_maintenance")
	private Boolean underMaintenance;
	
	@Column(name = "vehicle_maintenance_reason")
	private String vehicleMaintenanceReason;

	private String client;

	/**
	 * The accessors keep the "is" prefix, as in getIsUPRegistered, so bean introspection sees a
	 * property named isUPRegistered. The same applies to isActive and isValid.
	 */
	@Column(name = "is_up_registered")
	private Boolean isUPRegistered;

	private String route;

	/**
	 * Stored by constant name in the same way as vehicleType, so renaming a FuelSensorStatus
	 * constant affects existing rows.
	 */
	@Column(name = "fuel_sensor_status")
	@Enumerated(EnumType.STRING)
	private FuelSensorStatus fuelSensorStatus;

    @Column(name = "is_active")
	private Boolean isActive;

    @Column(name = "is_valid")
	private Boolean isValid;

    @Column(name = "chassis_number")
	private String chassisNumber;
    
    @Column(name = "engine_number")
    private String engineNumber;
    
    @Column(name = "business_owner")
    private String businessOwner;
    
    /**
     * Holds a numeric id alongside the businessOwner name. This class does not keep the two values
     * consistent with each other.
     */
    @Column(name = "business_owner_id")
    private Integer businessOwnerId;

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public String getModel() {
		return model;
	}

	public String getOwner() {
		return owner;
	}

	public VehicleType getVehicleType() {
		return vehicleType;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public Timestamp getLastUpdatedOn() {
		return lastUpdatedOn;
	}

	public Boolean getUnderMaintenance() {
		return underMaintenance;
	}

	public String getVehicleMaintenanceReason() {
		return vehicleMaintenanceReason;
	}

	public String getClient() {
		return client;
	}

	public Boolean getIsUPRegistered() {
		return isUPRegistered;
	}

	public String getRoute() {
		return route;
	}

	public FuelSensorStatus getFuelSensorStatus() {
		return fuelSensorStatus;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public Boolean getIsValid() {
		return isValid;
	}

	public String getChassisNumber() {
		return chassisNumber;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public String getBusinessOwner() {
		return businessOwner;
	}

	public Integer getBusinessOwnerId() {
		return businessOwnerId;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setVehicleType(VehicleType vehicleType) {
		this.vehicleType = vehicleType;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setLastUpdatedOn(Timestamp lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}

	public void setUnderMaintenance(Boolean underMaintenance) {
		this.underMaintenance = underMaintenance;
	}

	public void setVehicleMaintenanceReason(String vehicleMaintenanceReason) {
		this.vehicleMaintenanceReason = vehicleMaintenanceReason;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setIsUPRegistered(Boolean isUPRegistered) {
		this.isUPRegistered = isUPRegistered;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setFuelSensorStatus(FuelSensorStatus fuelSensorStatus) {
		this.fuelSensorStatus = fuelSensorStatus;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}

	public void setChassisNumber(String chassisNumber) {
		this.chassisNumber = chassisNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public void setBusinessOwner(String businessOwner) {
		this.businessOwner = businessOwner;
	}

	public void setBusinessOwnerId(Integer businessOwnerId) {
		this.businessOwnerId = businessOwnerId;
	}

	@Override
	public String toString() {
		// Lists every mapped field. Enums print through their own toString and any null field
		// prints "null".
		return "Vehicle(vehicleNumber=" + this.getVehicleNumber() + ", model=" + this.getModel() + ", owner=" + this.getOwner() + ", vehicleType=" + this.getVehicleType() + ", createdBy=" + this.getCreatedBy() + ", updatedBy=" + this.getUpdatedBy() + ", lastUpdatedOn=" + this.getLastUpdatedOn() + ", underMaintenance=" + this.getUnderMaintenance() + ", vehicleMaintenanceReason=" + this.getVehicleMaintenanceReason() + ", client=" + this.getClient() + ", isUPRegistered=" + this.getIsUPRegistered() + ", route=" + this.getRoute() + ", fuelSensorStatus=" + this.getFuelSensorStatus() + ", isActive=" + this.getIsActive() + ", isValid=" + this.getIsValid() + ", chassisNumber=" + this.getChassisNumber() + ", engineNumber=" + this.getEngineNumber() + ", businessOwner=" + this.getBusinessOwner() + ", businessOwnerId=" + this.getBusinessOwnerId() + ")";
	}
}
