/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain;

public class SearchResult {

  private final Iterable<Issue> issues;

  public SearchResult(Iterable<Issue> issues) {
    this.issues = issues;
  }

  public Iterable<Issue> getIssues() {
    return issues;
  }
}
