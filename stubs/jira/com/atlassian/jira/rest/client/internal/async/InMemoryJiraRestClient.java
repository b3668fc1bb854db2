/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.internal.async;

import com.atlassian.jira.rest.client.api.IssueRestClient;
import com.atlassian.jira.rest.client.api.JiraRestClient;
import com.atlassian.jira.rest.client.api.SearchRestClient;
import com.atlassian.jira.rest.client.api.domain.BasicIssue;
import com.atlassian.jira.rest.client.api.domain.Issue;
import com.atlassian.jira.rest.client.api.domain.SearchResult;
import com.atlassian.jira.rest.client.api.domain.Transition;
import com.atlassian.jira.rest.client.api.domain.input.IssueInput;
import com.atlassian.jira.rest.client.api.domain.input.TransitionInput;
import com.atlassian.util.concurrent.Promise;

/**
 * Client for one in-memory server. Each call runs at once; a failure is thrown by claim().
 */
class InMemoryJiraRestClient implements JiraRestClient, IssueRestClient, SearchRestClient {

  private final InMemoryJiraServer server;

  InMemoryJiraRestClient(InMemoryJiraServer server) {
    this.server = server;
  }

  @Override
  public IssueRestClient getIssueClient() {
    return this;
  }

  @Override
  public SearchRestClient getSearchClient() {
    return this;
  }

  @Override
  public void close() {
    // Nothing to release: the issues stay in the shared server.
  }

  @Override
  public Promise<Issue> getIssue(String key) {
    return Promise.of(() -> server.getIssue(key));
  }

  @Override
  public Promise<BasicIssue> createIssue(IssueInput issue) {
    return Promise.of(() -> server.createIssue(issue));
  }

  @Override
  public Promise<Iterable<Transition>> getTransitions(Issue issue) {
    return Promise.of(() -> server.getTransitions(issue.getKey()));
  }

  @Override
  public Promise<Void> transition(Issue issue, TransitionInput transitionInput) {
    return Promise.of(() -> {
      server.transition(issue.getKey(), transitionInput);
      return null;
    });
  }

  @Override
  public Promise<SearchResult> searchJql(String jql) {
    return Promise.of(() -> server.search(Jql.parse(jql)));
  }
}
