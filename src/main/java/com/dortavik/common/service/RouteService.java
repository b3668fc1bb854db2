/*
 * Declares route lookups: all routes as a list or keyed by String or Integer id, and a batch map
 * for given ids. It also declares filters by active status or name, and the RoutePlan sequence of
 * one route.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.Route;
import com.dortavik.common.model.RoutePlan;

import java.util.List;
import java.util.Map;

public interface RouteService {

  List<Route> getAllRoutes();

  Map<String, Route> getAllRouteMap();

  Map<Integer, Route> getAllIdToRouteMap();

  Map<Integer, Route> getIdToRouteMap(List<Integer> routeIds);

  List<Route> getRoutesOnActiveStatus(Boolean activeStatus);

  List<Route> getAllActiveRoutes();

  List<Route> getRoutesByName(String routeName);

  List<RoutePlan> getRouteSequence(Integer routeId);
}
