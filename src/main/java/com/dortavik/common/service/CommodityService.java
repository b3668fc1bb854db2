/*
 * Declares one lookup returning Commodity objects keyed by Integer id.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.Commodity;

import java.util.Map;

public interface CommodityService {
  Map<Integer, Commodity> getIdToCommodityMap();

}
