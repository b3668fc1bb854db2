/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

import org.joda.time.DateTime;

/** A snapshot of an issue at the time it was read. */
public class Issue extends BasicIssue {

  private final String summary;
  private final String description;
  private final User assignee;
  private final BasicPriority priority;
  private final Status status;
  private final DateTime creationDate;
  private final DateTime updateDate;
  private final Iterable<BasicComponent> components;

  public Issue(String key, String summary, String description, User assignee,
      BasicPriority priority, Status status, DateTime creationDate, DateTime updateDate,
      Iterable<BasicComponent> components) {
    super(key);
    this.summary = summary;
    this.description = description;
    this.assignee = assignee;
    this.priority = priority;
    this.status = status;
    this.creationDate = creationDate;
    this.updateDate = updateDate;
    this.components = components;
  }

  public String getSummary() {
    return summary;
  }

  public String getDescription() {
    return description;
  }

  /** Null when the issue is unassigned. */
  public User getAssignee() {
    return assignee;
  }

  public BasicPriority getPriority() {
    return priority;
  }

  public Status getStatus() {
    return status;
  }

  public DateTime getCreationDate() {
    return creationDate;
  }

  public DateTime getUpdateDate() {
    return updateDate;
  }

  public Iterable<BasicComponent> getComponents() {
    return components;
  }
}
