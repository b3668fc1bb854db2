/*
 * Tests VehicleTrackingService against the vehicle_tracking_v2, Vehicle_Planning and vehicle
 * tables, plus the warehouse replays of OpcSchedule. Every row uses a TV5T number, is deleted
 * before and after each test, and results are filtered to that prefix by hubs() and numbers().
 * Times going into trip columns pass through wall(). The nightly test seeds GPS points with
 * drive() and expects the replays to take warehouse times either from the trip's start and end or
 * from those points.
 */
package com.dortavik.common.vehicle;

import static com.dortavik.common.vehicle.Points.IST;
import static com.dortavik.common.vehicle.Points.drive;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.config.QueueConfig;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehiclePlanning;
import com.dortavik.common.model.VehicleTracking;
import com.dortavik.common.schedule.OpcSchedule;
import com.dortavik.common.service.VehicleService;
import com.dortavik.common.service.VehicleTrackingService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;

/**
 * Job 11: vehicle trackings through VehicleTrackingService, and the nightly warehouse replays of
 * OpcSchedule, in App's context (QueueConfig brings in ScheduleConfig).
 */
@ContextConfiguration(classes = QueueConfig.class)
public class VehicleTrackingTest extends ContextTest {

  @Autowired VehicleTrackingService vehicleTrackingService;
  @Autowired VehicleService vehicleService;
  @Autowired OpcSchedule opcSchedule;
  @Autowired DataSource dataSource;

  /**
   * Set in removeOwnRows, which runs before every test, so planning() can use it.
   */
  JdbcTemplate jdbc;

  @Before
  @After
  public void removeOwnRows() {
    jdbc = new JdbcTemplate(dataSource);
    jdbc.update("DELETE FROM vehicle_tracking_v2 WHERE veh_number LIKE 'TV5T%'");
    jdbc.update("DELETE FROM Vehicle_Planning WHERE trip_code LIKE 'TV5T%'");
    jdbc.update("DELETE FROM vehicle WHERE vehicle_number LIKE 'TV5T%'");
  }

  /** The database's wall clock (the JVM's zone) showing the +05:30 time, as trips store it. */
  static Date wall(DateTime time) {
    // Trace with a UTC JVM: the instant 04:30Z reads 10:00 in +05:30, and retaining those fields
    // in UTC gives 10:00Z, a shift of 5 h 30 min.
    return time.withZone(IST).withZoneRetainFields(DateTimeZone.getDefault()).toDate();
  }

  /**
   * Inserts a vehicle and a planning whose trip_code is the vehicle number, then reads the
   * generated id back by that code. Each number may be used only once per test, because
   * queryForObject throws when more than one row matches.
   */
  BigInteger planning(String vehicleNumber, String status, Date start, Date end) {
    jdbc.update("INSERT INTO vehicle (vehicle_number, is_active) VALUES (?, 1)", vehicleNumber);
    jdbc.update("INSERT INTO Vehicle_Planning (trip_code, vehicle_number, status, is_active, "
        + "act_start_time, act_end_time) VALUES (?, ?, ?, 1, ?, ?)", vehicleNumber, vehicleNumber,
        status, start, end);
    // The id comes back as a Long and is wrapped as a BigInteger, the type the model ids use.
    return BigInteger.valueOf(jdbc.queryForObject(
        "SELECT id FROM Vehicle_Planning WHERE trip_code = ?", Long.class, vehicleNumber));
  }

  static VehicleTracking tracking(BigInteger planningId, String vehicleNumber, int sequence,
      String hub) {
    VehicleTracking tracking = new VehicleTracking();
    tracking.setVehiclePlanningId(planningId);
    tracking.setVehicleNumber(vehicleNumber);
    tracking.setSequence(sequence);
    tracking.setHub(hub);
    return tracking;
  }

  static List<String> hubs(List<VehicleTracking> trackings) {
    List<String> hubs = new ArrayList<>();
    for (VehicleTracking tracking : trackings) {
      // String.valueOf turns a null number into "null", which fails the prefix test, so such rows
      // are skipped instead of throwing.
      if (String.valueOf(tracking.getVehicleNumber()).startsWith("TV5T")) {
        hubs.add(tracking.getHub());
      }
    }
    return hubs;
  }

