/*
 * Saves one vehicle's points for a day plus one on the next day, runs App.main, and captures the
 * log of VehicleAuditDataServiceImpl to learn which points the sanitizing step dropped. The check
 * rests on log text: exactly one message starting with "Removing", naming the jumped latitude.
 */
package com.dortavik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.impl.VehicleAuditDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class AppTest extends ContextTest {

  static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);

  @Autowired VehicleAuditDataService vehicleAuditDataService;

  /**
   * The id joins vehicle number and epoch millis, so points of one vehicle at different times get
   * distinct ids; speed is fixed at 40.
   */
  static VehicleAuditData point(String vehicleNumber, DateTime date, double lat, double lon) {
    VehicleAuditData data = new VehicleAuditData();
    data.setVehicleNumber(vehicleNumber);
    data.setDate(date);
    data.setId(vehicleNumber + ":" + date.getMillis());
    data.setLatitude(lat);
    data.setLongitude(lon);
    data.setSpeed(40d);
    return data;
  }

  @Test
  public void appSanitizesTheDaysAuditRecordsOfTheVehicle() throws Throwable {
    List<VehicleAuditData> day = new ArrayList<>();
    DateTime ten = new DateTime(2015, 12, 1, 10, 0, IST);
    day.add(point("HR55W5188", ten, 28.4595, 77.0266));
    // 0.5 degrees of latitude (about 55 km) one minute later cannot be driven: it is removed.
    day.add(point("HR55W5188", ten.plusMinutes(1), 28.9595, 77.0266));
    day.add(point("HR55W5188", ten.plusMinutes(2), 28.4695, 77.0266));
    // Another day is outside the window that App reads.
    day.add(point("HR55W5188", ten.plusDays(1), 30.4595, 77.0266));
    vehicleAuditDataService.addVehicleAuditData(day);

    // The cast holds only while Logback is the SLF4J binding on the test classpath.
    Logger logger = (Logger) LoggerFactory.getLogger(VehicleAuditDataServiceImpl.class);
    ListAppender<ILoggingEvent> appender = new ListAppender<>();
    appender.start();
    logger.addAppender(appender);
    try {
      App.main(new String[0]);
    } finally {
      logger.detachAppender(appender);
    }

    List<String> removed = new ArrayList<>();
    for (ILoggingEvent event : appender.list) {
      if (event.getFormattedMessage().startsWith("Removing")) {
        removed.add(event.getFormattedMessage());
      }
    }
    assertEquals(1, removed.size());
    // The logged message is the assertion text, so a failure shows what was actually removed.
    assertTrue(removed.get(0), removed.get(0).contains("latitude=28.9595"));
  }
}
