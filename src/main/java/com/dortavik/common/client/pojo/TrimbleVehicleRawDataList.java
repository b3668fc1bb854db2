/*
 * Wrapper whose single vehicles list lets a JSON payload holding a vehicles array bind to
 * VehicleAuditData objects, through setters or the named constructor.
 */
package com.dortavik.common.client.pojo;

import com.dortavik.common.model.VehicleAuditData;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"vehicles"})))
@NoArgsConstructor
public class TrimbleVehicleRawDataList {
	private List<VehicleAuditData> vehicles;
}
