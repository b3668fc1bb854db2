/*
 * Maps one client_route_touch_point_detail row, tying a client route id to a cwh id at a sequence
 * position, with flags and audit timestamps. Lombok supplies accessors and toString, and compareTo
 * lets a collection of these be sorted by sequence.
 */
package com.dortavik.common.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "client_route_touch_point_detail")
@Getter
@Setter
@ToString
public class ClientRouteTouchPointDetail implements Comparable<ClientRouteTouchPointDetail> {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  private Integer id;

  @Column(name = "client_route_id")
  private Integer clientRouteId;

  @Column(name = "cwh_id")
  private Integer cwhId;

  @Column(name = "sequence")
  private Integer sequence;

  @Column(name = "document_required")
  private Boolean documentRequired;

  @Column(name = "is_active")
  private Boolean isActive;

  @Column(name = "created_date")
  @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime creadtedDate;

  @Column(name = "last_updated_date")
  @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
  private DateTime lastUpdatedDate;


  @Override
  public int compareTo(ClientRouteTouchPointDetail anotherInstance) {
    // Orders ascending by sequence, so 1 sorts before 3; a null sequence on either side throws
    // NullPointerException.
    return this.getSequence().compareTo(anotherInstance.getSequence());
  }
}
