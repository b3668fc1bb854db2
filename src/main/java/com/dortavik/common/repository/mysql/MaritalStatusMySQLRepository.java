/*
 * Spring Data CRUD access to MaritalStatus records keyed by Long ids.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.MaritalStatus;

import org.springframework.data.repository.CrudRepository;

public interface MaritalStatusMySQLRepository extends CrudRepository<MaritalStatus, Long> {}
