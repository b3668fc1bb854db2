/*
 * JPA entity for one row of Client_Docs, keyed by a generated BigInteger, holding a vehicle
 * planning id, a trip code, weight, bag and goods-value counts, update and trip timestamps, and
 * per-document flags and text fields. Lombok generates the accessors, toString and a builder. The
 * no-argument constructor lets JPA instantiate rows, and the all-arguments constructor is what the
 * builder calls.
 */
package com.dortavik.common.model;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "Client_Docs")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ClientDocs implements Serializable {
    private static final long serialVersionUID = -4850257600181967111L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private BigInteger id;

    /**
     * Stored as a plain number column with no JPA association, so loading a row does not load any
     * related planning entity.
     */
    @Column(name = "vehicle_planning_id")
    private BigInteger vehiclePlanningId;

    @Column(name = "lr")
    private String lr;

    @Column(name = "tc")
    private String tc;

    /**
     * Integer wrappers here and below, so an unset count or weight stays null rather than becoming
     * zero.
     */
    @Column(name = "weight")
    private Integer weight;

    @Column(name = "weight_slip")
    private String weightSlip;

    @Column(name = "bags_num")
    private Integer bagsNum;

    @Column(name = "goods_val")
    private Integer goodsVal;

    @Column(name = "updated_by")
    private String updatedBy;

    @Column(name = "opc_trip_code")
    private String opcTripCode;

    @Column(name = "update_time")
    private Date updateTime;

    @Column(name = "trip_start_time")
    private Date tripStartTime;
    @Column(name = "green_time")
    private Date greenTime;

    @Column(name = "green_user")
    private String greenUser;

    /**
     * Boolean wrappers, so each image flag can be null as well as true or false.
     */
    @Column(name = "lr_image")
    private Boolean lrImage;

    @Column(name = "gate_pass_image")
    private Boolean gatePassImage;

    @Column(name = "thc_image")
    private Boolean thcImage;

    /**
     * The field is named tripsheet while the column is trip_sheet, so Lombok's accessors and
     * builder method use tripsheet.
     */
    @Column(name = "trip_sheet")
    private String tripsheet;

    @Column(name = "gate_pass_string")
    private String gatePassString;

    @Column(name = "thc_string")
    private String thcString;


}
