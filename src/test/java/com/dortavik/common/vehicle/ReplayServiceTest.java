package com.dortavik.common.vehicle;

import static com.dortavik.common.vehicle.Points.at;
import static com.dortavik.common.vehicle.Points.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.ParkingSpot;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleTracking;
import com.dortavik.common.service.ReplayService;
import com.dortavik.common.service.VehicleService;

import java.util.List;

import javax.sql.DataSource;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Job 10: the warehouse in and out points from replay, through ReplayService, with the hub rows in
 * MySQL and the parking spots in MongoDB.
 */
public class ReplayServiceTest extends ContextTest {

  @Autowired ReplayService replayService;
  @Autowired VehicleService vehicleService;
  @Autowired MongoTemplate mongoTemplate;
  @Autowired DataSource dataSource;

  @Before
  @After
  public void removeOwnHubs() {
    new JdbcTemplate(dataSource).update("DELETE FROM Hub WHERE hub_code LIKE 'TV5H%'");
  }

  static VehicleTracking tracking(String hub) {
    VehicleTracking tracking = new VehicleTracking();
    tracking.setHub(hub);
    return tracking;
  }

  void hub(String code, double lat, double lon) {
    new JdbcTemplate(dataSource).update("INSERT INTO Hub (hub_code, latitude, longitude, "
        + "hub_available, zone_available, is_active) VALUES (?, ?, ?, 1, 0, 0)", code, lat, lon);
  }

  List<VehicleData> drive(String vehicleNumber, DateTime t, double lon, double[]... points) {
    return Points.drive(vehicleService, vehicleNumber, t, lon, points);
  }

  @Test
  public void warehousePointsAreRefinedByHubAndParkingSpot() {
    // In: arrives 1 km out at 09:50, passes 110 m from the hub at 09:52, parks 450 m out.
    hub("TV5H1", 28.6, 77.2);
    DateTime t = at(10, 9, 0);
    List<VehicleData> in = drive("TV5P1", t, 77.2, new double[] {-60, 28.7, 0},
        new double[] {-55, 28.69, 60}, new double[] {50, 28.609, 30},
        new double[] {52, 28.601, 3}, new double[] {58, 28.604, 0});
    assertEquals(in.get(3).getId(), id(replayService.getInActivityPointFromReplay("TV5P1",
        t.plusMinutes(70), null, tracking("TV5H1"))));

    // Out: parked 450 m out at 14:05, 110 m from the hub at 14:10, 30 m from a parking spot at
    // 14:30, leaves 1 km out at 14:40; the later of the hub and parking points wins.
    hub("TV5H2", 28.7, 77.3);
    mongoTemplate.save(ParkingSpot.builder().id("TV5PS1").parkingType("TV5")
        .location(new GeoJsonPoint(77.3, 28.7088)).build());
    t = at(10, 14, 0);
    List<VehicleData> out = drive("TV5P2", t, 77.3, new double[] {5, 28.704, 0},
        new double[] {10, 28.701, 1}, new double[] {30, 28.7085, 4},
        new double[] {40, 28.709, 30}, new double[] {85, 28.8, 60}, new double[] {90, 28.805, 0});
    assertEquals(out.get(2).getId(), id(replayService.getOutActivityPointFromReplay("TV5P2", t,
        null, tracking("TV5H2"))));
  }

  @Test
  public void shortStopNearTheWarehouseIsSkippedUnlessTheVehicleSpedInBetween() {
    // Arrives at 09:30, stops at 09:33, moves on at 09:35 and reaches the last move at 09:39.
    DateTime t = at(11, 9, 0);
    double[][] stop = {{-60, 28.7, 0}, {-55, 28.69, 60}, {30, 28.609, 30}, {33, 28.6045, 0},
        {35, 28.6045, 20}, {39, 28.6027, 20}, {45, 28.6, 0}};
    List<VehicleData> uTurn = drive("TV5U1", t, 77.5, stop);
    assertEquals(uTurn.get(2).getId(), id(replayService.getInActivityPointFromReplay("TV5U1",
        t.plusHours(1), null, tracking("TV5NOHUB"))));

    List<VehicleData> sped = drive("TV5U2", t, 77.5, stop);
    drive("TV5U2", t, 77.5, new double[] {37, 28.606, 50});
    assertEquals(sped.get(5).getId(), id(replayService.getInActivityPointFromReplay("TV5U2",
        t.plusHours(1), null, tracking("TV5NOHUB"))));
  }

  @Test
  public void noPointWhenTheStopIsLateOrTheArrivalFarAway() {
    DateTime t = at(12, 9, 0);
    // The last stop is 45 minutes before the out time, more than 30.
    drive("TV5N1", t, 77.7, new double[] {-60, 28.7, 0}, new double[] {-55, 28.69, 60},
        new double[] {-10, 28.61, 30}, new double[] {0, 28.6, 0});
    assertNull(replayService.getInActivityPointFromReplay("TV5N1", t.plusMinutes(45), null,
        tracking("TV5NOHUB")));
    // The last move is 6 km from the stop, more than 4.
    drive("TV5N2", t, 77.8, new double[] {-60, 28.75, 0}, new double[] {-55, 28.74, 60},
        new double[] {50, 28.654, 30}, new double[] {58, 28.6, 0});
    assertNull(replayService.getInActivityPointFromReplay("TV5N2", t.plusMinutes(70), null,
        tracking("TV5NOHUB")));
  }
}
