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
     * Native MySQL groups by vehicle_number so that one row per vehicle comes back, skips null
     * placement dates, and orders the rows by placement_date descending.
     */
    @Query(nativeQuery = true,
            value = "select * from Vehicle_Maintenance_Record where placement_date is not null " +
                    "group by vehicle_number order by placement_date desc")
    List<VehicleMaintenanceRecord> findAllGroupByVehicleNoOrderByPlacementDateDesc();

}
