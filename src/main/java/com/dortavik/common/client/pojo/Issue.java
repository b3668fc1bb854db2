/*
 * Holds one ticket's fields as a plain mutable bean: callers fill it through the setters, read it
 * back through the getters, and toString renders every field in declaration order. No constructor
 * is declared, so each field starts as null until its setter runs, and no setter validates or
 * converts its argument.
 */
package com.dortavik.common.client.pojo;

import com.dortavik.common.enums.TicketComponents;

import org.joda.time.DateTime;

public class Issue {

    private String key;

    /**
     * Joda DateTime values are immutable, so keeping the reference passed to the setter does not
     * let the caller change it afterwards.
     */
    private DateTime created;

    private DateTime updated;

    private String description;

    private String summary;

    private String project;

    /**
     * Holds a single TicketComponents constant, not a collection; it stays null until
     * setComponents is called.
     */
    private TicketComponents components;

    private String creator;

    private String status;

    private String assignee;

    private String priority;

    /**
     * Kept as free text; nothing in this class checks its format.
     */
    private String vehicleNumber;

    public void setKey(final String key) {
        this.key = key;
    }

    public void setCreated(final DateTime created) {
        this.created = created;
    }

    public void setUpdated(final DateTime updated) {
        this.updated = updated;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setProject(final String project) {
        this.project = project;
    }

    public void setComponents(final TicketComponents components) {
        this.components = components;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setAssignee(final String assignee) {
        this.assignee = assignee;
    }

    public void setPriority(final String priority) {
        this.priority = priority;
    }

    public void setVehicleNumber(final String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getKey() {
        return this.key;
    }

    public DateTime getCreated() {
        return this.created;
    }

    public DateTime getUpdated() {
        return this.updated;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getProject() {
        return this.project;
    }

    public TicketComponents getComponents() {
        return this.components;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getStatus() {
        return this.status;
    }

    public String getAssignee() {
        return this.assignee;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getVehicleNumber() {
        return this.vehicleNumber;
    }

    @Override
    public String toString() {
        // Builds the text through the getters rather than the fields, so a subclass that overrides
        // a getter changes this output too. Unset fields appear as the word null, and DateTime
        // fields use Joda's ISO-8601 toString. The components field prints the enum constant name,
        // such as PILFERAGE, rather than its representation, because TicketComponents does not
        // override toString. The full description is included, so the result can be long.
        return "Issue(key=" + this.getKey() +
                ", created=" + this.getCreated() +
                ", updated=" + this.getUpdated() +
                ", description=" + this.getDescription() +
                ", summary=" + this.getSummary() +
                ", project=" + this.getProject() +
                ", components=" + this.getComponents() +
                ", creator=" + this.getCreator() +
                ", status=" + this.getStatus() +
                ", assignee=" + this.getAssignee() +
                ", priority=" + this.getPriority() +
                ", vehicleNumber=" + this.getVehicleNumber() +
                ")";
    }
}
