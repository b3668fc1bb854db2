/*
 * Loads every commodity from MySQL and returns them keyed by commodity id for lookups by id.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Commodity;
import com.dortavik.common.repository.mysql.CommodityRepository;
import com.dortavik.common.service.CommodityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommodityServiceImpl implements CommodityService {

  @Autowired CommodityRepository commodityRepository;

  @Override
  public Map<Integer, Commodity> getIdToCommodityMap() {
    List<Commodity> commodityList = (List<Commodity>) commodityRepository.findAll();
    Map<Integer, Commodity> idToCommodityMap = new HashMap<Integer, Commodity>();

    if (commodityList != null) {
      for (Commodity commodity : commodityList) {
        // The map is rebuilt from the repository on each call, and is empty rather than null when
        // there are no commodities.
        idToCommodityMap.put(commodity.getId(), commodity);
      }
    }

    return idToCommodityMap;
  }
}
