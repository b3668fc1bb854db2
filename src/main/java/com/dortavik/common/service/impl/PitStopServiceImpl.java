/*
 * Looks up a pit stop within 20 km of a vehicle's reported position, either for a single audit
 * record or for the first of several records that has one nearby.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.PitStop;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.repository.mongo.PitStopMongoRepository;
import com.dortavik.common.service.PitStopService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.geo.Sphere;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.Metrics;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.stereotype.Service;

@Service
public class PitStopServiceImpl implements PitStopService {

	@Autowired
	private PitStopMongoRepository pitStopMongoRepository;

	@Override
	public PitStop getPitStop(VehicleAuditData vehicleAuditData) {
		// GeoJsonPoint takes longitude first, following GeoJSON axis order, so the arguments
		// appear in reverse of the usual lat/long reading.
		return pitStopMongoRepository.findByLocationWithin(new Sphere(
				new GeoJsonPoint(vehicleAuditData.getLongitude(), vehicleAuditData.getLatitude()),
				new Distance(20D, Metrics.KILOMETERS)));
	}

	/**
	 * Records are checked in argument order and the search stops at the first hit, so earlier
	 * records take priority; with no arguments or no hit, it returns null.
	 */
	@Override public PitStop getPitStop(VehicleAuditData... vehicleAuditDataList) {
		PitStop pitStop = null;
		for (VehicleAuditData vehicleAuditData : vehicleAuditDataList) {
			pitStop = getPitStop(vehicleAuditData);
			if (null != pitStop) {
				return pitStop;
			}
		}
		return null;
	}
}
