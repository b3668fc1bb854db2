/*
 * Redis access for a vehicle's live movement data under keys the caller builds.
 */
package com.dortavik.common.repository.redis;

import com.dortavik.common.model.VehicleMovementData;

import org.springframework.stereotype.Repository;

@Repository
public class VehicleMovementDataRedisRepository
    extends AbstractRedisRepository<String, VehicleMovementData> {
}
