/*
 * Starts a Spring context from three configuration classes, fetches the audit service, loads one
 * vehicle's audit records for a single day and hands that list to the service for sanitizing.
 */
package com.dortavik.common;

import com.dortavik.common.config.AppConfig;
import com.dortavik.common.config.DatabaseConfig;
import com.dortavik.common.config.QueueConfig;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.service.VehicleAuditDataService;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Entry point to this project
 */
public class App {

    public static void main(String[] args) throws Throwable {

        ConfigurableApplicationContext context =
                new AnnotationConfigApplicationContext(AppConfig.class, DatabaseConfig.class,
                        QueueConfig.class);

        VehicleAuditDataService vehicleAuditDataService =
                context.getBean(VehicleAuditDataService.class);

        // Each bound starts from the current time and then has its date and time fields
        // overwritten. withZoneRetainFields keeps those fields but reads them at UTC+05:30, so the
        // window runs from 00:00:00.000 to 23:59:59.999 at that offset.
        List<VehicleAuditData> vehicleAuditDataList = vehicleAuditDataService
                .getVehicleAuditDataByVehicleNumberAndDateBetween("HR55W5188",
                        new DateTime().withDate(2015, 12, 1).withTime(0, 0, 0, 0)
                                .withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)),
                        new DateTime().withDate(2015, 12, 1).withTime(23, 59, 59, 999)
                                .withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)));

        vehicleAuditDataService.sanitizeVehicleAuditDataSequence(vehicleAuditDataList);

    }

}
