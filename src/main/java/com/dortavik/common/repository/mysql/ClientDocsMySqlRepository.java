/*
 * Fetches ClientDocs rows for a batch of vehicle planning ids in one derived IN query, on top of
 * stock CRUD.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.ClientDocs;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ClientDocsMySqlRepository extends CrudRepository<ClientDocs, Integer> {

  List<ClientDocs> findByVehiclePlanningIdIn(List<BigInteger> vehiclePlanningIds);

}
