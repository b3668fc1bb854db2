/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

public class BasicComponent {

  private final String name;

  public BasicComponent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
