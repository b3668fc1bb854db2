/*
 * Spring Data CRUD access to EducationLevel records keyed by Long ids.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.EducationLevel;

import org.springframework.data.repository.CrudRepository;

public interface EducationLevelMySQLRepository extends CrudRepository<EducationLevel, Long> {}
