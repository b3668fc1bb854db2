/*
 * Holds a ticket component, summary and description, built either through the Lombok builder or
 * through the no-argument constructor plus setters.
 */
package com.dortavik.common.model.pojo;

import com.dortavik.common.enums.TicketComponent;

import java.beans.ConstructorProperties;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Builder
public class TicketableContent {

  private TicketComponent ticketComponent;
  private String summary;
  private String description;

  /**
   * The parameter names given here let bean-aware libraries match JSON or property names to this
   * constructor's arguments.
   */
  @ConstructorProperties({"ticketComponent", "summary", "description"})
  public TicketableContent(TicketComponent ticketComponent, String summary, String description) {
    this.ticketComponent = ticketComponent;
    this.summary = summary;
    this.description = description;
  }
}
