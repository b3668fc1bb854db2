/*
 * Spring Data repository for TripAlerts documents, queried by trip code, alert type and alert
 * times.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.TripAlerts;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface TripAlertsMongoRepository extends MongoRepository<TripAlerts, String> {

    List<TripAlerts> findByTripCodeAndAlertStartTimeBetween(String tripCode, Date alertStartTime, Date alertEndTime);

    List<TripAlerts> findByTripCodeAndAlertTypeAndAlertStartTimeBetween(String tripCode, String alertType, Date alertStartTime, Date alertEndTime);

    /**
     * Matches alerts of the trip and type whose start or end lies strictly inside (startTime,
     * endTime), with ?0 to ?3 binding the parameters in order; an alert from 09:00 to 12:00
     * against 10:00 to 11:00 has neither inside.
     */
    @Query("{'$or' : [{'tripCode': ?0, 'alertType':?1, 'alertStartTime': {$gt : ?2, $lt : ?3 }},"
        + "{'tripCode': ?0, 'alertType':?1, 'alertEndTime': { $gt : ?2, $lt : ?3 }}]}")
    List<TripAlerts> findByTripCodeAndAlertTypeAndAlertStartEndTimeInRangeQuery(String tripCode, String alertType, Date startTime, Date endTime);

    /**
     * Overlap test, end after startTime and start before endTime, so that 09:00 to 12:00 alert
     * does match here.
     */
    List<TripAlerts> findByTripCodeAndAlertTypeAndAlertEndTimeGreaterThanAndAlertStartTimeLessThan(String tripCode, String alertType,
                                                                                                   Date startTime, Date endTime);

    List<TripAlerts> findByAlertTypeAndAlertEndTimeBetween(String alertType, DateTime startTime, DateTime endTime);
}
