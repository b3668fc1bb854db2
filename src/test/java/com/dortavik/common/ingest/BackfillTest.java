/*
 * Drives the two backfill paths of ingestion against a feed set by StandIns.feed, and checks what
 * lands in Mongo as audit data and as computed data. The first test runs both production cron
 * methods of Schedule. It expects yesterday's records of the active registered vehicle to be
 * backfilled, and the inactive one only when the producer is asked for it by number. The second
 * test builds the list consumers directly from records that TrimbleClient reads for one day. It
 * checks that the audit consumer stores both kinds of data, while VehicleDataBackfiller stores
 * computed data only. Processing is asynchronous, so results are polled with await.
 */
package com.dortavik.common.ingest;

import static com.dortavik.common.StandIns.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.dortavik.common.StandIns;
import com.dortavik.common.client.TrimbleClient;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.queue.VehicleAuditDataBackFillConsumer;
import com.dortavik.common.queue.VehicleAuditDataProducer;
import com.dortavik.common.queue.VehicleDataBackfiller;
import com.dortavik.common.repository.mysql.VehicleMySQLRepository;
import com.dortavik.common.schedule.Schedule;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.data.mongodb.core.MongoTemplate;

/** Daily backfill from the backfill endpoint, and backfill from a list the caller gives. */
public class BackfillTest extends QueueContextTest {

  /**
   * Vehicle numbers used only by this class, so queries by number see only its rows.
   */
  static final String ACTIVE = "ING-BF-1";
  static final String INACTIVE = "ING-BF-2";
  static final String AUDITED = "ING-BF-3";
  static final String COMPUTED_ONLY = "ING-BF-4";

  @Autowired Schedule schedule;
  @Autowired VehicleAuditDataProducer producer;
  @Autowired TrimbleClient trimbleClient;
  @Autowired ConfigurableEnvironment environment;
  @Autowired VehicleMySQLRepository vehicleRepository;
  @Autowired MongoTemplate mongoTemplate;

  @After
  public void cleanUp() throws Exception {
    // Emptying the feed stops later producer runs, every 60 s, from ingesting these records again.
    StandIns.feed();
    for (String vehicle : new String[] {ACTIVE, INACTIVE}) {
      // Only the first test registers vehicles in MySQL, so exists guards the delete when they
      // were never saved.
      if (vehicleRepository.exists(vehicle)) {
        vehicleRepository.delete(vehicle);
      }
    }
  }

  private void register(String vehicleNumber, boolean active) {
    Vehicle vehicle = new Vehicle();
    vehicle.setVehicleNumber(vehicleNumber);
    vehicle.setIsActive(active);
    // The active flag set here is what separates the two vehicles in the daily backfill.
    assertTrue(vehicleService.saveVehicleDetail(vehicle));
  }

  @Test
  public void productionCronJobsBackfillYesterdayOfActiveVehiclesAndOneVehicleOnRequest()
      throws Exception {
    register(ACTIVE, true);
    register(INACTIVE, false);
    // Yesterday is taken at +05:30, the zone the feed's wall times are read in. dayStart bounds
    // every query to that day.
    DateTime yesterday = DateTime.now(IST).minusDays(1);
    DateTime dayStart = yesterday.withTimeAtStartOfDay();
    String day = yesterday.toString("yyyy-MM-dd");
    // Out of time order: each point must be computed against the one before it in time.
    StandIns.feed(
        record(ACTIVE, day + " 10:01:00.0", 28.4695, 77.0266, 40, "IGNON", null),
        record(ACTIVE, day + " 10:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(INACTIVE, day + " 10:00:00.0", 19.0760, 72.8777, 30, "IGNON", null));

    for (Runnable cron : new Runnable[] {
        schedule::backfillVehicleAuditData, schedule::backfillVehicleAuditDataMorning}) {
      // Clearing the computed data before each cron makes the await below show that this cron
      // itself recomputed both points, not the one before it.
      mongoTemplate.remove(query(where("vehicleNumber").is(ACTIVE)), VehicleData.class);
      // Each cron runs under the production profile. The finally block puts back local even if the
      // cron throws, so later code keeps the usual profile.
      environment.setActiveProfiles("production");
      try {
        cron.run();
      } finally {
        environment.setActiveProfiles("local");
      }
      // Two points are expected: the records at 10:00 and 10:01.
      await(() -> computed(ACTIVE, dayStart).size() == 2);
    }
    // The feed lists 10:01 first, yet the second computed point is 10:01 measured against 10:00,
    // which gives 60 s.
    assertEquals(Integer.valueOf(60), computed(ACTIVE, dayStart).get(1).getDeltaSeconds());
    assertEquals(2, audited(ACTIVE, dayStart).size());
    // Neither cron computes anything for the inactive vehicle.
    assertTrue(computed(INACTIVE, dayStart).isEmpty());

    // Backfill by vehicle number works even though this vehicle is inactive.
    producer.dailyBackFillForVehicle(yesterday, INACTIVE);
    await(() -> computed(INACTIVE, dayStart).size() == 1);
    assertEquals(1, audited(INACTIVE, dayStart).size());
  }

  @Test
  public void listBackfillersComputeAndStoreTheGivenRecords() throws Exception {
    // IST midnight, matching how the feed's wall times are read.
    DateTime dayStart = new DateTime(2015, 12, 3, 0, 0, IST);
    StandIns.feed(
        record(AUDITED, "2015-12-03 10:02:00.0", 28.4695, 77.0266, 40, "IGNON", null),
        // 111 km in one minute: the computation rejects it.
        record(AUDITED, "2015-12-03 10:01:00.0", 29.4595, 77.0266, 40, "IGNON", null),
        record(AUDITED, "2015-12-03 10:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(COMPUTED_ONLY, "2015-12-03 10:00:00.0", 19.0760, 72.8777, 30, "IGNON", null),
        record(COMPUTED_ONLY, "2015-12-03 10:01:00.0", 19.0860, 72.8777, 30, "IGNON", null));

    // The consumer saves all three records as audit data but computes only two, because the jump
    // is rejected. The 10:02 point is measured against 10:00, giving 120 s.
    new VehicleAuditDataBackFillConsumer(
        trimbleClient.getVehicleAuditDataByVehicleNumberAndDateBetween(AUDITED, dayStart,
            dayStart.plusDays(1)), vehicleAuditDataService, vehicleService).run();
    assertEquals(3, audited(AUDITED, dayStart).size());
    List<VehicleData> computed = computed(AUDITED, dayStart);
    assertEquals(2, computed.size());
    // In time order, against the last accepted point.
    assertEquals(Integer.valueOf(120), computed.get(1).getDeltaSeconds());

    // This path computes from the same kind of list without storing audit data.
    new VehicleDataBackfiller(
        trimbleClient.getVehicleAuditDataByVehicleNumberAndDateBetween(COMPUTED_ONLY, dayStart,
            dayStart.plusDays(1)), vehicleService).run();
    assertEquals(2, computed(COMPUTED_ONLY, dayStart).size());
    // No audit data is expected, since this backfiller writes computed data only.
    assertTrue(audited(COMPUTED_ONLY, dayStart).isEmpty());
  }
}
