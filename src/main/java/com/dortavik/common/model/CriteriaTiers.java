/*
 * Persists one tier of a criterion: a from-to range and the weight attached to that range.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "de_criteria_tiers")
@ToString
@Getter
@Setter
@NoArgsConstructor
@Embeddable
public class CriteriaTiers implements Serializable {

  private static final long serialVersionUID = 1004L;

  /**
   * from and to are SQL reserved words, so the backquotes make Hibernate quote them in the SQL it
   * generates.
   */
  @Column(name = "`from`")
  float from;

  @Column(name = "`to`")
  float to;

  @Column(name = "`weight`")
  float weight;

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private int de_criteria_tiers_id;
}
