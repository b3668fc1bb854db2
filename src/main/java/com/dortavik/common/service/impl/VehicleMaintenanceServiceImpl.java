/*
 * Saves vehicle maintenance records after a minimal field check, and queries them from the
 * MySQL-backed repository, including the latest placed record for a vehicle whose status is not
 * IN_SERVICE.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.enums.VehicleMaintenanceServiceStatus;
import com.dortavik.common.model.VehicleMaintenanceRecord;
import com.dortavik.common.repository.mysql.VehicleMaintenanceRepository;
import com.dortavik.common.service.VehicleMaintenanceService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleMaintenanceServiceImpl implements VehicleMaintenanceService {

  @Autowired
  private VehicleMaintenanceRepository vehicleMaintenanceRepository;

  private static final Logger log = LoggerFactory.getLogger(VehicleMaintenanceServiceImpl.class);

  @Override
  public VehicleMaintenanceRecord saveVehicleMaintenanceRecord(VehicleMaintenanceRecord
      vehicleMaintenanceRecord) {

    // An incomplete record is never sent to the repository; null is returned instead, so callers
    // must treat null as not saved.
    if (vehicleMaintenanceRecord == null || vehicleMaintenanceRecord.getVehicleNo() == null
        || vehicleMaintenanceRecord.getTotalKmsTravelled() == null) {
      return null;
    }
    return vehicleMaintenanceRepository.save(vehicleMaintenanceRecord);
  }

  @Override
  public List<VehicleMaintenanceRecord> findAllGroupByVehicleNoOrderByPlacementDateDesc() {
    return vehicleMaintenanceRepository.findAllGroupByVehicleNoOrderByPlacementDateDesc();

  }

  @Override
  public VehicleMaintenanceRecord getVehicleMaintenanceRecordForVehicleNotInService(String
          vehicleNo) {
    // There are three outcomes. Null comes back when vehicleNo is null, and an empty new record
    // when the vehicle has no matching row. Otherwise the result is the row with the latest
    // non-null placement date whose status is anything but IN_SERVICE. Callers can thus tell a
    // missing argument from a missing record.
    VehicleMaintenanceRecord vehicleMaintenanceRecord = null;
    if (null != vehicleNo) {
      vehicleMaintenanceRecord = vehicleMaintenanceRepository
          .findFirstByVehicleNoAndVehicleMaintenanceStatusNotAndPlacementDateNotNullOrderByPlacementDateDesc(
              vehicleNo, VehicleMaintenanceServiceStatus.IN_SERVICE);
      if (vehicleMaintenanceRecord == null) {
        return new VehicleMaintenanceRecord();
      }
    }
    return vehicleMaintenanceRecord;
  }
}
