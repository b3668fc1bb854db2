/*
 * Saves trip alerts through the service and reads them back by alert type and a window on the
 * alert's end time. Every alert starts at T0 and ends a whole number of hours later. Query windows
 * are also given as hour offsets from T0, so each expected set can be read straight off the hours.
 * The repository is emptied before each test, so only the alerts that test saves are counted.
 */
package com.dortavik.common.hops;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.TripAlerts;
import com.dortavik.common.repository.mongo.TripAlertsMongoRepository;
import com.dortavik.common.service.TripAlertsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class TripAlertsServiceTest extends ContextTest {

  /**
   * A fixed UTC instant, so each hour offset maps to one exact end time whatever the machine's
   * zone.
   */
  static final DateTime T0 = new DateTime(2017, 3, 1, 0, 0, DateTimeZone.UTC);

  @Autowired TripAlertsService tripAlertsService;
  @Autowired TripAlertsMongoRepository tripAlertsMongoRepository;

  @Before
  public void noAlerts() {
    tripAlertsMongoRepository.deleteAll();
  }

  static TripAlerts alert(String tripCode, String type, int endHour) {
    TripAlerts alert = new TripAlerts();
    alert.setTripCode(tripCode);
    alert.setAlertType(type);
    alert.setAlertStartTime(T0.toDate());
    alert.setAlertEndTime(T0.plusHours(endHour).toDate());
    return alert;
  }

  /**
   * Converts both hour offsets from T0 into instants and keeps only the trip codes. It sorts them
   * so the comparison does not depend on the order the query returns.
   */
  List<String> tripsOf(String type, int fromHour, int toHour) {
    List<String> trips = new ArrayList<>();
    for (TripAlerts alert : tripAlertsService.findByAlertTypeAndAlertEndTimeBetween(type,
        T0.plusHours(fromHour), T0.plusHours(toHour))) {
      trips.add(alert.getTripCode());
    }
    Collections.sort(trips);
    return trips;
  }

  @Test
  public void savedAlertsAreFoundByTypeAndEndTime() {
    // saveAll reports success as a boolean. T3 ends inside the window too, but its type differs,
    // so it is left out below.
    assertTrue(tripAlertsService.saveAll(asList(alert("T1", "STOPPED", 5), alert("T2", "STOPPED", 6),
        alert("T3", "OVERSPEED", 5))));

    assertEquals(asList("T1", "T2"), tripsOf("STOPPED", 1, 10));
  }

  @Test
  public void theEndTimeWindowExcludesItsBounds() {
    tripAlertsService.saveAll(asList(alert("atStart", "STOPPED", 1), alert("inside", "STOPPED", 5),
        alert("atEnd", "STOPPED", 10)));

    // Ends at hours 1 and 10 equal the window's bounds and are excluded; only the alert ending at
    // hour 5 is strictly inside.
    assertEquals(asList("inside"), tripsOf("STOPPED", 1, 10));
  }
}
