/*
 * Saves Route and RoutePlan rows whose route names start with T7AR, then checks the lists, maps
 * and stop order returned by RouteService. cleanUp runs before and after each test. It removes the
 * route plans of T7AR routes through a join and then the routes themselves. The names helper
 * narrows results to T7AR rows, because other tests share the tables. The route and stop helpers
 * write straight through the repositories, and stops refer to hubs only by number.
 */
package com.dortavik.common.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.Route;
import com.dortavik.common.model.RoutePlan;
import com.dortavik.common.repository.mysql.RouteMySQLRepository;
import com.dortavik.common.repository.mysql.RoutePlanRepository;
import com.dortavik.common.service.RouteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Routes (job 16). Rows of these tests have names starting T7AR. */
public class RouteServiceTest extends ContextTest {

  @Autowired RouteService routeService;
  @Autowired RouteMySQLRepository routeRepository;
  @Autowired RoutePlanRepository routePlanRepository;
  @Autowired DataSource dataSource;

  @Before
  @After
  public void cleanUp() {
    JdbcTemplate jdbc = new JdbcTemplate(dataSource);
    // MySQL multi-table DELETE removes only the Route_Plan side of the join. It has to run before
    // the routes are deleted, since the plans are found through their route's name.
    jdbc.update("DELETE rp FROM Route_Plan rp JOIN Route r ON rp.route_id = r.id"
        + " WHERE r.route_name LIKE 'T7AR%'");
    jdbc.update("DELETE FROM Route WHERE route_name LIKE 'T7AR%'");
  }

  Route route(String name, boolean active) {
    Route route = new Route();
    route.setRouteName(name);
    route.setIsActive(active);
    return routeRepository.save(route);
  }

  /**
   * The hub id is a plain number, and no Hub row is saved for it.
   */
  void stop(Route route, int sequence, int hubId) {
    RoutePlan stop = new RoutePlan();
    stop.setRouteId(route.getId());
    stop.setStopSequence(sequence);
    stop.setHubId(hubId);
    routePlanRepository.save(stop);
  }

  static Set<String> names(Iterable<Route> routes) {
    Set<String> names = new HashSet<>();
    for (Route route : routes) {
      if (String.valueOf(route.getRouteName()).startsWith("T7AR")) {
        names.add(route.getRouteName());
      }
    }
    return names;
  }

  static Set<String> set(String... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  @Test
  public void routeSequenceListsTheStopsInStopOrder() {
    Route route = route("T7AR-DEL-BLR", true);
    Route other = route("T7AR-OTHER", true);
    // Stops are saved out of order, with another route's stop in between, so the result must be
    // both filtered by route and sorted by stop sequence.
    stop(route, 2, 703);
    stop(other, 1, 799);
    stop(route, 0, 701);
    stop(route, 1, 702);

    List<RoutePlan> stops = routeService.getRouteSequence(route.getId());

    List<Integer> hubs = new ArrayList<>();
    for (RoutePlan stop : stops) {
      hubs.add(stop.getHubId());
      // Each stop resolves its owning Route, not just the route id.
      assertEquals("T7AR-DEL-BLR", stop.getRoute().getRouteName());
    }
    // Saved as sequences 2, 0 and 1, the stops come back as sequences 0, 1 and 2.
    assertEquals(Arrays.asList(701, 702, 703), hubs);
  }

  @Test
  public void listsAndMapsFollowTheActiveFlag() {
    Route open = route("T7AR-OPEN", true);
    Route closed = route("T7AR-CLOSED", false);

    assertEquals(set("T7AR-OPEN", "T7AR-CLOSED"), names(routeService.getAllRoutes()));
    // getAllRouteMap is keyed by route name and keeps the inactive route.
    assertEquals(closed.getId(), routeService.getAllRouteMap().get("T7AR-CLOSED").getId());
    assertEquals(set("T7AR-OPEN"), names(routeService.getAllActiveRoutes()));
    // Passing false returns only the inactive routes.
    assertEquals(set("T7AR-CLOSED"), names(routeService.getRoutesOnActiveStatus(false)));
    Map<Integer, Route> activeById = routeService.getAllIdToRouteMap();
    // Unlike getAllRouteMap, this id map holds only active routes.
    assertEquals(set("T7AR-OPEN"), names(activeById.values()));
    assertEquals("T7AR-OPEN", activeById.get(open.getId()).getRouteName());

    // By id the flag does not matter; an unknown id is left out.
    Map<Integer, Route> byId = routeService.getIdToRouteMap(Arrays.asList(open.getId(), closed.getId(), -7));
    assertEquals(set("T7AR-OPEN", "T7AR-CLOSED"), names(byId.values()));
    assertEquals("T7AR-CLOSED", byId.get(closed.getId()).getRouteName());
    assertFalse(byId.containsKey(-7));

    // By name only active routes count.
    assertEquals(set("T7AR-OPEN"), names(routeService.getRoutesByName("T7AR-OPEN")));
    assertTrue(routeService.getRoutesByName("T7AR-CLOSED").isEmpty());
  }
}
