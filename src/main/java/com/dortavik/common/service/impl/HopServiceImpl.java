/*
 * Serves hop records from MongoDB. Derived repository queries filter hops by trip, vehicle, status
 * and time window. MongoTemplate aggregations build per-vehicle mileage lists and per-pilot trip
 * totals over a date range. The two aggregation methods match hops in the window, group them, and
 * map each group onto an output type.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.enums.VehiclePlanningStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Hop;
import com.dortavik.common.model.pojo.AggregatedHopOutput;
import com.dortavik.common.model.pojo.AggregatedVehicleWiseMileageOutput;
import com.dortavik.common.repository.mongo.HopMongoRepository;
import com.dortavik.common.service.HopService;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.Fields;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class HopServiceImpl implements HopService {
  private static final Logger log = LoggerFactory.getLogger(HopServiceImpl.class);

  @Autowired HopMongoRepository hopMongoRepository;

  @Autowired MongoTemplate mongoTemplate;

  @Override
  public List<Hop> getByEndHubInTimeDateRange(final DateTime startDate, final DateTime endDate) {
    return hopMongoRepository.findByEndHubInTimeBetween(startDate, endDate);
  }

  @Override
  public List<Hop> getByAddedTimeDateRange(final DateTime startDate, final DateTime endDate) {
    return hopMongoRepository.findByAddedTimeBetween(startDate, endDate);
  }

  @Override
  public List<Hop> getByTripEndTimeRange(final DateTime startDate, final DateTime endDate) {
    // The status is fixed to CLOSED, so only hops of closed trips whose trip end time falls in the
    // range are returned.
    return hopMongoRepository.findByTripStatusAndTripEndTimeBetween(
        VehiclePlanningStatus.CLOSED, startDate, endDate);
  }

  @Override
  public List<Hop> getByTripStatusAndEndHubInTimeDateRange(
      VehiclePlanningStatus status, final DateTime startDate, final DateTime endDate) {
    return hopMongoRepository.findByTripStatusAndEndHubInTimeBetween(status, startDate, endDate);
  }

  @Override
  public Hop getByTripCodeAndHop(final String code, final String startHub, final String endHub) {
    return hopMongoRepository.findByTripCodeAndStartHubAndEndHub(code, startHub, endHub);
  }

  @Override
  public List<Hop> getByTripCodeAndSequenceSorted(final String tripCode) {
    return hopMongoRepository.findByTripCodeOrderBySequenceAsc(tripCode);
  }

  @Override
  public List<Hop> getByVehicleTypeAndDateRange(
      final VehicleType vehicleType, final DateTime startdate, final DateTime endDate) {
    // Keeps hops that lie wholly inside the window: the start hub in-time must be at or after
    // startdate, and the end hub out-time at or before endDate.
    return hopMongoRepository
        .findByVehicleTypeAndStartHubInTimeGreaterThanEqualAndEndHubOutTimeLessThanEqual(
            vehicleType, startdate, endDate);
  }

  @Override
  public Hop getByVehicleNumberAndDateRange(
      final String vehicleNumber, final DateTime startTime, final DateTime endTime) {
    // The comparisons run the opposite way from the vehicle-type query. A hop matches when it
    // covers the whole window, starting at or before startTime and leaving the end hub at or after
    // endTime.
    return hopMongoRepository
        .findByVehicleNumberAndStartHubInTimeLessThanEqualAndEndHubOutTimeGreaterThanEqual(
            vehicleNumber, startTime, endTime);
  }

  @Override
  public Hop getByTripCodeAndSequence(final String tripCode, final Integer seq) {
    return hopMongoRepository.findByTripCodeAndSequence(tripCode, seq);
  }

  @Override
  public void save(Hop hop) {
    hopMongoRepository.save(hop);
  }

  @Override
  public void saveAll(final List<Hop> hopList) {
    hopMongoRepository.save(hopList);
  }

  @Override
  public List<AggregatedVehicleWiseMileageOutput> getMileageDistributionForDateRange(
      DateTime startDateTime, DateTime endDateTime) {

    log.info("inside mileage category calcuation");

    // Selects hops that left the start hub at or after startDateTime and reached the end hub by
    // endDateTime. Hops without a vehicle number or a mileage value are skipped, so every group
    // has its key and only recorded readings.
    AggregationOperation match =
        Aggregation.match(
            Criteria.where("startHubOutTime")
                .gte(startDateTime)
                .and("endHubInTime")
                .lte(endDateTime)
                .and("vehicleNumber")
                .exists(true)
                .and("mileage")
                .exists(true));

    // Produces one output row per vehicle number and vehicle type pair, with all matching hop
    // mileages pushed into a list. For example, three hops of one vehicle with mileages 4.1, 3.8
    // and 4.0 give one row holding [4.1, 3.8, 4.0].
    AggregationOperation group =
        Aggregation.group("vehicleNumber", "vehicleType").push("mileage").as("mileage");

    Aggregation aggregation = Aggregation.newAggregation(match, group);

    // Runs against the collection mapped to Hop and converts each grouped document into
    // AggregatedVehicleWiseMileageOutput.
    return mongoTemplate
        .aggregate(aggregation, Hop.class, AggregatedVehicleWiseMileageOutput.class)
        .getMappedResults();
  }

  @Override
  public List<AggregatedHopOutput> getPilotLevelInfoForDateRange(Date startDate, Date endDate) {

    log.info("inside pilot performance finding for hub");

    // This window uses the start hub in-time and end hub out-time, unlike the mileage query. It
    // requires the pilot code and the home, start and end hubs to be present.
    AggregationOperation match =
        Aggregation.match(
            Criteria.where("startHubInTime")
                .gte(startDate)
                .and("endHubOutTime")
                .lte(endDate)
                .and("driverCode")
                .exists(true)
                .and("homeHub")
                .exists(true)
                .and("startHub")
                .exists(true)
                .and("endHub")
                .exists(true));

    // Each group is one combination of pilot, hubs and vehicle type. totalTrips counts its hops,
    // and the sums add kmCovered, tatAdherance and fuelConsumed across them. For example, two hops
    // of 300 and 250 km give totalTrips 2 and totalKm 550.
    AggregationOperation group =
        Aggregation.group(Fields.from(Fields.field("pilotCode", "driverCode"),
                Fields.field("pilotName", "driverName")).and("homeHub").and("startHub")
                .and("endHub").and("vehicleType"))
            .count()
            .as("totalTrips")
            .sum("kmCovered")
            .as("totalKm")
            .sum("tatAdherance")
            .as("totalTATAdharance")
            .sum("fuelConsumed")
            .as("totalFuelConsumed");

    // Keeps the counters and sums alongside the grouping fields so that each result document can
    // fill an AggregatedHopOutput.
    AggregationOperation project =
        Aggregation.project("totalTrips")
            .andInclude(
                "startHub",
                "pilotName",
                "endHub",
                "homeHub",
                "totalKm",
                "vehicleType",
                "totalTATAdharance",
                "totalFuelConsumed");

    Aggregation agg = Aggregation.newAggregation(match, group, project);

    log.info("found aggregation object " + agg.toString());

    // Runs the pipeline over the collection mapped to Hop and converts each grouped document into
    // AggregatedHopOutput.
    AggregationResults<AggregatedHopOutput> groupResults =
        mongoTemplate.aggregate(agg, Hop.class, AggregatedHopOutput.class);

    log.info("size of group results are " + groupResults.toString());

    List<AggregatedHopOutput> result = groupResults.getMappedResults();

    log.info("Hop performance output list size is " + result.size());

    return result;
  }

  @Override
  public List<Hop>
      getByEndHubInTimeDateRangeAndPlannedTatGreaterThanAndActualTatGreaterThan(
          DateTime startDate, DateTime endDate, Long plannedTatThreshold, Long actualTatThreshold) {
    // Derived query binds parameters in name order: actualTat first, then plannedTat
    return hopMongoRepository
        .findByEndHubInTimeBetweenAndActualTatGreaterThanAndPlannedTatGreaterThan(
            startDate, endDate, actualTatThreshold, plannedTatThreshold);
  }
}
