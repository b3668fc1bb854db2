/*
 * Exercises the TrimbleClient bean over HTTP against the feed served through StandIns.feed. To do
 * so it reaches its private endpoint fields on the unproxied target and points them at other URLs.
 * keepEndpoints saves the configured endpoints before each test, and restore puts them back and
 * empties the feed afterwards, so a test can swap them freely. The tests cover reads by day and by
 * date range, both taken in the caller's +05:30 zone. They also cover the status probe with the
 * timing line that the MethodLogger aspect logs for it, and the empty lists and down status when
 * nothing answers.
 */
package com.dortavik.common.ingest;

import static com.dortavik.common.StandIns.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.StandIns;
import com.dortavik.common.aspect.MethodLogger;
import com.dortavik.common.client.TrimbleClient;
import com.dortavik.common.model.VehicleAuditData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/** The TrimbleClient bean against the feed stand-in. */
public class TrimbleClientTest extends QueueContextTest {

  static final String VEHICLE = "ING-TC-1";

  @Autowired TrimbleClient trimbleClient;

  private Object target;
  private String realtime;
  private String backfill;

  @Before
  public void keepEndpoints() {
    // The endpoint fields live on the target object, not on the proxy that MethodLogger's advice
    // goes through, so reflection must use the target.
    target = AopTestUtils.getTargetObject(trimbleClient);
    realtime = (String) ReflectionTestUtils.getField(target, "trimbleRealtimeEndpoint");
    backfill = (String) ReflectionTestUtils.getField(target, "trimbleBackfillEndpoint");
  }

  @After
  public void restore() throws Exception {
    endpoints(realtime, backfill);
    StandIns.feed();
  }

  private void endpoints(String realtimeEndpoint, String backfillEndpoint) {
    ReflectionTestUtils.setField(target, "trimbleRealtimeEndpoint", realtimeEndpoint);
    ReflectionTestUtils.setField(target, "trimbleBackfillEndpoint", backfillEndpoint);
  }

  /**
   * Also asserts that every record belongs to VEHICLE, so a record of ING-TC-2 let through by the
   * client fails here. Each record is reduced to minute precision for easy comparison.
   */
  private static List<String> times(List<VehicleAuditData> records) {
    List<String> times = new ArrayList<>();
    for (VehicleAuditData record : records) {
      assertEquals(VEHICLE, record.getVehicleNumber());
      times.add(record.getDate().toString("yyyy-MM-dd HH:mm"));
    }
    return times;
  }

  @Test
  public void readsOneVehiclesDayAndDateRange() throws Exception {
    // Records for VEHICLE sit at 21:00 and 23:00 on one day, 12:00 the next, and 01:00 and 03:00
    // the day after. ING-TC-2 shares the 23:00 slot, to check filtering by vehicle.
    StandIns.feed(
        record(VEHICLE, "2015-12-04 21:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(VEHICLE, "2015-12-04 23:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record("ING-TC-2", "2015-12-04 23:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(VEHICLE, "2015-12-05 12:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(VEHICLE, "2015-12-06 01:00:00.0", 28.4595, 77.0266, 40, "IGNON", null),
        record(VEHICLE, "2015-12-06 03:00:00.0", 28.4595, 77.0266, 40, "IGNON", null));

    // 01:00 at +05:30 is still the 4th in UTC: the day asked for is the caller's.
    assertEquals(Arrays.asList("2015-12-05 12:00"), times(trimbleClient
        .getVehicleAuditDataByVehicleNumberAndDate(VEHICLE, new DateTime(2015, 12, 5, 1, 0, IST))));
    // Three days are read; only the records inside the window, read at +05:30, are kept.
    assertEquals(Arrays.asList("2015-12-04 23:00", "2015-12-05 12:00", "2015-12-06 01:00"),
        times(trimbleClient.getVehicleAuditDataByVehicleNumberAndDateBetween(VEHICLE,
            new DateTime(2015, 12, 4, 22, 0, IST), new DateTime(2015, 12, 6, 2, 0, IST))));
  }

  @Test
  public void statusCallsAreTimedAndLoggedByMethodLogger() {
    // Attaches an in-memory Logback appender to MethodLogger's logger, so the logged text can be
    // matched.
    Logger logger = (Logger) LoggerFactory.getLogger(MethodLogger.class);
    ListAppender<ILoggingEvent> appender = new ListAppender<>();
    appender.start();
    logger.addAppender(appender);
    String up;
    String down;
    try {
      up = trimbleClient.getTrimbleStatus(5000);
      // Swaps the realtime path for one the feed does not serve, so the second probe fails and
      // reports down.
      endpoints(realtime.replace("/trimble/realtime", "/trimble/none"), backfill);
      down = trimbleClient.getTrimbleStatus(5000);
    } finally {
      // Detached in finally, so the appender does not collect events after this test, even on
      // failure.
      logger.detachAppender(appender);
    }

    assertEquals("Trimble server is up!", up);
    assertEquals("Trimble server is down!", down);
    // One log line per status call, for both the up call and the down call.
    assertEquals(2, appender.list.size());
    String line = appender.list.get(0).getFormattedMessage();
    // The expected form is class#method([arguments]): result in N ms; only the first line, the up
    // call, is matched.
    assertTrue(line, line.matches("com\\.dortavik\\.common\\.client\\.impl\\.TrimbleClientImpl"
        + "#getTrimbleStatus\\(\\[5000\\]\\): Trimble server is up! in \\d+ ms"));
  }

  @Test
  public void unreachableFeedGivesEmptyListsAndDownStatus() {
    // Both endpoints point at port 1 on loopback, where the calls below are expected to get no
    // answer.
    endpoints("http://127.0.0.1:1/trimble/realtime", "http://127.0.0.1:1/trimble/backfill?f=j");

    // A failed read gives an empty list rather than an exception, for both the realtime read and
    // the read by day.
    assertTrue(trimbleClient.getVehicleAuditData().isEmpty());
    assertTrue(trimbleClient.getVehicleAuditDataByVehicleNumberAndDate(VEHICLE,
        new DateTime(2015, 12, 5, 0, 0, IST)).isEmpty());
    assertEquals("Trimble server is down!", trimbleClient.getTrimbleStatus(1000));
  }
}
