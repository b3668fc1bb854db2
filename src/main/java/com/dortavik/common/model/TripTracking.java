/*
 * A MongoDB document in the "trips" collection that holds one tracking reading for a vehicle: a
 * geo-indexed coordinate pair, a timestamp, engine and sensor readings, and text fields for route,
 * client, nearest hub and current location. The state is plain mutable fields, each read and
 * written through its own getter and setter, and toString prints every field in declaration order.
 */
package com.dortavik.common.model;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection="trips")
public class TripTracking {

	/**
	 * Spring Data maps this field to the document's _id. It stays null until it is set or until
	 * the store assigns a value on insert.
	 */
	@Id
	private String id;
	
	/**
	 * The geospatial index lets the collection be queried by proximity. The array is stored
	 * exactly as given, with no check on its length or on the order of its values.
	 */
	@GeoSpatialIndexed
	private double[] location;

	private String vehicleNumber;

	private Date date;

	/**
	 * Boxed types here and below let a missing reading stay null instead of defaulting to zero.
	 */
	private Integer speed;

	private String ignition;

	/**
	 * BigDecimal keeps the fuel reading exact, so arithmetic on it has none of the binary rounding
	 * that a double would bring.
	 */
	private BigDecimal fuelValue;

	private Double coolantAnalog;

	private Integer engineOilPressure;

	private Integer airBrakePressure;

	private String route;

	private String client;

	private String nearestHub;

	private String currentLocation;

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored array itself, so any change the caller makes to its elements changes this
	 * document's coordinates.
	 */
	public double[] getLocation() {
		return location;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public Date getDate() {
		return date;
	}

	public Integer getSpeed() {
		return speed;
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

	public String getRoute() {
		return route;
	}

	public String getClient() {
		return client;
	}

	public String getNearestHub() {
		return nearestHub;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Keeps the caller's array by reference and does not copy it.
	 */
	public void setLocation(double[] location) {
		this.location = location;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setSpeed(Integer speed) {
		this.speed = speed;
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

	public void setRoute(String route) {
		this.route = route;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setNearestHub(String nearestHub) {
		this.nearestHub = nearestHub;
	}

	public void setCurrentLocation(String currentLocation) {
		this.currentLocation = currentLocation;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the coordinates element by element, for example "[1.0, 2.0]",
		// rather than the array's identity hash. A null array prints "null".
		return "TripTracking(id=" + this.getId() + ", location=" + Arrays.toString(this.getLocation()) + ", vehicleNumber=" + this.getVehicleNumber() + ", date=" + this.getDate() + ", speed=" + this.getSpeed() + ", ignition=" + this.getIgnition() + ", fuelValue=" + this.getFuelValue() + ", coolantAnalog=" + this.getCoolantAnalog() + ", engineOilPressure=" + this.getEngineOilPressure() + ", airBrakePressure=" + this.getAirBrakePressure() + ", route=" + this.getRoute() + ", client=" + this.getClient() + ", nearestHub=" + this.getNearestHub() + ", currentLocation=" + this.getCurrentLocation() + ")";
	}
}
