/*
 * Spring Data repository for per-hub tracking rows of vehicle plans, keyed by a String id; rows
 * link to a plan through vehiclePlanningId and are ordered along its route by sequence.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.VehicleTracking;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface VehicleTrackingMySQLRepository extends CrudRepository<VehicleTracking, String> {

  @Query(value = "SELECT * FROM vehicle_tracking_v2 WHERE eta BETWEEN ?1 AND ?2 ORDER BY eta",
      nativeQuery = true)
  List<VehicleTracking> getHubToHubTrips(String startTime, String endTime);

  /**
   * Matches on departure time: hub_out_time when veh_hub_status is LEFT, otherwise
   * hs_hub_out_time. When that is null too, BETWEEN is not true and the row is dropped.
   */
  @Query(
      value = "SELECT * FROM dortavik.vehicle_tracking_v2 WHERE "
          + "IF(veh_hub_status = 'LEFT',hub_out_time,IF(hs_hub_out_time IS NOT NULL,hs_hub_out_time,NULL)) "
          + "BETWEEN ?1 AND ?2",
      nativeQuery = true)
  List<VehicleTracking> getGpsOrHubOutTrackings(String startTime, String endTime);

  VehicleTracking findByVehiclePlanningIdAndSequence(BigInteger vehiclePlanningId, int sequence);

  VehicleTracking findByVehiclePlanningIdAndHub(BigInteger vehiclePlanningId, String hub);

  List<VehicleTracking> findByVehiclePlanningIdOrderBySequence(BigInteger vehiclePlanningId);

  /**
   * Resolves the trip code to a plan id in JPQL, then keeps that plan's tracking rows at the named
   * hub.
   */
  @Query(value = "SELECT vt FROM VehiclePlanning vp,VehicleTracking vt where vp.tripCode = :tripCode "
      + "AND vt.hub = :hubName "
      + "AND vt.vehiclePlanningId = vp.id")
  List<VehicleTracking> findByTripCodeAndHubName(@Param("tripCode")String tripCode, @Param("hubName") String hubName);
}
