/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

public class Comment {

  private final String body;

  private Comment(String body) {
    this.body = body;
  }

  public static Comment valueOf(String body) {
    return new Comment(body);
  }

  public String getBody() {
    return body;
  }
}
