/*
 * Queries Hub rows by code, by availability flags and by active state, mixing JPQL queries sorted
 * by city with derived finder methods.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Hub;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface HubMySQLRepository extends CrudRepository<Hub, Integer> {

  Hub findByHubCode(String hubCode);

  /**
   * Returns every hub regardless of flags, the same rows as the inherited findAll.
   */
  @Query("SELECT h from Hub h")
  List<Hub> getAllHubs();

  /**
   * Filters on hubAvailable rather than isActive, and sorts the results by city.
   */
  @Query("SELECT h FROM Hub h WHERE h.hubAvailable = true ORDER BY h.city")
  List<Hub> getAllActiveHubs();

  @Query("SELECT h FROM Hub h WHERE h.pilotAvailable = true ORDER BY h.city")
  List<Hub> getAllActiveHubsByPilotAvailability();

  List<Hub> findByZoneAvailable(Boolean zoneAvailable);

  List<Hub> findByWarehouseAvailableAndIsActive(Boolean warehouseAvailable, Boolean isActive);

  List<Hub> getByIsActiveTrue();


  List<Hub> findByIsActive(Boolean isActive);

  List<Hub> findByHubAvailableAndIsActive(Boolean availability, Boolean isActive);

  Hub findByHubCodeAndAndHubAvailable(String hubCode, Boolean hubAvailable);

  /**
   * Returns only hubs whose code is listed, so unknown codes are simply absent from the result.
   */
  List<Hub> findByHubCodeIn(List<String> hubCodes);
}
