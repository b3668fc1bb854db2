/*
 * Spring Data CRUD access to AssessmentScore records keyed by String ids.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.AssessmentScore;

import org.springframework.data.repository.CrudRepository;

public interface AssessmentScoreRepository extends CrudRepository<AssessmentScore, String> {}
