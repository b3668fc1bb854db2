/*
 * Finds ClientRoute rows for a client through derived queries whose method names combine route id,
 * start and end point ids, the active flag and the autoCreated flag.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.ClientRoute;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ClientRouteMySqlRepository extends CrudRepository<ClientRoute, Integer> {

  /**
   * This is the only variant where autoCreated is a parameter; the others fix it to true through
   * the AutoCreatedTrue suffix.
   */
  List<ClientRoute> findByClientIdAndRouteIdInAndIsActiveAndAutoCreated(Integer clientId,
      List<Integer> routeIds, Boolean isActive, Boolean autoCreated);

  List<ClientRoute> findByClientIdAndAutoCreatedTrue(Integer clientId);

  /**
   * Fixes both flags to true, so only active auto-created routes for this client and route come
   * back.
   */
  List<ClientRoute> findByClientIdAndRouteIdAndAutoCreatedTrueAndIsActiveTrue(Integer clientId,
      Integer routeId);

  List<ClientRoute> findByClientIdAndIsActiveAndAutoCreatedTrue(Integer clientId,
      Boolean isActive);

  List<ClientRoute> findByClientIdAndRouteIdInAndIsActiveAndAutoCreatedTrue(Integer clientId,
      List<Integer> routeIds, Boolean isActive);

  /**
   * Single-result variant: it returns null on no match and throws if several rows match all five
   * criteria.
   */
  ClientRoute findByClientIdAndStartPointIdAndEndPointIdAndRouteIdAndIsActiveAndAutoCreatedTrue(
      Integer clientId, Integer startPointId, Integer endPointId, Integer routeId,
      Boolean isActive);

  List<ClientRoute> findByClientIdAndRouteIdAndIsActiveAndAutoCreatedTrue(Integer clientId,
      Integer routeId, Boolean isActive);

  List<ClientRoute> findByClientIdAndRouteIdAndStartPointIdAndEndPointIdAndIsActiveAndAutoCreatedTrue(
      Integer clientId, Integer routeId, Integer startPointId, Integer endPointId,
      Boolean isActive);

  List<ClientRoute> findByClientIdAndStartPointIdAndEndPointIdAndIsActiveAndAutoCreatedTrue(
      Integer clientId, Integer startPointId, Integer endPointId, Boolean isActive);
}
