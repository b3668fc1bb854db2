/*
 * Maps commodity_temperature rows that give minimum, maximum and set temperatures and a mode of
 * operation for a client and commodity pair. Each foreign key is held both as a raw id and as a
 * read-only association loaded from the same column.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.CascadeType;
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

@Entity
@Table(name = "commodity_temperature")
@Getter
@Setter
@ToString
public class CommodityTemperature implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  /**
   * Write this id to change the client, because clientObj shares the column but is left out of
   * inserts and updates, so setting only clientObj saves nothing.
   */
  @Column(name = "client_id")
  private Integer clientId;

  /**
   * Merging this entity also merges the referenced Client.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "client_id", insertable = false, updatable = false)
  private Client clientObj;

  /**
   * Same split as the client: commodityId is the writable column and commodityObj only reads it.
   */
  @Column(name = "commodity_id")
  private Integer commodityId;

  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "commodity_id", insertable = false, updatable = false)
  private Commodity commodityObj;

  @Column(name = "min_temperature")
  private Double minTemp;

  @Column(name = "max_temperature")
  private Double maxTemp;

  @Column(name = "set_temperature")
  private Double setTemp;

  @Column(name = "updated_by")
  private String updatedBy;

  @Column(name = "last_updated_on")
  private Timestamp lastUpdatedOn;

  @Column(name = "created_by")
  private String createdBy;

  @Column(name = "mode_of_operation")
  private String modeOfOperation;

}
