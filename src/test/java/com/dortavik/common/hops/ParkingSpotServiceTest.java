/*
 * Saves four parking spots due north of one point, at 0.5, 3, 8 and 12 km, then asks the service
 * for spots within 10 km of that point. It expects the three spots inside the radius, ordered from
 * nearest to farthest. The spots are saved directly through the Mongo repository and read back
 * through ParkingSpotService.
 */
package com.dortavik.common.hops;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.ParkingSpot;
import com.dortavik.common.repository.mongo.ParkingSpotMongoRepository;
import com.dortavik.common.service.ParkingSpotService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.Metrics;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

public class ParkingSpotServiceTest extends ContextTest {

  @Autowired ParkingSpotService parkingSpotService;
  @Autowired ParkingSpotMongoRepository parkingSpotMongoRepository;

  /** A spot the given km north of 28.0 N, 77.0 E (one degree of latitude is about 111 km). */
  static ParkingSpot spot(String id, double kmNorth) {
    // GeoJsonPoint takes longitude first and latitude second, so only the latitude moves; for
    // example, kmNorth 3 gives 28.0 + 3 / 111.2, about 28.027.
    return new ParkingSpot(id, "DHABA", new GeoJsonPoint(77.0, 28.0 + kmNorth / 111.2));
  }

  @Test
  public void spotsWithinTheDistanceComeNearestFirst() {
    // The spots are saved out of distance order, so the assertion checks that the service sorts
    // them rather than keeping insertion order. The spot "outside" lies 2 km beyond the radius.
    parkingSpotMongoRepository.save(asList(spot("far", 8), spot("outside", 12), spot("near", 0.5),
        spot("middle", 3)));

    List<String> ids = new ArrayList<>();
    for (ParkingSpot spot : parkingSpotService.getNearByParkingSpots(new GeoJsonPoint(77.0, 28.0),
        new Distance(10, Metrics.KILOMETERS))) {
      ids.add(spot.getId());
    }
    // The expected distances are 0.5, 3 and 8 km.
    assertEquals(asList("near", "middle", "far"), ids);
  }
}
