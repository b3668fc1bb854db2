package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Driver;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Active means archived = false in every query here, and list queries return the most recently
 * updated drivers first. Hub-scoped queries only use hub assignments whose endDate is null, so a
 * driver whose assignment to the hub has ended is left out. Passing null as fit matches no driver,
 * because SQL equality with null is never true. findByDrivingLicense and findByPhoneNumber return
 * null when nothing matches and throw if several active drivers match. The fit-count queries
 * return each row as an Object[] of {fit, count}. count(d.fit) skips nulls, so drivers with no fit
 * form a group counted as 0: three such drivers give {null, 0}.
 */
public interface DriverMySQLRepository extends JpaRepository<Driver, Long> {

  /**
   * This method is used to find a complete list of active Drivers in mysql
   *
   * @return {@link List} of {@link Driver}
   */
  @Query("select d from Driver d where d.archived = false order by d.updatedDate desc")
  List<Driver> findAllActive();

  /**
   * This method is used to find a complete list of active Drivers by fit in mysql
   *
   * @param fit
   * @return {@link List} of {@link Driver}
   */
  @Query("select d from Driver d where d.archived = false and d.fit = :fit order by d.updatedDate desc")
  List<Driver> findAllActiveByFit(@Param("fit") String fit);

  /**
   * This method is used to count total active drivers
   *
   * @return {@link Long}
   */
  @Query("select count(d) from Driver as d where d.archived = false")
  Long countTotalActive();

  /**
   * This method is used to find a complete list of active Drivers in a Hub in mysql
   *
   * @param hubCode
   * @return {@link List} of {@link Driver}
   */
  @Query(
      "select d from Driver d join d.driverHubs dh join dh.hub h where d.archived = false and dh.endDate is null "
          + "and h.hubCode = :hubCode order by d.updatedDate desc")
  List<Driver> findAllActiveInHub(@Param("hubCode") String hubCode);

  /**
   * This method is used to find a complete list of active Drivers in a Hub by fit in mysql
   *
   * @param hubCode
   * @param fit
   * @return {@link List} of {@link Driver}
   */
  @Query(
      "select d from Driver d join d.driverHubs dh join dh.hub h where d.archived = false and dh.endDate is null "
          + "and h.hubCode = :hubCode and d.fit=:fit order by d.updatedDate desc")
  List<Driver> findAllActiveInHubAndByFit(@Param("hubCode") String hubCode, @Param("fit") String fit);

  /**
   * This method is used to count total active drivers in a Hub
   *
   * @param hubCode
   * @return {@link Long}
   */
  @Query(
      "select count(d) from Driver d join d.driverHubs dh join dh.hub h "
          + "where d.archived = false and dh.endDate is null and h.hubCode = :hubCode")
  Long countTotalActiveInHub(@Param("hubCode") String hubCode);

  /**
   * This method is used to find a Driver by Driving License in mysql
   *
   * @param drivingLicense
   * @return {@link Driver}
   */
  @Query(
      "select d from Driver d join d.documents ds where d.archived = false and ds.documentType = 'Driving License' "
          + "and ds.documentNumber = :drivingLicense")
  Driver findByDrivingLicense(@Param("drivingLicense") String drivingLicense);

  /**
   * This method is used to find a Driver by Phone Number in mysql
   *
   * @param phoneNumber
   * @return {@link Driver}
   */
  @Query("select d from Driver d join d.phones dp where d.archived = false and dp.phoneNumber = :phoneNumber")
  Driver findByPhoneNumber(@Param("phoneNumber") String phoneNumber);

  /**
   * This method is used to get all fit types of driver and their respective count in mysql
   *
   * @return list of {@link Object}
   */
  @Query(
      nativeQuery = true,
      value = "select d.fit, count(d.fit) as number from driver d where d.archived = false group by d.fit")
  List<Object> findDriverFitCount();

  /**
   * This method is used to get driver fit count at hub level all fit types of driver and their
   * respective count in mysql
   *
   * @param hubCode
   * @return list of {@link Object}
   */
  @Query(
      "select d.fit,count(d.fit) from Driver d join d.driverHubs dh join dh.hub h "
          + "where d.archived = false and dh.endDate is null and h.hubCode = :hubCode group by d.fit")
  List<Object> findDriverFitCountInHub(@Param("hubCode") String hubCode);
}
