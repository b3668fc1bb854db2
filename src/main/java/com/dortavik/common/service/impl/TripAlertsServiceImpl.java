/*
 * Passes trip-alert lookups and bulk saves straight through to the Mongo repository for
 * TripAlerts.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.TripAlerts;
import com.dortavik.common.repository.mongo.TripAlertsMongoRepository;
import com.dortavik.common.service.TripAlertsService;

import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TripAlertsServiceImpl implements TripAlertsService {

  @Autowired
  TripAlertsMongoRepository tripAlertsMongoRepository;

  private static final Logger log = LoggerFactory.getLogger(TripAlertsServiceImpl.class);

  @Override
  public List<TripAlerts> findByAlertTypeAndAlertEndTimeBetween(String alertType,
      DateTime startTime, DateTime endTime) {
    return tripAlertsMongoRepository
        .findByAlertTypeAndAlertEndTimeBetween(alertType, startTime, endTime);
  }

  @Override
  public Boolean saveAll(List<TripAlerts> tripAlerts) {
    // The result is true whenever the repository's save returns a non-null value, and false only
    // when it returns null; no other outcome is checked here.
    if (null != tripAlertsMongoRepository.save(tripAlerts)) {
      return true;
    }
    return false;
  }
}
