/*
 * Redis access for computed vehicle data: current, last and history values under keys the caller
 * builds.
 */
package com.dortavik.common.repository.redis;

import com.dortavik.common.model.VehicleData;

import org.springframework.stereotype.Repository;

@Repository
public class VehicleDataRedisRepository extends AbstractRedisRepository<String, VehicleData> {
}
