/*
 * Spring Data repository for vehicle plans keyed by a BigInteger id. It mixes finders whose
 * filters come from their method names with native MySQL queries and one JPQL query. Plans are
 * looked up by trip code, vehicle or vehicle number, client, status, route, and windows on actual
 * start, end, placement or manual close time. Several finder pairs differ only in strict versus
 * inclusive bounds. The Top…OrderBy finders return the nearest plan before or after a given
 * moment, and single-result finders throw if more than one row matches.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehiclePlanning;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

@SuppressWarnings("squid:S1214")
public interface VehiclePlanningMySQLRepository extends CrudRepository<VehiclePlanning, BigInteger> {
  VehiclePlanning findByTripCode(String tripCode);
  List<VehiclePlanning> findByStatusInAndVehicleNoIsNotNullAndIsActive(List<String> status, Boolean isActive);
  List<VehiclePlanning> findByIdIn(List<BigInteger> ids);


  List<VehiclePlanning> findByClientCodeAndStatusIn(String clientCode, List<String> tripStatusList);

  List<VehiclePlanning> findByStatus(String status);

  /**
   * Selects active CLOSED plans updated within the inclusive window from startTime to endTime. A
   * plan is kept only when its vehicle number appears on a Vehicle row of one of the three listed
   * reefer types. ?1 and ?2 bind to the parameters in order.
   */
  @Query(value = "SELECT * FROM dortavik.Vehicle_Planning WHERE status='CLOSED' AND is_active = 1 AND "
      + "dortavik.Vehicle_Planning.updated_time >= ?1 AND  "
      + "dortavik.Vehicle_Planning.updated_time <= ?2 AND "
      + "dortavik.Vehicle_Planning.vehicle_number "
      + "IN (SELECT dortavik.Vehicle.vehicle_number FROM dortavik.Vehicle WHERE "
      + "dortavik.Vehicle.vehicle_type IN ('TYPE_22_REEFER', 'TYPE_32_REEFER','TYPE_24_REEFER'))"
      , nativeQuery = true)
  List<VehiclePlanning> getRecentlyClosedReeferVehicles(Date startTime, Date endTime);

  /**
   * Filters on time only. It keeps active CLOSED plans whose actual start is at or after ?1 and
   * whose actual end is at or before ?2, so the whole run lies inside the window. The && is
   * MySQL's synonym for AND, and the string bounds are compared against datetime columns.
   */
  @Query(value = "SELECT * FROM dortavik.Vehicle_Planning WHERE status='CLOSED' AND is_active = 1 AND "
      + "dortavik.Vehicle_Planning.act_start_time >= ?1 &&  "
      + "dortavik.Vehicle_Planning.act_end_time <= ?2"
      , nativeQuery = true)
  List<VehiclePlanning> getVehiclePlansForClosedRouteIds(String startTime, String endTime);

  List<VehiclePlanning> findByVehicleTypeAndStatusInAndActualStartTimeGreaterThanAndIsActive(String vehicleType,
                                                                                                List<String> tripStatusList,
                                                                                                Date startTime, Boolean isActive);

  /**
   * Both bounds are strict, so a plan qualifies only if its actual run begins after startTime and
   * ends before endTime.
   */
  List<VehiclePlanning> findByClientCodeAndActualStartTimeGreaterThanAndActualEndTimeLessThan(String clientCode,
                                                                                                    Date startTime,
                                                                                                    Date endTime);

  List<VehiclePlanning> findByVehicleAndActualStartTimeGreaterThanAndActualEndTimeLessThan(
      Vehicle vehicle,
      Date tripStartTime,
      Date tripEndTime);

  /**
   * Inclusive twin of the previous finder: plans starting exactly at tripStartTime or ending
   * exactly at tripEndTime are also returned.
   */
  List<VehiclePlanning> findByVehicleAndActualStartTimeGreaterThanEqualAndActualEndTimeLessThanEqual(
      Vehicle vehicle,
      Date tripStartTime,
      Date tripEndTime);

  /**
   * Finds the plan whose actual run covers the whole window from startTime to endTime.
   */
  VehiclePlanning findByVehicleAndActualStartTimeLessThanEqualAndActualEndTimeGreaterThanEqual(
      Vehicle vehicle, Date startTime, Date endTime);

  /**
   * Returns the latest plan for the vehicle ended at or before placementTime; together with the
   * next finder it gives the plans on either side of a placement.
   */
  VehiclePlanning findTopByVehicleAndActualEndTimeLessThanEqualOrderByActualEndTimeDesc(
      Vehicle vehicle, Date placementTime);

  VehiclePlanning findTopByVehicleAndActualStartTimeGreaterThanEqualOrderByActualStartTimeAsc(
      Vehicle vehicle, Date placementTime);

  /**
   * Repeats the three lookups above, keyed by vehicle number and limited to active plans: the plan
   * spanning the window, the last one ended by placementDateTime and the first one started after
   * it.
   */
  VehiclePlanning findByVehicleNoAndActualStartTimeLessThanEqualAndActualEndTimeGreaterThanEqualAndIsActiveTrue(
      String vehicleNo, Date startTime, Date endTime);

  VehiclePlanning findTopByVehicleNoAndActualEndTimeLessThanEqualAndIsActiveTrueOrderByActualEndTimeDesc(
      String vehicleNo, Date placementDateTime);

  VehiclePlanning findTopByVehicleNoAndActualStartTimeGreaterThanEqualAndIsActiveTrueOrderByActualStartTimeAsc(
      String vehicleNo, Date placementDateTime);

  VehiclePlanning findByVehicleAndStatus(Vehicle vehicle, String status);

  VehiclePlanning findById(BigInteger id);

  List<VehiclePlanning> findByStatusInAndActualStartTimeBetweenAndIsActive(List<String> status, Date startTime,
      Date endTime, Boolean isActive);

  List<VehiclePlanning> findByStatusInAndActualEndTimeBetweenAndIsActive(List<String> status, Date startTime,
      Date endTime, Boolean isActive);

  List<VehiclePlanning> findByStatusInAndActualStartTimeBetweenAndActualEndTimeBetweenAndIsActive(List<String> status,
      Date startTime, Date endTime, Date startTime2, Date endTime2, Boolean isActive);
  List<VehiclePlanning> findByIdInAndStatus(List<BigInteger> ids, String status);

  List<VehiclePlanning> findByTripType(ScheduledTripType tripType);

  List<VehiclePlanning> findByRouteIdInAndActualStartTimeGreaterThan(List<Integer> routeIds,
      Date backdateForShuttles);

  /**
   * Returns active plans that started strictly before startTime and ended strictly after endTime,
   * that is, runs enclosing the whole window, earliest start first.
   */
  List<VehiclePlanning> findByVehicleNoAndActualStartTimeLessThanAndActualEndTimeGreaterThanAndIsActiveTrueOrderByActualStartTimeAsc(
      String vehicleNo, Date startTime, Date endTime);

  List<VehiclePlanning> findByStatusInAndManualCloseTimeBetweenAndIsActive(List<String> status, Date startTime,
      Date endTime, Boolean isActive);

  List<VehiclePlanning> findByManualCloseTimeBetweenAndIsActive(Date startTime, Date endTime, Boolean isActive);

  /**
   * Joins the route's stops to themselves so rp1 and rp2 are consecutive stops, then matches each
   * hop's start and end hub codes in hop_states and de-duplicates the states. For stops A, B, C at
   * sequences 0, 1, 2, the hops checked are A to B and B to C. A hop with no hop_states row adds
   * nothing.
   */
  @Query(value =
      "SELECT"
          + "     DISTINCT hs.state"
          + " FROM"
          + "         Vehicle_Planning AS vp"
          + " INNER JOIN"
          + "         Route AS r"
          + "     ON"
          + "         r.id = vp.route_id"
          + " INNER JOIN"
          + "         Route_Plan AS rp1"
          + "     ON"
          + "         rp1.route_id = r.id"
          + " INNER JOIN"
          + "         Route_Plan AS rp2"
          + "     ON"
          + "         rp2.route_id = r.id"
          + " INNER JOIN"
          + "         Hub AS h1"
          + "     ON"
          + "         rp1.hub_id = h1.id"
          + " INNER JOIN"
          + "         Hub AS h2"
          + "     ON"
          + "         rp2.hub_id = h2.id"
          + " INNER JOIN"
          + "     hop_states AS hs"
          + "     ON"
          + "         h1.hub_code = hs.start_hub_code"
          + "         AND h2.hub_code = hs.end_hub_code"
          + " WHERE"
          + "     vp.id = ?1"
          + "     AND rp2.stop_sequence = rp1.stop_sequence + 1", nativeQuery = true)
  List<String> getStatesForTrip(Long vehiclePlanningId);


  List<VehiclePlanning> findByVehicleNoAndStatus(String vehicleNo, String status);

  List<VehiclePlanning> findByVehicleNoOrderByUpdatedTimeDesc(
      String vehicleNumber);

  /**
   * Returns at most the five most recently updated plans for the vehicle number, active or not.
   */
  @Query(value = "SELECT * FROM dortavik.Vehicle_Planning WHERE "
      + "vehicle_number = ?1 order by updated_time DESC LIMIT 5",
      nativeQuery = true)
  List<VehiclePlanning> findByVehicleNoOrderByUpdatedTimeWithLimit(String vehicleNo);



  /**
   * Pairs each plan with the hub at stop sequence 0 of its route, keeping active plans at active
   * hubs that have all three placement fields set. The actPlacementTime window includes startTime
   * and excludes endTime. Each element is an Object[] of placementTime, placementDate,
   * actPlacementTime, hubCode and tripCode in that order.
   */
  @Query("SELECT vp.placementTime, vp.placementDate, vp.actPlacementTime, h.hubCode, vp.tripCode "
      + "FROM VehiclePlanning vp, RoutePlan rp, Hub h "
      + "WHERE vp.routeId = rp.routeId AND rp.hubId = h.id AND rp.stopSequence=0 AND vp.isActive=true AND "
      + "h.isActive=true AND vp.actPlacementTime IS NOT NULL AND vp.placementTime IS NOT NULL AND vp.placementDate IS NOT NULL "
      + "AND vp.actPlacementTime >= :startTime AND vp.actPlacementTime < :endTime AND vp.clientCode IN (:clientCodes)")
  List<Object> getPlacementAdherenceData(@Param("startTime") Date startTime, @Param("endTime") Date endTime,
      @Param("clientCodes") List<String> clientCodes);

  /**
   * The end bound here is inclusive, whereas the next finder excludes a plan ending exactly at
   * endOfPreviousDay.
   */
  List<VehiclePlanning> findByClientCodeAndActualStartTimeGreaterThanEqualAndActualEndTimeLessThanEqualAndIsActiveIsTrue(
      String clientCode, Date startOfPreviousDay, Date endOfPreviousDay);

  List<VehiclePlanning> findByActualStartTimeGreaterThanEqualAndActualEndTimeLessThanAndIsActiveIsTrue(
      Date startOfPreviousDay, Date endOfPreviousDay);

  VehiclePlanning findTopByVehicleNoAndPlacementDateTimeGreaterThanEqualAndIsActiveIsTrueOrderByPlacementDateTimeAsc(
      String vehicleNumber, Date alignmentEndTime);

  VehiclePlanning findTopByVehicleNoAndPlacementDateTimeLessThanEqualAndIsActiveIsTrueOrderByPlacementDateTimeDesc(
      String vehicleNumber, Date alignmentStartTime);
}
