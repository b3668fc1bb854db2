/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

public class Transition {

  private final int id;
  private final String name;

  public Transition(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
