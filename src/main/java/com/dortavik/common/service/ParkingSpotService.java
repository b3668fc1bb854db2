/*
 * Declares a geospatial lookup of ParkingSpot records within a Spring Data Distance of a GeoJSON
 * point.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.ParkingSpot;

import java.util.List;

import org.springframework.data.geo.Distance;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

public interface ParkingSpotService {

  List<ParkingSpot> getNearByParkingSpots(GeoJsonPoint location, Distance distance);
}
