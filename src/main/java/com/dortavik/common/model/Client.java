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

/**
 * A customer of the business. Its id is referenced by commodity temperatures, client routes and
 * the finance schema's billing details.
 */
@Entity
@Table(name = "Client")
@Getter
@Setter
@ToString
public class Client implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "code")
  private String code;

  @Column(name = "business_owner")
  private String businessOwner;

  @Column(name = "last_updated_on")
  private Timestamp lastUpdatedOn;
}
