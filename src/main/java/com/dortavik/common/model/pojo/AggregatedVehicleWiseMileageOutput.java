/*
 * Lombok supplies getters, setters and toString for a vehicle number, its VehicleType and a list
 * of Double mileage values.
 */
package com.dortavik.common.model.pojo;

import com.dortavik.common.enums.VehicleType;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AggregatedVehicleWiseMileageOutput {
	  private String vehicleNumber;
	  private VehicleType vehicleType;
	  private ArrayList<Double> mileage;
}
