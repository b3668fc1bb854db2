/*
 * Builds a Spring Data JPA Specification that keeps only Vehicle rows whose fuelSensorStatus
 * attribute equals the given enum value.
 */
package com.dortavik.common.repository.mysql.specification;

import com.dortavik.common.enums.FuelSensorStatus;
import com.dortavik.common.model.Vehicle;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class VehicleSpecifications {

  /**
   * The anonymous Specification captures the argument and yields an equality predicate on the
   * attribute named "fuelSensorStatus". That string must match the Vehicle field name, or the
   * criteria query fails at run time.
   */
  public static Specification<Vehicle> fuelSensorStatus(final FuelSensorStatus fuelSensorStatus) {
    return new Specification<Vehicle>() {
      @Override
      public Predicate toPredicate(
          Root<Vehicle> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        return criteriaBuilder.equal(root.get("fuelSensorStatus"), fuelSensorStatus);
      }
    };
  }

}
