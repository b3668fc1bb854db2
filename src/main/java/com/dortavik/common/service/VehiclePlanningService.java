/*
 * Declares queries over VehiclePlanning trips: by trip code, status, client code, vehicle and time
 * window, and lists or maps by BigInteger planning ids. It also declares started, closed and
 * manually closed trips within a window. Some methods take windows as Joda DateTime and others as
 * java.util.Date, so callers must match the overload they intend.
 */
package com.dortavik.common.service;

import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.enums.TripMilestoneEnum;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehiclePlanning;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public interface VehiclePlanningService {
  VehiclePlanning getByTripCode(String tripCode);

  List<VehiclePlanning> getPlannedPlacedTripByClientCode(String clientCode);

  List<VehiclePlanning> getByStatus(String status);

  /**
   * This Date pair and the DateTime pair below share the name getVehiclePlannings with the same
   * arity. A call passing null for both bounds is therefore ambiguous at compile time and needs a
   * cast.
   */
  List<VehiclePlanning> getVehiclePlannings(Vehicle vehicle, Date start, Date end);

  VehiclePlanning getVehiclePlannings(Vehicle vehicle, String status);

  List<VehiclePlanning> getLastMonthTrips(DateTime fromDate, String vehicleType);

  List<VehiclePlanning> getVehiclePlannings(Vehicle vehicle, DateTime planningStart,
      DateTime planningEnd);

  List<VehiclePlanning> getSurroundingVehiclePlannings(Vehicle vehicle, DateTime time,
      DateTime end);

  List<VehiclePlanning> getSurroundingVehiclePlannings(String vehicleNumber, DateTime start,
      DateTime end);

  List<VehiclePlanning> getVehiclePlanningByClientCodeAndTime(String clientCode, DateTime start,
      DateTime end);

  VehiclePlanning getCurrentVehiclePlanning(String vehicleNumber, DateTime startRange,
      DateTime endRange);

  List<VehiclePlanning> getStartedAndClosedTrips(Date startRange, Date endRange);

  List<VehiclePlanning> getClosedTripsBetween(Date startRange, Date endRange);

  List<VehiclePlanning> getStartedTripsBetween(Date startRange, Date endRange);

  List<VehiclePlanning> getVehiclePlannings(List<BigInteger> vpIds);

  Map<BigInteger, VehiclePlanning> getVehiclePlanningMap(List<BigInteger> vpIds);

  /**
   * Applies a time window, a trip milestone, client codes, a scheduled trip type and statuses
   * together in one query.
   */
  List<VehiclePlanning> getParameterFilteredList(DateTime start, DateTime end,
      TripMilestoneEnum tripMilestoneEnum, List<String> clientCodes,
      ScheduledTripType scheduledTripType, List<String> statuses);

  List<VehiclePlanning> manuallyOrActuallyClosedTripsBetween(DateTime start, DateTime end);

  List<VehiclePlanning> getManuallyClosedTripBetween(Date start, Date end);

  VehiclePlanning getPrevClosedVehiclePlanning(String vehicleNumber, Date startRange);

  List<Object> getPlacementAdherenceData(Date startRange, Date endRange, List<String> clientCodes);
}
