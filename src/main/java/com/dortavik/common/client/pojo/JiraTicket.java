/*
 * Mutable ticket record with getters, setters, toString, a builder and two constructors. The
 * all-args constructor's property names let a deserializer such as Jackson bind fields by name.
 * Jackson can handle the Joda DateTime fields because AppConfig registers JodaModule.
 */
package com.dortavik.common.client.pojo;

import com.dortavik.common.enums.TicketComponent;

import java.beans.ConstructorProperties;
import java.net.URL;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

@Getter
@Setter
@ToString
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"key", "created", "updated" , "ticketComponent", "assignee", "status", "summary", "description", "priority", "ticketURL"})))
@NoArgsConstructor
@Builder
public class JiraTicket {
	
	private String key;
	private DateTime created;
	private DateTime updated;
	private TicketComponent ticketComponent;
	private String assignee;
	private String status;
	private String summary;
	private String description;
	private String priority;
	private URL ticketURL;
}
