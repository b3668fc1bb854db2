/*
 * Exercises repository methods on the MySQL and Mongo repositories by writing rows keyed with T7BR
 * and reading them back, with mine filtering out other data in the shared stores. cleanUp runs
 * around each test and deletes the MySQL rows, clearing child tables before their parents. Each
 * test builds its own small data set and asserts on the results of several finders, including
 * ordering, date-window bounds, archived and ended-membership filtering, and nested lists saved
 * with their parent. The Mongo test uses fixed ids, so saving again writes over the same documents
 * rather than adding more.
 */
package com.dortavik.common.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.model.*;
import com.dortavik.common.repository.mongo.*;
import com.dortavik.common.repository.mysql.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Circle;

/** Job 29: the repository methods that no service calls return the rows put in. */
public class RepositoriesTest extends OwnRows {

  /**
   * Selects the test drivers' ids so that hub links, phones and documents, which have no T7BR key
   * of their own, can be removed before the drivers themselves.
   */
  static final String DRIVERS = "(select driver_id from driver where full_name like 'T7BR%')";

  @Autowired DriverMySQLRepository drivers;
  @Autowired DriverDocumentMySQLRepository driverDocuments;
  @Autowired HubMySQLRepository hubs;
  @Autowired RoleMySQLRepository roles;
  @Autowired PermissionMySQLRepository permissions;
  @Autowired UserTokenMySQLRepository tokens;
  @Autowired UserAuthenticationMySQLRepository users;
  @Autowired DocumentTypeMySQLRepository documentTypes;
  @Autowired AssessmentPlanRepository assessmentPlans;
  @Autowired VehicleAvailabilityRepository availabilities;
  @Autowired VehiclesAllocatedRepository allocations;
  @Autowired TripTrackingMongoRepository tripTrackings;
  @Autowired TicketRepository tickets;
  @Autowired VehicleDataMongoRepository vehicleData;

  @Before
  @After
  public void cleanUp() {
    // The order matters: each child table, such as driver_hub, permission, de_criteria_tiers or
    // driver_document, is cleared before the table its rows reference.
    jdbc().batchUpdate(
        "delete from driver_hub where driver_id in " + DRIVERS,
        "delete from driver_phone where driver_id in " + DRIVERS,
        "delete from driver_document where driver_id in " + DRIVERS,
        "delete from driver where full_name like 'T7BR%'",
        "delete from Hub where hub_code like 'T7BR%'",
        "delete from permission where role_id in (select id from Role where name like 'T7BR%')",
        "delete from Role where name like 'T7BR%'",
        "delete from user_token where token like 'T7BR%'",
        "delete from User where user_name like 'T7BR%'",
        "delete from document_type where document_type_name like 'T7BR%'",
        "delete from de_criteria_tiers where de_criteria_id in"
            + " (select de_criteria_id from de_criteria where name like 'T7BR%')",
        "delete from de_criteria where name like 'T7BR%'",
        "delete from de_assessment_score where fit like 'T7BR%'",
        "delete from de_assessment_plan where name like 'T7BR%'",
        "delete from Vehicle_Availability where vehicle_number like 'T7BR%'",
        "delete from Vehicle_Allocated where number like 'T7BR%'");
  }

  /** A driver with a phone and a driving licence, in the hub until hubEnd. */
  Driver driver(String name, String fit, boolean archived, Hub hub, DateTime hubEnd) {
    // Hub link, phone and licence are each tied back to the driver and added to its collections,
    // then only the driver is saved. The test depends on that single save also writing the child
    // rows.
    Driver driver = new Driver();
    driver.setFullName(name);
    driver.setFit(fit);
    driver.setArchived(archived);
    DriverHub driverHub = new DriverHub();
    driverHub.setDriver(driver);
    driverHub.setHub(hub);
    driverHub.setEndDate(hubEnd);
    driver.getDriverHubs().add(driverHub);
    DriverPhone phone = new DriverPhone();
    phone.setDriver(driver);
    phone.setPhoneNumber(name + "-phone");
    driver.getPhones().add(phone);
    DriverDocument licence = new DriverDocument();
    licence.setDriver(driver);
    licence.setDocumentType("Driving License");
    // The licence number is the name plus "-licence", which is the string findByDrivingLicense is
    // later called with.
    licence.setDocumentNumber(name + "-licence");
    driver.getDocuments().add(licence);
    return drivers.save(driver);
  }

