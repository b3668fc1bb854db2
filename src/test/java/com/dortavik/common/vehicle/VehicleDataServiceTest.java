/*
 * Checks VehicleService on March 2009 telemetry for vehicles TV5M1 to TV5M6, built by Points with
 * ids made of the vehicle number and the millis of the point's time. getComputedVehicleData turns
 * an audit reading and the previous point into a VehicleData with engine status, distance,
 * seconds, speed band, smoothed fuel and a stationary flag. It returns null for a repeat or a jump
 * too fast to drive. Saved points are then read back through window, nearest-zero, replay,
 * overspeed and hub queries.
 */
package com.dortavik.common.vehicle;

import static com.dortavik.common.vehicle.Points.at;
import static com.dortavik.common.vehicle.Points.audit;
import static com.dortavik.common.vehicle.Points.data;
import static com.dortavik.common.vehicle.Points.id;
import static com.dortavik.common.vehicle.Points.ids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.enums.SpeedCategory;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleService;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

/** Job 8: vehicle data in MongoDB, through VehicleService. */
public class VehicleDataServiceTest extends ContextTest {

  @Autowired VehicleService vehicleService;

  @Test
  public void computedPointsAreStoredAndReadBackOverAWindow() {
    DateTime t = at(10, 10, 0);
    // With no previous point the reading stands alone; PVT with speed 0 comes out IGNOFF, while
    // the fuel test shows speed 20 gives IGNON.
    VehicleData first = vehicleService.getComputedVehicleData(null,
        audit("TV5M1", t, 28.5, 77.0, 0, EngineStatus.PVT, 80.0));
    assertEquals(EngineStatus.IGNOFF, first.getActualEngineStatus());
    VehicleData second = vehicleService.getComputedVehicleData(first,
        audit("TV5M1", t.plusMinutes(1), 28.505, 77.0, 30, EngineStatus.IGNON, 100.0));
    // 0.005 degrees of latitude along one longitude is about 0.5566 km at 111.32 km a degree, over
    // the 60 s between readings.
    assertEquals(0.5566, second.getDeltaDistance(), 1e-3);
    assertEquals(60, (int) second.getDeltaSeconds());
    // A speed between two bands' whole-number bounds falls in the upper band.
    assertEquals(SpeedCategory.BETWEEN_6_30, vehicleService.getComputedVehicleData(first,
        audit("TV5M1", t.plusSeconds(30), 28.5, 77.0, 5.5, EngineStatus.IGNON, null))
        .getSpeedCategory());

    // Only first and second are TV5M1 points inside the window, so the later point and the TV5M2
    // point are left out and the rest come back in time order.
    vehicleService.addVehicleData(first);
    vehicleService.addVehicleData(asList(second,
        data("TV5M1", t.plusHours(1), 28.6, 77.0, 40), data("TV5M2", t, 28.5, 77.0, 40)));
    List<VehicleData> window =
        vehicleService.getHistoryData("TV5M1", t.minusMinutes(1), t.plusMinutes(30));
    assertEquals(asList(first.getId(), second.getId()), ids(window));
    // A reading of 100 after a smooth value of 80 gives 25 + 60.
    assertEquals(85.0, window.get(1).getFuelSmooth(), 1e-9);
  }

  @Test
  public void computedDataRejectsRepeatsAndJumpsTooFastToDrive() {
    DateTime t = at(10, 10, 0);
    // previous is built directly, so the checks below vary only time and latitude: 0.027 degrees
    // is about 3 km, refused after 60 s and accepted after 120 s.
    VehicleData previous = data("TV5M3", t, 28.5, 77.0, 30);
    // Same second: nothing to compute.
    assertNull(vehicleService.getComputedVehicleData(previous,
        audit("TV5M3", t, 28.501, 77.0, 30, EngineStatus.IGNON, null)));
    // About 3 km in one minute is more than 2 km per minute.
    assertNull(vehicleService.getComputedVehicleData(previous,
        audit("TV5M3", t.plusMinutes(1), 28.527, 77.0, 30, EngineStatus.IGNON, null)));
    // The same 3 km in two minutes is within reach.
    assertNotNull(vehicleService.getComputedVehicleData(previous,
        audit("TV5M3", t.plusMinutes(2), 28.527, 77.0, 30, EngineStatus.IGNON, null)));
    // Under 2 km is accepted at once.
    assertNotNull(vehicleService.getComputedVehicleData(previous,
        audit("TV5M3", t.plusSeconds(10), 28.516, 77.0, 30, EngineStatus.IGNON, null)));
  }

  @Test
  public void fuelIsSmoothedAndPvtIgnitionIsInferred() {
    DateTime t = at(10, 10, 0);
    VehicleData first = vehicleService.getComputedVehicleData(null,
        audit("TV5M4", t, 28.5, 77.0, 20, EngineStatus.PVT, 80.0));
    assertEquals(EngineStatus.IGNON, first.getActualEngineStatus());
    VehicleData second = vehicleService.getComputedVehicleData(first,
        audit("TV5M4", t.plusMinutes(1), 28.509, 77.0, 20, EngineStatus.PVT, 100.0));
    // Speed 20 keeps PVT inferred as IGNON; 100 after a smooth value of 80 again gives 85.
    assertEquals(EngineStatus.IGNON, second.getActualEngineStatus());
    assertEquals(85.0, second.getFuelSmooth(), 1e-9);
    // Without a reading the smooth value drops by a quarter of the distance moved.
    VehicleData third = vehicleService.getComputedVehicleData(second,
        audit("TV5M4", t.plusMinutes(2), 28.518, 77.0, 20, EngineStatus.IGNOFF, null));
    assertEquals(EngineStatus.IGNOFF, third.getActualEngineStatus());
    // e.g. 0.009 degrees is about 1 km, so the smooth value falls to about 84.75.
    assertEquals(85.0 - third.getDeltaDistance() / 4, third.getFuelSmooth(), 1e-9);
    // More than 15 minutes after the previous point the reading is taken as it is.
    assertEquals(60.0, vehicleService.getComputedVehicleData(second,
        audit("TV5M4", t.plusMinutes(17), 28.509, 77.0, 20, EngineStatus.IGNON, 60.0))
        .getFuelSmooth(), 0);
    // Not moved with both speeds zero: stationary, and the reading is taken as it is.
    VehicleData standing = data("TV5M4", t, 28.5, 77.0, 0);
    standing.setFuel(50.0);
    standing.setFuelSmooth(50.0);
    VehicleData parked = vehicleService.getComputedVehicleData(standing,
        audit("TV5M4", t.plusMinutes(1), 28.5, 77.0, 0, EngineStatus.IGNOFF, 40.0));
    // Same position and speed 0 on both points set the flag, and the reading of 40 replaces the
    // smooth 50 outright.
    assertTrue(parked.getStationary());
    assertEquals(40.0, parked.getFuelSmooth(), 0);
  }

