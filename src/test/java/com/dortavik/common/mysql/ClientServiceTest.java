/*
 * Tests clients and client warehouses stored in MySQL. It goes through ClientService,
 * ClientWareHouseService and the warehouse repository, and uses plain JDBC for the billing rows in
 * the dortavik_finance schema, which the services here do not write. Every row the tests create
 * has a code starting T7AC. cleanUp deletes such rows before and after each test, and the codes
 * and names helpers drop every other row, so rows already in the tables do not change the asserted
 * sets. Clients are created through the service, which returns them with their ids; warehouses are
 * saved directly with the repository.
 */
package com.dortavik.common.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.Client;
import com.dortavik.common.model.ClientWareHouse;
import com.dortavik.common.repository.mysql.ClientWareHouseMySQLRepository;
import com.dortavik.common.service.ClientService;
import com.dortavik.common.service.ClientWareHouseService;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Clients (job 17) and client warehouses (job 18). Rows of these tests have codes starting T7AC. */
public class ClientServiceTest extends ContextTest {

  @Autowired ClientService clientService;
  @Autowired ClientWareHouseService wareHouseService;
  @Autowired ClientWareHouseMySQLRepository wareHouseRepository;
  @Autowired DataSource dataSource;
  /**
   * Built in cleanUp, which runs before every test, so it is set by the time a test uses it.
   */
  JdbcTemplate jdbc;

  @Before
  @After
  public void cleanUp() {
    jdbc = new JdbcTemplate(dataSource);
    // Billing rows are deleted first because they are found by joining on Client. Once the T7AC
    // clients are gone, the join could no longer reach them.
    jdbc.update("DELETE cbd FROM dortavik_finance.client_billing_detail cbd JOIN Client cl"
        + " ON cl.id = cbd.client_id WHERE cl.code LIKE 'T7AC%'");
    jdbc.update("DELETE FROM Client WHERE code LIKE 'T7AC%'");
    jdbc.update("DELETE FROM Client_Ware_House WHERE code LIKE 'T7AC%'");
  }

  Client client(String code, String owner) {
    Client client = new Client();
    client.setCode(code);
    client.setBusinessOwner(owner);
    // Returns what createClient gives back; the tests read its id and lastUpdatedOn.
    return clientService.createClient(client);
  }

  ClientWareHouse wareHouse(Client client, String name, boolean active) {
    ClientWareHouse wareHouse = new ClientWareHouse();
    // Gives the warehouse its client's code, so the T7AC cleanup and the lookups by client code
    // both reach it.
    wareHouse.setCode(client.getCode());
    wareHouse.setName(name);
    wareHouse.setClientId(client.getId());
    wareHouse.setIsActive(active);
    return wareHouseRepository.save(wareHouse);
  }

  static Set<String> codes(Collection<Client> clients) {
    Set<String> codes = new HashSet<>();
    for (Client client : clients) {
      // String.valueOf turns a null code into "null", which is skipped rather than throwing.
      if (String.valueOf(client.getCode()).startsWith("T7AC")) {
        codes.add(client.getCode());
      }
    }
    return codes;
  }

  static Set<String> names(Collection<ClientWareHouse> wareHouses) {
    Set<String> names = new HashSet<>();
    for (ClientWareHouse wareHouse : wareHouses) {
      if (String.valueOf(wareHouse.getCode()).startsWith("T7AC")) {
        names.add(wareHouse.getName());
      }
    }
    return names;
  }

