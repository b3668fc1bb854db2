/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain.input;

import com.atlassian.jira.rest.client.api.domain.Comment;

public class TransitionInput {

  private final int id;
  private final Comment comment;

  public TransitionInput(int id, Comment comment) {
    this.id = id;
    this.comment = comment;
  }

  public int getId() {
    return id;
  }

  public Comment getComment() {
    return comment;
  }
}
