/*
 * Spring Data CRUD access to CriteriaTiers records keyed by String ids.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.CriteriaTiers;

import org.springframework.data.repository.CrudRepository;

public interface CriteriaTiersRepository extends CrudRepository<CriteriaTiers, String> {}
