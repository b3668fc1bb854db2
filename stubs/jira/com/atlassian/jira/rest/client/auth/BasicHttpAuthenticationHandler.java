/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.auth;

/** Holds the credentials; the in-memory server does not check them. */
public class BasicHttpAuthenticationHandler {

  private final String username;
  private final String password;

  public BasicHttpAuthenticationHandler(String username, String password) {
    this.username = username;
    this.password = password;
  }
}
