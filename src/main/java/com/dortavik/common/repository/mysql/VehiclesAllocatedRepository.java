/*
 * Plain Spring Data CRUD repository for VehiclesAllocated rows keyed by a String id.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.VehiclesAllocated;

import org.springframework.data.repository.CrudRepository;

public interface VehiclesAllocatedRepository extends CrudRepository<VehiclesAllocated, String> {

}
