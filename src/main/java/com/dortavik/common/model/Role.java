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
 * A user role. Also read from spreadsheets, so every field has a getter and a setter.
 */
@Entity
@Table(name = "Role")
@Getter
@Setter
@ToString
public class Role implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "name")
  private String name;
}
