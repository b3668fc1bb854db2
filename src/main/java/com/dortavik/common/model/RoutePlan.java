package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One stop of a route: the hub at a position of the route's stop sequence. route_id is mapped
 * twice; routeId is the mapping that writes it.
 */
@Entity
@Table(name = "Route_Plan")
@Getter
@Setter
@ToString
public class RoutePlan implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "route_id")
  private Integer routeId;

  @ManyToOne
  @JoinColumn(name = "route_id", insertable = false, updatable = false)
  private Route route;

  @Column(name = "hub_id")
  private Integer hubId;

  @Column(name = "stop_sequence")
  private Integer stopSequence;
}
