/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain.input;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Made by IssueInputBuilder.build(); the getters are read by the in-memory client. */
public class IssueInput {

  private final String projectKey;
  private final Long issueTypeId;
  private final String summary;
  private final String description;
  private final List<String> componentNames;
  private final Map<String, Object> fields;

  IssueInput(String projectKey, Long issueTypeId, String summary, String description,
      List<String> componentNames, Map<String, Object> fields) {
    this.projectKey = projectKey;
    this.issueTypeId = issueTypeId;
    this.summary = summary;
    this.description = description;
    this.componentNames = Collections.unmodifiableList(componentNames);
    this.fields = Collections.unmodifiableMap(fields);
  }

  public String getProjectKey() {
    return projectKey;
  }

  public Long getIssueTypeId() {
    return issueTypeId;
  }

  public String getSummary() {
    return summary;
  }

  public String getDescription() {
    return description;
  }

  public List<String> getComponentNames() {
    return componentNames;
  }

  /** Values given to setFieldValue, by field id (for example "labels"). */
  public Map<String, Object> getFields() {
    return fields;
  }
}
