/*
 * Reads and saves vehicle tracking rows and fills in client warehouse in/out times for trips in a
 * time window from replay data. The replay methods get trips from VehiclePlanningService and take
 * the first or last tracking row by sequence. They ask ReplayService for an activity point near
 * the trip's actual start or end, then save every row they changed in one batch. Replay timestamps
 * are shifted forward by 5h30 before storing, and trip times are relabelled as +05:30 before
 * comparison, in the same way VehiclePlanningServiceImpl fixes planning times.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehiclePlanning;
import com.dortavik.common.model.VehicleTracking;
import com.dortavik.common.repository.mysql.VehicleTrackingMySQLRepository;
import com.dortavik.common.service.ReplayService;
import com.dortavik.common.service.VehiclePlanningService;
import com.dortavik.common.service.VehicleTrackingService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleTrackingServiceImpl implements VehicleTrackingService  {

    private static final Logger log = LoggerFactory.getLogger(VehicleTrackingServiceImpl.class);

    @Autowired
    ReplayService replayService;

    @Autowired
    VehiclePlanningService vehiclePlanningService;

    @Autowired
    private VehicleTrackingMySQLRepository vehicleTrackingMySQLRepository;

    @Override
    public VehicleTracking getByPlanningIdAndHub(BigInteger planningId, String hub) {
        return vehicleTrackingMySQLRepository.findByVehiclePlanningIdAndHub(planningId, hub);
    }

    @Override
    public List<VehicleTracking> findByVehiclePlanningIdOrderBySequence(BigInteger id) {
        return vehicleTrackingMySQLRepository.findByVehiclePlanningIdOrderBySequence(id);
    }

    @Override
    public VehicleTracking getStartPointTracking(VehiclePlanning planning) {
        // Rows come sorted by sequence, so the first is the trip's start point. A null or empty
        // result gives null.
        List<VehicleTracking> tracking =  findByVehiclePlanningIdOrderBySequence(planning.getId());
        if(tracking != null && tracking.size() > 0)
            return tracking.get(0);
        return null;
    }

    @Override
    public VehicleTracking getEndPointTracking(VehiclePlanning planning) {
        List<VehicleTracking> tracking =  findByVehiclePlanningIdOrderBySequence(planning.getId());
        // The last row by sequence is the trip's end point. A null or empty result gives null.
        if(tracking != null && tracking.size() > 0)
            return tracking.get(tracking.size()-1);
        return null;
    }

    @Override
    public List<VehicleTracking> save(List<VehicleTracking> trackings) {
        // The repository's batch save result is cast to a List to match this method's return type.
        return (List<VehicleTracking>) vehicleTrackingMySQLRepository.save(trackings);
    }

    @Override
    public VehicleTracking save(VehicleTracking tracking) {
        return vehicleTrackingMySQLRepository.save(tracking);
    }

    @Override
    public List<VehicleTracking> replayClientWarehouseOutToIn(Date startTime, Date endTime) {
        try {
            // This query widens the start by one millisecond and returns active RUNNING and CLOSED
            // trips.
            List<VehiclePlanning> lastTrips = vehiclePlanningService.getStartedTripsBetween(startTime, endTime);
            List<VehicleTracking> changedTrackingList = new ArrayList();
            for (VehiclePlanning tripPlanningData : lastTrips) {
                Long actualDateMillis = (tripPlanningData.getActualStartTime().getTime());
                // Relabels the stored start in the JVM default zone as +05:30, matching
                // fixVehiclePlanningActualTime. The replay lookup and the comparison below use
                // this instant.
                DateTime actualOutTime = new DateTime(actualDateMillis).withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30));
                VehicleData vehicleData = null;
                VehicleTracking startPointTracking = getStartPointTracking(tripPlanningData);
                if (startPointTracking != null) {
                    // Restricts trips to the half-open window [startTime, endTime), dropping those
                    // admitted only by the one-millisecond widening at the start. Trips without
                    // tracking rows are skipped.
                    if (actualDateMillis >= startTime.getTime() && actualDateMillis < endTime.getTime()) {
                        vehicleData = replayService.getInActivityPointFromReplay(tripPlanningData.getVehicleNo(), actualOutTime, null, startPointTracking);
                        // The out time is always set to the planning's actual start, whatever the
                        // replay returns.
                        startPointTracking.setClientWarehouseOutTime(tripPlanningData.getActualStartTime());
                        // Only a replay point strictly earlier than the out time is accepted.
                        // Otherwise the in time is cleared to null, so a rerun overwrites any
                        // earlier value.
                        if (vehicleData != null && vehicleData.getTimestamp().getMillis() < actualOutTime.getMillis()) {
                            // Adds 5h30 to the replay timestamp. For example, a replay point at
                            // 04:30 is stored as 10:00.
                            DateTime hackedClientwarehouseInTime = vehicleData.getTimestamp().plusHours(5).plusMinutes(30);
                            startPointTracking.setClientWarehouseInTime(hackedClientwarehouseInTime.toDate());
                        } else
                            startPointTracking.setClientWarehouseInTime(null);
                        log.info("Saving Client warehouse in data id {} time {}",startPointTracking.getId(),startPointTracking.getClientWarehouseInTime());
                        changedTrackingList.add(startPointTracking);
                    }
                }
            }
            // All changed rows are saved in one batch. If no trip qualified, an empty list is
            // saved and returned.
            return save(changedTrackingList);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VehicleTracking> replayClientWarehouseInToOut(Date startTime, Date endTime) {
        try {
            // Closed trips whose actual end falls in the window, with the start widened by one
            // millisecond. The check below narrows this to [startTime, endTime).
            List<VehiclePlanning> lastDayTrips = vehiclePlanningService.getClosedTripsBetween(startTime, endTime);
            List<VehicleTracking> changedTrackingList = new ArrayList();
            for (VehiclePlanning tripPlanningData : lastDayTrips) {
                Long actualDateMillis = (tripPlanningData.getActualEndTime().getTime());
                // The stored end is relabelled as +05:30 in the same way as the start in
                // replayClientWarehouseOutToIn.
                DateTime actualInTime = new DateTime(actualDateMillis).withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30));
                VehicleData vehicleData = null;
                VehicleTracking endPointTracking = getEndPointTracking(tripPlanningData);
                if (endPointTracking != null) {
                    if (actualDateMillis >= startTime.getTime() && actualDateMillis < endTime.getTime()) {
                        vehicleData = replayService.getOutActivityPointFromReplay(tripPlanningData.getVehicleNo(), actualInTime, null, endPointTracking);
                        endPointTracking.setClientWarehouseInTime(tripPlanningData.getActualEndTime());
                        // This mirrors the in-direction: only a replay point strictly later than
                        // the warehouse in time is accepted. Otherwise the out time is cleared.
                        if (vehicleData != null && vehicleData.getTimestamp().getMillis() > actualInTime.getMillis()) {
                            // Adds 5h30, the same shift as the in-time replay.
                            DateTime hackedClientwarehouseOutTime = vehicleData.getTimestamp().plusHours(5).plusMinutes(30);
                            endPointTracking.setClientWarehouseOutTime(hackedClientwarehouseOutTime.toDate());
                        } else
                            endPointTracking.setClientWarehouseOutTime(null);
                        log.info("Saving Client warehouse out data id {} time {}",endPointTracking.getId(),endPointTracking.getClientWarehouseOutTime());
                        changedTrackingList.add(endPointTracking);
                    }
                }
            }
            // One batch save. IllegalArgumentException is handled the same way as in
            // replayClientWarehouseOutToIn.
            return save(changedTrackingList);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<VehicleTracking> getGpsOrHubOutTrackings(Date startTime, Date endTime) {
        // A formatter with no zone prints in the JVM default zone. Milliseconds are dropped, so
        // the repository query gets second-precision bound strings.
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String startTimeInString = dtf.print(startTime.getTime());
        String endTimeInString = dtf.print(endTime.getTime());
        return vehicleTrackingMySQLRepository.getGpsOrHubOutTrackings(startTimeInString,endTimeInString);
    }
}
