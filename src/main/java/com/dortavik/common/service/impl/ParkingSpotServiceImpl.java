/*
 * Finds parking spots around a point with a MongoDB geoNear query capped at the given distance,
 * then unwraps each result into its document.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.ParkingSpot;
import com.dortavik.common.repository.mongo.ParkingSpotMongoRepository;
import com.dortavik.common.service.ParkingSpotService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.GeoResult;
import org.springframework.data.geo.GeoResults;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.data.mongodb.core.query.NearQuery;
import org.springframework.stereotype.Service;

@Service
public class ParkingSpotServiceImpl implements ParkingSpotService {

	@Autowired
	ParkingSpotMongoRepository parkingSpotMongoRepository;

	@Autowired
	MongoTemplate mongoTemplate;

	@Override
	public List<ParkingSpot> getNearByParkingSpots(GeoJsonPoint point, Distance distance) {
		NearQuery nq = NearQuery.near(point).maxDistance(distance);
		// geoNear returns results sorted nearest first, and the loop keeps that order, so index 0
		// is the closest spot. No match gives an empty list, never null.
		GeoResults<ParkingSpot> results = mongoTemplate.geoNear(nq, ParkingSpot.class);
		List<ParkingSpot> parkingSpots = new ArrayList<>();
		Iterator<GeoResult<ParkingSpot>> iter = results.iterator();
		while (iter.hasNext()) {
			parkingSpots.add(iter.next().getContent());
		}
		return parkingSpots;
	}

}
