/*
 * Declares maintenance record operations: fetch the record of a vehicle not in service, save one
 * record, and list records grouped by vehicle number, ordered by placement date descending.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.VehicleMaintenanceRecord;

import java.util.List;

public interface VehicleMaintenanceService {

  VehicleMaintenanceRecord getVehicleMaintenanceRecordForVehicleNotInService(
      String vehicleNumber);

  VehicleMaintenanceRecord saveVehicleMaintenanceRecord(
      VehicleMaintenanceRecord vehicleMaintenanceRecord);

  List<VehicleMaintenanceRecord> findAllGroupByVehicleNoOrderByPlacementDateDesc();

}
