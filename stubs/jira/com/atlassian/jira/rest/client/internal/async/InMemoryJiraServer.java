/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.internal.async;

import com.atlassian.jira.rest.client.api.domain.BasicComponent;
import com.atlassian.jira.rest.client.api.domain.BasicIssue;
import com.atlassian.jira.rest.client.api.domain.BasicPriority;
import com.atlassian.jira.rest.client.api.domain.Comment;
import com.atlassian.jira.rest.client.api.domain.Issue;
import com.atlassian.jira.rest.client.api.domain.SearchResult;
import com.atlassian.jira.rest.client.api.domain.Status;
import com.atlassian.jira.rest.client.api.domain.Transition;
import com.atlassian.jira.rest.client.api.domain.input.IssueInput;
import com.atlassian.jira.rest.client.api.domain.input.TransitionInput;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joda.time.DateTime;

/**
 * The issues of one Jira server URI, kept in a static map so that every client made for that URI
 * shares them.
 */
class InMemoryJiraServer {

  static final String INITIAL_STATUS = "To Do";
  static final String DEFAULT_PRIORITY = "Medium";

  /** Offered for every issue; applying one sets the status to its name. */
  static final List<Transition> TRANSITIONS = Collections.unmodifiableList(Arrays.asList(
      new Transition(21, "In Progress"), new Transition(31, "Done")));

  private static final Map<URI, InMemoryJiraServer> SERVERS = new HashMap<URI, InMemoryJiraServer>();

  /** Issues by key, in creation order. */
  private final Map<String, StoredIssue> issues = new LinkedHashMap<String, StoredIssue>();
  private final Map<String, Integer> lastNumberByProject = new HashMap<String, Integer>();

  static InMemoryJiraServer forUri(URI uri) {
    synchronized (SERVERS) {
      InMemoryJiraServer server = SERVERS.get(uri);
      if (server == null) {
        server = new InMemoryJiraServer();
        SERVERS.put(uri, server);
      }
      return server;
    }
  }

  synchronized BasicIssue createIssue(IssueInput input) {
    String project = input.getProjectKey();
    if (project == null || project.isEmpty()) {
      throw new IllegalArgumentException("project is required");
    }
    Integer last = lastNumberByProject.get(project);
    int number = last == null ? 1 : last + 1;
    lastNumberByProject.put(project, number);

    StoredIssue issue = new StoredIssue();
    issue.key = project + "-" + number;
    issue.project = project;
    issue.summary = input.getSummary();
    issue.description = input.getDescription();
    issue.componentNames.addAll(input.getComponentNames());
    Object labels = input.getFields().get("labels");
    if (labels instanceof Iterable) {
      for (Object label : (Iterable<?>) labels) {
        issue.labels.add(String.valueOf(label));
      }
    } else if (labels != null) {
      throw new IllegalArgumentException("labels must be a list");
    }
    // A new issue always starts as To Do with priority Medium. Real Jira takes the initial status
    // from the project's workflow and the default priority from the project's priority scheme.
    issue.status = INITIAL_STATUS;
    issue.priority = DEFAULT_PRIORITY;
    issue.creationDate = DateTime.now();
    issue.updateDate = issue.creationDate;
    issues.put(issue.key, issue);
    return new BasicIssue(issue.key);
  }

  synchronized Issue getIssue(String key) {
    return find(key).toIssue();
  }

  synchronized Iterable<Transition> getTransitions(String key) {
    find(key);
    // Every issue is offered the same two transitions, whatever its status. Real Jira lists only
    // the transitions that the project's workflow allows from the issue's current status.
    return TRANSITIONS;
  }

  synchronized void transition(String key, TransitionInput input) {
    StoredIssue issue = find(key);
    for (Transition transition : TRANSITIONS) {
      if (transition.getId() == input.getId()) {
        issue.status = transition.getName();
        issue.updateDate = DateTime.now();
        if (input.getComment() != null) {
          issue.comments.add(input.getComment());
        }
        return;
      }
    }
    throw new IllegalArgumentException("No transition with id " + input.getId());
  }

  synchronized SearchResult search(Jql.Condition condition) {
    List<Issue> found = new ArrayList<Issue>();
    for (StoredIssue issue : issues.values()) {
      if (condition.matches(issue)) {
        found.add(issue.toIssue());
      }
    }
    // All matches come back at once, with no paging. A real search returns one page, capped by
    // maxResults, together with the total count.
    return new SearchResult(found);
  }

  /** For checks: the stored issue, or null. */
  synchronized StoredIssue stored(String key) {
    return issues.get(key);
  }

  private StoredIssue find(String key) {
    StoredIssue issue = issues.get(key);
    if (issue == null) {
      // A missing key throws IllegalArgumentException straight from the stub. The real client
      // fails with a RestClientException that carries the server's 404 reply.
      throw new IllegalArgumentException("Issue Does Not Exist: " + key);
    }
    return issue;
  }

  /** Mutable state of one issue; read through toIssue() snapshots. */
  static class StoredIssue {
    String key;
    String project;
    String summary;
    String description;
    String status;
    String priority;
    DateTime creationDate;
    DateTime updateDate;
    final List<String> componentNames = new ArrayList<String>();
    final List<String> labels = new ArrayList<String>();
    final List<Comment> comments = new ArrayList<Comment>();

    Issue toIssue() {
      List<BasicComponent> components = new ArrayList<BasicComponent>();
      for (String name : componentNames) {
        components.add(new BasicComponent(name));
      }
      return new Issue(key, summary, description, null, new BasicPriority(priority),
          new Status(status), creationDate, updateDate, components);
    }
  }
}
