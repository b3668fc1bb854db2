/*
 * Reads and writes BusinessOwner rows through Spring Data CRUD, adding a lookup of owners filtered
 * by their active flag.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.BusinessOwner;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BusinessOwnerRepository extends CrudRepository<BusinessOwner, Integer> {
    List<BusinessOwner> findByIsActive(Boolean isActive);
}
