/*
 * Checks that the native queries of the MySQL repositories run against the real schema and return
 * the rows this test writes. Each row the test writes carries a key starting with T7BN. cleanUp
 * deletes those rows before and after the test. Assertions pass results through mine so that rows
 * from other users of the database are ignored. The single test first builds a chain of vehicle,
 * routes, hubs and route stops, hop state, warehouses, schedule plan, plannings and tracking. It
 * then calls each query against that chain in turn.
 */
package com.dortavik.common.repos;

import static org.junit.Assert.assertEquals;

import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.*;
import com.dortavik.common.repository.mysql.*;

import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 29: every native query of the repositories runs on the shipped schema and returns the rows
 * put in. (VehicleMaintenanceRepository's native query is run by VehicleMaintenanceServiceTest.)
 */
public class NativeQueriesTest extends OwnRows {

  /**
   * A one-day window. Every time the test writes, from 09:00 to 12:05 on 2011-03-04, falls inside
   * it. Most queries take these bounds as strings; getRecentlyClosedReeferVehicles gets them
   * through Timestamp.valueOf.
   */
  static final String FROM = "2011-03-04 00:00:00", TO = "2011-03-05 00:00:00";

  /**
   * Some of these repositories are under test; the others only save rows that the tested queries
   * join on.
   */
  @Autowired VehicleMySQLRepository vehicles;
  @Autowired RouteMySQLRepository routes;
  @Autowired HubMySQLRepository hubs;
  @Autowired RoutePlanRepository routePlans;
  @Autowired ClientWareHouseMySQLRepository wareHouses;
  @Autowired SchedulePlanMySQLRepository schedulePlans;
  @Autowired VehiclePlanningMySQLRepository plannings;
  @Autowired VehicleTrackingMySQLRepository trackings;
  @Autowired ClientBusinessMySqlRepository clients;
  @Autowired DriverMySQLRepository drivers;
  @Autowired HubDistanceMySQLRepository hubDistances;
  @Autowired RoleMySQLRepository roles;
  @Autowired UserAuthenticationMySQLRepository users;
  @Autowired PilotAvailabilityMySQLRepository pilotAvailabilities;

  /**
   * Running before and after means leftovers from an aborted run can't skew the result, and
   * nothing from this test stays in the shared database.
   */
  @Before
  @After
  public void cleanUp() {
    // Child rows are deleted before the rows they reference, such as billing details before
    // clients and route stops before routes. The subqueries find those children through the
    // parent's T7BN key, because the child rows have no key of their own.
    jdbc().batchUpdate(
        "delete from Pilot_availability where parent_hub = 'T7BN'",
        "delete from User where user_name like 'T7BN%'",
        "delete from Role where name like 'T7BN%'",
        "delete from dortavik_finance.client_billing_detail"
            + " where client_id in (select id from Client where code like 'T7BN%')",
        "delete from Client where code like 'T7BN%'",
        "delete from driver where fit like 'T7BN%'",
        "delete from Hub_Distances where source like 'T7BN%'",
        "delete from vehicle_tracking_v2 where veh_number like 'T7BN%'",
        "delete from Vehicle_Planning where trip_code like 'T7BN%'",
        "delete from Schedule_Plan where client like 'T7BN%'",
        "delete from Client_Ware_House where code like 'T7BN%'",
        "delete from hop_states where state like 'T7BN%'",
        "delete from Route_Plan"
            + " where route_id in (select id from Route where route_name like 'T7BN%')",
        "delete from Route where route_name like 'T7BN%'",
        "delete from Hub where hub_code like 'T7BN%'",
        "delete from vehicle where vehicle_number like 'T7BN%'");
  }

  /**
   * Returns the saved route so its generated id can be used. totalDistance is a string, and the
   * test later sums two of them.
   */
  Route route(String name, String totalDistance) {
    Route route = new Route();
    route.setRouteName(name);
    route.setTotalDistance(totalDistance);
    return routes.save(route);
  }

  /**
   * The hub is saved first because the RoutePlan stop needs its generated id. The method returns
   * the hub, not the stop.
   */
  Hub hub(String code, Route route, int stopSequence) {
    Hub hub = new Hub();
    hub.setHubCode(code);
    hub = hubs.save(hub);
    RoutePlan stop = new RoutePlan();
    stop.setRouteId(route.getId());
    stop.setHubId(hub.getId());
    stop.setStopSequence(stopSequence);
    routePlans.save(stop);
    return hub;
  }

  /**
   * Every warehouse gets the code T7BN, which cleanUp's like 'T7BN%' matches, so the warehouses
   * differ only by name.
   */
  ClientWareHouse wareHouse(String name) {
    ClientWareHouse wareHouse = new ClientWareHouse();
    wareHouse.setCode("T7BN");
    wareHouse.setName(name);
    return wareHouses.save(wareHouse);
  }

  /**
   * Each planning is active, belongs to vehicle T7BN-V and has the same actual start and end on
   * 2011-03-04. Only tripCode, status and updatedTime vary, and updated must be in the yyyy-mm-dd
   * hh:mm:ss form that Timestamp.valueOf accepts.
   */
  VehiclePlanning planning(String tripCode, String status, String updated) {
    VehiclePlanning planning = new VehiclePlanning();
    planning.setTripCode(tripCode);
    planning.setVehicleNo("T7BN-V");
    planning.setStatus(status);
    planning.setIsActive(true);
    planning.setUpdatedTime(Timestamp.valueOf(updated));
    planning.setActualStartTime(Timestamp.valueOf("2011-03-04 09:00:00"));
    planning.setActualEndTime(Timestamp.valueOf("2011-03-04 11:00:00"));
    return plannings.save(planning);
  }

  Client client(String code) {
    Client client = new Client();
    client.setCode(code);
    return clients.save(client);
  }

  /**
   * Both drivers share the fit T7BN-fit, so the fit count separates them only by the archived
   * flag.
   */
  Driver driver(boolean archived) {
    Driver driver = new Driver();
    driver.setFit("T7BN-fit");
    driver.setArchived(archived);
    return drivers.save(driver);
  }

  @Test
  public void everyNativeQueryReturnsTheRowsPutIn() {
    // The one vehicle, a reefer type, that the plannings and the tracking refer to by its number
    // T7BN-V.
    Vehicle vehicle = new Vehicle();
    vehicle.setVehicleNumber("T7BN-V");
    vehicle.setVehicleType(VehicleType.TYPE_22_REEFER);
    vehicles.save(vehicle);
    Route route = route("T7BN-R1", "100");
    // R2's distance of 50 plus R1's 100 gives the 150 that getTotalDistanceForRouteIds returns as
    // a string.
    Route other = route("T7BN-R2", "50");
    // H1 and H2 become stops 0 and 1 of R1. The hop state below names them as its start and end
    // hubs, which is how getStatesForTrip reaches T7BN-state from a planning on R1.
    hub("T7BN-H1", route, 0);
    hub("T7BN-H2", route, 1);
    // The row is written with plain JDBC; the test uses no repository for hop_states.
    jdbc().update("insert into hop_states (state, start_hub_code, end_hub_code) values (?, ?, ?)",
        "T7BN-state", "T7BN-H1", "T7BN-H2");
    ClientWareHouse start = wareHouse("T7BN-start");
    ClientWareHouse end = wareHouse("T7BN-end");
    // Links the start and end warehouses; the tracking reaches them later through the closed
    // planning's schedulePlanId.
    SchedulePlan schedulePlan = new SchedulePlan();
    schedulePlan.setClient("T7BN");
    schedulePlan.setStartPointId(start.getId());
    schedulePlan.setEndPointId(end.getId());
    schedulePlan = schedulePlans.save(schedulePlan);

    // The helper saves the planning once, and it is saved again after the route and schedule plan
    // are set. Reassigning closed keeps the saved entity, whose id the tracking and
    // getStatesForTrip use.
    VehiclePlanning closed = planning("T7BN-closed", "CLOSED", "2011-03-04 12:00:00");
    closed.setRouteId(route.getId());
    closed.setSchedulePlanId(schedulePlan.getId());
    closed = plannings.save(closed);
    // Updated at 12:01 to 12:05; for example, i = 3 gives "2011-03-04 12:03:00". The single-digit
    // concatenation only holds for i up to 9.
    for (int i = 1; i <= 5; i++) {
      planning("T7BN-planned" + i, "PLANNED", "2011-03-04 12:0" + i + ":00");
    }
    // Tracking for the closed planning, with an ETA of 10:00, a hub-out of 10:30 and status LEFT,
    // all inside the FROM–TO window.
    VehicleTracking tracking = new VehicleTracking();
    tracking.setVehicleNumber("T7BN-V");
    tracking.setVehiclePlanningId(closed.getId());
    tracking.setEta(Timestamp.valueOf("2011-03-04 10:00:00"));
    tracking.setVehHubStatus("LEFT");
    tracking.setHubOutTime(Timestamp.valueOf("2011-03-04 10:30:00"));
    tracking = trackings.save(tracking);

    // VehiclePlanningMySQLRepository
    assertEquals(Arrays.asList("T7BN-closed"), mine(plannings.getRecentlyClosedReeferVehicles(
        Timestamp.valueOf(FROM), Timestamp.valueOf(TO)), VehiclePlanning::getTripCode));
    // The same closed trip found through the string-bounded query.
    assertEquals(Arrays.asList("T7BN-closed"),
        mine(plannings.getVehiclePlansForClosedRouteIds(FROM, TO), VehiclePlanning::getTripCode));
    // getStatesForTrip takes a long, hence longValue().
    assertEquals(Arrays.asList("T7BN-state"),
        plannings.getStatesForTrip(closed.getId().longValue()));
    // The five planned trips come back newest first. T7BN-closed, the same vehicle's earliest
    // update at 12:00, is not in the expected list.
    assertEquals(Arrays.asList("T7BN-planned5", "T7BN-planned4", "T7BN-planned3",
        "T7BN-planned2", "T7BN-planned1"),
        mine(plannings.findByVehicleNoOrderByUpdatedTimeWithLimit("T7BN-V"),
            VehiclePlanning::getTripCode));

    // VehicleTrackingMySQLRepository and ClientWareHouseMySQLRepository
    assertEquals(Arrays.asList("T7BN-V"),
        mine(trackings.getHubToHubTrips(FROM, TO), VehicleTracking::getVehicleNumber));
    // The same single tracking row, read through the GPS-or-hub-out query.
    assertEquals(Arrays.asList("T7BN-V"),
        mine(trackings.getGpsOrHubOutTrackings(FROM, TO), VehicleTracking::getVehicleNumber));
    // The only path the test builds from the tracking to the warehouses runs through the closed
    // planning's schedule plan.
    assertEquals(start.getId(), wareHouses.findStartByVehicleTrackingId(tracking.getId()).getId());
    assertEquals(end.getId(), wareHouses.findEndByVehicleTrackingId(tracking.getId()).getId());

    // RouteMySQLRepository
    assertEquals(150d, Double.parseDouble(
        routes.getTotalDistanceForRouteIds(Arrays.asList(route.getId(), other.getId()))), 0d);

    // ClientBusinessMySqlRepository
    Client billed = client("T7BN-billed");
    // Only billed gets a billing detail row, so each of the two queries below must pick exactly
    // one of these clients.
    client("T7BN-unbilled");
    // This row goes into the dortavik_finance schema with plain JDBC, and cleanUp deletes it
    // before the clients.
    jdbc().update("insert into dortavik_finance.client_billing_detail (client_id) values (?)",
        billed.getId());
    assertEquals(Arrays.asList("T7BN-billed"),
        mine(clients.findBillingAssignedClients(), Client::getCode));
    assertEquals(Arrays.asList("T7BN-unbilled"),
        mine(clients.findBillingNotAssignedClients(), Client::getCode));

    // DriverMySQLRepository: fit and count of the drivers not archived
    driver(false);
    driver(true);
    // pair renders each row as "fit=count". The expected "T7BN-fit=1" counts only the unarchived
    // driver.
    assertEquals(Arrays.asList("T7BN-fit=1"),
        mine(drivers.findDriverFitCount(), OwnRows::pair));

    // HubDistanceMySQLRepository: either direction finds the one row
    HubDistance distance = new HubDistance();
    // Source S and destination D are saved once; the lookup below passes them reversed.
    distance.setSource("T7BN-S");
    distance.setDestination("T7BN-D");
    distance.setDistance(42d);
    hubDistances.save(distance);
    assertEquals(42d, hubDistances.findHubDistance("T7BN-D", "T7BN-S").getDistance(), 0d);

    // UserAuthenticationMySQLRepository and PilotAvailabilityMySQLRepository
    Role role = new Role();
    role.setName("T7BN-role");
    role = roles.save(role);
    User user = new User();
    user.setUserName("T7BN-user");
    user.setRoleObj(role);
    // The user is saved with the role so that getUsersByRoles can find it by the role's id.
    user = users.save(user);
    PilotAvailability availability = new PilotAvailability();
    // The availability points at the user's id. Its parent hub is exactly T7BN, which cleanUp
    // matches with = rather than like.
    availability.setPilotId(user.getId());
    availability.setParentHub("T7BN");
    availability = pilotAvailabilities.save(availability);
    // get(0) relies on T7BN-user being the only user with that name.
    assertEquals(user.getId(), users.findByUserUserName("T7BN-user").get(0).getId());
    assertEquals(user.getId(), users.getUsersByRoles(Arrays.asList(role.getId())).get(0).getId());
    assertEquals(availability.getId(), pilotAvailabilities.findByUser(user.getId()).getId());
  }
}
