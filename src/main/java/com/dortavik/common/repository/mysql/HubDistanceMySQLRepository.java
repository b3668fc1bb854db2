/*
 * Reads HubDistance rows and treats a distance as undirected, so lookups match a hub as either
 * source or destination.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.HubDistance;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface HubDistanceMySQLRepository extends CrudRepository<HubDistance, Integer> {

  /**
   * The UNION checks both orders, so passing A,B or B,A finds the same row stored as source A and
   * destination B.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM Hub_Distances where source=?1 "
      + " and destination = ?2 "
      + " UNION "
      + " select * from Hub_Distances where source =?2 and destination = ?1 ")
  HubDistance findHubDistance(String source, String destination);

  /**
   * This JPQL query returns every edge touching the hub, whichever end it is stored at, filtered
   * by isActive.
   */
  @Query("SELECT p FROM HubDistance p WHERE (p.source = :source OR p.destination = :source)"
      + " AND p.isActive = :isActive")
  List<HubDistance> getAllAdjacentHubsAndIsActive(@Param("source") String source,
                                                  @Param("isActive") Boolean isActive);

  List<HubDistance> findByIsActive(Boolean isActive);

}
