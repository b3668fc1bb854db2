/*
 * Saves Hub and HopDistance rows through the MySQL repositories, then checks what HubService and
 * HopDistanceService return for them. Every row uses a T7AH code, and cleanUp deletes those rows
 * both before and after each test, so other rows in the shared tables are left alone. The codes
 * helper narrows each service result to T7AH rows, so rows written by other tests cannot change
 * the compared sets. The hub helper saves a row with the given flags and coordinates and returns
 * the saved entity, whose generated id the later lookups use.
 */
package com.dortavik.common.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.HopDistance;
import com.dortavik.common.model.Hub;
import com.dortavik.common.repository.mysql.HopDistanceMySqlRepository;
import com.dortavik.common.repository.mysql.HubMySQLRepository;
import com.dortavik.common.service.HopDistanceService;
import com.dortavik.common.service.HubService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Hubs (job 14) and hop distances (job 15). Rows of these tests have codes starting T7AH. */
public class HubServiceTest extends ContextTest {

  /**
   * Filled from the Spring context. The repositories write fixture rows directly, so only the
   * services are under test.
   */
  @Autowired HubService hubService;
  @Autowired HopDistanceService hopDistanceService;
  @Autowired HubMySQLRepository hubRepository;
  @Autowired HopDistanceMySqlRepository hopDistanceRepository;
  @Autowired DataSource dataSource;

  @Before
  @After
  public void cleanUp() {
    JdbcTemplate jdbc = new JdbcTemplate(dataSource);
    // Hop distances go first, because their start and end hub ids point at the hubs deleted on the
    // next line.
    jdbc.update("DELETE FROM hop_distance WHERE hop_route LIKE 'T7AH%'");
    jdbc.update("DELETE FROM Hub WHERE hub_code LIKE 'T7AH%'");
  }

  /** Flags are active, hub available, warehouse available, zone; null coordinates stay null. */
  Hub hub(String code, Boolean active, Boolean available, Boolean warehouse, Boolean zone,
      Double lat, Double lon) {
    Hub hub = new Hub();
    hub.setHubCode(code);
    hub.setIsActive(active);
    hub.setHubAvailable(available);
    hub.setWarehouseAvailable(warehouse);
    hub.setZoneAvailable(zone);
    // BigDecimal.valueOf goes through Double.toString, so 28.6 is stored as 28.6 and not as its
    // long binary expansion.
    hub.setLatitude(null == lat ? null : BigDecimal.valueOf(lat));
    hub.setLongitude(null == lon ? null : BigDecimal.valueOf(lon));
    // The returned entity carries the generated id that the assertions compare against.
    return hubRepository.save(hub);
  }

  static Set<String> codes(List<Hub> hubs) {
    Set<String> codes = new HashSet<>();
    for (Hub hub : hubs) {
      // String.valueOf turns a null code into "null", so hubs without a code are skipped instead
      // of throwing.
      if (String.valueOf(hub.getHubCode()).startsWith("T7AH")) {
        codes.add(hub.getHubCode());
      }
    }
    return codes;
  }

