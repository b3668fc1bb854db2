/*
 * Tests VehicleMaintenanceService and VehicleMaintenanceRepository. Each record is saved through
 * the service, which returns null for a null record or for one without a vehicle number or
 * kilometres. The tests check which record is picked for a vehicle that is not in service, the
 * list of one latest placed record per vehicle, and lookups by status and by maintenance date.
 * cleanUp runs around each test and removes the records through MINE.
 */
package com.dortavik.common.repos;

import static com.dortavik.common.enums.VehicleMaintenanceServiceStatus.COMPLETED;
import static com.dortavik.common.enums.VehicleMaintenanceServiceStatus.IN_SERVICE;
import static com.dortavik.common.enums.VehicleMaintenanceServiceStatus.REMOVED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.enums.VehicleMaintenanceServiceStatus;
import com.dortavik.common.model.VehicleMaintenanceRecord;
import com.dortavik.common.repository.mysql.VehicleMaintenanceRepository;
import com.dortavik.common.service.VehicleMaintenanceService;

import java.sql.Date;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Job 25: vehicle maintenance records. */
public class VehicleMaintenanceServiceTest extends OwnRows {

  /**
   * Matches on the vehicle number or the hub code, so a record saved without a vehicle number is
   * still caught and deleted.
   */
  static final String MINE = "vehicle_number like 'T7BM%' or hub_code = 'T7BM'";

  @Autowired VehicleMaintenanceService service;
  @Autowired VehicleMaintenanceRepository repository;

  @Before
  @After
  public void cleanUp() {
    jdbc().update("delete from Vehicle_Maintenance_Record where " + MINE);
  }

  /**
   * Every record gets hub T7BM, 1000 km and maintenance date 2020-01-01. A null placementDate
   * stays null, and the method returns whatever the service returns, which can be null.
   */
  VehicleMaintenanceRecord save(String vehicleNo, VehicleMaintenanceServiceStatus status,
      String placementDate) {
    return service.saveVehicleMaintenanceRecord(VehicleMaintenanceRecord.builder()
        .vehicleNo(vehicleNo).hubCode("T7BM").totalKmsTravelled(1000)
        .vehicleMaintenanceStatus(status)
        .placementDate(placementDate == null ? null : Date.valueOf(placementDate))
        .maintenanceDate(Date.valueOf("2020-01-01")).build());
  }

  @Test
  public void recordOfAVehicleNotInServiceIsItsLatestPlacedOne() {
    // Among V1's records, the in-service one on 02-01 and the one without a placement date are
    // never the answer, so the removed record on 01-20 beats the completed one on 01-05.
    save("T7BM-V1", COMPLETED, "2020-01-05");
    VehicleMaintenanceRecord removed = save("T7BM-V1", REMOVED, "2020-01-20");
    save("T7BM-V1", IN_SERVICE, "2020-02-01");
    save("T7BM-V1", COMPLETED, null);
    // A record of another vehicle, which must not affect V1's result.
    save("T7BM-V2", REMOVED, "2020-03-01");

    assertEquals(removed.getId(),
        service.getVehicleMaintenanceRecordForVehicleNotInService("T7BM-V1").getId());
    // No such record: an empty one; no vehicle: null.
    assertNull(service.getVehicleMaintenanceRecordForVehicleNotInService("T7BM-V3").getId());
    assertNull(service.getVehicleMaintenanceRecordForVehicleNotInService(null));
  }

  @Test
  public void recordWithoutVehicleOrKilometresIsNotSaved() {
    // A null record, a null vehicle number and missing kilometres each give null.
    assertNull(service.saveVehicleMaintenanceRecord(null));
    assertNull(save(null, COMPLETED, "2020-01-05"));
    assertNull(service.saveVehicleMaintenanceRecord(
        VehicleMaintenanceRecord.builder().vehicleNo("T7BM-V1").build()));
    // Zero rows confirms none of the three calls wrote anything, including the null-vehicle one
    // that MINE would catch by its hub code.
    assertEquals(Integer.valueOf(0), jdbc().queryForObject(
        "select count(*) from Vehicle_Maintenance_Record where " + MINE, Integer.class));
  }

  @Test
  public void placedRecordsAreListedOncePerVehicleLatestFirst() {
    // V1's latest placed record is the one on 02-10. V3 has no placement date and is left out of
    // the list.
    save("T7BM-V1", COMPLETED, "2020-02-01");
    save("T7BM-V1", COMPLETED, "2020-02-10");
    save("T7BM-V2", IN_SERVICE, "2020-03-01");
    save("T7BM-V3", COMPLETED, null);

    // Each vehicle's row is its latest placed record.
    assertEquals(Arrays.asList("T7BM-V2@2020-03-01", "T7BM-V1@2020-02-10"),
        mine(service.findAllGroupByVehicleNoOrderByPlacementDateDesc(),
            record -> record.getVehicleNo() + "@" + record.getPlacementDate()));
  }

  @Test
  public void recordsAreFoundByStatusAndByMaintenanceDate() {
    save("T7BM-V1", COMPLETED, "2020-02-01");
    save("T7BM-V2", REMOVED, "2020-02-01");
    save("T7BM-V3", IN_SERVICE, "2020-02-01");

    // The IN_SERVICE record of V3 is excluded by the status filter.
    assertEquals(Arrays.asList("T7BM-V1", "T7BM-V2"),
        mine(repository.findByVehicleMaintenanceStatusIn(Arrays.asList(COMPLETED, REMOVED)),
            VehicleMaintenanceRecord::getVehicleNo));
    // All three share the maintenance date 2020-01-01 that save sets.
    assertEquals(Arrays.asList("T7BM-V1", "T7BM-V2", "T7BM-V3"),
        mine(repository.findByMaintenanceDate(Date.valueOf("2020-01-01")),
            VehicleMaintenanceRecord::getVehicleNo));
  }
}
