/*
 * JPA entity for table Pilot_availability that records one availability window of a pilot: start
 * and end times, current and parent hub names, current and next availability times, and a numeric
 * status. Unlike the driver entities, it declares its own generated id instead of extending
 * AbstractEntity. Lombok generates every getter and setter and the toString. The pilot is held
 * twice: pilotId writes the pilot_id column, and user reads that same column as a User.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "Pilot_availability")
@NamedQuery(name = "PilotAvailability.findAll", query = "SELECT p FROM PilotAvailability p")
@ToString
public class PilotAvailability implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With AUTO, the persistence provider picks the id generation strategy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Integer id;

    @Column(name = "start_time")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Timestamp startTime;

    @Column(name = "end_time")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Timestamp endTime;

    @Column(name = "current_hub")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private String currentHub;

    @Column(name = "next_availability_time")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Timestamp pilotNextAvailabilityTime;

    @Column(name = "current_availability_time")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Timestamp pilotCurrentAvailabilityTime;

    /**
     * Integer status code whose values are not defined in this class.
     */
    @Column(name = "availability_status")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Integer pilotAvailabilityStatus;

    /**
     * The only writable mapping of pilot_id, so this field, not user, decides which pilot a saved
     * row points to.
     */
    @Column(name = "pilot_id")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private Integer pilotId;

    @Column(name = "parent_hub")
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private String parentHub;

    // read-only view of the pilot; the pilot_id column is written through pilotId
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "pilot_id", insertable = false, updatable = false)
    @Getter(value = AccessLevel.PUBLIC)
    @Setter(value = AccessLevel.PUBLIC)
    private User user;

}
