/*
 * Finds ClientWareHouse rows by code, name, id list or client, and resolves the start or end
 * warehouse of a vehicle tracking record through native SQL.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.ClientWareHouse;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ClientWareHouseMySQLRepository extends CrudRepository<ClientWareHouse, String> {

	ClientWareHouse findByCodeAndName(String code, String name);

	List<ClientWareHouse> findByCode(String code);

	List<ClientWareHouse> findByIdIn(List<Integer> ids);

  /**
   * Walks from tracking to planning to schedule plan, then joins the plan's start point id to a
   * warehouse, so the result is null if any link is missing.
   */
  @Query(nativeQuery = true, value = "SELECT cwh.* FROM Vehicle_Tracking v JOIN Vehicle_Planning vp ON"
      + " v.vehicle_planning_id = vp.id JOIN Schedule_Plan sp ON vp.schedule_plan_id = sp.id"
      + " JOIN Client_Ware_House cwh ON sp.start_point_id = cwh.id WHERE v.id = ?1")
  ClientWareHouse findStartByVehicleTrackingId(BigInteger trackingId);

  /**
   * Uses the same chain as the start lookup, but joins on the schedule plan's end point id.
   */
  @Query(nativeQuery = true, value = "SELECT cwh.* FROM Vehicle_Tracking v JOIN Vehicle_Planning vp ON"
      + " v.vehicle_planning_id = vp.id JOIN Schedule_Plan sp ON vp.schedule_plan_id = sp.id"
      + " JOIN Client_Ware_House cwh ON sp.end_point_id = cwh.id WHERE v.id = ?1")
  ClientWareHouse findEndByVehicleTrackingId(BigInteger trackingId);

	List<ClientWareHouse> findByClientId(Integer clientId);

	List<ClientWareHouse> findByCodeAndIsActive(String code, Boolean active);
}
