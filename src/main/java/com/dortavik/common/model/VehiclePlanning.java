/*
 * Maps one vehicle planning row to a JPA entity: its identifiers, the people who created, started
 * or closed it, planned and actual times, and links to a route, vehicle, schedule plan and
 * commodity. Each link shares its database column with a plain id field; the id field is the one
 * that gets written, and the object link is only read. Lombok supplies the accessors and toString,
 * while the trip duration in hours is computed on read from the actual start and end stamps.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.ScheduledTripType;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Time;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.joda.time.Hours;

/**
 * Lombok generates a getter for every field except actualTime, because it does not generate a
 * getter that is already written by hand.
 */
@Setter
@Getter
@ToString
@Entity
@Table(name = "Vehicle_Planning")
@NamedQuery(name = "Vehicle_Planning.findAll", query = "SELECT v FROM VehiclePlanning v")
public class VehiclePlanning implements Serializable {
  private static final long serialVersionUID = -7445247229888778862L;
  /**
   * AUTO leaves the choice of key generator to the JPA provider, so the id stays null until the
   * entity is persisted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private BigInteger id;
  @Column(name = "client_code")
  private String clientCode;
  @Column(name = "trip_code")
  private String tripCode;
  @Column(name = "created_by")
  private String createdBy;
  @Column(name = "started_by")
  private String startedBy;
  @Column(name = "closed_by")
  private String closedBy;
  @Column(name = "placement_time")
  private Time placementTime;
  @Column(name = "available_since")
  private Date availableSince;
  @Column(name = "placement_date")
  private Date placementDate;
  @Column(name = "dispatch_time")
  private Time dispatchTime;
  @Column(name = "vehicle_type")
  private String vehicleType;
  private String remarks;
  @Column(name = "route_id")
  private Integer routeId;
  /**
   * This link shares route_id with routeId but can neither insert nor update it, so changing the
   * route means setting routeId; setting only vehicleRoute leaves the stored value as it was.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "route_id", insertable = false, updatable = false)
  private Route vehicleRoute;
  private String status;
  @Column(name = "recommended")
  private boolean recommended;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "updated_time")
  private Date updatedTime;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "act_start_time")
  private Date actualStartTime;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "act_end_time")
  private Date actualEndTime;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "manual_start_time")
  private Date manualStartTime;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "manual_close_time")
  private Date manualCloseTime;
  @Column
  private Integer tat;
  @Column(name = "in_hub")
  private boolean inHub;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "start_time")
  private Date startTime;
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "end_time")
  private Date endTime;
  @Column(name = "act_placement_time")
  private Date actPlacementTime;
  @Column(name = "act_planning_time")
  private Date actPlanningTime;
  @Column(name = "vehicle_number")
  private String vehicleNo;
  /**
   * Follows the same read-only pattern as vehicleRoute, with vehicleNo as the writable field
   * behind this link.
   */
  @OneToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "vehicle_number", insertable = false, updatable = false)
  private Vehicle vehicle;
  @Column(name = "total_distance")
  private double totalDistance;
  @Column(name = "delay_mins")
  private int delay;
  @Column(name = "updated_by")
  private String updatedBy;
  @Column(name = "in_cwh")
  private boolean inCwh;
  @Column(name = "cwh_waiting_time")
  private int cwhWaitingTime;
  @Column(name = "schedule_plan_id")
  private Integer schedulePlanId;
  @OneToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "schedule_plan_id", insertable = false, updatable = false)
  private SchedulePlan schedulePlan;
  @Column(name = "pod_status")
  private Boolean podStatus;
  @Column(name = "pod_number")
  private String podNumber;
  @Column(name = "is_active")
  private Boolean isActive;
  /**
   * Transient fields are never stored or loaded, so clientRouteLabel and updatedTimeView hold
   * only what is set in memory; actualTime is worked out by its getter.
   */
  @Transient
  private int actualTime;
  @Transient
  private String clientRouteLabel;
  @Transient
  private Date updatedTimeView;
  @Column(name = "commodity_id")
  private Integer commodityId;
  /**
   * commodityId is the writable side of this shared column, and this object is filled from it when
   * the row is loaded.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "commodity_id", insertable = false, updatable = false)
  private Commodity commodity;
  /**
   * Stored as the constant's name, so renaming a ScheduledTripType constant means existing rows no
   * longer match it.
   */
  @Column(name = "trip_type")
  @Enumerated(EnumType.STRING)
  ScheduledTripType tripType;
  @Column(name = "client_route_id")
  private Integer clientRouteId;
  @Column(name = "placement_date_time")
  private Date placementDateTime;
  /**
   * New objects start as unverified; a loaded row replaces this default with its stored value,
   * which may be null.
   */
  @Column(name = "is_trip_verified")
  private Boolean tripVerified = false;

  /**
   * Worked out from the actual start and end when it is read, since JPA and the setters fill them
   * only after construction.
   */
  public int getActualTime() {
    // When either stamp is missing, nothing is recomputed and the last stored value is returned,
    // which is 0 on a fresh object.
    if (actualStartTime != null && actualEndTime != null) {
      // Counts whole hours only and drops the remainder: a start of 10:00 and an end of 12:59 give
      // 2, and an end before the start gives a negative count.
      this.actualTime = Hours.hoursBetween(new DateTime(actualStartTime), new DateTime(actualEndTime)).getHours();
    }
    return actualTime;
  }

}
