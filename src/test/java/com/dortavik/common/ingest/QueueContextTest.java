package com.dortavik.common.ingest;

import static org.junit.Assert.fail;

import com.dortavik.common.ContextTest;
import com.dortavik.common.config.QueueConfig;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;

/**
 * App's context: AppConfig and DatabaseConfig plus QueueConfig (queue, producer, clients and the
 * schedule, whose producer runs at start-up and every 60 s).
 */
@ContextConfiguration(classes = QueueConfig.class)
public abstract class QueueContextTest extends ContextTest {

  static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);

  @Autowired VehicleService vehicleService;
  @Autowired VehicleAuditDataService vehicleAuditDataService;
  /** ScheduleConfig's pool; its first finished task is the producer's start-up run. */
  @Autowired ExecutorService taskScheduler;

  /** A test's own feed must not reach the live ingestion that runs at start-up. */
  @Before
  public void awaitStartUpRunOfProducer() throws Exception {
    await(() -> ((ThreadPoolExecutor) taskScheduler).getCompletedTaskCount() > 0);
  }

  /** Computed data of the vehicle in Mongo for the day that starts at dayStart. */
  List<VehicleData> computed(String vehicleNumber, DateTime dayStart) {
    return vehicleService.getHistoryData(vehicleNumber, dayStart, dayStart.plusDays(1));
  }

  List<VehicleAuditData> audited(String vehicleNumber, DateTime dayStart) {
    return vehicleAuditDataService.getVehicleAuditDataByVehicleNumberAndDateBetween(
        vehicleNumber, dayStart, dayStart.plusDays(1));
  }

  /** Polls the condition for up to 20 s. */
  static void await(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 20000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) {
        fail("not done within 20 s");
      }
      Thread.sleep(100);
    }
  }
}
