/*
 * Drives TicketClient against a Jira server at URI through a ticket's life cycle: create for an
 * event id, find by that id, read by key, close and search. A Ticketable's event id goes into the
 * description and the ticket is found by it, so a second create for the same id returns the first
 * ticket. Tickets made from bare content are seen only by key. Searches filter by priority,
 * component or creation time, and a null server address makes them return an empty list.
 */
package com.dortavik.common.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavik.common.ContextTest;
import com.dortavik.common.client.TicketClient;
import com.dortavik.common.client.Ticketable;
import com.dortavik.common.client.pojo.JiraTicket;
import com.dortavik.common.config.QueueConfig;
import com.dortavik.common.enums.TicketComponent;
import com.dortavik.common.model.pojo.TicketableContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/** The ticket client as the program joins it: AppConfig, DatabaseConfig and QueueConfig. */
@ContextConfiguration(classes = QueueConfig.class)
public class TicketClientTest extends ContextTest {

  /**
   * Server base the client is expected to use; a browse link is this base followed by browse/ and
   * the key.
   */
  static final String URI = "http://127.0.0.1:8090/jira/";

  @Autowired TicketClient ticketClient;

  /** An alert a caller raises a ticket for. */
  public static class Alert implements Ticketable {
    private final String eventId;
    private final TicketableContent content;

    Alert(String eventId, TicketComponent component, String summary) {
      this.eventId = eventId;
      this.content = new TicketableContent(component, summary, null);
    }

    @Override public String getEventId() {
      return eventId;
    }

    @Override public TicketableContent getTicketableContent() {
      return content;
    }
  }

  /**
   * Reduces tickets to keys, in order, so search results compare with assertEquals.
   */
  static List<String> keys(List<JiraTicket> tickets) {
    List<String> keys = new ArrayList<>();
    for (JiraTicket ticket : tickets) {
      keys.add(ticket.getKey());
    }
    return keys;
  }

  @Test
  public void ticketLifeCycle() {
    JiraTicket created = ticketClient.createTicket(
        new Alert("fuel-drop-1", TicketComponent.PILFERAGE, "Fuel drop on HR55W5188"));
    // e.g. a key DTV-1 gives the base followed by browse/DTV-1.
    assertEquals(URI + "browse/" + created.getKey(), created.getTicketURL().toString());
    assertTrue(ticketClient.ticketExists("fuel-drop-1"));
    assertEquals(created.getKey(), ticketClient.findTicket("fuel-drop-1").getTicketId());

    JiraTicket read = ticketClient.getTicket(created.getKey());
    assertEquals("Fuel drop on HR55W5188", read.getSummary());
    assertEquals(TicketComponent.PILFERAGE, read.getTicketComponent());
    assertEquals("To Do", read.getStatus());
    assertTrue(read.getDescription(), read.getDescription().contains("eventId : fuel-drop-1"));

    // Closing moves the ticket to Done, and ticketExists reports false from then on.
    assertTrue(ticketClient.closeTicket("fuel-drop-1"));
    assertEquals("Done", ticketClient.getTicket(created.getKey()).getStatus());
    assertFalse(ticketClient.ticketExists("fuel-drop-1"));
    // A second close finds no ticket for the event.
    assertFalse(ticketClient.closeTicket("fuel-drop-1"));
  }

  @Test
  public void anEventWithATicketGetsItAgainAndMissingIdsGetNone() {
    JiraTicket first = ticketClient.createTicket(
        new Alert("sensor-7", TicketComponent.SENSOR_MALFUNCTION, "Sensor down"));
    JiraTicket again = ticketClient.createTicket(
        new Alert("sensor-7", TicketComponent.SENSOR_MALFUNCTION, "Sensor down again"));
    // Same key and URL show the second create returned the first ticket, and the kept summary
    // shows its new content was not applied.
    assertEquals(first.getKey(), again.getKey());
    assertEquals(first.getTicketURL(), again.getTicketURL());
    assertEquals("Sensor down", ticketClient.getTicket(first.getKey()).getSummary());

    // Counted before the refused creates, to show they add nothing to the search results.
    int before = ticketClient.getAllTickets().size();
    // Without an event id, or without content and a stored ticket, no ticket is made or found.
    assertNull(
        ticketClient.createTicket(new Alert(null, TicketComponent.SENSOR_MALFUNCTION, "No event")));
    // Anonymous subclass with an event id but null content, for an id that has no stored ticket.
    assertNull(ticketClient.createTicket(new Alert("no-content-1", null, null) {
      @Override public TicketableContent getTicketableContent() {
        return null;
      }
    }));
    assertEquals(before, ticketClient.getAllTickets().size());
    assertFalse(ticketClient.closeTicket(null));
    assertNull(ticketClient.getTicket("DTV-999"));
  }

  @Test
  public void searchesAreScopedToTheProfileLabel() {
    String mileage = ticketClient.createTicket(
        new Alert("mileage-1", TicketComponent.VEHICLE_MILEAGE, "Low mileage")).getKey();
    String sensor = ticketClient.createTicket(
        new Alert("status-1", TicketComponent.SENSOR_STATUS, "Sensor status")).getKey();
    // Created from content alone: no label, so no search finds it, but it can be read by key.
    JiraTicket unlabelled = ticketClient.createTicket(
        new TicketableContent(TicketComponent.SENSOR_STATUS, "Manual", "Raised by hand"));
    assertEquals("Raised by hand", ticketClient.getTicket(unlabelled.getKey()).getDescription());

    List<String> all = keys(ticketClient.getAllTickets());
    assertTrue(all.contains(mileage) && all.contains(sensor));
    assertFalse(all.contains(unlabelled.getKey()));

    // The criteria "priority" (ticket.priority) searches by priority, in any case; all are Medium.
    assertEquals(all, keys(ticketClient.getAllTickets("PRIORITY", "Medium")));
    // The unfiltered list equals the Medium search in the same order, so every labelled ticket
    // here is Medium and none is High.
    assertTrue(ticketClient.getAllTickets("priority", "High").isEmpty());
    // Any other criteria searches by component.
    assertEquals(keys(ticketClient.getAllTickets("component", "Sensor Status")),
        Arrays.asList(sensor));
    assertEquals(keys(ticketClient.getAllTickets(null, "vehicle mileage")),
        Arrays.asList(mileage));
    // A quote in the value is escaped: the search runs and finds nothing.
    assertTrue(ticketClient.getAllTickets("component", "Sensor \"Status").isEmpty());

    DateTime now = DateTime.now();
    // A day either side of now covers the tickets just created, and a window wholly in the future
    // finds none.
    assertEquals(all, keys(ticketClient.getAllTickets(now.minusDays(1), now.plusDays(1))));
    assertTrue(ticketClient.getAllTickets(now.plusDays(1), now.plusDays(2)).isEmpty());

    // No client can be made for a missing server address: the search fails with an empty list.
    Object target = AopTestUtils.getTargetObject(ticketClient);
    Object uri = ReflectionTestUtils.getField(target, "uri");
    ReflectionTestUtils.setField(target, "uri", null);
    try {
      assertTrue(ticketClient.getAllTickets().isEmpty());
    } finally {
      ReflectionTestUtils.setField(target, "uri", uri);
    }
  }
}
