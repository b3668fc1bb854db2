/*
 * A JPA entity for the Vehicle_Availability table that records where a vehicle for a client and
 * route is available and who last updated the record. It also carries a transient location string
 * that is never persisted. The route_id column is mapped twice: routeId is the writable side, and
 * route is a read-only many-to-one view of the same column. Two helpers derive reversed route
 * names from route by splitting its name on hyphens.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Vehicle_Availability")
@NamedQuery(name = "VehicleAvailability.findAll", query = "SELECT va FROM VehicleAvailability va")
public class VehicleAvailability implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * AUTO leaves the key strategy to the provider. Because the field is a primitive int, an
	 * unsaved entity reads 0 rather than null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private int id;

	@Column(name = "client")
	private String client;

	/**
	 * The writable mapping of route_id, so changing the stored link means setting this field.
	 */
	@Column(name = "route_id")
	private Integer routeId;

	/**
	 * Setting route alone never changes route_id, because insertable and updatable are false.
	 * Merging this entity also merges the attached Route.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "route_id", insertable = false, updatable = false)
	private Route route;

	@Column(name = "vehicle_number")
	private String vehicleNo;

	@Column(name = "vehicle_type")
	private String vehicleType;

	@Column(name = "available_at")
	private String availableAt;

	@Column(name = "updated_by")
	private String updatedBy;

	@Column(name = "updated_time")
	private Date updatedTime;

	/**
	 * This field is not persisted, so it holds only what callers set and is lost when the entity
	 * is reloaded.
	 */
	@Transient
	private String trimbleLocation;

	/**
	 * Reverses the order of the hyphen-separated stops in the route name, so "A-B-C" becomes
	 * "C-B-A". The counter j marks only the first stop so that no leading hyphen is added. The
	 * method requires route to be loaded and non-null.
	 */
	public String getReverseRoute() {
		String[] stops = this.route.getRouteName().split("-");
		String reverseRoute = "";
		int j = 0;
		for (int i = stops.length - 1; i >= 0; i--) {
			if (j == 0) {
				reverseRoute = stops[i];
				j++;
			} else {
				reverseRoute = reverseRoute + "-" + stops[i];
			}
		}
		return reverseRoute;
	}

	public String getReverseRouteEndPoints() {
		// Swaps the last and first stops, so "A-B-C" gives "C-A". A name with no hyphen repeats
		// itself, so "A" gives "A-A".
		String[] stops = getRoute().getRouteName().split("-");
		return stops[stops.length - 1] + "-" + stops[0];
	}

	public int getId() {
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

	public String getVehicleNo() {
		return vehicleNo;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public String getAvailableAt() {
		return availableAt;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public String getTrimbleLocation() {
		return trimbleLocation;
	}

	public void setId(int id) {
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

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public void setAvailableAt(String availableAt) {
		this.availableAt = availableAt;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setTrimbleLocation(String trimbleLocation) {
		this.trimbleLocation = trimbleLocation;
	}

	@Override
	public String toString() {
		// The route part is printed through Route's own toString.
		return "VehicleAvailability(id=" + this.getId() + ", client=" + this.getClient() + ", routeId=" + this.getRouteId() + ", route=" + this.getRoute() + ", vehicleNo=" + this.getVehicleNo() + ", vehicleType=" + this.getVehicleType() + ", availableAt=" + this.getAvailableAt() + ", updatedBy=" + this.getUpdatedBy() + ", updatedTime=" + this.getUpdatedTime() + ", trimbleLocation=" + this.getTrimbleLocation() + ")";
	}
}
