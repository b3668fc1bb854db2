/*
 * Spring Data repository for TripTracking documents, queried by date range and vehicle number.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.TripTracking;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface TripTrackingMongoRepository extends MongoRepository<TripTracking, String> {

    List<TripTracking> findByDateBetweenAndVehicleNumberIn(Date from, Date to, List<String> vehicleNumberList);

    /**
     * Up to five records for the vehicle after the given date, newest first.
     */
    List<TripTracking> findTop5ByVehicleNumberAndDateGreaterThanOrderByDateDesc(String vehicleNumber, Date date);

    /**
     * The vehicle's records in the window, each carrying its coolant reading: a derived query
     * returns whole documents, never a single field.
     */
    List<TripTracking> findCoolantAnalogByVehicleNumberAndDateBetween(String vehicleNumber, Date startTime, Date endTime);
}
