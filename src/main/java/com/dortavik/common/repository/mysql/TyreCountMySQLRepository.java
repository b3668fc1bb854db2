/*
 * Spring Data CRUD access to TyreCount records keyed by Long ids.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.TyreCount;

import org.springframework.data.repository.CrudRepository;

public interface TyreCountMySQLRepository extends CrudRepository<TyreCount, Long> {}
