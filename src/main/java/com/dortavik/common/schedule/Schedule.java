/*
 * Drives the vehicle audit data producer through three jobs. A recurring produce call runs with a
 * 60-second gap between runs. Two daily backfills of the previous UTC+05:30 day run only when the
 * first active Spring profile is "production". All exceptions are logged and swallowed.
 */
package com.dortavik.common.schedule;

import com.dortavik.common.queue.VehicleAuditDataProducer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class Schedule {

  private static final Logger log = LoggerFactory.getLogger(Schedule.class);

  @Autowired private Environment environment;

  @Autowired private VehicleAuditDataProducer vehicleAuditDataProducer;

  /**
   * 60 * 1000 = 60000 ms, and fixedDelay counts from the end of the previous run, so a slow
   * produce delays the next one instead of overlapping it.
   */
  @Scheduled(fixedDelay = 60 * 1000)
  public void callVehicleAuditDataProducer() {
    try {
      vehicleAuditDataProducer.produce();
    } catch (Exception e) {
      log.info("Exception while calling audit data producer {} ", e.getMessage());
    }
  }

  @Scheduled(cron = "0 30 20 * * ?")
  public void backfillVehicleAuditData() {
    try {
      // Only the first active profile is checked; with none active, the index throws, and the
      // Throwable catch logs it as a failed backfill.
      if (environment.getActiveProfiles()[0].equalsIgnoreCase("production")) {
        vehicleAuditDataProducer.dailyBackfill(
            DateTime.now(DateTimeZone.forOffsetHoursMinutes(5, 30)).minusDays(1));
      }
    } catch (Throwable th) {
      log.error("Backfill failed");
    }
  }

  /**
   * Same backfill as the 20:30 job, repeated at 08:30 server time for the same previous day.
   */
  @Scheduled(cron = "0 30 8 * * ?")
  public void backfillVehicleAuditDataMorning() {
    try {
      if (environment.getActiveProfiles()[0].equalsIgnoreCase("production")) {
        vehicleAuditDataProducer.dailyBackfill(
            DateTime.now(DateTimeZone.forOffsetHoursMinutes(5, 30)).minusDays(1));
      }
    } catch (Throwable th) {
      log.error("Backfill failed");
    }
  }
}
