/*
 * Gives BusinessOwner rows the stock Spring Data CRUD operations, keyed by Integer id.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.BusinessOwner;

import org.springframework.data.repository.CrudRepository;

public interface BusinessOwnerMySQLRepository extends CrudRepository<BusinessOwner, Integer> {

}
