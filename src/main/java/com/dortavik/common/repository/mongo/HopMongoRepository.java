/*
 * Spring Data repository for Hop documents with String ids; each query is derived from its method
 * name, so renaming a method or a Hop property changes the query. Lookups go by trip code and
 * sequence, by vehicle and hub times, or by time windows.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Hop;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface HopMongoRepository extends CrudRepository<Hop, String> {

    List<Hop> findByEndHubInTimeBetween(DateTime from, DateTime to);

    List<Hop> findByAddedTimeBetween(DateTime from, DateTime to);

    List<Hop> findByTripStatusAndEndHubInTimeBetween(VehiclePlanningStatus vehiclePlanningStatus, DateTime from, DateTime to);

    Hop findByTripCodeAndStartHubAndEndHub(String tripCode, String startHub, String endHub);

    /**
     * Returns hops lying wholly inside the window: startHubInTime >= from and endHubOutTime <= to.
     */
    List<Hop> findByVehicleTypeAndStartHubInTimeGreaterThanEqualAndEndHubOutTimeLessThanEqual(VehicleType vehicleType, DateTime from, DateTime to);

    /**
     * The reverse case: the hop whose span covers the window, startHubInTime <= startTime and
     * endHubOutTime >= endTime.
     */
    Hop findByVehicleNumberAndStartHubInTimeLessThanEqualAndEndHubOutTimeGreaterThanEqual(String vehicleNumber, DateTime startTime, DateTime endTime);

    Hop findByTripCodeAndSequence(String tripCode, Integer sequence);

    List<Hop> findByTripStatusAndTripEndTimeBetween(VehiclePlanningStatus tripStatus, DateTime startTime, DateTime endTime);

    List<Hop> findByTripCodeOrderBySequenceAsc(String tripCode);

    List<Hop> findByVehicleNumberAndStartHubOutTimeLessThanEqualAndEndHubInTimeGreaterThanEqualOrderBySequenceAsc(
            String vehicleNumber,
            DateTime startHubOutTime,
            DateTime endHubInTime
    );

    List<Hop> findByEndHubInTimeBetweenAndActualTatGreaterThanAndPlannedTatGreaterThan(DateTime from, DateTime to,
                                                                                       Long actualTat, Long plannedTat);


}