  @Test
  public void replayLookupsFindTheNearestPointOnEachSide() {
    DateTime t = at(10, 10, 0);
    // One position, half-hourly points; with threshold 10 the speeds 0, 5, 0 and 8 at t-2h, t-30m,
    // t and t+1h count as zero, and 30, 50 and 60 as moving.
    vehicleService.addVehicleData(asList(
        data("TV5M5", t.minusHours(2), 28.5, 77.0, 0),
        data("TV5M5", t.minusHours(1), 28.5, 77.0, 30),
        data("TV5M5", t.minusMinutes(30), 28.5, 77.0, 5),
        data("TV5M5", t, 28.5, 77.0, 0),
        data("TV5M5", t.plusMinutes(30), 28.5, 77.0, 50),
        data("TV5M5", t.plusHours(1), 28.5, 77.0, 8),
        data("TV5M5", t.plusMinutes(90), 28.5, 77.0, 60)));
    String zero = "TV5M5:" + t.getMillis();
    // A point stamped exactly at the given time counts on both sides.
    assertEquals(zero, id(vehicleService.getNearestPreviousZeroPoint("TV5M5", t, 10.0)));
    assertEquals(zero, id(vehicleService.getNearestNextZeroPoint("TV5M5", t, 10.0)));
    assertEquals("TV5M5:" + t.minusMinutes(30).getMillis(),
        id(vehicleService.getNearestPreviousZeroPoint("TV5M5", t.minusMinutes(1), 10.0)));
    assertEquals("TV5M5:" + t.plusHours(1).getMillis(),
        id(vehicleService.getNearestNextZeroPoint("TV5M5", t.plusMinutes(1), 10.0)));
    // In and out activity take the nearest moving point before and after t: t-1h at 30 and t+30m
    // at 50.
    assertEquals("TV5M5:" + t.minusHours(1).getMillis(),
        id(vehicleService.getInActivityFromReplay("TV5M5", t, 10.0)));
    assertEquals("TV5M5:" + t.plusMinutes(30).getMillis(),
        id(vehicleService.getOutActivityFromReplay("TV5M5", t, 10.0)));
    // Overspeed looks strictly between the two times.
    assertEquals("TV5M5:" + t.plusMinutes(30).getMillis(), id(vehicleService
        .getOverspeedThresholdVehicleData("TV5M5", t, t.plusMinutes(80), 40.0)));
    // Both ends, t+30m at 50 and t+90m at 60, exceed 40 but are excluded, and t+1h at 8 is below,
    // so nothing is found.
    assertNull(vehicleService.getOverspeedThresholdVehicleData("TV5M5", t.plusMinutes(30),
        t.plusMinutes(90), 40.0));
  }

  @Test
  public void hubPointIsTheNearestInsideTheRadiusInTheSearchDirection() {
    DateTime t = at(10, 10, 0);
    // North of the hub along longitude 77.0, the offsets 0.0027, 0.0009, 0.0004 and 0.0045 degrees
    // are about 300, 100, 45 and 500 m.
    vehicleService.addVehicleData(asList(
        data("TV5M6", t, 28.5027, 77.0, 5),
        data("TV5M6", t.plusMinutes(10), 28.5009, 77.0, 5),
        data("TV5M6", t.plusMinutes(20), 28.5004, 77.0, 5),
        data("TV5M6", t.plusMinutes(30), 28.5045, 77.0, 5)));
    GeoJsonPoint hub = new GeoJsonPoint(77.0, 28.5);
    // The radius is in metres: about 300 m and 500 m away are outside 200.
    assertEquals("TV5M6:" + t.plusMinutes(10).getMillis(), id(vehicleService
        .getHubVehicleData("TV5M6", t.minusHours(1), t.plusHours(1), hub, 200.0)));
    // With the bounds given later-first the search runs backward in time, so the first point
    // inside 200 m is t+20m at about 45 m.
    assertEquals("TV5M6:" + t.plusMinutes(20).getMillis(), id(vehicleService
        .getHubVehicleData("TV5M6", t.plusHours(1), t.minusHours(1), hub, 200.0)));
    // At 60 m the point 100 m out no longer counts, leaving t+20m.
    assertEquals("TV5M6:" + t.plusMinutes(20).getMillis(), id(vehicleService
        .getHubVehicleData("TV5M6", t.minusHours(1), t.plusHours(1), hub, 60.0)));
    // With both bounds at t the only candidate is about 300 m out, beyond 200, so the result is
    // null.
    assertNull(vehicleService.getHubVehicleData("TV5M6", t, t, hub, 200.0));
  }
}
