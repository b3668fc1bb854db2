/*
 * Loads the active touch point details of several client routes in one IN query, with stock CRUD
 * for writes.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.ClientRouteTouchPointDetail;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ClientRouteTouchPointRepository
    extends CrudRepository<ClientRouteTouchPointDetail, Integer> {

  List<ClientRouteTouchPointDetail> findByClientRouteIdInAndIsActiveTrue(
      List<Integer> clientRouteIdList);
}