  @Test
  public void trackingsOfAPlanningComeInSequence() {
    // No planning row is inserted for this id; the trackings are stored and found by the id alone.
    BigInteger id = BigInteger.valueOf(9050000001L);
    // Saved out of order, sequence 2 before 0; the list overload is expected to return both saved
    // rows.
    assertEquals(2, vehicleTrackingService.save(asList(tracking(id, "TV5T1", 2, "TV5C"),
        tracking(id, "TV5T1", 0, "TV5A"))).size());
    vehicleTrackingService.save(tracking(id, "TV5T1", 1, "TV5B"));
    // Inserted C, A, B, but returned A(0), B(1), C(2), ordered by sequence.
    assertEquals(asList("TV5A", "TV5B", "TV5C"),
        hubs(vehicleTrackingService.findByVehiclePlanningIdOrderBySequence(id)));
    assertEquals(1, vehicleTrackingService.getByPlanningIdAndHub(id, "TV5B").getSequence());

    VehiclePlanning planning = new VehiclePlanning();
    planning.setId(id);
    assertEquals("TV5A", vehicleTrackingService.getStartPointTracking(planning).getHub());
    assertEquals("TV5C", vehicleTrackingService.getEndPointTracking(planning).getHub());
    // No tracking has this id, so both lookups give null.
    planning.setId(id.add(BigInteger.ONE));
    assertNull(vehicleTrackingService.getStartPointTracking(planning));
    assertNull(vehicleTrackingService.getEndPointTracking(planning));
  }

  @Test
  public void gpsOrHubOutUsesTheHubOutTimeOnlyOnceTheVehicleLeft() {
    Date inside = wall(Points.at(11, 12, 0));
    Date outside = wall(Points.at(12, 12, 0));
    BigInteger id = BigInteger.valueOf(9050000002L);
    // Window is the 11th, 00:00 to 23:59. Row 0 is LEFT with its hub-out time inside, so it is
    // taken. Row 1 is LEFT with its hub-out time outside, so it is dropped despite an hs time
    // inside. Row 2 is REACHED with its hs time inside, so it is taken. Row 3 is REACHED with only
    // its hub-out time inside, so it is dropped.
    List<VehicleTracking> rows = asList(tracking(id, "TV5T2", 0, "TV5LEFT-IN"),
        tracking(id, "TV5T2", 1, "TV5LEFT-OUT"), tracking(id, "TV5T2", 2, "TV5HS-IN"),
        tracking(id, "TV5T2", 3, "TV5HS-OUT"));
    rows.get(0).setVehHubStatus("LEFT");
    rows.get(0).setHubOutTime(inside);
    rows.get(1).setVehHubStatus("LEFT");
    rows.get(1).setHubOutTime(outside);
    rows.get(1).setHsHubOutTime(inside);
    rows.get(2).setVehHubStatus("REACHED");
    rows.get(2).setHsHubOutTime(inside);
    rows.get(3).setVehHubStatus("REACHED");
    rows.get(3).setHubOutTime(inside);
    vehicleTrackingService.save(rows);
    assertEquals(asList("TV5LEFT-IN", "TV5HS-IN"), hubs(vehicleTrackingService
        .getGpsOrHubOutTrackings(wall(Points.at(11, 0, 0)), wall(Points.at(11, 23, 59)))));
  }

