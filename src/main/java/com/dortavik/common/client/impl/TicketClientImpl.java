/*
 * Jira-backed TicketClient that keeps a TicketRepository record mapping each event id to the Jira
 * key and browse URL of the ticket raised for it. Each remote call opens its own JiraRestClient
 * through getJiraRestClient, blocks on claim and closes the client with try-with-resources. The
 * public searches build JQL strings and pass them to the private getAllTickets(String), which
 * scopes them to the first active Spring profile label, the same label createTicket(Ticketable)
 * puts on new issues. Remote failures are logged and turned into empty lists, null or false
 * instead of being thrown.
 */
package com.dortavik.common.client.impl;

import com.atlassian.jira.rest.client.api.JiraRestClient;
import com.atlassian.jira.rest.client.api.domain.BasicComponent;
import com.atlassian.jira.rest.client.api.domain.BasicIssue;
import com.atlassian.jira.rest.client.api.domain.Comment;
import com.atlassian.jira.rest.client.api.domain.Issue;
import com.atlassian.jira.rest.client.api.domain.Transition;
import com.atlassian.jira.rest.client.api.domain.input.IssueInputBuilder;
import com.atlassian.jira.rest.client.api.domain.input.TransitionInput;
import com.atlassian.jira.rest.client.auth.BasicHttpAuthenticationHandler;
import com.atlassian.jira.rest.client.internal.async.AsynchronousJiraRestClientFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.common.client.TicketClient;
import com.dortavik.common.client.Ticketable;
import com.dortavik.common.client.pojo.JiraTicket;
import com.dortavik.common.enums.TicketComponent;
import com.dortavik.common.enums.TicketTransition;
import com.dortavik.common.model.Ticket;
import com.dortavik.common.model.pojo.TicketableContent;
import com.dortavik.common.repository.mongo.TicketRepository;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class TicketClientImpl implements TicketClient {

  private static final Logger log = LoggerFactory.getLogger(TicketClientImpl.class);

  /**
   * In the shown code, used only as the criteria value that selects a priority search in
   * getAllTickets(String, String).
   */
  @Value("${ticket.priority}")
  private String priority;

  @Value("${ticket.component}")
  private String component;

  @Value("${ticket.projectKey}")
  private String projectKey;

  /**
   * Issue type id passed together with projectKey to each IssueInputBuilder.
   */
  @Value("${ticket.issueId}")
  private Long issueTypeId;

  /**
   * Jira base URI; getTicketURL appends browse/KEY directly to it, so it needs a trailing slash.
   */
  @Value("${ticket.uri}")
  private URI uri;

  @Value("${ticket.username}")
  private String username;

  @Value("${ticket.password}")
  private String password;

  @Autowired
  private TicketRepository ticketRepository;

  @Autowired
  private Environment environment;

  @Autowired
  private ObjectMapper objectMapper;

  @Override
  public List<JiraTicket> getAllTickets() {

    // The private overload appends the label clause, giving project=KEY AND labels = profile.
    return getAllTickets("project=" + projectKey);
  }

  @Override
  public List<JiraTicket> getAllTickets(String searchCriteria, String searchValue) {
    String jqlString = null;
    // Matches when searchCriteria equals the configured ticket.priority value, ignoring case; any
    // other criteria, null included, searches by component.
    if (priority.equalsIgnoreCase(searchCriteria)) {
      // Escaping keeps the value inside the quoted literal, so a"b is sent as a\"b.
      jqlString = String.format("project = %s AND priority = \"%s\"", projectKey, escapeJql(searchValue));
    } else {
      jqlString = String.format("project = %s AND component = \"%s\"", projectKey, escapeJql(searchValue));
    }
    return getAllTickets(jqlString);

  }

  @Override
  public List<JiraTicket> getAllTickets(DateTime startDateTime, DateTime endDateTime) {
    // Only the yyyy-MM-dd part of each bound is sent, printed in that DateTime's own zone; the
    // time of day is dropped.
    String jqlString = String.format("project = %s AND created >= %s AND created <= %s",
        projectKey, startDateTime.toString("yyyy-MM-dd"), endDateTime.toString("yyyy-MM-dd"));
    return getAllTickets(jqlString);
  }

  private List<JiraTicket> getAllTickets(String jqlString) {
    // Needs at least one active profile; this index sits outside the try, so with no profile the
    // exception reaches the caller instead of becoming an empty list.
    jqlString = String.format("%s AND labels = %s", jqlString, environment.getActiveProfiles()[0]);
    //Using try-with-resources so that the client is closed in any case
    try (JiraRestClient jiraRestClient = getJiraRestClient()) {
      List<JiraTicket> tickets = new ArrayList<>();

      // A single searchJql call with no paging arguments, so only the issues the server returns in
      // that one response are collected.
      for (Issue issue : jiraRestClient.getSearchClient().searchJql(jqlString).claim()
          .getIssues()) {
        tickets.add(getJiraTicketFromIssue(issue));
      }

      return tickets;

    } catch (Throwable t) {
      log.error("Error searching jira tickets with {}", jqlString, t);
    }
    // Reached only after a failure, so callers get the same empty list for an error and for no
    // matches.
    return new ArrayList<>();
  }

  /**
   * Any failure, including one raised by claim, yields null.
   */
  private Issue getIssueById(String id) {
    try (JiraRestClient jiraRestClient = getJiraRestClient()) {
      return jiraRestClient.getIssueClient().getIssue(id).claim();
    } catch (Throwable t) {
      log.error("Error getting jira ticket {}", id, t);
    }
    return null;
  }

  @Override
  public JiraTicket getTicket(final String ticketId) {
    try (JiraRestClient jiraRestClient = getJiraRestClient()) {
      // Same null-on-failure contract as getIssueById, but mapped to the full JiraTicket view.
      return getJiraTicketFromIssue(jiraRestClient.getIssueClient().getIssue(ticketId).claim());
    } catch (Throwable t) {
      log.error("Error getting jira ticket {}", ticketId, t);
    }
    return null;
  }

  @Override
  public JiraTicket createTicket(Ticketable ticketable) {
    String eventId = ticketable.getEventId();
    TicketableContent ticketableContent = ticketable.getTicketableContent();
    BasicIssue issue = null;
    // A new issue is created only when both inputs are present and no record exists for the event
    // id, so repeated calls for one event return the same ticket.
    if (null != eventId && null != ticketableContent && !ticketRepository.exists(eventId)) {
      final IssueInputBuilder issueInputBuilder = new IssueInputBuilder(projectKey, issueTypeId);
      issueInputBuilder.setSummary(ticketableContent.getSummary());
      issueInputBuilder.setDescription(getDescription(ticketable));
      issueInputBuilder
          .setComponentsNames(Arrays.asList(ticketableContent.getTicketComponent().getRepresentation()));
      // The profile label lets the label-scoped searches in getAllTickets(String) find this issue.
      issueInputBuilder
          .setFieldValue("labels", Arrays.asList(environment.getActiveProfiles()[0]));
      try (JiraRestClient jiraRestClient = getJiraRestClient()) {
        issue = jiraRestClient.getIssueClient().createIssue(issueInputBuilder.build()).claim();

      } catch (Throwable t) {
        log.error("Error creating jira ticket for event {}", eventId, t);
      }
      // The mapping is saved only after a successful create, so a failed attempt leaves no record
      // and a later call tries again.
      if (null != issue) {
        ticketRepository.save(Ticket.builder().eventId(eventId).ticketId(issue.getKey())
            .ticketURL(getTicketURL(issue)).build());
      }
    } else if (null != eventId && ticketExists(eventId)) {
      // Known event: looks up the stored key and fetches that issue, which is null if the fetch
      // fails; this branch also serves calls whose content is null.
      issue = getIssueById(ticketRepository.findOne(eventId).getTicketId());
    }
    JiraTicket jiraTicket = null;
    // Only key and ticketURL are filled in; the other JiraTicket fields are not set.
    if (null != issue) {
      jiraTicket = JiraTicket.builder().key(issue.getKey()).ticketURL(getTicketURL(issue)).build();
    }
    return jiraTicket;
  }

  @Override
  public boolean closeTicket(String eventId) {
    boolean ticketClosed = false;
    // A non-null eventId without a stored record also goes to the else branch below.
    if (null != eventId && ticketExists(eventId)) {
      try (JiraRestClient jiraRestClient = getJiraRestClient()) {
        String ticketId = ticketRepository.findOne(eventId).getTicketId();
        final Issue issue = jiraRestClient.getIssueClient().getIssue(ticketId).claim();

        final Iterable<Transition> transitions = jiraRestClient.getIssueClient()
            .getTransitions(issue).claim();
        // Every transition whose name matches DONE, ignoring case, is applied with the fixed
        // comment; if none matches, nothing is transitioned, yet the record is still deleted and
        // true is returned.
        for (Transition transition : transitions) {
          if (transition.getName().equalsIgnoreCase(TicketTransition.DONE.getRepresentation())) {

            final TransitionInput transitionInput = new TransitionInput(transition.getId(),
                Comment.valueOf("Ticket created incorrectly,hence closing it"));

            jiraRestClient.getIssueClient().transition(issue, transitionInput).claim();
          }
        }
        // Reached only if every remote step succeeded; any exception skips it, which keeps the
        // record and returns false.
        ticketRepository.delete(eventId);
        ticketClosed = true;
      } catch (Throwable throwable) {
        log.error("Error Closing jira rest client", throwable);
      }

    } else {
      log.error("Id for the ticket is null");
    }
    return ticketClosed;
  }

  @Override
  public boolean ticketExists(final String eventId) {
    // Checks only for a stored record; Jira is not queried.
    return ticketRepository.exists(eventId);
  }

  @Override
  public Ticket findTicket(String eventId) {
    return ticketRepository.findOne(eventId);
  }

  @Override
  public JiraTicket createTicket(TicketableContent ticketableContent) {

    // Unlike the Ticketable overload, there is no duplicate check, no profile label and no event
    // id; the description is used as given, and because the issue has no label, the label-scoped
    // searches do not return it.
    BasicIssue issue = null;

    final IssueInputBuilder issueInputBuilder = new IssueInputBuilder(projectKey, issueTypeId);

    // A null ticketableContent throws here, outside the try, and the exception reaches the caller.
    issueInputBuilder.setSummary(ticketableContent.getSummary());
    issueInputBuilder.setDescription(ticketableContent.getDescription());
    issueInputBuilder
        .setComponentsNames(Arrays.asList(ticketableContent.getTicketComponent().getRepresentation()));

    try (JiraRestClient jiraRestClient = getJiraRestClient()) {
      issue = jiraRestClient.getIssueClient().createIssue(issueInputBuilder.build()).claim();

      // issue is already set when save runs, so if the save throws, the caller still gets a
      // JiraTicket but no record is stored.
      ticketRepository.save(Ticket.builder().ticketId(issue.getKey())
          .ticketURL(getTicketURL(issue)).build());

    } catch (Throwable t) {
      log.error("Error creating jira ticket", t);
    }

    JiraTicket jiraTicket = null;

    if (null != issue) {
      jiraTicket = JiraTicket.builder().key(issue.getKey()).ticketURL(getTicketURL(issue)).build();
    }

    return jiraTicket;
  }

  private JiraRestClient getJiraRestClient() {
    // Builds a new factory and client on each call; the caller owns the client and must close it,
    // as every caller here does with try-with-resources.
    final AsynchronousJiraRestClientFactory factory = new AsynchronousJiraRestClientFactory();
    final BasicHttpAuthenticationHandler authenticationHandler = new BasicHttpAuthenticationHandler(
        username, password);
    return factory.create(uri, authenticationHandler);
  }

  private JiraTicket getJiraTicketFromIssue(Issue issue) {
    final JiraTicket jiraTicket = JiraTicket.builder()
        .assignee(null == issue.getAssignee() ? null : issue.getAssignee().getDisplayName())
        .created(issue.getCreationDate()).key(issue.getKey())
        .priority(null == issue.getPriority() ? null : issue.getPriority().getName())
        .status(null == issue.getStatus() ? null : issue.getStatus().getName())
        .summary(issue.getSummary()).updated(issue.getUpdateDate())
        .ticketURL(getTicketURL(issue)).description(issue.getDescription())
        .build();
    // Each component overwrites ticketComponent, so when there are several the last one listed
    // wins; when there are none the field is not set.
    if (null != issue.getComponents()) {
      for (BasicComponent basicComponent : issue.getComponents()) {
        jiraTicket
            .setTicketComponent(TicketComponent.fromRepresentation(basicComponent.getName()));
      }
    }
    return jiraTicket;
  }

  private URL getTicketURL(BasicIssue issue) {

    URL ticketURL = null;

    try {
      // Plain concatenation: a base ending in /jira/ gives /jira/browse/ABC-1, and without the
      // trailing slash browse fuses onto the last path segment; a malformed result yields null.
      ticketURL = new URL(String.format("%sbrowse/%s", uri.toString(), issue.getKey()));
    } catch (MalformedURLException e) {
      log.error("Error creating URL for ticket", e);
    }
    return ticketURL;

  }

  // Escapes a value for use inside a double-quoted JQL string literal
  private String escapeJql(String value) {
    // Backslashes are doubled before quotes are escaped so that the backslashes added for quotes
    // are not doubled again: a\b"c becomes a\\b\"c. A null value passes through unchanged.
    if (null == value) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  private String getDescription(Ticketable ticketable) {
    String description = null;
    try {
      // Pretty-prints the whole Ticketable as JSON, then strips commas, quotes and braces to leave
      // indented key : value lines such as eventId : E1; commas inside values are lost too, and
      // brackets remain. Returns null if serialization fails.
      description = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(ticketable)
          .replace(",", "").replace("\"", "").replace("{", "").replace("}", "");
    } catch (JsonProcessingException e) {
      log.error("Error creating description for Ticket");
    }
    return description;
  }
}
