/*
 * Groups the active touch-point rows of many client routes by route id. Callers get one list of
 * touch points per route from a single repository query.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.ClientRouteTouchPointDetail;
import com.dortavik.common.repository.mysql.ClientRouteTouchPointRepository;
import com.dortavik.common.service.ClientRouteTouchPointDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientRouteTouchPointDetailServiceImpl implements ClientRouteTouchPointDetailService {
  private static final Logger log =
      LoggerFactory.getLogger(ClientRouteTouchPointDetailServiceImpl.class);

  @Autowired
  private ClientRouteTouchPointRepository clientRouteTouchPointRepository;

  @Override
  public Map<Integer, List<ClientRouteTouchPointDetail>> getClientRouteToTouchPointDetailListMap(
      List<Integer> clientRouteIdList) {
    log.info("getClientRouteToTouchPointDetailListMap called");

    // The map stays null unless at least one active row is found. Callers must therefore handle
    // null both for a null or empty id list and for routes with no active touch points; an empty
    // map is never returned.
    Map<Integer, List<ClientRouteTouchPointDetail>> resultantMap = null;

    if (clientRouteIdList != null && clientRouteIdList.size() > 0) {
      List<ClientRouteTouchPointDetail> clientRouteTouchPointDetailList =
          clientRouteTouchPointRepository.findByClientRouteIdInAndIsActiveTrue(clientRouteIdList);

      if (clientRouteTouchPointDetailList != null && clientRouteTouchPointDetailList.size() > 0) {
        resultantMap = new HashMap<>();

        for (ClientRouteTouchPointDetail clientRouteTouchPointDetail :
            clientRouteTouchPointDetailList) {
          Integer clientRouteId = clientRouteTouchPointDetail.getClientRouteId();
          if (clientRouteId != null) {
            // Rows without a route id are dropped. The first row for a route creates its list and
            // later rows append to it in repository order, so rows (5,A), (7,B), (5,C) give
            // {5:[A,C], 7:[B]}.
            if (resultantMap.get(clientRouteId) == null) {
              resultantMap.put(clientRouteId, new ArrayList<>());
            }

            resultantMap.get(clientRouteId).add(clientRouteTouchPointDetail);
          }
        }
      }
    }

    log.info("ResultantMap {}", resultantMap == null ? null : resultantMap.size());
    return resultantMap;
  }
}
