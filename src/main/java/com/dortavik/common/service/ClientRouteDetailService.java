/*
 * Declares a single lookup of a ClientRouteDetail from the combination of client id, route id,
 * client trip type and vehicle type.
 */
package com.dortavik.common.service;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.ClientRouteDetail;

public interface ClientRouteDetailService {

  ClientRouteDetail getClientRouteDetails(
      Integer clientId,
      Integer routeId,
      ClientTripType clientTripType,
      VehicleType vehicleType);
}
