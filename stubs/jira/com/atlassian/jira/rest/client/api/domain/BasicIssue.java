/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

public class BasicIssue {

  private final String key;

  public BasicIssue(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
