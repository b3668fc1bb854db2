/*
 * Declares reads and saves for Hop records: lookups by trip code with a hub pair or sequence, and
 * by vehicle, vehicle type or trip status over time windows. It also declares aggregate mileage
 * and pilot-level outputs. Windows use Joda DateTime, except getPilotLevelInfoForDateRange, which
 * takes java.util.Date.
 */
package com.dortavik.common.service;

import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Hop;
import com.dortavik.common.model.pojo.AggregatedHopOutput;
import com.dortavik.common.model.pojo.AggregatedVehicleWiseMileageOutput;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public interface HopService {

  List<Hop> getByEndHubInTimeDateRange(DateTime startRange, DateTime endRange);

  List<Hop> getByAddedTimeDateRange(DateTime startRange, DateTime endRange);

  List<Hop> getByTripStatusAndEndHubInTimeDateRange(
      VehiclePlanningStatus vehiclePlanningStatus, DateTime startRange, DateTime endRange);

  Hop getByTripCodeAndHop(String tripCode, String startHub, String endhub);

  List<Hop> getByVehicleTypeAndDateRange(VehicleType vehicleType, DateTime start, DateTime end);

  Hop getByVehicleNumberAndDateRange(String vehicleNumber, DateTime start, DateTime end);

  Hop getByTripCodeAndSequence(String tripCode, Integer seq);

  void save(Hop hop);

  void saveAll(List<Hop> hops);

  List<AggregatedVehicleWiseMileageOutput> getMileageDistributionForDateRange(
      DateTime start, DateTime end);

  List<AggregatedHopOutput> getPilotLevelInfoForDateRange(Date start, Date end);

  List<Hop> getByTripEndTimeRange(DateTime startTime, DateTime endTime);

  List<Hop> getByTripCodeAndSequenceSorted(String tripCode);

  /**
   * Combines an end-hub-in time window with two Long lower bounds, one on planned TAT and one on
   * actual TAT.
   */
  List<Hop>
      getByEndHubInTimeDateRangeAndPlannedTatGreaterThanAndActualTatGreaterThan(
          DateTime start, DateTime end, Long plannedTat, Long actualTat);
}
