/*
 * Ticket workflow states, each carrying a display string that is returned by getRepresentation.
 */
package com.dortavik.common.enums;

public enum TicketTransition {

  TO_DO("To Do"),
  IN_PROGRESS("In Progress"),
  DONE("Done");

  private String representation;

  TicketTransition(String representation) {
    this.representation = representation;
  }

  public String getRepresentation() {
    return representation;
  }

}
