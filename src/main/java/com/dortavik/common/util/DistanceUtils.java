/*
 * Great-circle distances in kilometres between two points given by latitude and longitude, and
 * between the project's position-bearing records.
 */
package com.dortavik.common.util;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;

public class DistanceUtils {

  public static final double EARTH_RADIUS_KM = 6378.137;

  public static double distance(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  public static double distance(VehicleAuditData a, VehicleAuditData b) {
    return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
  }

  // The computed point's position is its GeoJSON location, x being the longitude.
  public static double distance(VehicleData a, VehicleAuditData b) {
    return distance(a.getLocation().getY(), a.getLocation().getX(), b.getLatitude(),
        b.getLongitude());
  }

  public static double distanceGeoJSON(VehicleData a, VehicleData b) {
    return distance(a.getLocation().getY(), a.getLocation().getX(), b.getLocation().getY(),
        b.getLocation().getX());
  }
}
