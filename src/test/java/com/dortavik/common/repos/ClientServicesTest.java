/*
 * Checks client route details, client route touch points, client docs and commodities through
 * their services, after writing rows directly through the repositories. Route and planning rows
 * use ids 7106001 to 7106003, and commodities use names starting with T7BC. cleanUp deletes
 * exactly those rows before and after each test, through the jdbc() template inherited from
 * OwnRows. Each test writes its own fixtures and asserts only on those keys, so rows already in
 * the shared tables do not disturb the results.
 */
package com.dortavik.common.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.enums.ClientTripType;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.ClientDocs;
import com.dortavik.common.model.ClientRouteDetail;
import com.dortavik.common.model.ClientRouteTouchPointDetail;
import com.dortavik.common.model.Commodity;
import com.dortavik.common.repository.mysql.ClientDocsMySqlRepository;
import com.dortavik.common.repository.mysql.ClientRouteDetailRepository;
import com.dortavik.common.repository.mysql.ClientRouteTouchPointRepository;
import com.dortavik.common.repository.mysql.CommodityRepository;
import com.dortavik.common.service.ClientDocsService;
import com.dortavik.common.service.ClientRouteDetailService;
import com.dortavik.common.service.ClientRouteTouchPointDetailService;
import com.dortavik.common.service.CommodityService;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Jobs 19 and 20: client route details, touch points, client docs and commodities. */
public class ClientServicesTest extends OwnRows {

  // Client route and planning ids that only these tests use.
  static final int ROUTE_A = 7106001, ROUTE_B = 7106002, ROUTE_C = 7106003;
  /**
   * These reuse the route id numbers. Both fall inside the 7106001 to 7106003 range that cleanUp
   * deletes Client_Docs by.
   */
  static final BigInteger PLAN_A = BigInteger.valueOf(7106001);
  static final BigInteger PLAN_B = BigInteger.valueOf(7106002);

  @Autowired ClientRouteDetailService clientRouteDetailService;
  @Autowired ClientRouteTouchPointDetailService touchPointService;
  @Autowired ClientDocsService clientDocsService;
  @Autowired CommodityService commodityService;
  @Autowired ClientRouteDetailRepository detailRepository;
  @Autowired ClientRouteTouchPointRepository touchPointRepository;
  @Autowired ClientDocsMySqlRepository docsRepository;
  @Autowired CommodityRepository commodityRepository;

  @Before
  @After
  public void cleanUp() {
    // BETWEEN is inclusive, so ROUTE_A, ROUTE_B and ROUTE_C are all removed.
    jdbc().update("delete from client_route_detail"
        + " where client_route_id between 7106001 and 7106003");
    jdbc().update("delete from client_route_touch_point_detail"
        + " where client_route_id between 7106001 and 7106003");
    jdbc().update("delete from Client_Docs where vehicle_planning_id between 7106001 and 7106003");
    // Commodities have no reserved ids, so they are removed by name prefix only.
    jdbc().update("delete from commodities where commodity like 'T7BC%'");
  }

  ClientRouteDetail detail(int route, VehicleType vehicleType, ClientTripType tripType) {
    ClientRouteDetail detail = new ClientRouteDetail();
    detail.setClientRouteId(route);
    detail.setVehicleType(vehicleType);
    detail.setTripType(tripType);
    // A fixed creation time, so the value read back can be compared with the one saved.
    detail.setCreadtedDate(new DateTime(2020, 1, 2, 3, 4));
    return detailRepository.save(detail);
  }

  ClientRouteTouchPointDetail touchPoint(int route, int sequence, boolean active) {
    ClientRouteTouchPointDetail touchPoint = new ClientRouteTouchPointDetail();
    touchPoint.setClientRouteId(route);
    touchPoint.setSequence(sequence);
    touchPoint.setIsActive(active);
    return touchPointRepository.save(touchPoint);
  }

  static List<Integer> ids(List<ClientRouteTouchPointDetail> touchPoints) {
    return touchPoints.stream().map(ClientRouteTouchPointDetail::getId)
        .collect(Collectors.toList());
  }

