/*
 * Exercises the live state VehicleService keeps in Redis for the test vehicles TV5R1 and TV5R2:
 * current, last and history points, movement data, the four enum attributes, the trip list and
 * membership of the shared "vehicles" set. Cleanup runs both before and after each test, so keys
 * left by a failed run cannot change the assertions. The first test walks every setter and getter
 * in one sequence. The second pins down that updateHistory ignores points that are not strictly
 * newer and keeps at most twenty history entries.
 */
package com.dortavik.common.vehicle;

import static com.dortavik.common.vehicle.Points.at;
import static com.dortavik.common.vehicle.Points.data;
import static com.dortavik.common.vehicle.Points.ids;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.GPSStatus;
import com.dortavik.common.enums.TripType;
import com.dortavik.common.enums.VehicleStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleMovementData;
import com.dortavik.common.service.VehicleService;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/** Job 6: a vehicle's live state in Redis, through VehicleService. */
public class VehicleLiveStateTest extends ContextTest {

  @Autowired VehicleService vehicleService;
  /**
   * Used directly, bypassing the service, both for cleanup and to read the "vehicles" set.
   */
  @Autowired RedisTemplate redisTemplate;

  @Before
  @After
  public void removeOwnKeys() {
    // One call deletes every key whose name starts with vehicle:TV5R, which covers keys for both
    // test vehicles that have that form.
    redisTemplate.delete(redisTemplate.keys("vehicle:TV5R*"));
    // The "vehicles" set is shared with other vehicles, so only this member is removed and the key
    // itself is kept.
    redisTemplate.opsForSet().remove("vehicles", "TV5R1");
  }

  @Test
  public void liveStateIsKeptPerVehicle() {
    DateTime t = at(10, 10, 0);
    VehicleData first = data("TV5R1", t, 28.5, 77.0, 30);
    VehicleData second = data("TV5R1", t.plusMinutes(1), 28.51, 77.0, 40);
    vehicleService.updateHistory(first);
    vehicleService.updateHistory(second);
    assertEquals(second.getId(), vehicleService.getCurrentData("TV5R1").getId());
    assertEquals(first.getId(), vehicleService.getLastData("TV5R1").getId());
    // Given only a vehicle number, updateHistory is expected to make the current point the last
    // one too, leaving history with both points in arrival order.
    vehicleService.updateHistory("TV5R1");
    assertEquals(second.getId(), vehicleService.getLastData("TV5R1").getId());
    assertEquals(asList(first.getId(), second.getId()),
        ids(vehicleService.getHistoryData("TV5R1")));
    // setCurrentData is expected to overwrite the current point even with an older one, unlike
    // updateHistory, which the second test shows ignoring older points.
    vehicleService.setCurrentData(first);
    assertEquals(first.getId(), vehicleService.getCurrentData("TV5R1").getId());

    VehicleMovementData movement = new VehicleMovementData("TV5R1", "DEL-BOM");
    vehicleService.setVehicleMovementData(movement);
    assertEquals("DEL-BOM",
        vehicleService.getCurrentVehicleMovementData("TV5R1").getVehicleRoute());
    // Mutates the same object and writes it through the other setter; reading DEL-BLR through the
    // other getter shows both pairs share one stored value.
    movement.setVehicleRoute("DEL-BLR");
    vehicleService.setCurrentVehicleMovementData(movement);
    assertEquals("DEL-BLR", vehicleService.getVehicleMovementData("TV5R1").getVehicleRoute());

    vehicleService.setVehicleType("TV5R1", VehicleType.TYPE_32_REEFER);
    vehicleService.setTripType("TV5R1", TripType.UNSCHEDULED);
    vehicleService.setVehicleStatus("TV5R1", VehicleStatus.IDLE);
    vehicleService.setGPSStatus("TV5R1", GPSStatus.INACTIVE);
    assertEquals(VehicleType.TYPE_32_REEFER, vehicleService.getVehicleType("TV5R1"));
    assertEquals(TripType.UNSCHEDULED, vehicleService.getTripType("TV5R1"));
    assertEquals(VehicleStatus.IDLE, vehicleService.getVehicleStatus("TV5R1"));
    assertEquals(GPSStatus.INACTIVE, vehicleService.getGPSStatus("TV5R1"));

    vehicleService.addTrip("TV5R1", "TV5-TRIP-A");
    vehicleService.addTrip("TV5R1", "TV5-TRIP-B");
    // addTrip is expected to prepend, so the most recent trip comes first.
    assertEquals(asList("TV5-TRIP-B", "TV5-TRIP-A"), vehicleService.getTrips("TV5R1"));

    // Spans every vehicle, so only containment is checked; after the setCurrentData call the
    // current point is first again.
    assertTrue(ids(vehicleService.getAllCurrentData()).contains(first.getId()));
    boolean moving = false;
    for (VehicleMovementData each : vehicleService.getAllMovementData()) {
      moving |= null != each && "TV5R1".equals(each.getVehicleNumber());
    }
    assertTrue(moving);

    vehicleService.addVehicle("TV5R1");
    assertTrue(redisTemplate.opsForSet().isMember("vehicles", "TV5R1"));
  }

  @Test
  public void historyTakesOnlyNewerPointsAndKeepsTheLatestTwenty() {
    DateTime t = at(10, 10, 0);
    vehicleService.updateHistory(data("TV5R2", t, 28.5, 77.0, 30));
    vehicleService.updateHistory(data("TV5R2", t.minusMinutes(1), 28.5, 77.0, 30));
    vehicleService.updateHistory(data("TV5R2", t, 28.6, 77.0, 30));
    // The earlier point and the one at the same instant are both dropped: Y still holds 28.5 from
    // the first point, and there is no last point or history.
    assertEquals(28.5, vehicleService.getCurrentData("TV5R2").getLocation().getY(), 0);
    assertNull(vehicleService.getLastData("TV5R2"));
    assertTrue(vehicleService.getHistoryData("TV5R2").isEmpty());

    // Each of the 21 updates is expected to push the previous current point into history: t
    // through t+20 make 21 entries, the cap drops t, and t+1 to t+20 remain while t+21 stays
    // current.
    for (int minute = 1; minute <= 21; minute++) {
      vehicleService.updateHistory(data("TV5R2", t.plusMinutes(minute), 28.5, 77.0, 30));
    }
    List<VehicleData> history = vehicleService.getHistoryData("TV5R2");
    assertEquals(20, history.size());
    // Millis are compared because Joda's DateTime equality also compares chronology and zone,
    // which a read-back value need not share.
    assertEquals(t.plusMinutes(1).getMillis(), history.get(0).getTimestamp().getMillis());
    assertEquals(t.plusMinutes(20).getMillis(), history.get(19).getTimestamp().getMillis());
  }
}
