/*
 * Maps user_token rows, each pairing a user id with a token string; Lombok generates accessors and
 * a toString that prints the token.
 */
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
 * A login token issued to a user.
 */
@Entity
@Table(name = "user_token")
@Getter
@Setter
@ToString
public class UserToken implements Serializable {

  @Id
  @GeneratedValue
  private Integer id;

  /**
   * A plain id column, not a mapped relation to a user.
   */
  @Column(name = "user_id")
  private Integer userId;

  @Column(name = "token")
  private String token;
}
