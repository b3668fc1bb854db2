/*
 * Spring Data repository for VehicleAuditData documents, queried per vehicle over a date window.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.VehicleAuditData;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface VehicleAuditDataMongoRepository extends CrudRepository<VehicleAuditData, String> {

    List<VehicleAuditData> findByVehicleNumberAndDateBetween(String vehicleNumber, DateTime from, DateTime to);

    List<VehicleAuditData> findByVehicleNumberAndDateBetweenOrderByDateAsc(String vehicleNumber, DateTime from, DateTime to);

    /**
     * Earliest record in the window that has a fuel value; with the Desc variant below it gives
     * fuel at the window's start and end.
     */
    VehicleAuditData findTopByVehicleNumberAndDateBetweenAndFuelValueNotNullOrderByDateAsc(
            String vehicleNumber, DateTime startTime, DateTime endTime);

    VehicleAuditData findTopByVehicleNumberAndDateBetweenAndFuelValueNotNullOrderByDateDesc(
            String vehicleNumber, DateTime startTime, DateTime endTime);
}