  @Test
  public void nightlyReplaysFillTheWarehouseTimesOfTheLastDay() {
    // Whole seconds: the MySQL driver sends no fractions of a second to MariaDB.
    DateTime now = DateTime.now(IST).withMillisOfSecond(0);
    // Both trip times fall within the last day the replays cover.
    DateTime outTime = now.minusHours(6);
    DateTime inTime = now.minusHours(2);
    BigInteger id = planning("TV5T3", "CLOSED", wall(outTime), wall(inTime));
    // Sequence 0 is expected to receive the times around the trip start and sequence 1 those
    // around its end.
    vehicleTrackingService.save(asList(tracking(id, "TV5T3", 0, "TV5NOHUB"),
        tracking(id, "TV5T3", 1, "TV5NOHUB")));
    // Arrives 1 km from the warehouse 20 minutes before the trip starts; after the trip ends it
    // stands there, then leaves 1 km out 40 minutes after.
    List<VehicleData> arrival = drive(vehicleService, "TV5T3", outTime, 77.2,
        new double[] {-130, 28.7, 0}, new double[] {-125, 28.69, 60},
        new double[] {-20, 28.609, 30}, new double[] {-12, 28.6, 0});
    List<VehicleData> departure = drive(vehicleService, "TV5T3", inTime, 77.3,
        new double[] {5, 28.7, 0}, new double[] {40, 28.709, 30}, new double[] {85, 28.8, 60},
        new double[] {90, 28.805, 0});

    // Called directly rather than waiting for the schedule.
    opcSchedule.replayClientWarehouseInData();
    opcSchedule.replayClientWarehouseOutData();

    // 5 h 30 min is 19,800,000 ms. GPS timestamps are true instants, while tracking columns hold
    // +05:30 wall time, so these assertions hold only when the JVM zone is UTC, where wall() adds
    // exactly this shift.
    long shift = (5 * 60 + 30) * 60 * 1000L;
    List<VehicleTracking> rows = vehicleTrackingService.findByVehiclePlanningIdOrderBySequence(id);
    // Row 0 takes its in time from the third arrival point and its out time from the trip start;
    // row 1 takes its in time from the trip end and its out time from the second departure point.
    assertEquals(arrival.get(2).getTimestamp().getMillis() + shift,
        rows.get(0).getClientWarehouseInTime().getTime());
    assertEquals(wall(outTime).getTime(), rows.get(0).getClientWarehouseOutTime().getTime());
    assertEquals(wall(inTime).getTime(), rows.get(1).getClientWarehouseInTime().getTime());
    assertEquals(departure.get(1).getTimestamp().getMillis() + shift,
        rows.get(1).getClientWarehouseOutTime().getTime());
  }

  @Test
  public void replayTakesTripsStartingInTheWindowAndClearsAnInTimeItCannotFind() {
    // The window is expected to be half-open: a trip starting exactly at start is taken, while
    // ones starting before start or exactly at end are not.
    Date start = wall(Points.at(13, 10, 0));
    Date end = wall(Points.at(14, 10, 0));
    BigInteger atStart = planning("TV5T4", "RUNNING", start, null);
    BigInteger before = planning("TV5T5", "CLOSED", new Date(start.getTime() - 1), null);
    BigInteger atEnd = planning("TV5T6", "RUNNING", end, null);
    VehicleTracking stale = tracking(atStart, "TV5T4", 0, "TV5NOHUB");
    // This in time lies before the trip and no GPS points exist, so the replay is expected to
    // clear it while setting the out time to the trip start.
    stale.setClientWarehouseInTime(wall(Points.at(13, 9, 0)));
    vehicleTrackingService.save(asList(stale, tracking(before, "TV5T5", 0, "TV5NOHUB"),
        tracking(atEnd, "TV5T6", 0, "TV5NOHUB")));

    assertEquals(asList("TV5T4"), numbers(
        vehicleTrackingService.replayClientWarehouseOutToIn(start, end)));
    VehicleTracking cleared = vehicleTrackingService.getByPlanningIdAndHub(atStart, "TV5NOHUB");
    assertNull(cleared.getClientWarehouseInTime());
    assertEquals(start.getTime(), cleared.getClientWarehouseOutTime().getTime());
    assertNull(vehicleTrackingService.getByPlanningIdAndHub(before, "TV5NOHUB")
        .getClientWarehouseOutTime());
    assertNull(vehicleTrackingService.getByPlanningIdAndHub(atEnd, "TV5NOHUB")
        .getClientWarehouseOutTime());
  }

  static List<String> numbers(List<VehicleTracking> trackings) {
    List<String> numbers = new ArrayList<>();
    for (VehicleTracking tracking : trackings) {
      if (String.valueOf(tracking.getVehicleNumber()).startsWith("TV5T")) {
        numbers.add(tracking.getVehicleNumber());
      }
    }
    return numbers;
  }
}
