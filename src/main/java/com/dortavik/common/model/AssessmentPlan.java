/*
 * Persists a named assessment plan with an active flag, its weighted criteria and its score bands.
 * Both child lists are mapped by a de_assessment_plan_id column held in the child tables, so the
 * child classes carry no field pointing back to the plan.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This entity contains information related to Assessment Plan.
 */
@Entity
@Table(name = "de_assessment_plan")
@ToString
@Getter
@Setter
@NoArgsConstructor
public class AssessmentPlan implements Serializable {

  private static final long serialVersionUID = 1000L;

  /**
   * Lombok names this boolean's accessors isActive() and setActive().
   */
  @Column(name = "isActive")
  boolean isActive;

  /**
   * SUBSELECT loads the criteria of all plans fetched together in one extra query; PERSIST
   * cascades only when new children are persisted, not on merge or removal.
   */
  @OneToMany(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  @Fetch(FetchMode.SUBSELECT)
  @JoinColumn(name = "de_assessment_plan_id")
  List<Criteria> criteriaList;

  @OneToMany(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  @Fetch(FetchMode.SUBSELECT)
  @JoinColumn(name = "de_assessment_plan_id")
  List<AssessmentScore> assessmentScoreList;

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private int de_assessment_plan_id;

  @Column(name = "name")
  private String name;
}
