/*
 * Declares a query of trip alerts by type with an end time inside a window, and a batch save
 * reporting Boolean success.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.TripAlerts;

import java.util.List;

import org.joda.time.DateTime;

public interface TripAlertsService {

  List<TripAlerts> findByAlertTypeAndAlertEndTimeBetween(
      String alertType, DateTime start, DateTime end);

  Boolean saveAll(List<TripAlerts> tripAlerts);
}
