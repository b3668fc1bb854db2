/*
 * Reads CommodityTemperature rows per client, either all of them or the single one for a given
 * commodity.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.CommodityTemperature;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CommodityTemperatureRepository extends CrudRepository<CommodityTemperature, String> {

    CommodityTemperature findByCommodityIdAndClientId(Integer commodityId, Integer clientId);

    List<CommodityTemperature> findByClientId(Integer clientId);

}
