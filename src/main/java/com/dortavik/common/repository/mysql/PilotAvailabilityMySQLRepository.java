package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.PilotAvailability;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface PilotAvailabilityMySQLRepository extends CrudRepository<PilotAvailability, String> {

  /**
   * Native query tied to the dortavik schema; null when absent, throws on several rows.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM dortavik.Pilot_availability where pilot_id = ?1")
  PilotAvailability findByUser(Integer userId);

}
