/*
 * Declares HopDistance lookups, either by source and destination hub ids or by a hop route string.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.HopDistance;

public interface HopDistanceService {

  HopDistance getHopDistance(Integer sourceHubId, Integer destinationHubId);

  HopDistance getHopDistanceByHopRoute(String hopRoute);
}
