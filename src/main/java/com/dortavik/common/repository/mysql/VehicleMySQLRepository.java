/*
 * Queries Vehicle rows by fuel sensor status, validity, activity, number, and maintenance state
 * with type, while JpaSpecificationExecutor lets callers run criteria queries they build
 * themselves.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Vehicle;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface VehicleMySQLRepository extends JpaRepository<Vehicle, String>, JpaSpecificationExecutor<Vehicle> {

	List<Vehicle> findByFuelSensorStatus(FuelSensorStatus fuelSensorStatus);

	List<Vehicle> findByIsValidTrue();

	List<Vehicle> findByIsActiveTrue();

	Vehicle findByVehicleNumber(String vehicleNumber);

    /**
     * Takes a primitive boolean, so callers must always supply the maintenance flag and cannot
     * pass null.
     */
    List<Vehicle> findByUnderMaintenanceAndVehicleType(boolean underMaintenance, VehicleType vehicleType);
}
