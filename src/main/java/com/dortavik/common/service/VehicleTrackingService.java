/*
 * Declares VehicleTracking operations: lookup by planning id with hub, start and end points of a
 * planning, sequence-ordered lists, and single and batch saves. It also declares warehouse replays
 * and GPS or hub-out queries over a Date window.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.VehiclePlanning;
import com.dortavik.common.model.VehicleTracking;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

public interface VehicleTrackingService {

        VehicleTracking getByPlanningIdAndHub(BigInteger planningId, String hub);

        VehicleTracking getEndPointTracking(VehiclePlanning vehiclePlanning);

        VehicleTracking getStartPointTracking(VehiclePlanning vehiclePlanning);

        List<VehicleTracking> findByVehiclePlanningIdOrderBySequence(BigInteger vehiclePlanningId);

        List<VehicleTracking> save(List<VehicleTracking> vehicleTrackings);

        VehicleTracking save(VehicleTracking vehicleTracking);

        /**
         * OpcSchedule calls both replays nightly with a one-day window whose UTC+05:30 wall-clock
         * fields are relabelled as UTC.
         */
        List<VehicleTracking> replayClientWarehouseInToOut(Date startTime, Date endTime);

        List<VehicleTracking> replayClientWarehouseOutToIn(Date startTime, Date endTime);

        List<VehicleTracking> getGpsOrHubOutTrackings(Date startTime, Date endTime);
}
