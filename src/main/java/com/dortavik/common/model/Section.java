/*
 * A JPA entity for one row of the section table, joining a start hub id to an end hub id under a
 * generated Long key. It is also annotated as a Spring component, so component scanning of this
 * package registers an instance in the application context.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.stereotype.Component;

@Entity
@Table(name = "section")
@Component
public class Section implements Serializable {

    private static final long serialVersionUID = 6012693433746127533L;

    /**
     * Primary key
     */
    @Id
    @GeneratedValue
    private Long id;

    /**
     * Start hub id; like endHubId, it is a boxed Integer and may be null.
     */
    @Column(name = "start_hub_id")
    private Integer startHubId;

    /**
     * End hub of the section
     */
    @Column(name = "end_hub_id")
    private Integer endHubId;

    public Long getId() {
        return id;
    }

    public Integer getStartHubId() {
        return startHubId;
    }

    public Integer getEndHubId() {
        return endHubId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartHubId(Integer startHubId) {
        this.startHubId = startHubId;
    }

    public void setEndHubId(Integer endHubId) {
        this.endHubId = endHubId;
    }

    @Override
    public String toString() {
        // Reads through the getters, so unset fields print as null, for example Section(id=null,
        // startHubId=3, endHubId=null).
        return "Section(id=" + getId() + ", startHubId=" + getStartHubId() + ", endHubId=" + getEndHubId() + ")";
    }
}
