/*
 * Spring Data Mongo repository for ParkingSpot documents with String ids.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.ParkingSpot;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ParkingSpotMongoRepository extends MongoRepository<ParkingSpot, String> {
}
