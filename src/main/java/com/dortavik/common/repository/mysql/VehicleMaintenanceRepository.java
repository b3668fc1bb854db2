/*
 * Reads VehicleMaintenanceRecord rows by status list, by maintenance date, and by placement date,
 * either per vehicle or across all vehicles.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.enums.VehicleMaintenanceServiceStatus;
import com.dortavik.common.model.VehicleMaintenanceRecord;

import java.sql.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VehicleMaintenanceRepository extends CrudRepository<VehicleMaintenanceRecord, Integer> {
    /**
     * Returns records whose status is any of the listed values, in one IN query.
     */
    List<VehicleMaintenanceRecord> findByVehicleMaintenanceStatusIn(List<VehicleMaintenanceServiceStatus> vehicleMaintenanceStatus);

    /**
     * Matches records whose maintenance date equals the given java.sql.Date.
     */
    List<VehicleMaintenanceRecord> findByMaintenanceDate(Date date);


    // This Query is to fetch latest placement date for given vehicleNo.
    // Entries with a null placement date are not considered.
    VehicleMaintenanceRecord findFirstByVehicleNoAndVehicleMaintenanceStatusNotAndPlacementDateNotNullOrderByPlacementDateDesc
            (final String vehicleNo, VehicleMaintenanceServiceStatus vehicleMaintenanceServiceStatus);

    /**
     * Native MySQL keeps one row per vehicle, its record with the latest placement date (the
     * highest id among equal dates), skips null placement dates, and orders the rows by
     * placement_date descending.
     */
    @Query(nativeQuery = true,
            value = "select * from Vehicle_Maintenance_Record r where placement_date is not null " +
                    "and id = (select l.id from Vehicle_Maintenance_Record l where " +
                    "l.vehicle_number = r.vehicle_number and l.placement_date is not null " +
                    "order by l.placement_date desc, l.id desc limit 1) " +
                    "order by placement_date desc")
    List<VehicleMaintenanceRecord> findAllGroupByVehicleNoOrderByPlacementDateDesc();

}
