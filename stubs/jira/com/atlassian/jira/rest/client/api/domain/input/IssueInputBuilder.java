/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.api.domain.input;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects summary, description, component names and field values; build() copies the list and map
 * into a new IssueInput.
 */
public class IssueInputBuilder {

  private final String projectKey;
  private final Long issueTypeId;
  private String summary;
  private String description;
  private final List<String> componentNames = new ArrayList<String>();
  private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

  public IssueInputBuilder(String projectKey, Long issueTypeId) {
    this.projectKey = projectKey;
    this.issueTypeId = issueTypeId;
  }

  public IssueInputBuilder setSummary(String summary) {
    this.summary = summary;
    return this;
  }

  public IssueInputBuilder setDescription(String description) {
    this.description = description;
    return this;
  }

  public IssueInputBuilder setComponentsNames(Iterable<String> names) {
    componentNames.clear();
    for (String name : names) {
      componentNames.add(name);
    }
    return this;
  }

  public IssueInputBuilder setFieldValue(String id, Object value) {
    fields.put(id, value);
    return this;
  }

  public IssueInput build() {
    return new IssueInput(projectKey, issueTypeId, summary, description,
        new ArrayList<String>(componentNames), new LinkedHashMap<String, Object>(fields));
  }
}