  @Test
  public void driverQueriesFindActiveDriversByHubFitPhoneAndLicence() {
    // Counts before inserting, so the assertion below depends only on the difference and not on
    // other rows in the shared table.
    long active = drivers.countTotalActive();
    Hub hub = new Hub();
    hub.setHubCode("T7BR-hub");
    hub = hubs.save(hub);
    Driver a = driver("T7BR-a", "T7BR-fit", false, hub, null);
    driver("T7BR-archived", "T7BR-fit", true, hub, null);
    // This driver's hub membership ended on 2020-01-01, while driver a's has no end date.
    driver("T7BR-left", "T7BR-fit", false, hub, new DateTime(2020, 1, 1, 0, 0));

    // Plus two for a and left: the archived driver isn't counted, but the driver whose hub
    // membership has ended still is.
    assertEquals(active + 2, (long) drivers.countTotalActive());
    // Compared as sets because the order of findAllActive isn't asserted.
    assertEquals(new HashSet<>(Arrays.asList("T7BR-a", "T7BR-left")),
        new HashSet<>(mine(drivers.findAllActive(), Driver::getFullName)));
    // a and left share the fit and are both active, so the result has two drivers; the archived
    // one is excluded.
    assertEquals(2, mine(drivers.findAllActiveByFit("T7BR-fit"), Driver::getFullName).size());
    // Only a is in the hub, because left's membership has ended; countTotalActiveInHub and
    // findDriverFitCountInHub below also see only a.
    assertEquals(Arrays.asList("T7BR-a"),
        mine(drivers.findAllActiveInHub("T7BR-hub"), Driver::getFullName));
    assertEquals(Arrays.asList("T7BR-a"),
        mine(drivers.findAllActiveInHubAndByFit("T7BR-hub", "T7BR-fit"), Driver::getFullName));
    assertEquals(1L, (long) drivers.countTotalActiveInHub("T7BR-hub"));
    assertEquals(Arrays.asList("T7BR-fit=1"), mine(drivers.findDriverFitCountInHub("T7BR-hub"),
        OwnRows::pair));
    assertEquals(a.getId(), drivers.findByDrivingLicense("T7BR-a-licence").getId());
    // The archived driver's licence isn't found, so the result is null rather than an exception.
    assertNull(drivers.findByDrivingLicense("T7BR-archived-licence"));
    // The ended hub membership doesn't stop a phone lookup.
    assertEquals("T7BR-left", drivers.findByPhoneNumber("T7BR-left-phone").getFullName());
    assertEquals(Arrays.asList("T7BR-a-licence"),
        mine(driverDocuments.findAllByDriver(a), DriverDocument::getDocumentNumber));
  }

  @Test
  public void permissionsTokensAndUsersAreFound() {
    Role role = new Role();
    role.setName("T7BR-role");
    role = roles.save(role);
    Permission permission = new Permission();
    permission.setRole(role);
    permission.setPermitted(true);
    permission = permissions.save(permission);
    UserToken token = new UserToken();
    // -7106 is an id with no user row; the token is found by its string and by that user id alike.
    token.setUserId(-7106);
    token.setToken("T7BR-token");
    token = tokens.save(token);
    User user = new User();
    user.setUserName("T7BR-user");
    // The designation and hub name are what findByDesignationAndHubName matches below.
    user.setDesignation("T7BR-pilot");
    user.setHubName("T7BR-hub");
    user.setRoleObj(role);
    users.save(user);

    assertEquals(permission.getId(), permissions.findByRole(role.getId()).get(0).getId());
    assertEquals(token.getId(), tokens.getAllUserTokens("T7BR-token").get(0).getId());
    assertEquals(token.getId(), tokens.getAllUserTokens(-7106).get(0).getId());
    assertEquals(Arrays.asList("T7BR-user"),
        mine(users.findByDesignationAndHubName("T7BR-pilot", "T7BR-hub"), User::getUserName));
    // The role is read back through the user's roleObj, as set before saving.
    assertEquals("T7BR-role", users.findByUserName("T7BR-user").getRoleObj().getName());
  }

  @Test
  public void documentTypesAndAssessmentPlansAreRead() {
    DocumentType documentType = new DocumentType();
    documentType.setDocumentTypeName("T7BR-document");
    documentTypes.save(documentType);
    assertEquals(Arrays.asList("T7BR-document"),
        mine(documentTypes.getAllDocumentTypes(), DocumentType::getDocumentTypeName));

    // The tier of weight 2 sits inside the criteria, which sits inside the plan. Only the plan is
    // saved, and the nested lists are expected back from findByName.
    CriteriaTiers tier = new CriteriaTiers();
    tier.setWeight(2f);
    Criteria criteria = new Criteria();
    criteria.setName("T7BR-criteria");
    criteria.setCriteriaTiersList(Collections.singletonList(tier));
    AssessmentScore score = new AssessmentScore();
    score.setFit("T7BR-fit");
    AssessmentPlan plan = new AssessmentPlan();
    plan.setName("T7BR-plan");
    plan.setActive(true);
    plan.setCriteriaList(Collections.singletonList(criteria));
    plan.setAssessmentScoreList(Collections.singletonList(score));
    assessmentPlans.save(plan);

    // Assumes findByName finds exactly this plan, since T7BR-plan is unique to the test.
    AssessmentPlan found = assessmentPlans.findByName("T7BR-plan");
    assertEquals(2f, found.getCriteriaList().get(0).getCriteriaTiersList().get(0).getWeight(), 0f);
    assertEquals("T7BR-fit", found.getAssessmentScoreList().get(0).getFit());
    // This holds only while T7BR-plan is the single active plan in the database.
    assertEquals("T7BR-plan", assessmentPlans.findOneByIsActiveTrue().getName());
  }

