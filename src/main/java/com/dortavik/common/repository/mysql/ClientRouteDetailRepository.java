/*
 * Looks up the one ClientRouteDetail matching a client route, vehicle type and trip type, with
 * stock CRUD besides.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.ClientRouteDetail;

import org.springframework.data.repository.CrudRepository;

public interface ClientRouteDetailRepository extends CrudRepository<ClientRouteDetail, Integer> {
  /**
   * Returns null when no row matches, and Spring Data throws if more than one does.
   */
  ClientRouteDetail findByClientRouteIdAndVehicleTypeAndTripType(
      Integer clientRouteId, VehicleType vehicleType, ClientTripType tripType);
}
