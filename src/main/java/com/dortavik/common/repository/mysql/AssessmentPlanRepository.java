/*
 * Spring Data CRUD access to AssessmentPlan rows keyed by String, plus derived lookups by name and
 * by the active flag.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.AssessmentPlan;

import org.springframework.data.repository.CrudRepository;

public interface AssessmentPlanRepository extends CrudRepository<AssessmentPlan, String> {

  AssessmentPlan findByName(String name);

  AssessmentPlan findOneByIsActiveTrue();
}
