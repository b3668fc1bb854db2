/*
 * Spring Data repository for VehicleData points queried by vehicle, timestamp window, position and
 * speed; methods named findTop return the single first match of their ordering.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.VehicleData;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.geo.Circle;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface VehicleDataMongoRepository extends MongoRepository<VehicleData, String> {

    List<VehicleData> findByVehicleNumberAndTimestampBetween(String vehicleNumber, DateTime from, DateTime to);

    List<VehicleData> findByVehicleNumberAndTimestampBetweenOrderByTimestampAsc(String vehicleNumber, DateTime from, DateTime to);

    /**
     * Last point strictly before the timestamp, such as the position just before a window starts.
     */
    VehicleData findTopByVehicleNumberAndTimestampLessThanOrderByTimestampDesc(String vehicleNumber, DateTime timestamp);

    List<VehicleData> findTop5ByVehicleNumberAndTimestampGreaterThanOrderByTimestampDesc(String vehicleNumber, DateTime timestamp);

    /**
     * Points from any vehicle in the time window whose position falls inside the circle.
     */
    List<VehicleData> findByTimestampBetweenAndPositionWithin(DateTime fromDate, DateTime toDate, Circle circle);

    /**
     * These four give, within the window, the latest (Desc) or earliest (Asc) point whose speed is
     * below or above the threshold; e.g. Asc with SpeedGreaterThan and 5.0 gives the first point
     * faster than 5.
     */
    VehicleData findTopByVehicleNumberAndTimestampBetweenAndSpeedLessThanOrderByTimestampDesc(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed);

    VehicleData findTopByVehicleNumberAndTimestampBetweenAndSpeedGreaterThanOrderByTimestampDesc(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed);

    VehicleData findTopByVehicleNumberAndTimestampBetweenAndSpeedLessThanOrderByTimestampAsc(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed);

    VehicleData findTopByVehicleNumberAndTimestampBetweenAndSpeedGreaterThanOrderByTimestampAsc(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed);

    VehicleData findByVehicleNumberAndTimestampBetweenAndSpeedGreaterThan(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed);

    List<VehicleData> findByTimestampBetween(DateTime from, DateTime to);
}
