package com.dortavik.common.ingest;

import static com.dortavik.common.StandIns.record;
import static org.junit.Assert.assertEquals;

import com.dortavik.common.StandIns;
import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.model.VehicleData;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/** Live ingestion as App runs it: the schedule's producer, the queue and one consumer per vehicle. */
public class LiveIngestionTest extends QueueContextTest {

  static final String LIVE = "ING-LIVE-1";
  static final String JUMP = "ING-LIVE-2";
  static final DateTime DAY = new DateTime(2015, 12, 2, 0, 0, IST);

  /**
   * Runs before the Spring context starts, so the schedule's first producer run, at start-up,
   * reads these records. The two vehicles' records are interleaved and far apart.
   */
  @BeforeClass
  public static void serveFeedAndClearRedis() throws Exception {
    deleteRedisKeys();
    StandIns.feed(
        record(LIVE, "2015-12-02 10:00:00.0", 28.4595, 77.0266, 40, "PVT", 100.0),
        record(JUMP, "2015-12-02 10:00:00.0", 19.0760, 72.8777, 30, "IGNON", null),
        record(LIVE, "2015-12-02 10:01:00.0", 28.4695, 77.0266, 40, "PVT", 80.0),
        // 111 km in one minute: the computation rejects it.
        record(JUMP, "2015-12-02 10:01:00.0", 20.0760, 72.8777, 30, "IGNON", null),
        record(JUMP, "2015-12-02 10:02:00.0", 19.0860, 72.8777, 30, "IGNON", null));
  }

  @After
  public void emptyFeed() throws Exception {
    // Consumed already: the next producer run, 60 s on, would feed the same records again.
    StandIns.feed();
  }

  @AfterClass
  public static void deleteRedisKeys() {
    try (Jedis jedis = new Jedis(StandIns.setting("redis.hostname"),
        Integer.parseInt(StandIns.setting("redis.port")))) {
      for (String vehicle : new String[] {LIVE, JUMP}) {
        jedis.del("vehicle:" + vehicle + ":currentData", "vehicle:" + vehicle + ":lastData",
            "vehicle:" + vehicle + ":historyData");
      }
    }
  }

  @Test
  public void scheduleIngestsTheFeedIntoMongoAndRedis() throws Exception {
    await(() -> audited(LIVE, DAY).size() == 2);

    List<VehicleData> computed = computed(LIVE, DAY);
    assertEquals(2, computed.size());
    VehicleData first = computed.get(0);
    VehicleData second = computed.get(1);
    // The feed's wall time is read at +05:30.
    assertEquals(new DateTime(2015, 12, 2, 10, 0, IST).getMillis(), first.getTimestamp().getMillis());
    assertEquals(1.113, second.getDeltaDistance(), 0.001);
    assertEquals(Integer.valueOf(60), second.getDeltaSeconds());
    assertEquals(95.0, second.getFuelSmooth(), 1e-9);
    // PVT at speed 40 is taken as ignition on, and carried on to the next PVT point.
    assertEquals(EngineStatus.IGNON, second.getActualEngineStatus());

    assertEquals(second.getId(), vehicleService.getCurrentData(LIVE).getId());
    assertEquals(first.getId(), vehicleService.getLastData(LIVE).getId());
    List<VehicleData> history = vehicleService.getHistoryData(LIVE);
    assertEquals(1, history.size());
    assertEquals(first.getId(), history.get(0).getId());
  }

  @Test
  public void recordTheComputationRejectsIsStillSavedAsAuditData() throws Exception {
    await(() -> audited(JUMP, DAY).size() == 3);

    List<VehicleData> computed = computed(JUMP, DAY);
    assertEquals(2, computed.size());
    // The point after the jump is computed against the last accepted one.
    assertEquals(Integer.valueOf(120), computed.get(1).getDeltaSeconds());
    assertEquals(computed.get(1).getId(), vehicleService.getCurrentData(JUMP).getId());
  }
}
