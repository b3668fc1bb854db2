/*
 * Persists one score band of an assessment plan: a from-to range of scores and the fit label
 * attached to that range.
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
@Table(name = "de_assessment_score")
@ToString
@Getter
@Setter
@NoArgsConstructor
@Embeddable
public class AssessmentScore implements Serializable {

  private static final long serialVersionUID = 1001L;

  /**
   * from and to are SQL reserved words, so the backquotes make Hibernate quote these column names.
   */
  @Column(name = "`from`")
  float from;

  @Column(name = "`to`")
  float to;

  @Column(name = "fit")
  String fit;

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private int de_assessment_score_id;
}
