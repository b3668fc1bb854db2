/*
 * Persists a driver's profile, verification flags, assessment score and fit. Many-to-one links
 * point to lookup rows, and one-to-one and one-to-many child records point back through their own
 * driver field. Cascades save, merge and delete those children together with the driver. Two
 * unpersisted getters derive the open hub assignment and the latest status from the eager child
 * sets.
 */
package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

@Entity
@Table(name = "driver")
@AttributeOverrides(@AttributeOverride(name = "id",
                                       column = @Column(name = "driver_id")))
@ToString
@Setter
@Getter
@EqualsAndHashCode(of = {})
public class Driver extends AbstractEntity {


  private static final long serialVersionUID = 7136877504824774392L;

  @Column(name = "full_name")
  private String fullName;

  @Column(name = "date_of_birth")
  private DateTime dateOfBirth;

  @Column(name = "age")
  private Integer age;

  @Column(name = "truck_driving_experience")
  private Float truckDrivingExperience;

  @Column(name = "years_in_company")
  private Float yearsInCompany;

  @Column(name = "monthly_income")
  private Double monthlyIncome;

  // Police verification, home visit and medical certificate start as true for a new driver until
  // they are set otherwise.
  @Column(name = "police_verification")
  private boolean policeVerification = true;

  @Column(name = "home_visit")
  private boolean homeVisit = true;

  @Column(name = "bank_account_number")
  private String bankAccountNumber;

  @Column(name = "medical_certificate")
  private boolean medicalCertificate = true;

  @Column(name = "company_name")
  private String companyName;

  // Decimal(5,2) holds values up to 999.99. The column definition and its default only shape a
  // schema generated from this entity, while a new object starts at 0.
  @Column(name = "score", columnDefinition = "Decimal(5,2) default '0.00'")
  private float score;

  @Column(name = "fit")
  private String fit;

  @Column(name = "company_type")
  private String companyType;

  @Column(name = "route")
  private String route;

  @Column(name = "generated_pilot_id")
  private String generatedPilotId;

  // The driver row holds these lookup foreign keys, and JPA fetches many-to-one targets eagerly by
  // default.
  @ManyToOne
  @JoinColumn(name = "tyre_count_id")
  private TyreCount tyreCount;

  @ManyToOne
  @JoinColumn(name = "education_level_id")
  private EducationLevel educationLevel;

  @ManyToOne
  @JoinColumn(name = "marital_status_id")
  private MaritalStatus maritalStatus;

  // mappedBy puts the key on the child's table, so the child's driver field must be set for the
  // link to be saved.
  @OneToOne(mappedBy = "driver",
            cascade = CascadeType.ALL)
  private DriverGuarantor guarantor;

  @OneToOne(mappedBy = "driver",
            cascade = CascadeType.ALL)
  private DriverFamilyKid driverFamilyKid;

  @OneToOne(mappedBy = "driver",
            cascade = CascadeType.ALL)
  private DriverFeedback driverFeedback;

  // Owned by each phone's driver field, which must point to this driver before saving; all six
  // sets load eagerly with every driver.
  @OneToMany(mappedBy = "driver",
             targetEntity = DriverPhone.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverPhone> phones = new HashSet<>();

  @OneToMany(mappedBy = "driver",
             targetEntity = DriverAddress.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverAddress> addresses = new HashSet<>();

  @OneToMany(mappedBy = "driver",
             targetEntity = DriverDocument.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverDocument> documents = new HashSet<>();

  @OneToMany(mappedBy = "driver",
             targetEntity = DriverReference.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverReference> references = new HashSet<>();

  @OneToMany(mappedBy = "driver",
             targetEntity = DriverStatus.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverStatus> driverStatuses = new HashSet<>();

  @OneToMany(mappedBy = "driver",
             targetEntity = DriverHub.class,
             fetch = FetchType.EAGER,
             cascade = CascadeType.ALL)
  private Set<DriverHub> driverHubs = new HashSet<>();

  // Returns the first hub assignment with no end date. Set order is unspecified, so if several are
  // open the one returned is not fixed; null means none is open or the set is null.
  @Transient
  public DriverHub getCurrentHub() {
    if (getDriverHubs() != null) {
      for (DriverHub driverHub : getDriverHubs()) {
        if (driverHub.getEndDate() == null) {
          return driverHub;
        }
      }
    }
    return null;
  }

  // Copies the statuses to a list, sorts them newest first and returns the head, so statuses on
  // day 3 and day 7 yield the day-7 one. Returns null when there are none. Each status needs a
  // non-null date for compareTo.
  @Transient
  public DriverStatus getCurrentStatus() {
    Set<DriverStatus> driverStatuses = getDriverStatuses();

    if (driverStatuses != null && !driverStatuses.isEmpty()) {
      List<DriverStatus> driverStatusList = new ArrayList<>();
      driverStatusList.addAll(driverStatuses);

      // newest status first
      Collections.sort(driverStatusList, new Comparator<DriverStatus>() {
        @Override
        public int compare(DriverStatus o1, DriverStatus o2) {
          return o2.getStatusDate().compareTo(o1.getStatusDate());
        }
      });

      return driverStatusList.get(0);
    }

    return null;
  }
}
