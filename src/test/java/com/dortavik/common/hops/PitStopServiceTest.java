/*
 * Seeds two pit stops on one meridian, one degree of latitude (about 111 km) apart, and asks the
 * service which stop lies near one or several vehicle positions built by at. The first test pins a
 * reach of 20 km: a vehicle 15 km from MURTHAL finds it, and one 25 km away finds nothing. The
 * second test shows that the positions are tried in the order given and the first one with a stop
 * in reach decides. It also shows that no match, or no positions at all, gives null.
 */
package com.dortavik.common.hops;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.PitStop;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.repository.mongo.PitStopMongoRepository;
import com.dortavik.common.service.PitStopService;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;

public class PitStopServiceTest extends ContextTest {

  // One degree of latitude is about 111 km.
  static final double KM = 1 / 111.2;

  @Autowired PitStopService pitStopService;
  @Autowired PitStopMongoRepository pitStopMongoRepository;

  @Before
  public void pitStops() {
    // The collection is emptied first, so each test sees exactly these two stops.
    pitStopMongoRepository.deleteAll();
    pitStopMongoRepository.save(asList(
        new PitStop("MURTHAL", new GeoJsonPoint(77.0, 29.0), "Sonipat", "HR", true),
        new PitStop("KARNAL", new GeoJsonPoint(77.0, 30.0), "Karnal", "HR", true)));
  }

  /**
   * Only the latitude varies; the longitude stays on the stops' meridian, so distances are purely
   * north-south.
   */
  static VehicleAuditData at(double latitude) {
    VehicleAuditData data = new VehicleAuditData();
    data.setVehicleNumber("HR55W5188");
    data.setLatitude(latitude);
    data.setLongitude(77.0);
    return data;
  }

  @Test
  public void onlyAPitStopWithin20KmOfTheVehicleIsFound() {
    assertEquals("MURTHAL", pitStopService.getPitStop(at(29.0 + 15 * KM)).getPitStopCode());
    assertNull(pitStopService.getPitStop(at(29.0 + 25 * KM)));
  }

  @Test
  public void severalPositionsGiveThePitStopOfTheFirstOneNearAny() {
    // 29.5 is about 55 km from both stops and matches nothing. The second position, 5 km south of
    // KARNAL, then decides before the third, which sits on MURTHAL.
    assertEquals("KARNAL", pitStopService.getPitStop(at(29.5), at(30.0 - 5 * KM), at(29.0))
        .getPitStopCode());
    // 28.0 is about 111 km south of MURTHAL, so neither position is in reach.
    assertNull(pitStopService.getPitStop(at(29.5), at(28.0)));
    assertNull(pitStopService.getPitStop());
  }
}
