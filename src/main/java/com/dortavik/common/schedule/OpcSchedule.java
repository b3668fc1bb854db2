/*
 * Runs two nightly jobs that ask VehicleTrackingService to replay client warehouse tracking over
 * the last day: one at midnight and one half an hour later, both in the server's default zone.
 * Each job takes a one-day window ending now in UTC+05:30, then relabels both ends as UTC while
 * keeping their wall-clock fields. Failures are caught, printed and logged, so the scheduler still
 * fires the next run.
 */
package com.dortavik.common.schedule;

import com.dortavik.common.service.VehicleTrackingService;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class OpcSchedule {

    private static final Logger log = LoggerFactory.getLogger(OpcSchedule.class);

    @Autowired
    private VehicleTrackingService vehicleTrackingService;

    @Scheduled(cron = "0 0 0 * * *")
    public void replayClientWarehouseInData() {

        DateTime currentDate = DateTime.now(DateTimeZone.forOffsetHoursMinutes(5, 30));
        DateTime prevDate = currentDate.minusDays(1);

        // Dates that were created in Date time zone only now need conversion in UTC. So, same value with UTC zone.
        Date hackedPrevDate = prevDate.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedCurrentDate = currentDate.withZoneRetainFields(DateTimeZone.UTC).toDate();

        try {
            // This midnight job calls the OutToIn replay, while the 00:30 job below calls InToOut.
            vehicleTrackingService.replayClientWarehouseOutToIn(hackedPrevDate, hackedCurrentDate);
        } catch(Exception e) {
            e.printStackTrace();
            log.info("Exception while calling replay client warehouse in data {} ", e.getMessage());
        }
    }

    @Scheduled(cron = "0 30 0 * * *")
    public void replayClientWarehouseOutData() {

        DateTime currentDate = DateTime.now(DateTimeZone.forOffsetHoursMinutes(5, 30));
        DateTime prevDate = currentDate.minusDays(1);

        // Dates that were created in Date time zone only now need conversion in UTC. So, same value with UTC zone.
        Date hackedPrevDate = prevDate.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedCurrentDate = currentDate.withZoneRetainFields(DateTimeZone.UTC).toDate();

        try {
            vehicleTrackingService.replayClientWarehouseInToOut(hackedPrevDate, hackedCurrentDate);
        } catch(Exception e) {
            e.printStackTrace();
            log.info("Exception while calling replay client warehouse out data {} ", e.getMessage());
        }
    }
}
