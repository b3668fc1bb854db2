/*
 * Saves VehiclePlanning trips with T7AV codes, all on one test day, and checks the lookups and
 * time-window queries of VehiclePlanningService. setUp first clears leftovers and then saves
 * vehicle T7AV-1, which every trip names. cleanUp runs again after each test and also removes the
 * hubs and routes of the placement test. Stored times are built with utc and queries with ist at
 * the same wall-clock hour, so the tests show which methods read stored times as +05:30 wall-clock
 * and which take instants as given. byCode, codes and inOrder narrow or order the results before
 * comparing.
 */
package com.dortavik.common.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.enums.TripMilestoneEnum;
import com.dortavik.common.model.Hub;
import com.dortavik.common.model.Route;
import com.dortavik.common.model.RoutePlan;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehiclePlanning;
import com.dortavik.common.repository.mysql.HubMySQLRepository;
import com.dortavik.common.repository.mysql.RouteMySQLRepository;
import com.dortavik.common.repository.mysql.RoutePlanRepository;
import com.dortavik.common.repository.mysql.VehicleMySQLRepository;
import com.dortavik.common.repository.mysql.VehiclePlanningMySQLRepository;
import com.dortavik.common.service.VehiclePlanningService;

import java.math.BigInteger;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Vehicle planning (job 12). Rows of these tests have codes starting T7AV and times on a day of
 * 2031 that no other test uses.
 */
public class VehiclePlanningServiceTest extends ContextTest {

