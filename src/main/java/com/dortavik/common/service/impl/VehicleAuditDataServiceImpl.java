/*
 * Stores and reads vehicle audit points through the Mongo repository, and cleans a sequence of
 * them by dropping points whose jump from the last kept point is too large for the time between
 * them. Reads come back ordered by date, ascending. sanitizeVehicleAuditDataSequence sorts its own
 * input, so callers need not sort it first.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.repository.mongo.VehicleAuditDataMongoRepository;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.util.DistanceUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleAuditDataServiceImpl implements VehicleAuditDataService {

  private static final Logger log = LoggerFactory.getLogger(VehicleAuditDataServiceImpl.class);

  @Autowired
  private VehicleAuditDataMongoRepository vehicleAuditDataMongoRepository;

  @Override
  public void addVehicleAuditData(VehicleAuditData data) {
    vehicleAuditDataMongoRepository.save(data);
  }

  @Override
  public void addVehicleAuditData(List<VehicleAuditData> list) {
    vehicleAuditDataMongoRepository.save(list);
  }

  @Override
  public List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDateBetween(
      String vehicleNumber, DateTime startTime, DateTime endTime) {
    return vehicleAuditDataMongoRepository
        .findByVehicleNumberAndDateBetweenOrderByDateAsc(vehicleNumber, startTime, endTime);
  }

  @Override
  public List<VehicleAuditData> sanitizeVehicleAuditDataSequence(List<VehicleAuditData> list) {
    List<VehicleAuditData> result = new LinkedList<>();

    if (null != list && !list.isEmpty()) {
      // The sort works in place, so the caller's list is reordered as a side effect. A null or
      // empty list skips all of this and returns an empty list.
      Collections.sort(list, new Comparator<VehicleAuditData>() {

        @Override
        public int compare(VehicleAuditData d1, VehicleAuditData d2) {
          return d1.getDate().compareTo(d2.getDate());
        }
      });
      // The earliest point is always kept and seeds the comparison.
      VehicleAuditData previousData = list.get(0);
      result.add(previousData);
      double deltaDistance;
      double deltaSeconds;
      for (int i = 1; i < list.size(); i++) {
        VehicleAuditData currentData = list.get(i);
        deltaDistance = DistanceUtils.distance(previousData, currentData);
        // Each point is measured against the last kept point, not its list neighbour, because
        // previousData moves only when a point is kept. For example, a distance of 5 over 120
        // seconds exceeds the limit of 120/60*2 = 4 and is dropped, while over 180 seconds the
        // limit is 6 and the point is kept.
        deltaSeconds = Seconds.secondsBetween(previousData.getDate(), currentData.getDate())
            .getSeconds();

        // data displaced by less than 2 is always kept
        if (!(deltaDistance < 2)) {
          // remove data if its distance exceeds 2 per elapsed minute
          if (!(deltaDistance <= ((deltaSeconds / 60) * (2d)))) {
            log.info("Removing {} for deltaDistance : {} and deltaSeconds : {}", currentData,
                deltaDistance, deltaSeconds);
            continue;
          }
        }
        result.add(currentData);
        previousData = currentData;
      }
    }

    return result;
  }
}
