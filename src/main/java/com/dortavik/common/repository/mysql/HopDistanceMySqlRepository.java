/*
 * Looks up a single HopDistance either by its start and end hub ids or by its hopRoute string.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.HopDistance;

import org.springframework.data.repository.CrudRepository;

public interface HopDistanceMySqlRepository extends CrudRepository<HopDistance, Integer> {

  HopDistance findByStartHubIdAndEndHubId(Integer startHubId, Integer endHubId);

  HopDistance findByHopRoute(String hopRoute);
}