  /**
   * A fixed +05:30 offset with no daylight-saving rules, so ist(h, m) is always h:m minus 5:30 in
   * UTC.
   */
  static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);

  @Autowired VehiclePlanningService service;
  @Autowired VehiclePlanningMySQLRepository planningRepository;
  @Autowired VehicleMySQLRepository vehicleRepository;
  @Autowired HubMySQLRepository hubRepository;
  @Autowired RouteMySQLRepository routeRepository;
  @Autowired RoutePlanRepository routePlanRepository;
  @Autowired DataSource dataSource;
  /**
   * Saved fresh by setUp for every test. The Vehicle-based queries take this entity.
   */
  Vehicle vehicle;

  @Before
  public void setUp() {
    // Clearing before saving keeps a vehicle or trips left by an earlier interrupted run from
    // colliding with this test's rows.
    cleanUp();
    vehicle = new Vehicle();
    vehicle.setVehicleNumber("T7AV-1");
    vehicle = vehicleRepository.save(vehicle);
  }

  @After
  public void cleanUp() {
    JdbcTemplate jdbc = new JdbcTemplate(dataSource);
    jdbc.update("DELETE FROM Vehicle_Planning WHERE trip_code LIKE 'T7AV%'");
    jdbc.update("DELETE FROM vehicle WHERE vehicle_number LIKE 'T7AV%'");
    // Route plans are found through their route's name, so they must be deleted before the routes.
    jdbc.update("DELETE rp FROM Route_Plan rp JOIN Route r ON rp.route_id = r.id"
        + " WHERE r.route_name LIKE 'T7AV%'");
    jdbc.update("DELETE FROM Route WHERE route_name LIKE 'T7AV%'");
    jdbc.update("DELETE FROM Hub WHERE hub_code LIKE 'T7AV%'");
  }

  /** A stored time of the test day, as the database holds it. */
  static Date utc(int hour, int minute) {
    // For example, utc(10, 0) is 10:00 UTC, while ist(10, 0) is the instant 04:30 UTC.
    return new DateTime(2031, 3, 10, hour, minute, DateTimeZone.UTC).toDate();
  }

  /** The same wall-clock time of the test day in India. */
  static DateTime ist(int hour, int minute) {
    return new DateTime(2031, 3, 10, hour, minute, IST);
  }

  static VehiclePlanning trip(String code, String status, Date start, Date end) {
    VehiclePlanning trip = new VehiclePlanning();
    trip.setTripCode(code);
    trip.setStatus(status);
    // Every trip shares this client, vehicle number and vehicle type and is active unless a test
    // changes it.
    trip.setClientCode("T7AV-CL");
    trip.setVehicleNo("T7AV-1");
    trip.setVehicleType("T7AV-TYPE");
    trip.setActualStartTime(start);
    trip.setActualEndTime(end);
    trip.setIsActive(true);
    return trip;
  }

  VehiclePlanning save(VehiclePlanning trip) {
    return planningRepository.save(trip);
  }

  /** The trips of these tests, by trip code. */
  static Map<String, VehiclePlanning> byCode(Collection<VehiclePlanning> trips) {
    Map<String, VehiclePlanning> byCode = new HashMap<>();
    for (VehiclePlanning trip : trips) {
      if (String.valueOf(trip.getTripCode()).startsWith("T7AV")) {
        // HashMap.put keeps the last trip when codes repeat. String.valueOf makes a null code safe
        // to test.
        byCode.put(trip.getTripCode(), trip);
      }
    }
    return byCode;
  }

  static Set<String> codes(Collection<VehiclePlanning> trips) {
    return byCode(trips).keySet();
  }

  /**
   * Keeps the result order and does not filter, so it is only used on queries limited to the test
   * vehicle.
   */
  static List<String> inOrder(List<VehiclePlanning> trips) {
    List<String> codes = new ArrayList<>();
    for (VehiclePlanning trip : trips) {
      codes.add(trip.getTripCode());
    }
    return codes;
  }

  static Set<String> set(String... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  @Test
  public void tripsAreFoundByCodeStatusClientVehicleAndId() {
    VehiclePlanning planned = save(trip("T7AV-PLANNED", "PLANNED", null, null));
    VehiclePlanning placed = save(trip("T7AV-PLACED", "PLACED", null, null));
    VehiclePlanning running = save(trip("T7AV-RUNNING", "RUNNING", utc(10, 0), null));
    VehiclePlanning elsewhere = trip("T7AV-ELSEWHERE", "PLANNED", null, null);
    elsewhere.setClientCode("T7AV-CL2");
    save(elsewhere);

    assertEquals(placed.getId(), service.getByTripCode("T7AV-PLACED").getId());
    // ELSEWHERE is PLANNED too, but it belongs to another client. RUNNING is excluded by its
    // status.
    assertEquals(set("T7AV-PLANNED", "T7AV-PLACED"), codes(service.getPlannedPlacedTripByClientCode("T7AV-CL")));
    assertEquals(set("T7AV-RUNNING"), codes(service.getByStatus("RUNNING")));
    // With a Vehicle and a status, a single trip is returned.
    assertEquals(running.getId(), service.getVehiclePlannings(vehicle, "RUNNING").getId());

    List<BigInteger> ids = Arrays.asList(planned.getId(), running.getId(), BigInteger.valueOf(-7));
    // The unknown id -7 is simply missing from both the list and the map.
    assertEquals(set("T7AV-PLANNED", "T7AV-RUNNING"), codes(service.getVehiclePlannings(ids)));
    Map<BigInteger, VehiclePlanning> byId = service.getVehiclePlanningMap(ids);
    assertEquals(set("T7AV-PLANNED", "T7AV-RUNNING"), codes(byId.values()));
    assertEquals("T7AV-RUNNING", byId.get(running.getId()).getTripCode());
  }

  /** Stored times are Indian wall-clock times; returned trips carry them as +05:30 instants. */
  void dayOfThreeTrips() {
    // Closed trips from 06:00 to 08:00, 10:00 to 14:00 and 16:00 to 18:00, with gaps between them.
    save(trip("T7AV-PREV", "CLOSED", utc(6, 0), utc(8, 0)));
    save(trip("T7AV-COVER", "CLOSED", utc(10, 0), utc(14, 0)));
    save(trip("T7AV-NEXT", "CLOSED", utc(16, 0), utc(18, 0)));
  }

  @Test
  public void vehicleWindowsAreReadAsIndianWallClock() {
    dayOfThreeTrips();

    // A window inside a trip returns only that trip. Its stored 10:00 comes back as the instant
    // ist(10, 0).
    List<VehiclePlanning> covering = service.getSurroundingVehiclePlannings(vehicle, ist(11, 0), ist(12, 0));
    assertEquals(Arrays.asList("T7AV-COVER"), inOrder(covering));
    assertEquals(ist(10, 0).toDate(), covering.get(0).getActualStartTime());
    assertEquals("whole hours from start to end", 4, covering.get(0).getActualTime());
    // A window in the gap between trips returns the previous trip and then the next one.
    List<VehiclePlanning> around = service.getSurroundingVehiclePlannings(vehicle, ist(8, 30), ist(9, 0));
    assertEquals(Arrays.asList("T7AV-PREV", "T7AV-COVER"), inOrder(around));
    assertEquals(ist(8, 0).toDate(), around.get(0).getActualEndTime());
    // After the last trip there is no next one, and the result is null, not an empty list.
    assertNull("no next trip", service.getSurroundingVehiclePlannings(vehicle, ist(19, 0), ist(20, 0)));

    // NEXT starts at 16:00, after the 15:00 bound, so it is excluded.
    Map<String, VehiclePlanning> inside = byCode(service.getVehiclePlannings(vehicle, ist(5, 0), ist(15, 0)));
    assertEquals(set("T7AV-PREV", "T7AV-COVER"), inside.keySet());
    assertEquals(ist(14, 0).toDate(), inside.get("T7AV-COVER").getActualEndTime());

    // Date bounds are instants as given and inclusive, and the trips come back as stored.
    Map<String, VehiclePlanning> byDate = byCode(service.getVehiclePlannings(vehicle, utc(6, 0), utc(14, 0)));
    // PREV starts exactly at the lower bound and COVER ends exactly at the upper one, and both are
    // included.
    assertEquals(set("T7AV-PREV", "T7AV-COVER"), byDate.keySet());
    assertEquals(utc(6, 0), byDate.get("T7AV-PREV").getActualStartTime());

    // Both bounds are strict: the trip starting at 06:00 is left out.
    assertEquals(set("T7AV-COVER"), codes(service.getVehiclePlanningByClientCodeAndTime("T7AV-CL", ist(6, 0), ist(16, 0))));
  }

  @Test
  public void vehicleNumberWindowsTakeOnlyActiveTripsAndFixEachOnce() {
    dayOfThreeTrips();
    VehiclePlanning inactive = trip("T7AV-INACTIVE", "CLOSED", utc(19, 0), utc(19, 30));
    inactive.setIsActive(false);
    save(inactive);

    // The window lies inside COVER.
    assertEquals("T7AV-COVER", service.getCurrentVehiclePlanning("T7AV-1", ist(11, 0), ist(12, 0)).getTripCode());
    // A window in the gap after COVER returns the next active trip, not the one that just ended.
    VehiclePlanning next = service.getCurrentVehiclePlanning("T7AV-1", ist(14, 30), ist(15, 0));
    assertEquals("T7AV-NEXT", next.getTripCode());
    assertEquals(ist(16, 0).toDate(), next.getActualStartTime());
    // The only later trip is INACTIVE at 19:00, so the result is null.
    assertNull(service.getCurrentVehiclePlanning("T7AV-1", ist(18, 30), ist(18, 45)));

    List<VehiclePlanning> around = service.getSurroundingVehiclePlannings("T7AV-1", ist(8, 30), ist(9, 0));
    assertEquals(Arrays.asList("T7AV-PREV", "T7AV-COVER"), inOrder(around));
    assertEquals(ist(8, 0).toDate(), around.get(0).getActualEndTime());
    assertEquals(ist(10, 0).toDate(), around.get(1).getActualStartTime());

    // Taken as given: the latest active trip ended before the stored 19:45.
    assertEquals("T7AV-NEXT", service.getPrevClosedVehiclePlanning("T7AV-1", utc(19, 45)).getTripCode());
  }

  @Test
  public void statusWindowsSelectStartedAndClosedTrips() {
    // The window is 10:00 to 12:00. INACTIVE and PLANNED both have times inside it but are
    // excluded from every query, by their flag and their status.
    save(trip("T7AV-BOTH", "CLOSED", utc(10, 0), utc(12, 0)));
    save(trip("T7AV-RUNNING", "RUNNING", utc(11, 0), null));
    VehiclePlanning manual = trip("T7AV-MANUAL", "CLOSED", utc(8, 0), utc(13, 0));
    manual.setManualCloseTime(utc(11, 30));
    save(manual);
    VehiclePlanning lateManual = trip("T7AV-LATE-MANUAL", "CLOSED", utc(9, 0), utc(11, 0));
    lateManual.setManualCloseTime(utc(13, 0));
    save(lateManual);
    VehiclePlanning inactive = trip("T7AV-INACTIVE", "CLOSED", utc(10, 30), utc(11, 30));
    inactive.setManualCloseTime(utc(11, 0));
    inactive.setIsActive(false);
    save(inactive);
    save(trip("T7AV-PLANNED", "PLANNED", utc(10, 30), utc(11, 30)));
    Date ten = utc(10, 0);
    Date noon = utc(12, 0);

    // BOTH is the only trip that both starts and ends within the window, with both ends on the
    // bounds.
    assertEquals(set("T7AV-BOTH"), codes(service.getStartedAndClosedTrips(ten, noon)));
    assertEquals(set("T7AV-BOTH", "T7AV-RUNNING"), codes(service.getStartedTripsBetween(ten, noon)));
    // LATE-MANUAL counts by its actual 11:00 end. MANUAL ends at 13:00, outside the window.
    assertEquals(set("T7AV-BOTH", "T7AV-LATE-MANUAL"), codes(service.getClosedTripsBetween(ten, noon)));
    // MANUAL was closed by hand at 11:30. LATE-MANUAL's 13:00 manual close is outside the window,
    // and INACTIVE's 11:00 manual close is excluded by its flag.
    assertEquals(set("T7AV-MANUAL"), codes(service.getManuallyClosedTripBetween(ten, noon)));
    // A manually closed trip counts by its manual close time only.
    assertEquals(set("T7AV-BOTH", "T7AV-MANUAL"),
        codes(service.manuallyOrActuallyClosedTripsBetween(new DateTime(ten), new DateTime(noon))));
    // Started strictly after the instant, running or closed, of the given vehicle type.
    assertEquals(set("T7AV-RUNNING"), codes(service.getLastMonthTrips(new DateTime(ten), "T7AV-TYPE")));
  }

  @Test
  public void parameterFilteredListAppliesEachGivenFilter() {
    VehiclePlanning first = trip("T7AV-F1", "RUNNING", utc(10, 0), utc(13, 0));
    VehiclePlanning scheduled = trip("T7AV-F2", "CLOSED", utc(11, 0), utc(11, 30));
    VehiclePlanning otherClient = trip("T7AV-F3", "RUNNING", utc(11, 0), utc(14, 0));
    VehiclePlanning early = trip("T7AV-F4", "RUNNING", utc(9, 0), utc(11, 0));
    VehiclePlanning inactive = trip("T7AV-F5", "RUNNING", utc(11, 0), utc(12, 0));
    otherClient.setClientCode("T7AV-CL2");
    inactive.setIsActive(false);
    for (VehiclePlanning trip : Arrays.asList(first, scheduled, otherClient, early, inactive)) {
      // Only F2 is a scheduler trip. All the others are indent trips.
      trip.setTripType(trip == scheduled ? ScheduledTripType.SCHEDULER : ScheduledTripType.INDENT);
      save(trip);
    }
    // The bounds are shifted back by 5:30: 15:30 and 17:30 select stored 10:00 to 12:00.
    DateTime from = new DateTime(2031, 3, 10, 15, 30, DateTimeZone.UTC);
    DateTime to = new DateTime(2031, 3, 10, 17, 30, DateTimeZone.UTC);
    List<String> client = Arrays.asList("T7AV-CL");

    // F2 is excluded by its CLOSED status, F3 by its client and F5 by its flag. F1, starting at
    // 10:00, shows that the lower bound is inclusive.
    assertEquals(set("T7AV-F1"), codes(service.getParameterFilteredList(from, to, TripMilestoneEnum.START,
        client, null, Arrays.asList("RUNNING"))));
    // By end time, F2 at 11:30 and F4 at 11:00 fall inside. F1 ends at 13:00 and is out.
    assertEquals(set("T7AV-F2", "T7AV-F4"), codes(service.getParameterFilteredList(from, to, TripMilestoneEnum.END,
        client, null, null)));
    // With no milestone the window still applies by start time. F4 starts at 09:00 and is left
    // out, and F2 is a scheduler trip.
    assertEquals(set("T7AV-F1", "T7AV-F3"), codes(service.getParameterFilteredList(from, to, null,
        Arrays.asList("T7AV-CL", "T7AV-CL2"), ScheduledTripType.INDENT, null)));
    // One bound leaves the other side open; empty lists filter nothing.
    assertEquals(set("T7AV-F1", "T7AV-F2", "T7AV-F4"), codes(service.getParameterFilteredList(null, to,
        TripMilestoneEnum.START, client, null, null)));
    // Empty lists apply no filter, so F3 of the other client is included. F4 starts before 10:00.
    assertEquals(set("T7AV-F1", "T7AV-F2", "T7AV-F3"), codes(service.getParameterFilteredList(from, null,
        TripMilestoneEnum.START, new ArrayList<String>(), null, new ArrayList<String>())));
  }

  /**
   * Only the code and the active flag are set. The placement query reads the active flag of a
   * route's first hub.
   */
  Hub hub(String code, boolean active) {
    Hub hub = new Hub();
    hub.setHubCode(code);
    hub.setIsActive(active);
    return hubRepository.save(hub);
  }

  /**
   * Stop sequences start at 0 in argument order, so the first hub given is the route's first stop.
   */
  Route route(String name, Hub... stops) {
    Route route = new Route();
    route.setRouteName(name);
    route = routeRepository.save(route);
    for (int sequence = 0; sequence < stops.length; sequence++) {
      RoutePlan stop = new RoutePlan();
      stop.setRouteId(route.getId());
      stop.setHubId(stops[sequence].getId());
      stop.setStopSequence(sequence);
      routePlanRepository.save(stop);
    }
    return route;
  }

  static VehiclePlanning placed(String code, Route route, Date actualPlacement) {
    VehiclePlanning trip = trip(code, "PLACED", null, null);
    trip.setRouteId(route.getId());
    // Every placement has the same stored placement date and is scheduled for 09:00. Only the
    // actual placement time differs.
    trip.setPlacementDate(utc(0, 0));
    trip.setPlacementTime(Time.valueOf("09:00:00"));
    trip.setActPlacementTime(actualPlacement);
    return trip;
  }

  @Test
  public void placementAdherenceGivesTheFirstStopHubOfPlacementsInTheWindow() {
    Hub via = hub("T7AV-VIA", true);
    Route route = route("T7AV-ROUTE", hub("T7AV-ORIGIN", true), via);
    Route closedOrigin = route("T7AV-CLOSED-ORIGIN", hub("T7AV-SHUT", false), via);
    save(placed("T7AV-ON-TIME", route, utc(10, 0)));
    save(placed("T7AV-AT-START", route, utc(8, 0)));
    save(placed("T7AV-AT-END", route, utc(12, 0)));
    // SHUT-HUB's route begins at an inactive hub, even though its second stop VIA is active.
    save(placed("T7AV-SHUT-HUB", closedOrigin, utc(10, 0)));
    VehiclePlanning otherClient = placed("T7AV-OTHER-CLIENT", route, utc(10, 0));
    otherClient.setClientCode("T7AV-CL2");
    save(otherClient);
    VehiclePlanning unscheduled = placed("T7AV-UNSCHEDULED", route, utc(10, 0));
    // Without a scheduled placement time, the trip is not reported.
    unscheduled.setPlacementTime(null);
    save(unscheduled);

    // The window is 08:00 to 12:00 for client T7AV-CL. AT-START at 08:00 is included and AT-END at
    // 12:00 is not.
    List<Object> rows = service.getPlacementAdherenceData(utc(8, 0), utc(12, 0), Arrays.asList("T7AV-CL"));

    Map<Object, Object> hubOfTrip = new HashMap<>();
    for (Object row : rows) {
      Object[] values = (Object[]) row;
      assertEquals(Time.valueOf("09:00:00"), values[0]);
      // Column 0 is the scheduled placement time, column 3 the first stop's hub code and column 4
      // the trip code.
      hubOfTrip.put(values[4], values[3]);
    }
    assertEquals(2, rows.size());
    // The hub is always the first stop, ORIGIN, and never VIA.
    assertEquals("T7AV-ORIGIN", hubOfTrip.get("T7AV-ON-TIME"));
    assertEquals("T7AV-ORIGIN", hubOfTrip.get("T7AV-AT-START"));
  }
}
