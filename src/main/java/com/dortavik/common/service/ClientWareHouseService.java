/*
 * Declares client warehouse lookups by client name with warehouse code, by client code (optionally
 * with active status) or by client id. It also declares maps keyed by warehouse id, built for
 * given ids, for all warehouses or for one client.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.ClientWareHouse;

import java.util.List;
import java.util.Map;

public interface ClientWareHouseService {
  ClientWareHouse getByClientNameAndCode(String name, String warehouseCode);

  Map<Integer, ClientWareHouse> getMapByIds(List<Integer> ids);

  Map<Integer, ClientWareHouse> getAllWarehouseMapByIds();

  Map<Integer, ClientWareHouse> getAllWarehouseMapByIdForClient(Integer clientId);

  List<ClientWareHouse> getByClientCode(String clientCode);

  List<ClientWareHouse> getByClientCodeAndActiveStatus(String clientCode, Boolean active);

  List<ClientWareHouse> getByClientId(Integer clientId);
}