  @Test
  public void vehicleAvailabilitiesAndAllocationsAreRead() {
    // late is saved before early but updated later (12:00 against 11:00), so ascending update
    // order differs from insertion order.
    for (String vehicle : new String[] {"T7BR-late", "T7BR-early"}) {
      VehicleAvailability availability = new VehicleAvailability();
      availability.setVehicleNo(vehicle);
      availability.setVehicleType("T7BR-type");
      availability.setUpdatedTime(Timestamp.valueOf(
          vehicle.endsWith("late") ? "2011-03-04 12:00:00" : "2011-03-04 11:00:00"));
      availabilities.save(availability);
    }
    // Only late is allocated, so findAll must yield just that one T7BR vehicle.
    VehiclesAllocated allocation = new VehiclesAllocated();
    allocation.setVehicleNo("T7BR-late");
    allocations.save(allocation);

    assertEquals(Arrays.asList("T7BR-early", "T7BR-late"),
        mine(availabilities.findAllByOrderByUpdatedTimeAsc(), VehicleAvailability::getVehicleNo));
    // The type T7BR-type is unique to these two rows, so the size is exactly 2.
    assertEquals(2, availabilities.findByVehicleType("T7BR-type").size());
    assertEquals(Arrays.asList("T7BR-late"),
        mine(allocations.findAll(), VehiclesAllocated::getVehicleNo));
  }

  @Test
  public void mongoQueriesFindTheDocumentsPutIn() {
    // At minute i after 10:00, trip i has coolant 80 + i and data point i lies at longitude 77 +
    // i, latitude 28; for example, i = 2 gives 12:02... rather, 10:02, coolant 82 and (79, 28).
    DateTime t0 = new DateTime(2011, 3, 4, 10, 0);
    for (int i = 0; i < 4; i++) {
      TripTracking trip = new TripTracking();
      trip.setId("T7BR-trip" + i);
      trip.setVehicleNumber("T7BR-V");
      trip.setDate(t0.plusMinutes(i).toDate());
      trip.setCoolantAnalog(80d + i);
      tripTrackings.save(trip);
      vehicleData.save(VehicleData.builder().id("T7BR:" + i).vehicleNumber("T7BR-V")
          .timestamp(t0.plusMinutes(i)).position(new Double[] {77d + i, 28d}).build());
    }
    // A single ticket, later found by its ticket id.
    tickets.save(Ticket.builder().eventId("T7BR-event").ticketId("T7BR-1").build());

    // Between excludes both bounds.
    assertEquals(Arrays.asList("T7BR-trip1", "T7BR-trip2"), mine(tripTrackings
        .findByDateBetweenAndVehicleNumberIn(t0.toDate(), t0.plusMinutes(3).toDate(),
            Arrays.asList("T7BR-V")), TripTracking::getId));
    // Only minutes 1 to 3 are strictly after t0, so the top-five limit returns three trips, newest
    // first.
    assertEquals(Arrays.asList("T7BR-trip3", "T7BR-trip2", "T7BR-trip1"), mine(tripTrackings
        .findTop5ByVehicleNumberAndDateGreaterThanOrderByDateDesc("T7BR-V", t0.toDate()),
        TripTracking::getId));
    // Trips 1 and 2 lie strictly inside the window, giving coolant 81 and 82 in that order.
    assertEquals(Arrays.asList(81d, 82d), tripTrackings.findCoolantAnalogByVehicleNumberAndDateBetween(
        "T7BR-V", t0.toDate(), t0.plusMinutes(3).toDate()).stream()
        .map(TripTracking::getCoolantAnalog).collect(Collectors.toList()));
    assertEquals("T7BR-event", tickets.findByTicketId("T7BR-1").getEventId());

    assertEquals(Arrays.asList("T7BR:1", "T7BR:2"), mine(vehicleData
        .findByVehicleNumberAndTimestampBetween("T7BR-V", t0, t0.plusMinutes(3)),
        VehicleData::getId));
    assertEquals(Arrays.asList("T7BR:1", "T7BR:2"), mine(vehicleData
        .findByTimestampBetween(t0, t0.plusMinutes(3)), VehicleData::getId));
    // Points before 10:02 are at minutes 0 and 1; ordering newest first and taking the top gives
    // point 1.
    assertEquals("T7BR:1", vehicleData
        .findTopByVehicleNumberAndTimestampLessThanOrderByTimestampDesc("T7BR-V", t0.plusMinutes(2))
        .getId());
    // The same strictly-after rule as the trips: points 3, 2 and 1, newest first.
    assertEquals(Arrays.asList("T7BR:3", "T7BR:2", "T7BR:1"), mine(vehicleData
        .findTop5ByVehicleNumberAndTimestampGreaterThanOrderByTimestampDesc("T7BR-V", t0),
        VehicleData::getId));
    // Points 1 and 2 are in the window; only point 1 is within 1.5 degrees of (77, 28).
    assertEquals(Arrays.asList("T7BR:1"), mine(vehicleData.findByTimestampBetweenAndPositionWithin(
        t0, t0.plusMinutes(3), new Circle(77, 28, 1.5)), VehicleData::getId));
  }
}
