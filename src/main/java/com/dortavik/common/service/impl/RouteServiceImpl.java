/*
 * Serves route data from MySQL, both as lists and as lookup maps keyed by route name or id, and
 * returns a route's plan entries ordered by stop sequence. Each call queries the repository
 * afresh; nothing is cached between calls.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Route;
import com.dortavik.common.model.RoutePlan;
import com.dortavik.common.repository.mysql.RouteMySQLRepository;
import com.dortavik.common.repository.mysql.RoutePlanRepository;
import com.dortavik.common.service.RouteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RouteServiceImpl implements RouteService {
  @Autowired
  private RouteMySQLRepository routeMySQLRepository;
  @Autowired
  private RoutePlanRepository routePlanRepository;

  @Override public List<Route> getAllRoutes() {
    // findAll includes inactive routes, and the cast works only if the repository returns a List
    // at runtime.
    return (List<Route>) routeMySQLRepository.findAll();
  }

  @Override
  public Map<String, Route> getAllRouteMap() {
    List<Route> routeList = getAllRoutes();
    Map<String, Route> mRoute = new HashMap<>();
    for (Route route : routeList) {
      // Keyed by name across all routes, active or not, so a name shared by several routes maps to
      // the last one returned.
      mRoute.put(route.getRouteName(), route);
    }
    return mRoute;
  }

  @Override
  public Map<Integer, Route> getAllIdToRouteMap() {
    // Unlike getAllRouteMap, only active routes are included, and they are keyed by id.
    List<Route> routeList = routeMySQLRepository.findByIsActive(true);
    Map<Integer, Route> mRoute = new HashMap<>();
    for (Route route : routeList) {
      mRoute.put(route.getId(), route);
    }
    return mRoute;
  }

  @Override
  public Map<Integer, Route> getIdToRouteMap(List<Integer> routeIdList) {
    List<Route> routeList = routeMySQLRepository.findByIdIn(routeIdList);
    // Ids with no matching route are absent from the map, and duplicate ids yield a single entry.
    return getRouteIdToRouteMap(routeList);
  }

  private Map<Integer, Route> getRouteIdToRouteMap(List<Route> routeList) {
    Map<Integer, Route> mRoute = new HashMap<>();
    for (Route route : routeList) {
      mRoute.put(route.getId(), route);
    }
    return mRoute;
  }

  @Override
  public List<Route> getRoutesOnActiveStatus(Boolean isActive){
    return routeMySQLRepository.findByIsActive(isActive);
  }

	@Override
	public List<Route> getAllActiveRoutes() {
		return routeMySQLRepository.findByIsActive(true);
	}

	@Override
	public List<Route> getRoutesByName(String routeName) {

		return routeMySQLRepository.findByRouteNameAndIsActive(routeName,true);
	}

  @Override public List<RoutePlan> getRouteSequence(Integer routeId) {
    // Entries come back sorted by stop sequence, so list order follows the stops along the route.
    return routePlanRepository.findByRouteIdOrderByStopSequence(routeId);
  }
}
