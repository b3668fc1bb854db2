/*
 * Lists VehicleAvailability rows, either all of them with the oldest update first or filtered by a
 * vehicle type given as a plain String.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.VehicleAvailability;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface VehicleAvailabilityRepository extends CrudRepository<VehicleAvailability, String> {

  List<VehicleAvailability> findAllByOrderByUpdatedTimeAsc();
  List<VehicleAvailability> findByVehicleType(String vehicleType);
}
