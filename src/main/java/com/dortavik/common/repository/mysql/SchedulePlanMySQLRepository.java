/*
 * Gives SchedulePlan rows stock Spring Data CRUD, keyed by Integer id, with no extra queries.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.SchedulePlan;

import org.springframework.data.repository.CrudRepository;

public interface SchedulePlanMySQLRepository extends CrudRepository<SchedulePlan, Integer> {

}
