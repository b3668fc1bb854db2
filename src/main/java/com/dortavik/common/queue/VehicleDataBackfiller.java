/*
 * Turns a batch of vehicle audit records into computed vehicle data and saves it in one call. The
 * records are sorted by date, shifted to +05:30 with their fields kept, and given an id. Each
 * record then goes to the service together with the last accepted result, so each computation
 * builds on the previous one.
 */
package com.dortavik.common.queue;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleService;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class VehicleDataBackfiller implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(VehicleDataBackfiller.class);

    private VehicleService vehicleService;

    private List<VehicleAuditData> vehicleAuditDataList;

    public VehicleDataBackfiller(List<VehicleAuditData> vehicleAuditDataList, VehicleService vehicleService) {
        this.vehicleAuditDataList = vehicleAuditDataList;
        this.vehicleService = vehicleService;
    }

    @Override
    public void run() {
        // A null or empty list returns at once, so addVehicleData is not called.
        if (CollectionUtils.isEmpty(vehicleAuditDataList)) {
            return;
        }

        // Sorts the caller's list in place by ascending date, which is the order the chaining
        // below relies on.
        Collections.sort(vehicleAuditDataList, new Comparator<VehicleAuditData>() {
            @Override
            public int compare(VehicleAuditData o1, VehicleAuditData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        List<VehicleData> vehicleDataList = new LinkedList<VehicleData>();
        VehicleData previousVehicleData = null;
        VehicleData currentVehicleData = null;

        for (VehicleAuditData currentVehicleAuditData : vehicleAuditDataList) {

            // Keep the date's fields but put them in the +05:30 time zone.
            currentVehicleAuditData.setDate(
                    currentVehicleAuditData.getDate().withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)));
            // The id joins the vehicle number and the epoch millis of the re-zoned date, e.g.
            // number AB12 at 1000 ms gives AB12:1000.
            currentVehicleAuditData.setId(String.format("%s:%d", currentVehicleAuditData.getVehicleNumber(),
                    currentVehicleAuditData.getDate().getMillis()));

            currentVehicleData = vehicleService.getComputedVehicleData(previousVehicleData, currentVehicleAuditData);

            if (null != currentVehicleData) {
                vehicleDataList.add(currentVehicleData);
                // Only an accepted result moves the chain forward; a null result keeps the
                // previous one for the next record.
                previousVehicleData = currentVehicleData;
            } else {
                log.warn("Bad or redudant data {}", currentVehicleAuditData);
            }
        }

        vehicleService.addVehicleData(vehicleDataList);
    }
}
