/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api;

import com.atlassian.jira.rest.client.api.domain.BasicIssue;
import com.atlassian.jira.rest.client.api.domain.Issue;
import com.atlassian.jira.rest.client.api.domain.Transition;
import com.atlassian.jira.rest.client.api.domain.input.IssueInput;
import com.atlassian.jira.rest.client.api.domain.input.TransitionInput;
import com.atlassian.util.concurrent.Promise;

public interface IssueRestClient {

  /** claim() throws if no issue has this key. */
  Promise<Issue> getIssue(String key);

  Promise<BasicIssue> createIssue(IssueInput issue);

  Promise<Iterable<Transition>> getTransitions(Issue issue);

  Promise<Void> transition(Issue issue, TransitionInput transitionInput);
}
