/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.internal.async;

import com.atlassian.jira.rest.client.api.JiraRestClient;
import com.atlassian.jira.rest.client.auth.BasicHttpAuthenticationHandler;
import java.net.URI;

public class AsynchronousJiraRestClientFactory {

  /** Every client made for the same URI sees the same in-memory issues. */
  public JiraRestClient create(URI serverUri, BasicHttpAuthenticationHandler authenticationHandler) {
    if (serverUri == null) {
      throw new NullPointerException("serverUri");
    }
    return new InMemoryJiraRestClient(InMemoryJiraServer.forUri(serverUri));
  }
}