  /**
   * Sets make the comparisons ignore the order in which the services return rows.
   */
  static Set<String> set(String... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  @Test
  public void clientsAreSplitByBillingDetailsInTheFinanceSchema() {
    Client billed = client("T7AC-BILLED", "T7AC-OWNER");
    client("T7AC-UNBILLED", "T7AC-OWNER");
    // Only the billed client gets a row in the finance schema's billing table. That row alone is
    // what places it among the billing-assigned clients below.
    jdbc.update("INSERT INTO dortavik_finance.client_billing_detail (client_id) VALUES (?)", billed.getId());

    assertNotNull("create stamps the update time", billed.getLastUpdatedOn());
    assertEquals("T7AC-BILLED", clientService.getClient(billed.getId()).getCode());
    assertEquals(billed.getId(), clientService.getClientFromCode("T7AC-BILLED").getId());
    assertEquals(set("T7AC-BILLED"), codes(clientService.getBillingAssignedClients()));
    assertEquals(set("T7AC-UNBILLED"), codes(clientService.getBillingNotAssignedClients()));
  }

  @Test
  public void clientsAreListedByOwnerAndIdAndUpdatedOnlyWhenTheyExist() {
    Client first = client("T7AC-1", "T7AC-OWNER");
    Client second = client("T7AC-2", "T7AC-OWNER");
    client("T7AC-3", "T7AC-ELSE");

    assertEquals(set("T7AC-1", "T7AC-2"), codes(clientService.getClientListForBusinessOwner("T7AC-OWNER")));
    assertEquals(set("T7AC-1", "T7AC-2", "T7AC-3"), codes(clientService.getAllClients()));
    assertEquals(set("T7AC-1", "T7AC-2", "T7AC-3"), codes(clientService.getAllClientToBusiness()));
    // The id -7 matches no client, so the map holds only the first client's entry.
    Map<Integer, Client> byId = clientService.getIdToClientMap(Arrays.asList(first.getId(), -7));
    assertEquals(set("T7AC-1"), codes(byId.values()));
    assertEquals("T7AC-1", byId.get(first.getId()).getCode());

    // Moves the second client to the other owner, and the read after the update confirms it was
    // stored.
    second.setBusinessOwner("T7AC-ELSE");
    clientService.updateClient(second.getId(), second);
    assertEquals("T7AC-ELSE", clientService.getClient(second.getId()).getBusinessOwner());

    Client unknown = new Client();
    unknown.setCode("T7AC-UNKNOWN");
    // An id with no row gives null. The lookup by code after it confirms the update did not insert
    // the client either.
    assertNull(clientService.updateClient(-7, unknown));
    assertNull("nothing saved", clientService.getClientFromCode("T7AC-UNKNOWN"));
  }

  @Test
  public void wareHousesAreFoundByClientCodeAndName() {
    Client client = client("T7AC-WH", "T7AC-OWNER");
    Client other = client("T7AC-WH2", "T7AC-OWNER");
    ClientWareHouse open = wareHouse(client, "T7AC-GGN", true);
    ClientWareHouse shut = wareHouse(client, "T7AC-BLR", false);
    wareHouse(other, "T7AC-PNQ", true);

    // The client's code is kept in code and the warehouse's own code in name.
    assertEquals(shut.getId(), wareHouseService.getByClientNameAndCode("T7AC-WH", "T7AC-BLR").getId());
    // The BLR warehouse belongs to T7AC-WH, so asking for it under T7AC-WH2 finds nothing.
    assertNull(wareHouseService.getByClientNameAndCode("T7AC-WH2", "T7AC-BLR"));
    assertEquals(set("T7AC-GGN", "T7AC-BLR"), names(wareHouseService.getByClientCode("T7AC-WH")));
    // The active flag splits the client's two warehouses: true gives the open one and false the
    // shut one.
    assertEquals(set("T7AC-GGN"), names(wareHouseService.getByClientCodeAndActiveStatus("T7AC-WH", true)));
    assertEquals(set("T7AC-BLR"), names(wareHouseService.getByClientCodeAndActiveStatus("T7AC-WH", false)));
    assertEquals(set("T7AC-GGN", "T7AC-BLR"), names(wareHouseService.getByClientId(client.getId())));
  }

  @Test
  public void wareHouseMapsAreKeyedById() {
    Client client = client("T7AC-MAP", "T7AC-OWNER");
    Client other = client("T7AC-MAP2", "T7AC-OWNER");
    ClientWareHouse first = wareHouse(client, "T7AC-A", true);
    ClientWareHouse second = wareHouse(client, "T7AC-B", false);
    ClientWareHouse third = wareHouse(other, "T7AC-C", true);

    // Only this client's two warehouses, keyed by their ids; T7AC-C belongs to the other client.
    Map<Integer, ClientWareHouse> forClient = wareHouseService.getAllWarehouseMapByIdForClient(client.getId());
    assertEquals(set("T7AC-A", "T7AC-B"), names(forClient.values()));
    assertEquals("T7AC-B", forClient.get(second.getId()).getName());

    // The missing id -7 is left out of the map rather than mapped to null.
    Map<Integer, ClientWareHouse> byIds = wareHouseService.getMapByIds(Arrays.asList(first.getId(), third.getId(), -7));
    assertEquals(set("T7AC-A", "T7AC-C"), names(byIds.values()));
    assertEquals("T7AC-C", byIds.get(third.getId()).getName());
    assertFalse(byIds.containsKey(-7));

    // Covers every warehouse in the table; names keeps only the three T7AC ones.
    Map<Integer, ClientWareHouse> all = wareHouseService.getAllWarehouseMapByIds();
    assertEquals(set("T7AC-A", "T7AC-B", "T7AC-C"), names(all.values()));
    assertEquals("T7AC-A", all.get(first.getId()).getName());
  }
}
