/*
 * Loads Client rows by owner or by code, and splits clients by whether they have a billing detail
 * row in the finance schema, using native SQL that joins across two schemas.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Client;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ClientBusinessMySqlRepository extends CrudRepository<Client, Integer> {

  List<Client> findByBusinessOwner(String businessOwner);

  Client findByCode(String code);


  /**
   * The LEFT JOIN keeps every client, and a null billing id marks a client with no billing detail
   * row.
   */
  @Query(nativeQuery = true,
      value =
          "SELECT cl.* FROM `dortavik`.`Client` AS cl LEFT JOIN `dortavik_finance`.`client_billing_detail` AS cbd ON "
              + "cl.id = "
              + "cbd.client_id WHERE cbd.id IS NULL;")
  List<Client> findBillingNotAssignedClients();

  /**
   * The inner join drops clients without billing and repeats a client once per matching billing
   * row.
   */
  @Query(nativeQuery = true,
      value =
          "SELECT cl.* FROM `dortavik`.`Client` AS cl  JOIN `dortavik_finance`.`client_billing_detail` AS cbd ON "
              + "cl.id = "
              + "cbd.client_id;")
  List<Client> findBillingAssignedClients();

}
