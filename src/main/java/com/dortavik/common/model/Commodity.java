/*
 * Maps the commodities table: a generated id, the commodity name, and who created and last updated
 * it, with Lombok generating accessors and toString.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "commodities")
@Getter
@Setter
@ToString
public class Commodity implements Serializable {

  private static final long serialVersionUID = -7216484700457358673L;

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "commodity")
  private String commodity;

  @Column(name = "updated_by")
  private String updatedBy;

  @Column(name = "last_updated_on")
  private Timestamp lastUpdatedOn;

  @Column(name = "created_by")
  private String createdBy;

}
