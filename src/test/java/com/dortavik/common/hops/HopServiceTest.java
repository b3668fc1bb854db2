/*
 * Exercises HopService against stored hops: save and replace by id, lookups by trip code, window
 * queries on end hub in, added and trip end times, TAT thresholds, and the per-vehicle mileage and
 * per-pilot aggregations. Each test starts from an empty hop collection and builds hops with small
 * factories whose times are whole hours after T0, so the window at(1)..at(10) can be checked
 * against hops placed inside, on or outside its edges.
 */
package com.dortavik.common.hops;

import static com.dortavik.common.enums.VehiclePlanningStatus.CLOSED;
import static com.dortavik.common.enums.VehiclePlanningStatus.RUNNING;
import static com.dortavik.common.enums.VehicleType.TYPE_22;
import static com.dortavik.common.enums.VehicleType.TYPE_32;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Hop;
import com.dortavik.common.model.pojo.AggregatedHopOutput;
import com.dortavik.common.model.pojo.AggregatedVehicleWiseMileageOutput;
import com.dortavik.common.repository.mongo.HopMongoRepository;
import com.dortavik.common.service.HopService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class HopServiceTest extends ContextTest {

  /**
   * Fixed in UTC, so at(h) is exactly h hours later with no zone shift.
   */
  static final DateTime T0 = new DateTime(2017, 3, 1, 0, 0, DateTimeZone.UTC);

  @Autowired HopService hopService;
  @Autowired HopMongoRepository hopMongoRepository;

  @Before
  public void noHops() {
    // Without this, hops saved by an earlier test would show up in the id lists and totals
    // asserted here.
    hopMongoRepository.deleteAll();
  }

  static DateTime at(int hour) {
    return T0.plusHours(hour);
  }

  /**
   * Sets only id, trip code, sequence and hub pair; times, status and vehicle stay null unless a
   * caller sets them.
   */
  static Hop hop(String id, String tripCode, int sequence, String startHub, String endHub) {
    Hop hop = new Hop();
    hop.setId(id);
    hop.setTripCode(tripCode);
    hop.setSequence(sequence);
    hop.setStartHub(startHub);
    hop.setEndHub(endHub);
    return hop;
  }

  /** A hop of a vehicle spending the hours from..to between its hubs. */
  static Hop span(String id, String vehicle, VehicleType type, int from, int to) {
    // The trip code is T- plus the id, so every span hop is on its own trip.
    Hop hop = hop(id, "T-" + id, 1, "GGN", "DEL");
    hop.setVehicleNumber(vehicle);
    hop.setVehicleType(type);
    hop.setStartHubInTime(at(from));
    hop.setStartHubOutTime(at(from));
    hop.setEndHubInTime(at(to));
    hop.setEndHubOutTime(at(to));
    return hop;
  }

  /**
   * Keeps the order the service returned, for asserts on order; sortedIds serves results whose
   * order is not checked.
   */
  static List<String> ids(List<Hop> hops) {
    List<String> ids = new ArrayList<>();
    for (Hop hop : hops) {
      ids.add(hop.getId());
    }
    return ids;
  }

  static List<String> sortedIds(List<Hop> hops) {
    List<String> ids = ids(hops);
    Collections.sort(ids);
    return ids;
  }

  @Test
  public void hopsOfATripAreSavedAndReadBackInSequence() {
    hopService.saveAll(asList(hop("T1-b", "T1", 2, "DEL", "JAI"), hop("T1-a", "T1", 1, "GGN", "DEL"),
        hop("T2-a", "T2", 1, "GGN", "DEL")));
    // save replaces the stored hop of the same id.
    hopService.save(hop("T1-a", "T1", 3, "JAI", "GGN"));

    // After T1-a is saved again with sequence 3, sequence order puts T1-b (2) before T1-a (3), and
    // T2-a is left out by its trip code.
    assertEquals(asList("T1-b", "T1-a"), ids(hopService.getByTripCodeAndSequenceSorted("T1")));
  }

  @Test
  public void singleHopLookupsMatchTheTripCodeWithTheHubPairOrTheSequence() {
    hopService.saveAll(asList(hop("T1-a", "T1", 1, "GGN", "DEL"), hop("T1-b", "T1", 2, "DEL", "JAI"),
        hop("T2-a", "T2", 1, "DEL", "JAI")));

    assertEquals("T1-b", hopService.getByTripCodeAndHop("T1", "DEL", "JAI").getId());
    // The hub pair is ordered: JAI to DEL does not match the stored DEL to JAI hop.
    assertNull(hopService.getByTripCodeAndHop("T1", "JAI", "DEL"));
    assertEquals("T2-a", hopService.getByTripCodeAndSequence("T2", 1).getId());
    assertNull(hopService.getByTripCodeAndSequence("T2", 2));
  }

  /**
   * endHubIn sets both end hub in time and trip end time to one hour; added sets addedTime on its
   * own.
   */
  static Hop timed(String id, VehiclePlanningStatus status, int endHubIn, int added) {
    Hop hop = hop(id, "T-" + id, 1, "GGN", "DEL");
    hop.setTripStatus(status);
    hop.setEndHubInTime(at(endHubIn));
    hop.setTripEndTime(at(endHubIn));
    hop.setAddedTime(at(added));
    return hop;
  }

  @Test
  public void windowQueriesKeepHopsStrictlyInsideAndFilterOnTripStatus() {
    hopService.saveAll(asList(timed("closed", CLOSED, 5, 20), timed("running", RUNNING, 5, 5),
        timed("atStart", CLOSED, 1, 1), timed("atEnd", CLOSED, 10, 10)));

    // With bounds 1 and 10, atStart and atEnd sit on the edges and are excluded, leaving closed
    // and running at hour 5; by added time, closed at 20 falls outside, so only running remains.
    assertEquals(asList("closed", "running"),
        sortedIds(hopService.getByEndHubInTimeDateRange(at(1), at(10))));
    assertEquals(asList("running"), ids(hopService.getByAddedTimeDateRange(at(1), at(10))));
    assertEquals(asList("closed"),
        ids(hopService.getByTripStatusAndEndHubInTimeDateRange(CLOSED, at(1), at(10))));
    assertEquals(asList("running"),
        ids(hopService.getByTripStatusAndEndHubInTimeDateRange(RUNNING, at(1), at(10))));
    // Trip end times count for closed trips only.
    assertEquals(asList("closed"), ids(hopService.getByTripEndTimeRange(at(1), at(10))));
  }

  @Test
  public void vehicleTypeFindsHopsInsideTheWindowAndVehicleNumberTheHopCoveringIt() {
    hopService.saveAll(asList(span("inside", "V1", TYPE_22, 2, 8), span("edges", "V2", TYPE_22, 1, 10),
        span("early", "V3", TYPE_22, 0, 8), span("otherType", "V4", TYPE_32, 2, 8)));

    // edges, whose times equal the bounds, is returned while early, starting an hour before, is
    // not; by vehicle number, V2 spanning 1..10 is found, but V1 at 2..8 gives null.
    assertEquals(asList("edges", "inside"),
        sortedIds(hopService.getByVehicleTypeAndDateRange(TYPE_22, at(1), at(10))));
    assertEquals("edges", hopService.getByVehicleNumberAndDateRange("V2", at(1), at(10)).getId());
    assertNull(hopService.getByVehicleNumberAndDateRange("V1", at(1), at(10)));
  }

  static Hop tat(String id, int endHubIn, double plannedTat, double actualTat) {
    Hop hop = timed(id, CLOSED, endHubIn, endHubIn);
    hop.setPlannedTat(plannedTat);
    hop.setActualTat(actualTat);
    return hop;
  }

  @Test
  public void tatThresholdsBoundPlannedAndActualTatEachOnItsOwn() {
    // Thresholds 5 and 8 are both strict: onTime's actual 7 fails, plannedShort's planned 5 fails,
    // and outside ends at hour 10, the window's edge, so only late (6, 9) passes.
    hopService.saveAll(asList(tat("late", 5, 6, 9), tat("onTime", 5, 6, 7), tat("outside", 10, 6, 9),
        tat("plannedShort", 5, 5, 9)));

    assertEquals(asList("late"), ids(hopService
        .getByEndHubInTimeDateRangeAndPlannedTatGreaterThanAndActualTatGreaterThan(
            at(1), at(10), 5L, 8L)));
  }

  static Hop run(String id, String vehicle, VehicleType type, int from, int to, Double mileage) {
    Hop hop = span(id, vehicle, type, from, to);
    hop.setMileage(mileage);
    return hop;
  }

  @Test
  public void mileageDistributionListsTheMileagesOfEachVehicleInTheWindow() {
    // late ends at 11, after the window, and noMileage has null mileage, so neither contributes; b
    // ending exactly at 10 still counts for V1.
    hopService.saveAll(asList(run("a", "V1", TYPE_22, 1, 5, 4.0), run("b", "V1", TYPE_22, 5, 10, 3.5),
        run("c", "V2", TYPE_32, 2, 6, 5.0), run("late", "V1", TYPE_22, 5, 11, 9.0),
        run("noMileage", "V2", TYPE_32, 2, 6, null)));

    Map<String, AggregatedVehicleWiseMileageOutput> byVehicle = new TreeMap<>();
    for (AggregatedVehicleWiseMileageOutput out :
        hopService.getMileageDistributionForDateRange(at(1), at(10))) {
      byVehicle.put(out.getVehicleNumber(), out);
    }
    assertEquals("[V1, V2]", byVehicle.keySet().toString());
    assertEquals(TYPE_22, byVehicle.get("V1").getVehicleType());
    List<Double> v1 = byVehicle.get("V1").getMileage();
    // Sorted because the order of mileages inside a vehicle's entry is not part of the contract
    // checked.
    Collections.sort(v1);
    assertEquals(asList(3.5, 4.0), v1);
    assertEquals(TYPE_32, byVehicle.get("V2").getVehicleType());
    assertEquals(asList(5.0), byVehicle.get("V2").getMileage());
  }

  static Hop driven(String id, String pilot, String endHub, int from, int to, double km) {
    Hop hop = span(id, "V1", TYPE_22, from, to);
    hop.setEndHub(endHub);
    hop.setHomeHub("GGN");
    hop.setDriverCode(pilot);
    hop.setDriverName(pilot == null ? null : "Ravi " + pilot);
    hop.setKmCovered(km);
    hop.setTatAdherance(1);
    // Fuel is km / 4, so a and b give 75 and 62.5, summing to 137.5 for P1 to DEL.
    hop.setFuelConsumed(km / 4);
    return hop;
  }

  @Test
  public void pilotLevelInfoSumsTheHopsOfEachPilotAndHubPairInTheWindow() {
    // late ends after the window and noPilot has no driver code, so P1 to DEL sums only a and b:
    // 300 + 250 = 550 km, two trips, adherence 1 + 1 = 2.
    hopService.saveAll(asList(driven("a", "P1", "DEL", 1, 5, 300), driven("b", "P1", "DEL", 5, 10, 250),
        driven("c", "P1", "JAI", 2, 6, 200), driven("d", "P2", "DEL", 2, 6, 100),
        driven("late", "P1", "DEL", 5, 11, 999), driven("noPilot", null, "DEL", 2, 6, 999)));

    Map<String, AggregatedHopOutput> groups = new TreeMap<>();
    // This query takes java.util.Date bounds, so the hours are converted with toDate.
    for (AggregatedHopOutput out : hopService.getPilotLevelInfoForDateRange(at(1).toDate(),
        at(10).toDate())) {
      // Groups are keyed by pilot code and end hub, matching how the output splits P1's DEL and
      // JAI hops.
      groups.put(out.getPilotCode() + ">" + out.getEndHub(), out);
    }
    assertEquals("[P1>DEL, P1>JAI, P2>DEL]", groups.keySet().toString());
    AggregatedHopOutput delhi = groups.get("P1>DEL");
    assertEquals("Ravi P1", delhi.getPilotName());
    assertEquals("GGN", delhi.getHomeHub());
    assertEquals("GGN", delhi.getStartHub());
    // The aggregate holds the vehicle type as the enum's name string.
    assertEquals("TYPE_22", delhi.getVehicleType());
    assertEquals(2, delhi.getTotalTrips());
    assertEquals(550, delhi.getTotalKm(), 0);
    assertEquals(2, delhi.getTotalTATAdharance(), 0);
    assertEquals(137.5, delhi.getTotalFuelConsumed(), 0);
    assertEquals(1, groups.get("P1>JAI").getTotalTrips());
    assertEquals(100, groups.get("P2>DEL").getTotalKm(), 0);
  }
}
