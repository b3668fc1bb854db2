package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A client's warehouse, the start or end point of a schedule plan. Callers keep the client's code
 * in code and the warehouse's own code in name.
 */
@Entity
@Table(name = "Client_Ware_House")
@Getter
@Setter
@ToString
public class ClientWareHouse implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "code")
  private String code;

  @Column(name = "name")
  private String name;

  @Column(name = "client_id")
  private Integer clientId;

  @Column(name = "is_active")
  private Boolean isActive;
}
