/*
 * Stores and reads per-vehicle telemetry across three stores. Redis holds the current, last and
 * recent-history snapshots plus type, trip and status values, MongoDB holds the full time series
 * of VehicleData points for time, speed and geo queries, and MySQL holds the vehicle master
 * records. Every Redis key is built by formatting a Constants pattern with the vehicle number.
 * updateHistory rotates the current snapshot into the last slot and the history list.
 * getComputedVehicleData turns a raw audit point into a VehicleData, using the previous point to
 * reject jumps, smooth fuel and infer engine status.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.enums.GPSStatus;
import com.dortavik.common.enums.TripType;
import com.dortavik.common.enums.VehicleStatus;
import com.dortavik.common.enums.VehicleType;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.model.VehicleMovementData;
import com.dortavik.common.repository.mongo.VehicleDataMongoRepository;
import com.dortavik.common.repository.mysql.VehicleMySQLRepository;
import com.dortavik.common.repository.redis.VehicleDataRedisRepository;
import com.dortavik.common.repository.redis.VehicleMovementDataRedisRepository;
import com.dortavik.common.service.VehicleService;
import com.dortavik.common.util.Constants;
import com.dortavik.common.util.DistanceUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.geo.Circle;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.Metrics;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class VehicleServiceImpl implements VehicleService {

  private static final Logger log = LoggerFactory.getLogger(VehicleServiceImpl.class);

  @Autowired
  private VehicleDataRedisRepository vehicleDataRedisRepository;

  @Autowired
  private VehicleDataMongoRepository vehicleDataMongoRepository;

  @Autowired
  private VehicleMovementDataRedisRepository vehicleMovementDataRedisRepository;

  @Autowired
  private VehicleMySQLRepository vehicleMySQLRepository;

  /**
   * The template is raw, so reads return Object and the getters below cast to the expected enum or
   * model type; a key holding another type makes the cast throw ClassCastException.
   */
  @Autowired
  private RedisTemplate redisTemplate;

  @Autowired
  private MongoTemplate mongoTemplate;

  @Override
  public VehicleData getCurrentData(String vehicleNumber) {
    // The same VEHICLE_CURRENT_DATA_KEY pattern is used by setCurrentData, both updateHistory
    // variants and, with a "*" wildcard, getAllCurrentData, so changing its format affects all of
    // them.
    return vehicleDataRedisRepository
        .get(String.format(Constants.VEHICLE_CURRENT_DATA_KEY, vehicleNumber));
  }

  @Override
  public void setCurrentData(VehicleData vehicleData) {
    vehicleDataRedisRepository
        .set(String.format(Constants.VEHICLE_CURRENT_DATA_KEY, vehicleData.getVehicleNumber()),
            vehicleData);
  }

  @Override
  public VehicleMovementData getVehicleMovementData(String vehicleNumber) {
    // getCurrentVehicleMovementData reads this same key through redisTemplate instead of the
    // repository, so values round-trip between the two paths only if both clients serialize alike.
    return vehicleMovementDataRedisRepository
        .get(String.format(Constants.VEHICLE_MOVEMENT_DATA_KEY, vehicleNumber));
  }

  @Override
  public void setVehicleMovementData(VehicleMovementData vehicleMovementData) {
    vehicleMovementDataRedisRepository.set(
        String.format(Constants.VEHICLE_MOVEMENT_DATA_KEY,
            vehicleMovementData.getVehicleNumber()), vehicleMovementData);

  }

  @Override
  public VehicleData getLastData(String vehicleNumber) {
    return vehicleDataRedisRepository
        .get(String.format(Constants.VEHICLE_LAST_DATA_KEY, vehicleNumber));
  }

  @Override
  public List<VehicleData> getHistoryData(String vehicleNumber) {
    // Redis history is the short list capped at MAX_VEHICLE_DATA_HISTORY_SIZE by updateHistory,
    // while the overload below queries the full MongoDB series, oldest first.
    return vehicleDataRedisRepository
        .getList(String.format(Constants.VEHICLE_HISTORY_DATA_KEY, vehicleNumber));
  }

  @Override
  public List<VehicleData> getHistoryData(String vehicleNumber, DateTime startTime, DateTime endTime) {
    return vehicleDataMongoRepository
        .findByVehicleNumberAndTimestampBetweenOrderByTimestampAsc(vehicleNumber, startTime,
            endTime);
  }

  /**
   * The method pushes the data from currentData key to lastData key, and also inserts the same
   * information to historyData list
   * @param vehicleNumber
   */
  @Override
  public void updateHistory(String vehicleNumber) {

    // Copies current into last and appends it to history but leaves current unchanged; does
    // nothing when no current snapshot exists.
    VehicleData currentVehicleData = getCurrentData(vehicleNumber);

    if (null != currentVehicleData) {
      vehicleDataRedisRepository
          .set(String.format(Constants.VEHICLE_LAST_DATA_KEY, vehicleNumber),
              currentVehicleData);
      vehicleDataRedisRepository.insertList(
          String.format(Constants.VEHICLE_HISTORY_DATA_KEY, vehicleNumber),
          currentVehicleData,
          Constants.MAX_VEHICLE_DATA_HISTORY_SIZE);
    }
  }


  @Override
  public void updateHistory(VehicleData currentVehicleData) {

    // The first sample for a vehicle only becomes current. A later sample with a strictly newer
    // timestamp replaces current, and the displaced snapshot goes to last and history. For
    // example, stored 10:00 and incoming 10:01 gives current 10:01 and last 10:00, while an
    // incoming 09:59 or 10:00 changes nothing.
    VehicleData currentVehicleDataInRedis = getCurrentData(currentVehicleData.getVehicleNumber());
    if (null == currentVehicleDataInRedis) {
      setCurrentData(currentVehicleData);
    } else if (currentVehicleDataInRedis.getTimestamp().isBefore(currentVehicleData.getTimestamp())) {
      setCurrentData(currentVehicleData);
      vehicleDataRedisRepository
          .set(String.format(Constants.VEHICLE_LAST_DATA_KEY, currentVehicleData.getVehicleNumber()),
              currentVehicleDataInRedis);
      vehicleDataRedisRepository.insertList(
          String.format(Constants.VEHICLE_HISTORY_DATA_KEY, currentVehicleData.getVehicleNumber()),
          currentVehicleDataInRedis,
          Constants.MAX_VEHICLE_DATA_HISTORY_SIZE);
    }
  }

  @Override
  public VehicleType getVehicleType(String vehicleNumber) {
    // The stored value is turned into a string and parsed as an enum name; a missing key yields
    // the string "null", so VehicleType.valueOf throws IllegalArgumentException.
    return VehicleType
        .valueOf(
            String.valueOf(redisTemplate.opsForValue()
                .get(String.format(Constants.VEHICLE_TYPE_KEY, vehicleNumber))));
  }

  @Override
  public void setVehicleType(String vehicleNumber, VehicleType vehicleType) {
    redisTemplate.opsForValue()
        .set(String.format(Constants.VEHICLE_TYPE_KEY, vehicleNumber), vehicleType);
  }

  @Override
  public TripType getTripType(String vehicleNumber) {
    return (TripType) redisTemplate.opsForValue()
        .get(String.format(Constants.VEHICLE_TRIP_TYPE_KEY, vehicleNumber));
  }

  @Override
  public void setTripType(String vehicleNumber, TripType tripType) {
    redisTemplate.opsForValue()
        .set(String.format(Constants.VEHICLE_TRIP_TYPE_KEY, vehicleNumber), tripType);
  }

  @Override
  public VehicleStatus getVehicleStatus(String vehicleNumber) {
    return (VehicleStatus) redisTemplate.opsForValue()
        .get(String.format(Constants.VEHICLE_STATUS_KEY, vehicleNumber));
  }

  @Override
  public void setVehicleStatus(String vehicleNumber, VehicleStatus vehicleStatus) {
    redisTemplate.opsForValue()
        .set(String.format(Constants.VEHICLE_STATUS_KEY, vehicleNumber), vehicleStatus);
  }

  @Override
  public GPSStatus getGPSStatus(String vehicleNumber) {
    return (GPSStatus) redisTemplate.opsForValue()
        .get(String.format(Constants.VEHICLE_GPS_STATUS_KEY, vehicleNumber));
  }

  @Override
  public void setGPSStatus(String vehicleNumber, GPSStatus gpsStatus) {
    redisTemplate.opsForValue()
        .set(String.format(Constants.VEHICLE_GPS_STATUS_KEY, vehicleNumber), gpsStatus);
  }

  @Override
  public VehicleMovementData getCurrentVehicleMovementData(String vehicleNumber) {
    return (VehicleMovementData) redisTemplate.opsForValue()
        .get(String.format(Constants.VEHICLE_MOVEMENT_DATA_KEY, vehicleNumber));
  }

  @Override
  public void setCurrentVehicleMovementData(VehicleMovementData data) {
    redisTemplate.opsForValue()
        .set(String.format(Constants.VEHICLE_MOVEMENT_DATA_KEY, data.getVehicleNumber()),
            data);
  }

  @Override
  public List<String> getTrips(String vehicleNumber) {
    // Range 0 to -1 returns the whole list, and because addTrip pushes on the left, the newest
    // trip comes first.
    return redisTemplate.opsForList()
        .range(String.format(Constants.VEHICLE_TRIPS_KEY, vehicleNumber), 0, -1);
  }

  @Override
  public void addTrip(String vehicleNumber, String tripCode) {
    redisTemplate.opsForList()
        .leftPush(String.format(Constants.VEHICLE_TRIPS_KEY, vehicleNumber), tripCode);
  }

  @Override
  public List<VehicleData> getAllCurrentData() {
    // KEYS matches the wildcard across the whole keyspace; multiGet returns values in the
    // iteration order of the returned key set.
    Set<String> keys = redisTemplate.keys(
        String.format(Constants.VEHICLE_CURRENT_DATA_KEY, "*"));
    return redisTemplate.opsForValue().multiGet(keys);
  }

  @Override
  public List<VehicleMovementData> getAllMovementData() {
    Set<String> keys = redisTemplate.keys(
        String.format(Constants.VEHICLE_MOVEMENT_DATA_KEY, "*"));
    return redisTemplate.opsForValue().multiGet(keys);
  }




  @Override
  public void addVehicle(String vehicleNumber) {
    // A Redis set, so adding the same vehicle number twice stores it once.
    redisTemplate.opsForSet().add(Constants.VEHICLES_LIST_KEY, vehicleNumber);
  }

  @Override
  public Vehicle getVehicleDetail(String vehicleNumber) {
    return vehicleMySQLRepository.findOne(vehicleNumber);
  }

  @Override
  public List<Vehicle> getVehicles() {
    return vehicleMySQLRepository.findByIsActiveTrue();
  }

  @Override
  public List<Vehicle> getVehiclesFilterByFuelSensorStatus(FuelSensorStatus fuelSensorStatus) {
    return vehicleMySQLRepository.findByFuelSensorStatus(fuelSensorStatus);
  }

  @Override
  public void addVehicleData(VehicleData data) {
    vehicleDataMongoRepository.save(data);
  }

  @Override
  public void addVehicleData(List<VehicleData> list) {
    vehicleDataMongoRepository.save(list);
  }

  /**
   * Returns null when no time has elapsed or the new point is rejected as an implausible jump, so
   * callers must handle a null result; the audit argument is dereferenced without a check.
   */
  @Override
  public VehicleData getComputedVehicleData(VehicleData previousVehicleData,
      VehicleAuditData currentVehicleAuditData) {

    /**
     * currentVehicleAuditData is not null-checked here; callers must pass a non-null value.
     */

    VehicleData currentVehicleData = null;

    if (null == previousVehicleData) {

      currentVehicleData = new VehicleData(currentVehicleAuditData);
      currentVehicleData.setFuelSmooth(currentVehicleAuditData.getFuelValue());

      // For a first point the only evidence of a PVT ignition state is speed, so any positive
      // speed counts as ignition on.
      if (EngineStatus.PVT != currentVehicleAuditData.getIgnStatus()) {
        currentVehicleData.setActualEngineStatus(currentVehicleAuditData.getIgnStatus());
      } else {
        // Assume that if Speed is > 0.0, then Ignition Status is ON, else, OFF.
        if (0.0 < currentVehicleAuditData.getSpeed()) {
          currentVehicleData.setActualEngineStatus(EngineStatus.IGNON);
        } else {
          currentVehicleData.setActualEngineStatus(EngineStatus.IGNOFF);
        }
      }
    } else {

      // Seconds from the previous point to the audit date; an audit date earlier than the previous
      // point gives a negative value, which still passes the zero check.
      int deltaSeconds = Seconds
          .secondsBetween(previousVehicleData.getTimestamp(), currentVehicleAuditData.getDate())
          .getSeconds();       //Time in Seconds
      if (0 != deltaSeconds) {
        double deltaDistance = DistanceUtils.distance(previousVehicleData, currentVehicleAuditData);
        // Accept the point if it is close by, or reachable within the elapsed time
        if (2.0
            > deltaDistance || deltaDistance <= (2.0 * deltaSeconds / 60.0)) {
          currentVehicleData = new VehicleData(currentVehicleAuditData);
          currentVehicleData.setDeltaDistance(deltaDistance);
          currentVehicleData.setDeltaSeconds(deltaSeconds);
          // Stationary only when the distance is exactly zero and both speeds are exactly zero;
          // any small GPS drift counts as moving.
          boolean isStationary = 0.0 == deltaDistance
              && 0.0 == previousVehicleData.getSpeed() && 0.0 == currentVehicleAuditData.getSpeed();

          currentVehicleData.setStationary(isStationary);

          ///
          /// Safety checks for calculating the fuelSmooth value based on audit data.
          ///

          if (!isStationary
              && null != previousVehicleData.getFuel()
              && 15 >= (deltaSeconds / 60)) {

            if (null != currentVehicleAuditData.getFuelValue()) {
              // Weighted smoothing that gives the new reading a quarter of the weight: previous
              // smooth 40 and reading 48 give 0.25*48 + 0.75*40 = 42.
              currentVehicleData.setFuelSmooth((0.25 * currentVehicleAuditData.getFuelValue())
                  + (0.75 * previousVehicleData.getFuelSmooth()));
            } else {
              // With no fuel reading, the smooth value falls by a quarter of the distance moved,
              // so a move of 8 units lowers it by 2.
              currentVehicleData.setFuelSmooth(
                  previousVehicleData.getFuelSmooth() - (deltaDistance / 4));
            }
          } else {
            // When stationary, after a long gap, or with no previous fuel, smoothing restarts from
            // the raw reading, which may itself be null.
            currentVehicleData.setFuelSmooth(currentVehicleAuditData.getFuelValue());
          }

          if (EngineStatus.PVT != currentVehicleAuditData.getIgnStatus()) {
            currentVehicleData.setActualEngineStatus(currentVehicleAuditData.getIgnStatus());
          } else {
            // A PVT ignition state carries forward the previous point's actual engine status
            // rather than inferring one from speed.
            currentVehicleData
                .setActualEngineStatus(previousVehicleData.getActualEngineStatus());
          }
        }
      }
    }
    return currentVehicleData;

  }

  @Override
  public Map<String, Vehicle> getAllVehicleNumberToVehicleMap() {
    // Includes inactive vehicles, unlike getVehicles; if two records share a vehicle number, the
    // later one in the list overwrites the earlier.
    List<Vehicle> vehicleList = vehicleMySQLRepository.findAll();
    Map<String, Vehicle> vehicleMap = new HashMap<>();
    for (Vehicle vehicle : vehicleList) {
      vehicleMap.put(vehicle.getVehicleNumber(), vehicle);
    }
    return vehicleMap;
  }

  @Override
  public boolean saveVehicleDetail(Vehicle vehicle) {
    // Reports success only as a non-null return from the repository save.
    return null != vehicleMySQLRepository.save(vehicle);
  }

  @Override
  public boolean saveVehicleDetail(List<Vehicle> vehicles) {
    return null != vehicleMySQLRepository.save(vehicles);
  }

  @Override
  public VehicleData getNearestPreviousZeroPoint(String vehicleNumber, DateTime date, Double stationarySpeed) {
    // Looks back eight days; plus(1L) extends the end by one millisecond so a point at the given
    // date falls inside the range. Returns the latest point slower than stationarySpeed.
    DateTime startDate = date.minusDays(8);
    DateTime endDate = date.plus(1L);
    return vehicleDataMongoRepository
        .findTopByVehicleNumberAndTimestampBetweenAndSpeedLessThanOrderByTimestampDesc(
            vehicleNumber, startDate, endDate, stationarySpeed);
  }

  @Override
  public VehicleData getNearestNextZeroPoint(String vehicleNumber,
      DateTime inDate, Double stationarySpeed) {
    // Mirror of the previous lookup: the window starts one millisecond before inDate and runs
    // eight days forward, returning the earliest slow point.
    DateTime startDate = inDate.minus(1L);
    DateTime endDate = inDate.plusDays(8);
    return vehicleDataMongoRepository
        .findTopByVehicleNumberAndTimestampBetweenAndSpeedLessThanOrderByTimestampAsc(vehicleNumber,
            startDate, endDate, stationarySpeed);
  }

  @Override
  public VehicleData getInActivityFromReplay(String vehicleNumber,
      DateTime outDate, Double speed) {
    // Latest point faster than speed within the eight days up to outDate, found with the same
    // one-millisecond end extension.
    DateTime startDate = outDate.minusDays(8);
    DateTime endDate = outDate.plus(1L);
    return vehicleDataMongoRepository
        .findTopByVehicleNumberAndTimestampBetweenAndSpeedGreaterThanOrderByTimestampDesc(
            vehicleNumber, startDate, endDate, speed);
  }

  @Override
  public VehicleData getOutActivityFromReplay(String vehicleNumber,
      DateTime inDate, Double speed) {
    // Earliest point faster than speed from just before inDate to eight days after it.
    DateTime startDate = inDate.minus(1L);
    DateTime endDate = inDate.plusDays(8);
    return vehicleDataMongoRepository
        .findTopByVehicleNumberAndTimestampBetweenAndSpeedGreaterThanOrderByTimestampAsc(
            vehicleNumber, startDate, endDate, speed);
  }

  @Override
  public VehicleData getHubVehicleData(String vehicleNumber, DateTime startTime, DateTime endTime,
      GeoJsonPoint hub, Double hubDistanceThreshold) {

    try {
      // The threshold is divided by 1000 and passed as kilometers, so it is taken in meters: 500
      // becomes a 0.5 km radius.
      Circle circle = new Circle(hub, new Distance(hubDistanceThreshold / 1000, Metrics.KILOMETERS));

      Criteria criteriaWithVehicles = null;
      Sort.Direction direction = null;
      // Start before end searches [start, end) and later picks the earliest point; end before
      // start searches [end, start) and picks the latest. Either way the chosen point is the one
      // nearest startTime, and null or equal times fall through to return null.
      if (startTime != null && endTime != null && startTime.isBefore(endTime)) {
        criteriaWithVehicles = (new Criteria("vehicleNumber").is(vehicleNumber))
            .and("timestamp").gte(startTime).lt(endTime)
            .and("location").withinSphere(circle);

        direction = Sort.Direction.ASC;

      } else if (startTime != null && endTime != null && endTime.isBefore(startTime)) {
        criteriaWithVehicles = (new Criteria("vehicleNumber").is(vehicleNumber))
            .and("timestamp").gte(endTime).lt(startTime)
            .and("location").withinSphere(circle);

        direction = Sort.Direction.DESC;
      }
      if (null == criteriaWithVehicles || null == direction) {
        return null;
      }

      // The query has no sort, so results are ordered in memory by timestamp below.
      List<VehicleData> allVehicleData = mongoTemplate.find((new Query()).addCriteria(criteriaWithVehicles), VehicleData.class);
      if (CollectionUtils.isEmpty(allVehicleData)) {
        return null;
      }

      Comparator<VehicleData> vehicleDataComparator = new Comparator<VehicleData>() {
        @Override
        public int compare(VehicleData v1, VehicleData v2) {
          return v1.getTimestamp().compareTo(v2.getTimestamp());
        }
      };

      Collections.sort(allVehicleData, vehicleDataComparator);

      // After the ascending sort, the first element is the earliest match and the last is the
      // latest.
      if (direction.equals(Sort.Direction.ASC)) {
        return allVehicleData.get(0);
      } else if (direction.equals(Sort.Direction.DESC)) {
        return allVehicleData.get(allVehicleData.size() - 1);
      } else {
        return null;
      }
    } catch (Exception e) {
      // Any failure, including a null threshold or hub, is logged and returned as null, the same
      // result as finding no match.
      log.error("Error while getting hub data", e);
      return null;
    }
  }

  @Override
  public VehicleData getOverspeedThresholdVehicleData(String vehicleNumber, DateTime startTime, DateTime endTime, Double speed) {
    // Returns a single VehicleData from the points in the time range whose speed exceeds the given
    // threshold.
    return vehicleDataMongoRepository.findByVehicleNumberAndTimestampBetweenAndSpeedGreaterThan(vehicleNumber, startTime, endTime, speed);
  }
}
