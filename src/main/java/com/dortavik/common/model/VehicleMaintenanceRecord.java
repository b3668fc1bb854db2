/*
 * Maps one vehicle maintenance event to a row of the Vehicle_Maintenance_Record table through JPA.
 * A row records the vehicle, the distance travelled, the placement and maintenance dates, the hub,
 * the status and reason, and who created or last updated it. Lombok supplies the accessors, a
 * builder, toString and both constructors, and a named query loads every row.
 */
package com.dortavik.common.model;

import com.dortavik.common.enums.VehicleMaintenanceReason;
import com.dortavik.common.enums.VehicleMaintenanceServiceStatus;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.mongodb.core.index.Indexed;

@Entity
@Table(name = "Vehicle_Maintenance_Record")
@NamedQuery(name = "VehicleMaintenanceRecord.findAll", query = "SELECT vm FROM VehicleMaintenanceRecord vm")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class VehicleMaintenanceRecord implements Serializable {

  private static final long serialVersionUID = 548002264211111281L;

  /**
   * AUTO lets the JPA provider choose how the id is generated, so the id stays null on a new
   * builder-made record until persistence assigns it.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private Integer id;

  @Indexed
  @Column(name = "vehicle_number")
  private String vehicleNo;

  @Column(name = "total_kms_travelled")
  private Integer totalKmsTravelled;

  /**
   * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is dropped on
   * save.
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "placement_date")
  private Date placementDate;

  @Temporal(TemporalType.DATE)
  @Column(name = "maintenance_date")
  private Date maintenanceDate;

  @Column(name = "hub_code")
  private String hubCode;

  /**
   * Stored by constant name, so renaming an enum constant would leave existing rows unreadable.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "vehicle_maintenance_status")
  private VehicleMaintenanceServiceStatus vehicleMaintenanceStatus;

  @Enumerated(EnumType.STRING)
  @Column(name = "vehicle_maintenance_reason")
  private VehicleMaintenanceReason vehicleMaintenanceReason;

  /**
   * These three fields carry no Column annotation, so their column names come from the provider's
   * default naming.
   */
  private String reason;
  private String updatedBy;
  private String createdBy;

  @Column(name = "last_updated")
  private Date lastUpdated;
}
