/*
 * Source of a ticket: the event id that keys it and the content it carries.
 */
package com.dortavik.common.client;

import com.dortavik.common.model.pojo.TicketableContent;

public interface Ticketable {

  String getEventId();

  TicketableContent getTicketableContent();

}
