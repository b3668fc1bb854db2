/*
 * Reads stored distance records between two hubs from MySQL, either by start and end hub ids or by
 * a hop route string.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.HopDistance;
import com.dortavik.common.repository.mysql.HopDistanceMySqlRepository;
import com.dortavik.common.service.HopDistanceService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HopDistanceServiceImpl implements HopDistanceService {
  private static final Logger log = LoggerFactory.getLogger(HopDistanceServiceImpl.class);

  @Autowired public HopDistanceMySqlRepository hopDistanceMySqlRepository;

  @Override
  public HopDistance getHopDistance(Integer startHubId, Integer endHubId) {
    // Direction matters: the start hub must equal startHubId and the end hub must equal endHubId,
    // so a row stored for the reverse pair does not match.
    return hopDistanceMySqlRepository.findByStartHubIdAndEndHubId(startHubId, endHubId);
  }

  @Override
  public HopDistance getHopDistanceByHopRoute(String hopRoute) {
    return hopDistanceMySqlRepository.findByHopRoute(hopRoute);
  }
}
