/*
 * Declares hub lookups by code, id or batch of ids, and listings of all, active and Dortavik hubs or
 * warehouses. It also declares a String hub-to-zone map and name-to-id and id-to-name maps that
 * use Long ids.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.Hub;

import java.util.List;
import java.util.Map;

public interface HubService {

  List<Hub> getAllHubs();

  Hub getHubDetailsByCode(String hubCode);

  Hub getDortavikHub(String code);

  Hub getHubDetailsById(Integer id);

  Map<String, String> getHubZoneMap();

  List<Hub> getDortavikWarehouse();

  Map<Integer, Hub> getIdToHubMap(List<Integer> ids);

  List<Hub> getAllActiveHub();

  List<Hub> getAllActiveDortavikHub();

  Map<String, Long> getAllActiveHubNameToIdMap();

  Map<Long, String> getAllActiveHubIdToNameMap();

  Map<String, Long> getAllActiveDortavikHubNameToIdMap();

  Map<Long, String> getAllActiveDortavikHubIdToNameMap();
}
