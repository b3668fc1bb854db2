/*
 * Exposes stock Spring Data CRUD for Commodity entities with Integer ids, adding no queries.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Commodity;

import org.springframework.data.repository.CrudRepository;

public interface CommodityRepository extends CrudRepository<Commodity, Integer> {

}