  static Set<String> set(String... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  @Test
  public void hubsAreFoundByCodeAndId() {
    Hub delhi = hub("T7AH-DEL", true, true, true, false, 28.6, 77.2);
    Hub depot = hub("T7AH-DEPOT", true, false, false, false, 28.7, 77.1);

    assertEquals(delhi.getId(), hubService.getHubDetailsByCode("T7AH-DEL").getId());
    assertEquals("T7AH-DEL", hubService.getHubDetailsById(delhi.getId()).getHubCode());
    assertEquals(delhi.getId(), hubService.getDortavikHub("T7AH-DEL").getId());
    // DEPOT is active, but its hub-available and warehouse flags are false, so getDortavikHub
    // returns null for it.
    assertNull("not a Dortavik hub", hubService.getDortavikHub("T7AH-DEPOT"));

    // Ids come from the shared sequence (above the Integer cache), and an unknown id is left out.
    Map<Integer, Hub> byId = hubService.getIdToHubMap(Arrays.asList(delhi.getId(), depot.getId(), -7));
    // The map values are copied into a list because codes takes a List.
    assertEquals(set("T7AH-DEL", "T7AH-DEPOT"), codes(new ArrayList<>(byId.values())));
    assertEquals("T7AH-DEPOT", byId.get(depot.getId()).getHubCode());
    assertFalse(byId.containsKey(-7));
  }

  @Test
  public void listsAndMapsFollowTheActiveAvailableAndWarehouseFlags() {
    Hub dortavik = hub("T7AH-A", true, true, true, false, 1.0, 1.0);
    Hub partner = hub("T7AH-B", true, false, false, false, 1.0, 1.0);
    Hub closed = hub("T7AH-C", false, true, true, false, 1.0, 1.0);

    // A has every flag set, B is only active, and C has the availability flags but is inactive.
    assertEquals(set("T7AH-A", "T7AH-B", "T7AH-C"), codes(hubService.getAllHubs()));
    assertEquals(set("T7AH-A", "T7AH-B"), codes(hubService.getAllActiveHub()));
    // C is missing here although its hub and warehouse flags are true, so being active is also
    // required.
    assertEquals(set("T7AH-A"), codes(hubService.getAllActiveDortavikHub()));
    assertEquals(set("T7AH-A"), codes(hubService.getDortavikWarehouse()));

    Map<String, Long> activeNameToId = hubService.getAllActiveHubNameToIdMap();
    // The maps hold Long ids, so the int id is widened. Looking up an Integer key would never
    // match a Long key and would return null.
    assertEquals(Long.valueOf(partner.getId()), activeNameToId.get("T7AH-B"));
    assertFalse(activeNameToId.containsKey("T7AH-C"));
    Map<Long, String> activeIdToName = hubService.getAllActiveHubIdToNameMap();
    assertEquals("T7AH-B", activeIdToName.get((long) partner.getId()));
    assertFalse(activeIdToName.containsKey((long) closed.getId()));

    Map<String, Long> dortavikNameToId = hubService.getAllActiveDortavikHubNameToIdMap();
    assertEquals(Long.valueOf(dortavik.getId()), dortavikNameToId.get("T7AH-A"));
    assertFalse(dortavikNameToId.containsKey("T7AH-B"));
    Map<Long, String> dortavikIdToName = hubService.getAllActiveDortavikHubIdToNameMap();
    assertEquals("T7AH-A", dortavikIdToName.get((long) dortavik.getId()));
    assertFalse(dortavikIdToName.containsKey((long) partner.getId()));
  }

  @Test
  public void everyHubThatIsNoZoneMapsToItsNearestZone() {
    // Far in the South Pacific, so no other zone in the shared table is nearer.
    hub("T7AH-Z-NORTH", true, true, false, true, -60.0, -150.0);
    hub("T7AH-Z-SOUTH", true, true, false, true, -64.0, -150.0);
    hub("T7AH-Z-UNPLACED", true, true, false, true, null, null);
    hub("T7AH-NEAR-NORTH", true, true, false, false, -60.5, -150.2);
    hub("T7AH-NEAR-SOUTH", true, true, false, false, -63.2, -149.9);
    hub("T7AH-UNPLACED", true, true, false, false, null, null);

    // Keys are the codes of hubs whose zone flag is false, and values are zone hub codes.
    Map<String, String> zoneOf = hubService.getHubZoneMap();

    assertEquals("T7AH-Z-NORTH", zoneOf.get("T7AH-NEAR-NORTH"));
    assertEquals("T7AH-Z-SOUTH", zoneOf.get("T7AH-NEAR-SOUTH"));
    // A hub without coordinates gets the first zone.
    assertEquals(hubRepository.findByZoneAvailable(true).get(0).getHubCode(),
        zoneOf.get("T7AH-UNPLACED"));
    // Zone hubs, including Z-UNPLACED, never appear as keys.
    assertFalse("zones are not mapped", zoneOf.containsKey("T7AH-Z-NORTH"));
  }

  @Test
  public void hubsWithoutAZoneToMeasureAreLeftOutOfTheZoneMap() {
    // No other test leaves a zone in the shared table.
    hub("T7AH-PLACED", true, true, false, false, -60.5, -150.2);
    hub("T7AH-UNPLACED", true, true, false, false, null, null);
    // With no zone hub at all, neither hub is mapped, even the one with coordinates.
    assertTrue(hubService.getHubZoneMap().isEmpty());

    // This zone hub has no coordinates, so nothing can be measured against it.
    hub("T7AH-Z-UNPLACED", true, true, false, true, null, null);
    Map<String, String> zoneOf = hubService.getHubZoneMap();
    assertEquals("T7AH-Z-UNPLACED", zoneOf.get("T7AH-UNPLACED"));
    // The placed hub still has no zone it can be measured against, so only the unplaced hub falls
    // back to the first zone.
    assertFalse(zoneOf.containsKey("T7AH-PLACED"));
  }

  @Test
  public void hopDistanceIsFoundByItsDirectedHubPairAndByRoute() {
    Hub from = hub("T7AH-FROM", true, true, false, false, 1.0, 1.0);
    Hub to = hub("T7AH-TO", true, true, false, false, 2.0, 2.0);
    HopDistance hop = new HopDistance();
    hop.setHopRoute("T7AH-FROM-TO");
    hop.setStartHubId(from.getId());
    hop.setEndHubId(to.getId());
    hop.setDistance(157.4);
    // The route text and the hub pair are stored separately, and each is queried on its own below.
    hopDistanceRepository.save(hop);

    HopDistance found = hopDistanceService.getHopDistance(from.getId(), to.getId());
    assertEquals(157.4, found.getDistance(), 0);
    // Swapping start and end finds nothing, so the lookup matches start to start and end to end.
    assertNull("the pair is directed", hopDistanceService.getHopDistance(to.getId(), from.getId()));
    assertEquals(found.getId(), hopDistanceService.getHopDistanceByHopRoute("T7AH-FROM-TO").getId());
    assertNull(hopDistanceService.getHopDistanceByHopRoute("T7AH-NONE"));
  }
}
