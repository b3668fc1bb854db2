/*
 * Refines the time a vehicle actually left or reached a hub by replaying its tracking points
 * around a given time. Each direction finds the nearest zero point and the activity that follows
 * it, then looks for a brief stop-and-go, a zombie U turn, which it skips by recursing from a
 * point further along. A checkpoint step then narrows the result to the latest point near the
 * tracked hub or a nearby parking spot. The recursive flag on VehicleData carries state between
 * recursion levels: an inner call sets it before returning, so outer levels return that point
 * without repeating the checkpoint step.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Hub;
import com.dortavik.common.model.ParkingSpot;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleTracking;
import com.dortavik.common.service.HubService;
import com.dortavik.common.service.ParkingSpotService;
import com.dortavik.common.service.ReplayService;
import com.dortavik.common.service.VehicleService;
import com.dortavik.common.util.DistanceUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.Metrics;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.stereotype.Service;

@Service
public class ReplayServiceImpl implements ReplayService {

	/**
	 * Speed bound passed to every zero-point and activity lookup below.
	 */
	public static final double MOVEMENT_SPEED_THRESHOLD = 10.0;
	public static final double CLIENT_WAREHOUSE_OVERSPEED_THRESHOLD = 40.0;

	/**
	 * Compared against Joda minutesBetween, which counts whole minutes and drops any remainder, so
	 * a gap of 5 min 59 s counts as 5 and qualifies.
	 */
	public static final int ZOMBIE_U_TURN_MINUTE_TIME_MAX_THRESHOLD = 6;

	public static final double U_TURN_MAXIMUM_KM_DISTANCE_THRESHOLD = 5;
	public static final double CHECKPOINT_MAXIMUM_KM_DISTANCE_THRESHOLD = 4;
	public static final double HUB_VICINITY_METER_DISTANCE_MAX_THRESHOLD = 200;
	public static final double PARKING_VICINITY_METER_DISTANCE_MAX_THRESHOLD = 100;

	public static final int OPC_LATE_DATA_ENTRY_MINUTE_THRESHOLD = 30;

	@Autowired
	VehicleService vehicleService;
	@Autowired
	HubService hubService;
	@Autowired ParkingSpotService parkingSpotService;

	@Override
	public VehicleData getInActivityPointFromReplay(String vehicleNumber, DateTime actualOutTime,
			VehicleData outPointData, VehicleTracking startPointTracking) {

		// Any exception during the replay, such as a null tracking record, is printed and turned
		// into null, the same value used when no point is found.
		try{
			// Get previous zero point before actualOutDateTime
			VehicleData nearestPreviousZeroPoint = vehicleService
					.getNearestPreviousZeroPoint(vehicleNumber, actualOutTime, MOVEMENT_SPEED_THRESHOLD);

			// The default is set before the null check. On recursive calls the caller passes its
			// own outPointData, so the original out point is kept through every level.
			if (outPointData == null)
				outPointData = nearestPreviousZeroPoint;
			// If no point found none
			if (nearestPreviousZeroPoint == null)
				return null;

		// For example, a zero point at 10:00 with an out time of 10:45 gives 45 > 30, so the
		// method returns null; a zero point at 10:20 gives 25 and the replay continues.
		Integer nearestPreviousZeroPointMinutes = Minutes
				.minutesBetween(nearestPreviousZeroPoint.getTimestamp(), actualOutTime).getMinutes();

		// If nearest previous zero point is greater than time threshhold then out bound activity not required
		if (nearestPreviousZeroPointMinutes > OPC_LATE_DATA_ENTRY_MINUTE_THRESHOLD)
			return null;

			VehicleData hubExitPoint = null;
			VehicleData parkingExitPoint = null;

			// Get first in activity from the nearest previous zero point
			VehicleData vehicleData = vehicleService.getInActivityFromReplay(vehicleNumber,
					nearestPreviousZeroPoint.getTimestamp(), MOVEMENT_SPEED_THRESHOLD);

			// If False inbound i.e zero points to moving
			if (vehicleData == null)
				return null;

			// Get nearest previous zero point resulting from false inbound
			VehicleData nearestPreviousZeroPointZombie = vehicleService
					.getNearestPreviousZeroPoint(vehicleNumber, vehicleData.getTimestamp(), MOVEMENT_SPEED_THRESHOLD);
			if (nearestPreviousZeroPointZombie == null)
				return null;

			// Get corresponding out data
			VehicleData nearestPreviousNonZeroPointZombie = vehicleService
					.getOutActivityFromReplay(vehicleNumber, nearestPreviousZeroPointZombie.getTimestamp(),
							MOVEMENT_SPEED_THRESHOLD);
			// If not zombie U turn
			if (nearestPreviousNonZeroPointZombie != null) {
				Integer zombieUTurnminutes = Minutes.minutesBetween(nearestPreviousNonZeroPointZombie.getTimestamp(),
						vehicleData.getTimestamp()).getMinutes();

				// A U turn needs a stop shorter than 6 minutes and a zombie out point within
				// U_TURN_MAXIMUM_KM_DISTANCE_THRESHOLD of outPointData. For example, out at 09:50
				// and back in at 09:54 is 4 minutes, which qualifies if the point is close enough.
				if (zombieUTurnminutes < ZOMBIE_U_TURN_MINUTE_TIME_MAX_THRESHOLD && DistanceUtils.distanceGeoJSON(outPointData,
						nearestPreviousNonZeroPointZombie)<U_TURN_MAXIMUM_KM_DISTANCE_THRESHOLD) {

					// Get outActivityData before UTurn time above 40km  

					VehicleData overspeedData = vehicleService.getOverspeedThresholdVehicleData(vehicleNumber,
							nearestPreviousNonZeroPointZombie.getTimestamp(), vehicleData.getTimestamp(),
							CLIENT_WAREHOUSE_OVERSPEED_THRESHOLD);
					// The stop counts as a U turn only when no reading between the two points
					// exceeds CLIENT_WAREHOUSE_OVERSPEED_THRESHOLD. In that case the search
					// restarts from the zombie out time, and its result, which may be null,
					// replaces vehicleData.
					if (overspeedData == null)
						vehicleData = getInActivityPointFromReplay(vehicleNumber,nearestPreviousNonZeroPointZombie.getTimestamp(),outPointData,startPointTracking);
				}

				// if vehicle data not recursive complete
				if (vehicleData != null && vehicleData.getRecursive() == null) {
					// Calculate checkpoint point
					VehicleData checkpoint = vehicleData;

					// If in/out distance less than threshold fetch passing through
					if (DistanceUtils.distanceGeoJSON(outPointData, checkpoint)
							<CHECKPOINT_MAXIMUM_KM_DISTANCE_THRESHOLD) {
						// Reached only for a result that is not yet flagged and lies within the
						// checkpoint threshold of outPointData; a checkpoint farther away makes
						// the whole method return null.
						Hub hubData = hubService.getDortavikHub(startPointTracking.getHub());

						if(hubData!=null){
							GeoJsonPoint hub = new GeoJsonPoint(hubData.getLongitude().doubleValue(), hubData.getLatitude().doubleValue());
							// Searches for a point within the hub vicinity between the out point
							// time and the checkpoint time. If the start hub code matches no
							// Dortavik hub, this is skipped and hubExitPoint stays null.
							hubExitPoint = vehicleService
									.getHubVehicleData(vehicleNumber, outPointData.getTimestamp(), checkpoint.getTimestamp(),hub,HUB_VICINITY_METER_DISTANCE_MAX_THRESHOLD);
							if (hubExitPoint != null)
								vehicleData= hubExitPoint;
						}
						// Only the nearest parking spot within 0.1 km of the checkpoint is used,
						// because the parking search returns spots nearest first.
						List<ParkingSpot> parkingSpots = parkingSpotService.getNearByParkingSpots(checkpoint.getLocation(), new Distance(0.1,Metrics.KILOMETERS));
						if (parkingSpots != null && parkingSpots.size() > 0) {
							parkingExitPoint = vehicleService
									.getHubVehicleData(vehicleNumber, outPointData.getTimestamp(),checkpoint.getTimestamp(),
											parkingSpots.get(0).getLocation(),PARKING_VICINITY_METER_DISTANCE_MAX_THRESHOLD);
							if (parkingExitPoint != null)
								vehicleData= parkingExitPoint;

						}

						// When both a hub point and a parking point exist, the later one wins,
						// overriding the parking point chosen just above; equal timestamps go to
						// the parking point, because isAfter is strict.
						if (hubExitPoint != null && parkingExitPoint != null ){
							if(hubExitPoint.getTimestamp().isAfter(parkingExitPoint.getTimestamp()))
								vehicleData = hubExitPoint;
							else
								vehicleData = parkingExitPoint;
						}
					} else
						return null;
				}
			}
			// Mark the result as resolved so callers up the recursion skip the checkpoint step
			if (vehicleData != null && vehicleData.getRecursive() == null)
				vehicleData.setRecursive(Boolean.TRUE);
			// If there is no zombie out point, vehicleData skips the U-turn and checkpoint steps
			// and is returned as found, with its recursive flag set.
			return vehicleData;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Mirrors the in-activity replay forward in time. It starts from the nearest zero point after
	 * actualInTime, takes the out activity after it, and looks ahead for a brief stop before
	 * refining the in point near the end hub.
	 */
	@Override
	public VehicleData getOutActivityPointFromReplay(String vehicleNumber, DateTime actualInTime,
			VehicleData inPointData, VehicleTracking endPointTracking) {

		try {

			VehicleData nearestNextZeroPoint = vehicleService
					.getNearestNextZeroPoint(vehicleNumber, actualInTime, MOVEMENT_SPEED_THRESHOLD);

			if (inPointData == null)
				inPointData = nearestNextZeroPoint;
			// If no point found none
			if (nearestNextZeroPoint == null)
				return null;

		// The gap is measured forward here: an in time of 14:00 with the next zero point at 14:40
		// gives 40 > 30, so the method returns null.
		Integer nearestNextZeroPointMinutes = Minutes
				.minutesBetween(actualInTime, nearestNextZeroPoint.getTimestamp()).getMinutes();

		// If nearest next zero point is later than time threshhold then in bound activity not required
		if (nearestNextZeroPointMinutes > OPC_LATE_DATA_ENTRY_MINUTE_THRESHOLD)
			return null;

			VehicleData hubEntryPoint = null;
			VehicleData parkingEntryPoint = null;

			// Get first out activity from the nearest next zero point
			VehicleData vehicleData = vehicleService
					.getOutActivityFromReplay(vehicleNumber, nearestNextZeroPoint.getTimestamp(),MOVEMENT_SPEED_THRESHOLD);

			// If False outbound i.e zero points to moving
			if (vehicleData == null)
				return null;

			// Get nearest next zero point resulting from false outbound
			VehicleData nearestNextZeroPointZombie = vehicleService
					.getNearestNextZeroPoint(vehicleNumber, vehicleData.getTimestamp(),MOVEMENT_SPEED_THRESHOLD);
			if (nearestNextZeroPointZombie == null)
				return null;

			// Get corresponding in data
			VehicleData nearestNextNonZeroPointZombie = vehicleService
					.getInActivityFromReplay(vehicleNumber, nearestNextZeroPointZombie.getTimestamp(),MOVEMENT_SPEED_THRESHOLD);
			// If not zombie U turn
			if (nearestNextNonZeroPointZombie != null) {
				Integer zombieUTurnminutes = Minutes
						.minutesBetween(vehicleData.getTimestamp(), nearestNextNonZeroPointZombie.getTimestamp())
						.getMinutes();

				// Same U-turn test as the in direction, except that the minutes run from the out
				// activity to the later in activity and the distance is taken from inPointData.
				if (zombieUTurnminutes < ZOMBIE_U_TURN_MINUTE_TIME_MAX_THRESHOLD && DistanceUtils.distanceGeoJSON(inPointData,
						nearestNextNonZeroPointZombie)< U_TURN_MAXIMUM_KM_DISTANCE_THRESHOLD) {

					// Get outActivityData before UTurn time above 40km  

					VehicleData overspeedData = vehicleService.getOverspeedThresholdVehicleData(vehicleNumber,
							vehicleData.getTimestamp(), nearestNextNonZeroPointZombie.getTimestamp(),
							CLIENT_WAREHOUSE_OVERSPEED_THRESHOLD);
					// The recursive search restarts from the later in activity, moving the
					// candidate forward past the brief stop.
					if (overspeedData == null)
						vehicleData = getOutActivityPointFromReplay(vehicleNumber,nearestNextNonZeroPointZombie.getTimestamp(),inPointData,endPointTracking);
				}

				// if vehicle data not recursive complete
				if (vehicleData != null && vehicleData.getRecursive() == null) {
					// Calculate checkpoint point
					VehicleData checkpoint = vehicleData;

					// If in/out distance less than threshold fetch passing through
					if (DistanceUtils.distanceGeoJSON(inPointData, checkpoint)
							< CHECKPOINT_MAXIMUM_KM_DISTANCE_THRESHOLD) {
						// Uses the end tracking's hub, and the vicinity searches span from the in
						// point time to the checkpoint time.
						Hub hubData = hubService.getDortavikHub(endPointTracking.getHub());
						if(hubData!=null){
							GeoJsonPoint hub = new GeoJsonPoint(hubData.getLongitude().doubleValue(), hubData.getLatitude().doubleValue());
							hubEntryPoint = vehicleService
									.getHubVehicleData(vehicleNumber, inPointData.getTimestamp(),checkpoint.getTimestamp(),hub,HUB_VICINITY_METER_DISTANCE_MAX_THRESHOLD);
							if (hubEntryPoint != null)
								vehicleData= hubEntryPoint;
						}

						List<ParkingSpot> parkingSpots = parkingSpotService.getNearByParkingSpots(checkpoint.getLocation(), new Distance(0.1,Metrics.KILOMETERS));
						if (parkingSpots != null && parkingSpots.size() > 0) {
							parkingEntryPoint = vehicleService
									.getHubVehicleData(vehicleNumber, inPointData.getTimestamp(), checkpoint.getTimestamp(),
											parkingSpots.get(0).getLocation(),PARKING_VICINITY_METER_DISTANCE_MAX_THRESHOLD);
							if (parkingEntryPoint != null)
								vehicleData= parkingEntryPoint;

						}

						// As in the in direction, the later of the hub and parking points is kept,
						// and a tie goes to the parking point.
						if (hubEntryPoint != null && parkingEntryPoint != null ){
							if(hubEntryPoint.getTimestamp().isAfter(parkingEntryPoint.getTimestamp()))
								vehicleData = hubEntryPoint;
							else
								vehicleData = parkingEntryPoint;
						}
					} else
						return null;
				}
			}
			// Mark the result as resolved so callers up the recursion skip the checkpoint step
			if (vehicleData != null && vehicleData.getRecursive() == null)
				vehicleData.setRecursive(Boolean.TRUE);
			return vehicleData;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
