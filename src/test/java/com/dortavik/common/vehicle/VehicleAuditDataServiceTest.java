package com.dortavik.common.vehicle;

import static com.dortavik.common.vehicle.Points.at;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.service.VehicleAuditDataService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Job 9: audit points, through VehicleAuditDataService. */
public class VehicleAuditDataServiceTest extends ContextTest {

  @Autowired VehicleAuditDataService vehicleAuditDataService;

  static VehicleAuditData audit(String vehicleNumber, DateTime time, double lat) {
    return Points.audit(vehicleNumber, time, lat, 77.0, 40, EngineStatus.IGNON, null);
  }

  static List<String> ids(List<VehicleAuditData> points) {
    List<String> ids = new ArrayList<>();
    for (VehicleAuditData point : points) {
      ids.add(point.getId());
    }
    return ids;
  }

  @Test
  public void auditPointsAreStoredAndReadBackInDateOrder() {
    DateTime t = at(10, 10, 0);
    VehicleAuditData third = audit("TV5A1", t.plusMinutes(2), 28.5);
    VehicleAuditData first = audit("TV5A1", t, 28.5);
    VehicleAuditData second = audit("TV5A1", t.plusMinutes(1), 28.5);
    vehicleAuditDataService.addVehicleAuditData(third);
    vehicleAuditDataService.addVehicleAuditData(asList(second, first,
        audit("TV5A1", t.plusHours(2), 28.5), audit("TV5A2", t.plusMinutes(1), 28.5)));
    assertEquals(ids(asList(first, second, third)),
        ids(vehicleAuditDataService.getVehicleAuditDataByVehicleNumberAndDateBetween("TV5A1",
            t.minusMinutes(1), t.plusHours(1))));
  }

  @Test
  public void sanitizeDropsJumpsOverTwoKmPerMinuteFromTheLastKeptPoint() {
    assertTrue(vehicleAuditDataService.sanitizeVehicleAuditDataSequence(null).isEmpty());
    DateTime t = at(10, 10, 0);
    VehicleAuditData start = audit("TV5A3", t, 28.5);
    // About 1.8 km in no time at all: under 2 km is always kept.
    VehicleAuditData near = audit("TV5A3", t, 28.516);
    // About 3 km from the kept point in 60 s, over the 2 km allowed: dropped.
    VehicleAuditData jump = audit("TV5A3", t.plusSeconds(60), 28.543);
    // About 3.5 km from the kept point in 90 s, over 3 km (though 0.5 km from the dropped one).
    VehicleAuditData after = audit("TV5A3", t.plusSeconds(90), 28.5475);
    // About 5.5 km from the kept point in 180 s, within 6 km: kept.
    VehicleAuditData later = audit("TV5A3", t.plusSeconds(180), 28.5655);
    List<VehicleAuditData> unsorted = new ArrayList<>(asList(later, jump, start, after, near));
    assertEquals(ids(asList(start, near, later)),
        ids(vehicleAuditDataService.sanitizeVehicleAuditDataSequence(unsorted)));
  }
}
