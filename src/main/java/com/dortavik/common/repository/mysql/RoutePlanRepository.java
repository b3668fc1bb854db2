/*
 * Fetches the stops (RoutePlan rows) of one or several routes, either unordered or ordered by
 * stopSequence.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Route;
import com.dortavik.common.model.RoutePlan;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface RoutePlanRepository extends CrudRepository<RoutePlan, Integer> {

  List<RoutePlan> findByRouteIdIn(List<Integer> routeIds);

  List<RoutePlan> findByRouteOrderByStopSequence(Route route);

  /**
   * For several routes the stops interleave, since sorting is by stopSequence alone and not by
   * route first.
   */
  List<RoutePlan> findByRouteIdInOrderByStopSequence(List<Integer> routeIds);

  List<RoutePlan> findByRouteIdOrderByStopSequence(Integer routeId);

}
