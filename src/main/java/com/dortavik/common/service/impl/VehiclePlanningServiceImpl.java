/*
 * Reads vehicle trip plannings from MySQL repositories and adds status filters, time-window
 * conversion and result merging on top of the plain finder calls. Most DateTime-based lookups keep
 * the caller's wall-clock fields but relabel them as UTC before querying. Plannings they return
 * then go through fixVehiclePlanningActualTime, which relabels the stored start and end fields as
 * +05:30. The two conversions work as a pair, and a planning must not go through the fix twice.
 * Date-based methods query with the given instants, some widened by one millisecond, and apply no
 * relabelling.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.enums.TripMilestoneEnum;
import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehiclePlanning;
import com.dortavik.common.repository.mysql.VehicleAvailabilityRepository;
import com.dortavik.common.repository.mysql.VehicleMySQLRepository;
import com.dortavik.common.repository.mysql.VehiclePlanningMySQLRepository;
import com.dortavik.common.repository.mysql.custom.VehiclePlanningCustomMySqlRepository;
import com.dortavik.common.service.VehiclePlanningService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehiclePlanningServiceImpl implements VehiclePlanningService {

    private static final Logger log = LoggerFactory.getLogger(VehiclePlanningServiceImpl.class);

    @Autowired
    VehiclePlanningMySQLRepository vehiclePlanningMySQLRepository;

    @Autowired
    VehicleMySQLRepository vehicleMySqlRepository;

    @Autowired
    VehicleAvailabilityRepository vehicleAvailabilityRepository;

    /**
     * Used only by getParameterFilteredList, which always passes true as the last criteria
     * argument.
     */
    @Autowired
    VehiclePlanningCustomMySqlRepository vehiclePlanningCustomMySqlRepository;

    @Override
    public VehiclePlanning getByTripCode(String tripCode) {
        return vehiclePlanningMySQLRepository.findByTripCode(tripCode);
    }

    @Override
    public List<VehiclePlanning> getPlannedPlacedTripByClientCode(String clientCode) {
        log.info("Get Planned placed vehicle client code {} ", clientCode);
        // Statuses are matched by enum name, so the stored status column must hold exactly these
        // toString values.
        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.PLACED.toString());
        statusList.add(VehiclePlanningStatus.PLANNED.toString());
        return vehiclePlanningMySQLRepository.findByClientCodeAndStatusIn(clientCode, statusList);
    }

    @Override
    public List<VehiclePlanning> getByStatus(String status) {
        return vehiclePlanningMySQLRepository.findByStatus(status);
    }

    @Override
    public List<VehiclePlanning> getVehiclePlannings(Vehicle vehicle, Date startTime, Date endTime) {
        // Dates are passed through unchanged and results are not time-fixed. Both bounds are
        // inclusive, so a trip must lie fully inside the window.
        return vehiclePlanningMySQLRepository.findByVehicleAndActualStartTimeGreaterThanEqualAndActualEndTimeLessThanEqual(vehicle, startTime, endTime);
    }

    @Override
    public List<VehiclePlanning> getVehiclePlannings(Vehicle vehicle, DateTime startTime, DateTime endTime) {

        // withZoneRetainFields keeps the hour and minute fields and only swaps the zone. For
        // example, 10:00 at +05:30 becomes 10:00 UTC, an instant 5h30 later, so the query compares
        // stored values against the caller's wall-clock time read as UTC.
        Date hackedStartTime = startTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedEndTime = endTime.withZoneRetainFields(DateTimeZone.UTC).toDate();

        List<VehiclePlanning> list = vehiclePlanningMySQLRepository.findByVehicleAndActualStartTimeGreaterThanEqualAndActualEndTimeLessThanEqual(vehicle,
                hackedStartTime, hackedEndTime);
        // Each returned planning is mutated in place, so callers see the +05:30-relabelled times
        // on the same objects.
        for (VehiclePlanning vehiclePlanning : list) {
            fixVehiclePlanningActualTime(vehiclePlanning);
        }

        return list;
    }

    @Override
    public List<VehiclePlanning> getSurroundingVehiclePlannings(Vehicle vehicle, DateTime startTime, DateTime endTime) {

        Date hackedStartTime = startTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedEndTime = endTime.withZoneRetainFields(DateTimeZone.UTC).toDate();

        // Looks for one trip that starts at or before the window start and ends at or after the
        // window end, so it covers the whole window.
        VehiclePlanning runningTrip = vehiclePlanningMySQLRepository.findByVehicleAndActualStartTimeLessThanEqualAndActualEndTimeGreaterThanEqual(vehicle,
                hackedStartTime, hackedEndTime);

        // A covering trip wins outright and is returned alone in a one-element list.
        if (null != runningTrip) {
            fixVehiclePlanningActualTime(runningTrip);
            return Arrays.asList(runningTrip);
        }

        // Latest trip ending at or before the window start, then the earliest trip starting at or
        // after the window end.
        VehiclePlanning previousTrip = vehiclePlanningMySQLRepository.findTopByVehicleAndActualEndTimeLessThanEqualOrderByActualEndTimeDesc(vehicle,
                hackedStartTime);

        VehiclePlanning nextTrip = vehiclePlanningMySQLRepository.findTopByVehicleAndActualStartTimeGreaterThanEqualOrderByActualStartTimeAsc(vehicle,
                hackedEndTime);


        // Both neighbours are required. If either is missing the method returns null rather than
        // an empty list, so callers must null-check.
        if (null != previousTrip && null != nextTrip) {
            fixVehiclePlanningActualTime(previousTrip);
            fixVehiclePlanningActualTime(nextTrip);
            return Arrays.asList(previousTrip, nextTrip);
        }

        return null;
    }

    @Override
    public List<VehiclePlanning> getSurroundingVehiclePlannings(String vehicleNumber, DateTime startTime, DateTime endTime) {

        Date hackedStartTime = startTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedEndTime = endTime.withZoneRetainFields(DateTimeZone.UTC).toDate();

        // Unlike the Vehicle overload, only active trips are considered and no covering-trip check
        // is made first.
        VehiclePlanning previousTrip = vehiclePlanningMySQLRepository.findTopByVehicleNoAndActualEndTimeLessThanEqualAndIsActiveTrueOrderByActualEndTimeDesc(vehicleNumber,
                hackedStartTime);

        // The original DateTimes are passed because getCurrentVehiclePlanning does its own UTC
        // relabelling. The next trip may therefore be one covering the window, not only one after
        // it.
        VehiclePlanning nextTrip = getCurrentVehiclePlanning(vehicleNumber, startTime, endTime);

        if (null != previousTrip && null != nextTrip) {
            // nextTrip was already fixed inside getCurrentVehiclePlanning. Fixing it again would
            // shift its times a second time, so only previousTrip is fixed here.
            fixVehiclePlanningActualTime(previousTrip);
            return Arrays.asList(previousTrip, nextTrip);
        }

        return null;
    }

    @Override
    public List<VehiclePlanning> getVehiclePlanningByClientCodeAndTime(String clientCode, DateTime startTime, DateTime endTime) {
        log.info("Vehicle plaaning client {} start {} end {} ", clientCode, startTime, endTime);
        Date hackedStartTime = startTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedEndTime = endTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        // Strict greater/less comparisons exclude trips that start or end exactly on a bound,
        // unlike getVehiclePlannings. Results are not time-fixed.
        return vehiclePlanningMySQLRepository.findByClientCodeAndActualStartTimeGreaterThanAndActualEndTimeLessThan(clientCode, hackedStartTime, hackedEndTime);
    }

    @Override
    public VehiclePlanning getCurrentVehiclePlanning(String vehicleNumber, DateTime startTime, DateTime endTime) {

        Date hackedStartTime = startTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        Date hackedEndTime = endTime.withZoneRetainFields(DateTimeZone.UTC).toDate();
        // Stays null if a lookup throws, so a failure is handled like a miss and the next step
        // still runs.
        VehiclePlanning currentTrip = null;
        try {
            currentTrip = vehiclePlanningMySQLRepository.findByVehicleNoAndActualStartTimeLessThanEqualAndActualEndTimeGreaterThanEqualAndIsActiveTrue(vehicleNumber,
                    hackedStartTime, hackedEndTime);

        } catch (Throwable t) {
            // Throwable is caught and logged so that a failure of the covering-trip query falls
            // through to the fallback lookup.
            log.error("Failed to get current trip for {} window {} {}", vehicleNumber, startTime, endTime, t);
        }

        try {
            // The fallback runs only when no covering trip was found. It takes the earliest active
            // trip starting at or after the window start and ignores the window end.
            currentTrip = null == currentTrip ? vehiclePlanningMySQLRepository.findTopByVehicleNoAndActualStartTimeGreaterThanEqualAndIsActiveTrueOrderByActualStartTimeAsc(vehicleNumber,
                    hackedStartTime) : currentTrip;

        } catch (Throwable t) {
            log.error("Failed to get current trip for {} window {} {}", vehicleNumber, startTime, endTime, t);
        }

        // currentTrip is null when both lookups fail or find nothing, and then no fix is applied.
        if (null != currentTrip) {
            fixVehiclePlanningActualTime(currentTrip);
        }

        return currentTrip;
    }

    @Override
    public VehiclePlanning getVehiclePlannings(Vehicle vehicle, String status) {
        return vehiclePlanningMySQLRepository.findByVehicleAndStatus(vehicle, status);
    }

    /**
     * new DateTime(Date) reads the instant in the JVM default zone, and withZoneRetainFields then
     * relabels those fields as +05:30. With a UTC default zone, a stored 10:00 UTC becomes
     * 10:00+05:30, which is 04:30 UTC. The planning is changed in place.
     */
    private void fixVehiclePlanningActualTime(VehiclePlanning vehiclePlanning) {
        Date fixedActualStartTime = new DateTime(vehiclePlanning.getActualStartTime()).withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)).toDate();
        Date fixedActualEndTime = new DateTime(vehiclePlanning.getActualEndTime()).withZoneRetainFields(DateTimeZone.forOffsetHoursMinutes(5, 30)).toDate();
        vehiclePlanning.setActualStartTime(fixedActualStartTime);
        vehiclePlanning.setActualEndTime(fixedActualEndTime);
    }

    @Override
    public List<VehiclePlanning> getLastMonthTrips(DateTime previousDate, String vehicleType) {
        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.RUNNING.toString());
        statusList.add(VehiclePlanningStatus.CLOSED.toString());
        // previousDate is used as an instant with no relabelling. Start times must be strictly
        // after it, and only active RUNNING or CLOSED trips are returned.
        return vehiclePlanningMySQLRepository.findByVehicleTypeAndStatusInAndActualStartTimeGreaterThanAndIsActive(vehicleType, statusList, previousDate.toDate(), true);
    }
    
    
    @Override
    public List<VehiclePlanning> getStartedAndClosedTrips(Date startDate, Date endDate) {

        // The window is widened by one millisecond on each side. For example, a start of
        // 00:00:00.000 becomes 23:59:59.999 on the previous day, and an end of 12:00:00.000
        // becomes 12:00:00.001.
        Date hackedStartDate = new Date(startDate.getTime()-1);
        Date hackedEndDate = new Date(endDate.getTime()+1);
        
        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.RUNNING.toString());
        statusList.add(VehiclePlanningStatus.CLOSED.toString());
        // The same widened window bounds both start and end, so only trips that both started and
        // ended inside it are returned.
        return vehiclePlanningMySQLRepository.findByStatusInAndActualStartTimeBetweenAndActualEndTimeBetweenAndIsActive(statusList, hackedStartDate,hackedEndDate,hackedStartDate,hackedEndDate, true);
    }
    
    
    @Override
    public List<VehiclePlanning> getClosedTripsBetween(Date startDate, Date endDate) {

        // Only the start is widened here; endDate is used as given.
        Date hackedStartDate = new Date(startDate.getTime()-1);
        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.CLOSED.toString());

        return vehiclePlanningMySQLRepository.findByStatusInAndActualEndTimeBetweenAndIsActive(statusList, hackedStartDate,endDate, true);
    }
    
    
    @Override
    public List<VehiclePlanning> getStartedTripsBetween(Date startDate, Date endDate) {
        
        // Only the start is widened. Callers in VehicleTrackingServiceImpl filter again to a
        // half-open [start, end) window.
        Date hackedStartDate = new Date(startDate.getTime()-1);

        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.RUNNING.toString());
        statusList.add(VehiclePlanningStatus.CLOSED.toString());
        return vehiclePlanningMySQLRepository.findByStatusInAndActualStartTimeBetweenAndIsActive(statusList, hackedStartDate,endDate,true);
    }

    @Override
    public List<VehiclePlanning> getVehiclePlannings(List<BigInteger> planningIds){
        return vehiclePlanningMySQLRepository.findByIdIn(planningIds);
    }

    @Override
    public Map<BigInteger, VehiclePlanning> getVehiclePlanningMap(List<BigInteger> planningIds) {
        List<VehiclePlanning> planningList = vehiclePlanningMySQLRepository.findByIdIn(planningIds);
        Map<BigInteger, VehiclePlanning> idToVehiclePlanningMap = new HashMap<>();
        // A null list gives an empty map. If two plannings share an id, the later one in the list
        // overwrites the earlier.
        if(planningList != null)
            for (VehiclePlanning vehiclePlanning : planningList) {
                idToVehiclePlanningMap.put(vehiclePlanning.getId(), vehiclePlanning);
            }
        return idToVehiclePlanningMap;
    }

    @Override
    public List<VehiclePlanning> getParameterFilteredList(DateTime startTime, DateTime endTime, TripMilestoneEnum tripMilestoneEnum, List<String> clientCodeList, ScheduledTripType tripType, List<String> statusList) {

        // Every argument is forwarded unchanged to the criteria repository, with the trailing flag
        // fixed to true.
        return vehiclePlanningCustomMySqlRepository.getVehiclePlanningFromCriteria(startTime, endTime, tripMilestoneEnum, clientCodeList, tripType, statusList, true);
    }

    @Override
    public List<VehiclePlanning> manuallyOrActuallyClosedTripsBetween(DateTime startTime, DateTime endTime) {
        Date startDate = startTime.toDate();
        Date endDate = endTime.toDate();
        log.info("StartDate {} EndDate {}",startDate,endDate);
        List<String> statusList = new ArrayList<>();
        statusList.add(VehiclePlanningStatus.CLOSED.toString());

        List<VehiclePlanning> manuallyClosedTrips = vehiclePlanningMySQLRepository.findByStatusInAndManualCloseTimeBetweenAndIsActive(statusList, startDate,endDate, true);
        log.info("manuallyClosedTrips {}",manuallyClosedTrips.size());

        // Trips are keyed by id so that the manual-close and actual-end results merge without
        // duplicates, and manual-close entries are inserted first.
        Map<BigInteger,VehiclePlanning> resultantMap = new HashMap<>();
        if (manuallyClosedTrips != null) {
            for (VehiclePlanning vehiclePlanning : manuallyClosedTrips) {
                resultantMap.put(vehiclePlanning.getId(), vehiclePlanning);
            }
        }

        List<VehiclePlanning> actualEndTimeClosedTrips = vehiclePlanningMySQLRepository.findByStatusInAndActualEndTimeBetweenAndIsActive(statusList, startDate,endDate, true);
        log.info("actualEndTimeClosedTrips {}",actualEndTimeClosedTrips.size());
        if (actualEndTimeClosedTrips != null) {
            for (VehiclePlanning vehiclePlanning : actualEndTimeClosedTrips) {
                // A trip found by actual end time is added only if it has no manual close time and
                // is not already present. A manually closed trip is therefore counted only through
                // its manual close time.
                if (vehiclePlanning.getManualCloseTime()==null && resultantMap.get(vehiclePlanning.getId())==null)
                    resultantMap.put(vehiclePlanning.getId(), vehiclePlanning);
            }
        }
        log.info("resultantMap {}",resultantMap.size());
        List<VehiclePlanning> resultantList = new ArrayList<>();
        // The result order follows HashMap iteration, not any time order.
        for (VehiclePlanning vehiclePlanning : resultantMap.values()) {
            resultantList.add(vehiclePlanning);
        }
        log.info("Resultant list size {}", resultantList.size());
        return resultantList;
    }

    @Override
    public List<VehiclePlanning> getManuallyClosedTripBetween(Date startDate, Date endDate) {
        return vehiclePlanningMySQLRepository.findByManualCloseTimeBetweenAndIsActive(startDate,endDate, Boolean.TRUE);
    }

    @Override
    public VehiclePlanning getPrevClosedVehiclePlanning(String vehicleNumber, Date startTime) {

        // Unlike getSurroundingVehiclePlannings, the given start time and the returned planning
        // are used without any zone relabelling.
        return vehiclePlanningMySQLRepository.findTopByVehicleNoAndActualEndTimeLessThanEqualAndIsActiveTrueOrderByActualEndTimeDesc(vehicleNumber,
                startTime);
    }

    @Override
    public List<Object> getPlacementAdherenceData(Date startTime, Date endTime, List<String> clientCodes) {
        // Rows come back untyped from the repository query and are passed through unchanged.
        return vehiclePlanningMySQLRepository.getPlacementAdherenceData(startTime,endTime,clientCodes);
    }
}
