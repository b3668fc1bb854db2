/*
 * A MongoDB document in the tickets collection, keyed by eventId and carrying a ticketId and a
 * URL. Lombok generates the accessors, toString, both constructors and a TicketBuilder for
 * creating instances.
 */
package com.dortavik.common.model;

import java.net.URL;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Represents a ticket.
 */
@Builder(builderClassName = "TicketBuilder")
@Getter
@Setter
@ToString
@AllArgsConstructor
@Document(collection = "tickets")
@NoArgsConstructor
public class Ticket {

    @Id
    private String eventId;

    @Field
    private String ticketId;

    @Field
    private URL ticketURL;

}
