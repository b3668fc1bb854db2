/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api;

import com.atlassian.jira.rest.client.api.domain.SearchResult;
import com.atlassian.util.concurrent.Promise;

public interface SearchRestClient {

  /** claim() throws if the JQL cannot be parsed. */
  Promise<SearchResult> searchJql(String jql);
}
