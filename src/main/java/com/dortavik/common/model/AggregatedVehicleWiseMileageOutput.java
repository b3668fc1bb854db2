/*
 * Carries a vehicle's number, its type and a list of mileage values; Lombok generates the no-arg
 * constructor, accessors and toString.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.VehicleType;

import java.util.ArrayList;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
@Getter
@Setter
public class AggregatedVehicleWiseMileageOutput {
    private String vehicleNumber;
    private VehicleType vehicleType;
    private ArrayList<Double> mileage;
}
