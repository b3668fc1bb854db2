/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api;

import java.io.Closeable;

public interface JiraRestClient extends Closeable {

  IssueRestClient getIssueClient();

  SearchRestClient getSearchClient();
}
