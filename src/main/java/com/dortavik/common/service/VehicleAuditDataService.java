/*
 * Declares audit data operations: save one or many raw feed points, read one vehicle's points in a
 * window ordered by date, and clean a sequence of points of implausible jumps.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.VehicleAuditData;

import java.util.List;

import org.joda.time.DateTime;

public interface VehicleAuditDataService {

  void addVehicleAuditData(VehicleAuditData data);

  void addVehicleAuditData(List<VehicleAuditData> list);

  List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDateBetween(String vehicleNumber,
      DateTime startTime, DateTime endTime);

  List<VehicleAuditData> sanitizeVehicleAuditDataSequence(List<VehicleAuditData> list);

}
