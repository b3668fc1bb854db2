/*
 * Saves TV5V vehicles to the MySQL vehicle table through VehicleService and reads them back
 * through its listing methods. Every result is cut down by own() to this test's rows, since the
 * table may hold other vehicles. The expectations show that getVehicles lists only active
 * vehicles, that the fuel-sensor filter ignores the active flag, and that the number map holds
 * every vehicle.
 */
package com.dortavik.common.vehicle;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.service.VehicleService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Job 7: the vehicle registry in MySQL, through VehicleService. */
public class VehicleRegistryTest extends ContextTest {

  @Autowired VehicleService vehicleService;
  @Autowired DataSource dataSource;

  @Before
  @After
  public void removeOwnRows() {
    // The LIKE prefix matches the one own() filters on, so every row this test writes is removed.
    new JdbcTemplate(dataSource).update("DELETE FROM vehicle WHERE vehicle_number LIKE 'TV5V%'");
  }

  /**
   * Every vehicle gets the same type, so the detail read-back can check that the type round-trips.
   */
  static Vehicle vehicle(String number, boolean active, FuelSensorStatus fuelSensor) {
    Vehicle vehicle = new Vehicle();
    vehicle.setVehicleNumber(number);
    vehicle.setVehicleType(VehicleType.TYPE_22_REEFER);
    vehicle.setIsActive(active);
    vehicle.setFuelSensorStatus(fuelSensor);
    return vehicle;
  }

  /** This test's vehicle numbers among these, in order. */
  static List<String> own(Collection<String> numbers) {
    List<String> own = new ArrayList<>();
    // The TreeSet sorts and removes duplicates, so the comparisons do not depend on query order:
    // {TV5V3, X1, TV5V1} gives [TV5V1, TV5V3].
    for (String number : new TreeSet<>(numbers)) {
      if (number.startsWith("TV5V")) {
        own.add(number);
      }
    }
    return own;
  }

  static List<String> numbers(List<Vehicle> vehicles) {
    List<String> numbers = new ArrayList<>();
    for (Vehicle vehicle : vehicles) {
      numbers.add(vehicle.getVehicleNumber());
    }
    return numbers;
  }

  @Test
  public void vehiclesAreSavedAndReadBackByStatus() {
    // Both the single and the list overload of saveVehicleDetail are expected to return true.
    assertTrue(vehicleService.saveVehicleDetail(
        vehicle("TV5V1", true, FuelSensorStatus.NOT_CALIBRATED)));
    assertTrue(vehicleService.saveVehicleDetail(asList(
        vehicle("TV5V2", false, FuelSensorStatus.NOT_CALIBRATED),
        vehicle("TV5V3", true, FuelSensorStatus.WORKING))));

    Vehicle detail = vehicleService.getVehicleDetail("TV5V1");
    assertEquals(VehicleType.TYPE_22_REEFER, detail.getVehicleType());
    assertEquals(FuelSensorStatus.NOT_CALIBRATED, detail.getFuelSensorStatus());

    // The inactive TV5V2 is absent, so only active vehicles are expected here.
    assertEquals(asList("TV5V1", "TV5V3"),
        own(numbers(vehicleService.getVehicles())));

    List<Vehicle> notCalibrated =
        vehicleService.getVehiclesFilterByFuelSensorStatus(FuelSensorStatus.NOT_CALIBRATED);
    // The inactive TV5V2 is included, so this filter ignores the active flag.
    assertEquals(asList("TV5V1", "TV5V2"), own(numbers(notCalibrated)));
    for (Vehicle vehicle : notCalibrated) {
      assertEquals(FuelSensorStatus.NOT_CALIBRATED, vehicle.getFuelSensorStatus());
    }

    Map<String, Vehicle> all = vehicleService.getAllVehicleNumberToVehicleMap();
    // The map keys cover all three vehicles whatever their active flag.
    assertEquals(asList("TV5V1", "TV5V2", "TV5V3"), own(all.keySet()));
    assertFalse(all.get("TV5V2").getIsActive());
  }
}
