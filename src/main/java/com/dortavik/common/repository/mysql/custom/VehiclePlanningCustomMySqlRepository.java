/*
 * Builds a JPA Criteria query over vehicle plans from optional filters, so one method serves
 * searches whose filter set varies per call. Each supplied argument adds one predicate: client
 * codes and statuses become IN lists, the trip type an equality, and the time bounds a range on
 * actual start or actual end time. All predicates are combined with AND, and the active flag is
 * matched on every call.
 */
package com.dortavik.common.repository.mysql.custom;

import com.dortavik.common.enums.ScheduledTripType;
import com.dortavik.common.enums.TripMilestoneEnum;
import com.dortavik.common.model.VehiclePlanning;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class VehiclePlanningCustomMySqlRepository {
    private static final Logger log = LoggerFactory.getLogger(VehiclePlanningCustomMySqlRepository.class);

    @Autowired private EntityManager entityManager;

    /**
     * The raw CriteriaQuery causes the unchecked warnings; selecting the root makes the results
     * VehiclePlanning entities.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<VehiclePlanning> getVehiclePlanningFromCriteria(DateTime startTime, DateTime endTime,
            TripMilestoneEnum tripMilestoneEnum, List<String> clientCodeList, ScheduledTripType tripType,
            List<String> statusList, Boolean isActive) {
        log.info("Inside get vehicle planning from criteria !!");
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery criteriaQuery = criteriaBuilder.createQuery();
        Root<VehiclePlanning> vehiclePlanningRoot = criteriaQuery.from(VehiclePlanning.class);
        List<Predicate> predicates = new ArrayList<>();
        // A null or empty list adds no filter rather than matching nothing, so every client code
        // passes.
        if (clientCodeList != null && clientCodeList.size() > 0) {
            Expression<String> exp = vehiclePlanningRoot.get("clientCode");
            predicates.add(exp.in(clientCodeList));
        }
        if (statusList != null && statusList.size() > 0) {
            Expression<String> exp = vehiclePlanningRoot.get("status");
            predicates.add(exp.in(statusList));
        }
        if (tripType != null) {
            predicates.add(criteriaBuilder.equal(vehiclePlanningRoot.get("tripType"), tripType));
        }
        String startEndTimeColumnString = "actualStartTime";
        // END compares against actualEndTime; any other value or null keeps actualStartTime.
        if (tripMilestoneEnum != null && tripMilestoneEnum.equals(TripMilestoneEnum.END)) {
            startEndTimeColumnString = "actualEndTime";
        }

        // shift back by the IST offset of 5:30
        if(startTime != null) {
            // For example, a bound of 10:00 becomes 04:30. minusHours returns a new Joda DateTime,
            // so the caller's object is unchanged.
            startTime = startTime.minusHours(5).minusMinutes(30);
        }
        if(endTime != null) {
            endTime = endTime.minusHours(5).minusMinutes(30);
        }

        if (startTime != null || endTime != null) {
            log.info("StartTime {} EndTime {}", startTime == null ? null : startTime.toDate(),
                    endTime == null ? null : endTime.toDate());
            // Two bounds give an inclusive between and one bound gives an open-ended range; with
            // neither, no time filter is added.
            if (startTime != null && endTime != null) {
                predicates.add(
                        criteriaBuilder.between(vehiclePlanningRoot.get(startEndTimeColumnString), startTime.toDate(), endTime.toDate()));
            } else if (startTime != null && endTime == null) {
                predicates.add(criteriaBuilder.greaterThanOrEqualTo(vehiclePlanningRoot.get(startEndTimeColumnString),
                        startTime.toDate()));
            } else if (startTime == null && endTime != null) {
                predicates.add(
                        criteriaBuilder.lessThanOrEqualTo(vehiclePlanningRoot.get(startEndTimeColumnString), endTime.toDate()));
            }
        }
        // isActive is always matched, so passing false returns only inactive plans.
        predicates.add(criteriaBuilder.equal(vehiclePlanningRoot.get("isActive"), isActive));
        criteriaQuery.select(vehiclePlanningRoot).where(predicates.toArray(new Predicate[] {}));
        List<VehiclePlanning> vehiclePlanningList = entityManager.createQuery(criteriaQuery).getResultList();
        log.info("Invoice list size {} ", vehiclePlanningList.size());
        return vehiclePlanningList;
    }
}
