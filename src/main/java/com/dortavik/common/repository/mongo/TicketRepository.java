/*
 * Spring Data Mongo repository for Ticket documents, also looked up by ticketId.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.Ticket;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface TicketRepository extends MongoRepository<Ticket, String> {

    Ticket findByTicketId(String ticketId);

}
