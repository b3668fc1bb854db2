/*
 * Fetches the single route detail row for a client route, vehicle type and trip type, logging the
 * request first.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.ClientRouteDetail;
import com.dortavik.common.repository.mysql.ClientRouteDetailRepository;
import com.dortavik.common.service.ClientRouteDetailService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientRouteDetailServiceImpl implements ClientRouteDetailService {
  private static final Logger log = LoggerFactory.getLogger(ClientRouteDetailServiceImpl.class);

  @Autowired private ClientRouteDetailRepository clientRouteDetailRepository;

  @Override
  public ClientRouteDetail getClientRouteDetails(
      Integer clientId, Integer clientRouteId, ClientTripType tripType, VehicleType vehicleType) {
    log.info(
        "Client id {} client route id {} trip type {} vehicle type {} ",
        clientId,
        clientRouteId,
        tripType,
        vehicleType);
    // The query uses only route id, vehicle type and trip type, in that order; clientId appears in
    // the log line but not in the lookup. The repository result is passed straight back, so a
    // missing row reaches the caller exactly as that method returns it.
    return clientRouteDetailRepository.findByClientRouteIdAndVehicleTypeAndTripType(
        clientRouteId, vehicleType, tripType);
  }
}
