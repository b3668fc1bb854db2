/*
 * Spring Data Mongo repository for PitStop documents, with a geographic lookup by circle.
 */
package com.dortavik.common.repository.mongo;

import com.dortavik.common.model.PitStop;

import org.springframework.data.mongodb.core.geo.Sphere;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface PitStopMongoRepository extends MongoRepository<PitStop, String> {
    PitStop findByLocationWithin(Sphere sphere);
}
