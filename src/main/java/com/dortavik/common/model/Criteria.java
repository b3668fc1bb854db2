/*
 * Persists one weighted criterion of an assessment plan together with its tiers, each tier linked
 * through a de_criteria_id column in de_criteria_tiers.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "de_criteria")
@ToString
@Getter
@Setter
@NoArgsConstructor
@Embeddable
public class Criteria implements Serializable {

  private static final long serialVersionUID = 1003L;

  @Column(name = "name")
  String name;

  @Column(name = "weight")
  float weight;

  /**
   * Eager like the plan's lists but with no SUBSELECT mode, so the provider's default fetch mode
   * applies; new tiers are saved with the criterion through PERSIST.
   */
  @OneToMany(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  @JoinColumn(name = "de_criteria_id")
  List<CriteriaTiers> criteriaTiersList;

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private int de_criteria_id;
}
