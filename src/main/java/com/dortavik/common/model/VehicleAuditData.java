/*
 * A MongoDB document in "vehicle_audit_data" that holds one telemetry sample per vehicle:
 * coordinates, a free-text location, a Joda DateTime, speed, ignition state and engine sensor
 * readings. Lombok generates the getters, setters, toString and a no-argument constructor, plus an
 * all-argument constructor whose @ConstructorProperties lists the parameter names in field order
 * so that frameworks honouring that annotation can bind by name.
 */
package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.common.enums.EngineStatus;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@ToString
@Getter
@Setter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "vehicleNumber", "longitude", "latitude",
															   "location", "date", "speed", "ignStatus", "fuelValue",
															   "coolantAnalog", "engineOilPressure",
															   "airBrakePressure", "rpm"})))
@NoArgsConstructor
@Document(collection = "vehicle_audit_data")
public class VehicleAuditData implements Serializable {

	@Id
	private String id;

	// JSON reads and writes this field under the key "vehicle-number", while the stored field name
	// stays vehicleNumber.
	@Field
	@JsonProperty("vehicle-number")
	private String vehicleNumber;

	@Field
	private Double longitude;

	@Field
	private Double latitude;

	@Field
	private String location;

	// In JSON the date is a string that ends in a single fractional-second digit after the
	// seconds.
	@Field
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss.S")
	private DateTime date;

	@Field
	private Double speed;

	@Field
	private EngineStatus ignStatus;

	@Field
	private Double fuelValue;

	@Field
	private Double coolantAnalog;

	@Field
	private Double engineOilPressure;

	@Field
	private Double airBrakePressure;

	@Field
	private Double rpm;

	// Partial constructor that sets only vehicle number, location and speed. Every other field,
	// including id, stays null.
	public VehicleAuditData(String vehicleNumber, String location, Double speed) {
		this.vehicleNumber = vehicleNumber;
		this.location = location;
		this.speed = speed;
	}
}
