/*
 * Fetches VehicleAuditData from Trimble, from the realtime feed or per vehicle for one day or a
 * day range, and reports server reachability as text.
 */
package com.dortavik.common.client;

import com.dortavik.common.model.VehicleAuditData;

import java.util.List;

import org.joda.time.DateTime;

public interface TrimbleClient {
  public List<VehicleAuditData> getVehicleAuditData();

  public List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDateBetween(String vehicleNumber, DateTime start, DateTime end);

  public List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDate(String vehicleNumber, DateTime date);

  String getTrimbleStatus(int timeout);
}
