/*
 * A MongoDB document in the tripalerts collection describing one alert for a vehicle on a trip,
 * with indexes on trip, client, route and the alert window and a geospatial index on location. It
 * is built in one of two ways. From a stopped-vehicle record paired with a position reading, it
 * also fills the hub names and the stop length in minutes. From a placement alert, it copies a
 * smaller set of fields.
 */
package com.dortavik.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "tripalerts")
public class TripAlerts {

    /**
     * Left null by both constructors, so Spring Data assigns a generated id when the document is
     * first saved.
     */
    @Id
    private String id;

    @Indexed
    private String tripCode;

    @Field
    private String vehicleNo;

    @Indexed
    private String client;

    @Indexed
    private String vehicleRoute;

    @Field
    private String alertType;

    @Field
    private String prevHub;

    @Field
    private String nextHub;

    @Field
    private String nearestHub;

    @GeoSpatialIndexed
    private double[] location;

    @Field
    private String locationStr;

    @Field
    private String reason;

    @Indexed
    private Date alertStartTime;

    @Indexed
    private Date alertEndTime;

    @Field
    private String comments;

    @Field
    private String updatedBy;

    @Field
    private Date updatedTime;

    @Field
    private String superVisor;

    @Field
    private int count;

    /**
     * Not set by either constructor, so it stays 0 unless a setter is called.
     */
    @Field
    private int cwhDistance;

    public TripAlerts(VehiclesStopped vehiclesStopped, VehiclePosition vehiclePosition) {
        this.client = vehiclesStopped.getClient();
        this.vehicleNo = vehiclesStopped.getVehicleNo();
        this.vehicleRoute = vehiclesStopped.getVehicleRoute();
        this.comments = vehiclesStopped.getComments();
        this.reason = vehiclesStopped.getReason();
        this.updatedBy = vehiclesStopped.getUpdatedBy();
        this.updatedTime = vehiclesStopped.getUpdatedDate();
        this.superVisor = vehiclesStopped.getSuperVisor();

        // location ends up as the same array instance VehiclePosition holds.
        this.location = vehiclePosition.getLocation();
        this.locationStr = vehiclePosition.getRemarks();

        this.nearestHub = vehiclesStopped.getNearestHub();
        this.nextHub = vehiclesStopped.getNextHub();
        this.prevHub = vehiclesStopped.getPrevHub();

        this.alertStartTime = vehiclesStopped.getDate();
        this.alertEndTime = vehiclePosition.getDate();
        // Counts whole minutes from the stop time to the position time, truncated: 10:00:00 to
        // 10:07:50 gives 7, and an end before the start gives a negative count. Joda treats a null
        // Date as the current instant.
        this.count = Minutes.minutesBetween(new DateTime(alertStartTime), new DateTime(alertEndTime)).getMinutes();
    }

    /**
     * Leaves tripCode, the hub names, updatedTime, alertEndTime, count and cwhDistance unset.
     * Location ends up as the same array object that placementAlerts holds, since its getter
     * returns the field directly.
     */
    public TripAlerts(PlacementAlerts placementAlerts) {
        this.client = placementAlerts.getClient();
        this.vehicleNo = placementAlerts.getVehicleNo();
        this.vehicleRoute = placementAlerts.getVehicleRoute();
        this.comments = placementAlerts.getComments();
        this.reason = placementAlerts.getReason();
        this.updatedBy = placementAlerts.getUpdatedBy();
        this.superVisor = placementAlerts.getHubSuperVisor();

        this.location = placementAlerts.getLocation();
        this.locationStr = placementAlerts.getLocationStr();

        this.alertStartTime = placementAlerts.getAlertStartTime();
    }

}
