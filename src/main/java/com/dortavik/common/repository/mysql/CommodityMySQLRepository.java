/*
 * Gives Commodity rows the stock Spring Data CRUD operations, keyed by Integer id.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Commodity;

import org.springframework.data.repository.CrudRepository;

public interface CommodityMySQLRepository extends CrudRepository<Commodity, Integer> {

}
