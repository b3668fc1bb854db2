/*
 * Contract for ticket work: searching for and reading JiraTicket views, creating tickets from a
 * Ticketable or from bare content, and closing or looking up tickets by the event id they were
 * raised for.
 */
package com.dortavik.common.client;

import com.dortavik.common.client.pojo.JiraTicket;
import com.dortavik.common.model.Ticket;
import com.dortavik.common.model.pojo.TicketableContent;

import java.util.List;

import org.joda.time.DateTime;

public interface TicketClient {

  public List<JiraTicket> getAllTickets();

  public List<JiraTicket> getAllTickets(String searchCriteria, String searchValue);

  public List<JiraTicket> getAllTickets(DateTime startDateTime, DateTime endDateTime);

  public JiraTicket getTicket(String ticketId);

  public JiraTicket createTicket(Ticketable ticketable);

  /**
   * Takes the event id, not the ticket key.
   */
  public boolean closeTicket(String eventId);

  public boolean ticketExists(String eventId);

  public Ticket findTicket(String eventId);

  JiraTicket createTicket(TicketableContent ticketableContent);
}
