/*
 * Looks up client warehouses in MySQL by client code, client id, active status or id. It also
 * builds id-keyed maps from the results for callers that join warehouses to other records. Each
 * map method fetches a list and then indexes it by warehouse id, so a requested id that matches no
 * row leaves no entry.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.ClientWareHouse;
import com.dortavik.common.repository.mysql.ClientWareHouseMySQLRepository;
import com.dortavik.common.service.ClientWareHouseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientWareHouseServiceImpl implements ClientWareHouseService {
  private static final Logger log = LoggerFactory.getLogger(ClientWareHouseServiceImpl.class);

  @Autowired private ClientWareHouseMySQLRepository clientWareHouseMySQLRepository;

  @Override
  public ClientWareHouse getByClientNameAndCode(String client, String code) {
    log.info("client {} and code {}", client, code);
    return clientWareHouseMySQLRepository.findByCodeAndName(client, code);
  }

  @Override
  public Map<Integer, ClientWareHouse> getMapByIds(final List<Integer> clientWareHouseIds) {
    // Only the requested ids are fetched, in one query, and the map is empty rather than null when
    // none of them match.
    List<ClientWareHouse> clientWareHouseList =
        clientWareHouseMySQLRepository.findByIdIn(clientWareHouseIds);
    log.info("Client warehouse list size is {}", clientWareHouseIds.size());
    Map<Integer, ClientWareHouse> clientWarehouseMap = new HashMap<Integer, ClientWareHouse>();
    for (ClientWareHouse clientWareHouse : clientWareHouseList) {
      clientWarehouseMap.put(clientWareHouse.getId(), clientWareHouse);
    }
    return clientWarehouseMap;
  }

  @Override
  public List<ClientWareHouse> getByClientCode(final String clientCode) {
    log.info("Client code passed is {}", clientCode);
    return clientWareHouseMySQLRepository.findByCode(clientCode);
  }

  @Override
  public Map<Integer, ClientWareHouse> getAllWarehouseMapByIds() {
    // Loads the whole warehouse table, so the map holds every warehouse regardless of client or
    // active flag.
    List<ClientWareHouse> clientWareHouseList =
        (List<ClientWareHouse>) clientWareHouseMySQLRepository.findAll();
    log.info("Client warehouse list size is {}", clientWareHouseList.size());
    Map<Integer, ClientWareHouse> clientWarehouseMap = new HashMap<Integer, ClientWareHouse>();
    for (ClientWareHouse clientWareHouse : clientWareHouseList) {
      clientWarehouseMap.put(clientWareHouse.getId(), clientWareHouse);
    }
    return clientWarehouseMap;
  }

  @Override
  public List<ClientWareHouse> getByClientId(Integer clientId) {
    log.info("CLient id passed is {} ", clientId);
    return clientWareHouseMySQLRepository.findByClientId(clientId);
  }

  @Override
  public Map<Integer, ClientWareHouse> getAllWarehouseMapByIdForClient(Integer clientId) {
    List<ClientWareHouse> clientWareHouseList =
        clientWareHouseMySQLRepository.findByClientId(clientId);
    log.info("Client warehouse list size is {}", clientWareHouseList.size());
    Map<Integer, ClientWareHouse> clientWarehouseMap = new HashMap<Integer, ClientWareHouse>();
    // Rows are keyed by warehouse id, so a client with warehouses 3 and 9 yields {3: ..., 9: ...}.
    // A client with none yields an empty map.
    if (clientWareHouseList != null) {
      for (ClientWareHouse clientWareHouse : clientWareHouseList) {
        clientWarehouseMap.put(clientWareHouse.getId(), clientWareHouse);
      }
    }
    return clientWarehouseMap;
  }

  @Override
  public List<ClientWareHouse> getByClientCodeAndActiveStatus(
      final String clientCode, final Boolean isActive) {
    log.info("Client code passed is {} isActive {}", clientCode, isActive);
    // Filters on the passed isActive value, so false returns only inactive warehouses rather than
    // all of them.
    return clientWareHouseMySQLRepository.findByCodeAndIsActive(clientCode, isActive);
  }
}