  @Test
  public void routeDetailIsTheRowOfTheClientRouteVehicleTypeAndTripType() {
    ClientRouteDetail wanted = detail(ROUTE_A, VehicleType.TYPE_22, ClientTripType.ONE_WAY);
    // Each extra row differs from the wanted one in exactly one key: vehicle type, trip type or
    // route.
    detail(ROUTE_A, VehicleType.TYPE_32, ClientTripType.ONE_WAY);
    detail(ROUTE_A, VehicleType.TYPE_22, ClientTripType.ROUND_TRIP);
    detail(ROUTE_B, VehicleType.TYPE_22, ClientTripType.ONE_WAY);

    // The client id is not part of the lookup.
    ClientRouteDetail found = clientRouteDetailService.getClientRouteDetails(
        -1, ROUTE_A, ClientTripType.ONE_WAY, VehicleType.TYPE_22);
    assertEquals(wanted.getId(), found.getId());
    // Compared as millis, because Joda DateTime equality also compares the chronology and zone,
    // which may differ after reading back.
    assertEquals(wanted.getCreadtedDate().getMillis(), found.getCreadtedDate().getMillis());
    // ROUTE_B only has a one-way row, so asking for a round trip finds nothing.
    assertNull(clientRouteDetailService.getClientRouteDetails(
        -1, ROUTE_B, ClientTripType.ROUND_TRIP, VehicleType.TYPE_22));
  }

  @Test
  public void activeTouchPointsAreGroupedByClientRoute() {
    ClientRouteTouchPointDetail a1 = touchPoint(ROUTE_A, 1, true);
    ClientRouteTouchPointDetail b1 = touchPoint(ROUTE_B, 1, true);
    // a2 is saved after b1, so each route's list has to be gathered from across the rows.
    ClientRouteTouchPointDetail a2 = touchPoint(ROUTE_A, 2, true);
    touchPoint(ROUTE_A, 3, false);
    touchPoint(ROUTE_C, 1, false);

    Map<Integer, List<ClientRouteTouchPointDetail>> map =
        touchPointService.getClientRouteToTouchPointDetailListMap(
            Arrays.asList(ROUTE_A, ROUTE_B, ROUTE_C));
    // ROUTE_C has only an inactive touch point, so it gets no key. The inactive third stop of
    // ROUTE_A is dropped too.
    assertEquals(2, map.size());
    assertEquals(Arrays.asList(a1.getId(), a2.getId()), ids(map.get(ROUTE_A)));
    assertEquals(Arrays.asList(b1.getId()), ids(map.get(ROUTE_B)));

    // No ids, or no active touch point: null, not an empty map.
    assertNull(touchPointService.getClientRouteToTouchPointDetailListMap(null));
    assertNull(touchPointService.getClientRouteToTouchPointDetailListMap(
        Collections.<Integer>emptyList()));
    assertNull(touchPointService.getClientRouteToTouchPointDetailListMap(
        Arrays.asList(ROUTE_C)));
  }

  @Test
  public void clientDocsAreKeyedByTheirPlanningId() {
    docsRepository.save(ClientDocs.builder().vehiclePlanningId(PLAN_A).lr("T7BC-LR-A").build());
    docsRepository.save(ClientDocs.builder().vehiclePlanningId(PLAN_B).lr("T7BC-LR-B").build());
    // No docs are saved for this id, although it falls inside the cleaned range.
    BigInteger none = BigInteger.valueOf(7106003);

    Map<BigInteger, ClientDocs> map =
        clientDocsService.getPlanningIdToClientDocsMap(Arrays.asList(PLAN_A, PLAN_B, none));
    assertEquals(2, map.size());
    assertEquals("T7BC-LR-A", map.get(PLAN_A).getLr());
    assertEquals("T7BC-LR-B", map.get(PLAN_B).getLr());
    // Unlike the touch point map, no match gives an empty map here, not null.
    assertTrue(clientDocsService.getPlanningIdToClientDocsMap(Arrays.asList(none)).isEmpty());
  }

  @Test
  public void commoditiesAreKeyedById() {
    Commodity milk = new Commodity();
    milk.setCommodity("T7BC-milk");
    milk = commodityRepository.save(milk);
    Commodity ice = new Commodity();
    ice.setCommodity("T7BC-ice");
    ice = commodityRepository.save(ice);

    // The map covers the whole commodities table, so only the two saved ids are checked.
    Map<Integer, Commodity> map = commodityService.getIdToCommodityMap();
    assertEquals("T7BC-milk", map.get(milk.getId()).getCommodity());
    assertEquals("T7BC-ice", map.get(ice.getId()).getCommodity());
  }
}
