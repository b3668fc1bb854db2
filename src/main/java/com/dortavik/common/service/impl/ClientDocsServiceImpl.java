/*
 * Looks up client documents for a batch of vehicle planning ids in MySQL. It indexes them by
 * planning id so callers can reach each trip's document directly.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.ClientDocs;
import com.dortavik.common.repository.mysql.ClientDocsMySqlRepository;
import com.dortavik.common.service.ClientDocsService;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientDocsServiceImpl implements ClientDocsService {
  private static final Logger log = LoggerFactory.getLogger(ClientDocsServiceImpl.class);

  @Autowired
  private ClientDocsMySqlRepository clientDocsMySqlRepository;

  @Override
  public Map<BigInteger, ClientDocs> getPlanningIdToClientDocsMap(
      List<BigInteger> vehiclePlanningIdList) {

    Map<BigInteger, ClientDocs> planningIdToClientDocMap = new HashMap<>();

    log.info("PlanningIdList {}", vehiclePlanningIdList.size());

    List<ClientDocs> clientDocsList =
        clientDocsMySqlRepository.findByVehiclePlanningIdIn(vehiclePlanningIdList);
    log.info("clientDocsList {}", clientDocsList.size());

    if (clientDocsList != null) {
      for (ClientDocs clientDoc : clientDocsList) {
        // Entries are keyed by the document's own planning id, so when two documents share an id
        // the later one in the repository list replaces the earlier. For example, docs A then B
        // for id 12 leave only B. Ids with no document are simply absent, and the map is empty
        // rather than null when nothing matches.
        planningIdToClientDocMap.put(clientDoc.getVehiclePlanningId(), clientDoc);
      }
    }

    return planningIdToClientDocMap;
  }
}
