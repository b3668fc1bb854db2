package com.dortavik.common.vehicle;

import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.service.VehicleService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

/** Telemetry points for the vehicle tests. 0.009 degrees of latitude is about 1 km. */
final class Points {

  static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);

  private Points() {
  }

  /** A time on a March 2009 day, in +05:30: a window no other test uses. */
  static DateTime at(int day, int hour, int minute) {
    return new DateTime(2009, 3, day, hour, minute, IST);
  }

  static VehicleData data(String vehicleNumber, DateTime time, double lat, double lon,
      double speed) {
    return VehicleData.builder().id(vehicleNumber + ":" + time.getMillis())
        .vehicleNumber(vehicleNumber).timestamp(time).location(new GeoJsonPoint(lon, lat))
        .speed(speed).build();
  }

  static VehicleAuditData audit(String vehicleNumber, DateTime time, double lat, double lon,
      double speed, EngineStatus ignStatus, Double fuel) {
    return new VehicleAuditData(vehicleNumber + ":" + time.getMillis(), vehicleNumber, lon, lat,
        "NH8", time, speed, ignStatus, fuel, null, null, null, null);
  }

  /**
   * Saves points of one vehicle through VehicleService, each {minutes after t, latitude, speed},
   * along one longitude, and returns them in that order.
   */
  static List<VehicleData> drive(VehicleService vehicleService, String vehicleNumber, DateTime t,
      double lon, double[]... points) {
    List<VehicleData> list = new ArrayList<>();
    for (double[] point : points) {
      list.add(data(vehicleNumber, t.plusMinutes((int) point[0]), point[1], lon, point[2]));
    }
    vehicleService.addVehicleData(list);
    return list;
  }

  /** The ids of the points, null for a missing one. */
  static List<String> ids(List<VehicleData> points) {
    List<String> ids = new ArrayList<>();
    for (VehicleData point : points) {
      ids.add(null == point ? null : point.getId());
    }
    return ids;
  }

  static String id(VehicleData point) {
    return null == point ? null : point.getId();
  }
}
