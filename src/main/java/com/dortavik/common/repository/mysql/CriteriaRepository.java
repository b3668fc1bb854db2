/*
 * Spring Data CRUD access to Criteria records keyed by String.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Criteria;

import org.springframework.data.repository.CrudRepository;

public interface CriteriaRepository extends CrudRepository<Criteria, String> {}
