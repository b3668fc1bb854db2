/*
 * Records one speed sample together with its location, time and a position string as a MongoDB
 * document; because @Document names no collection, Spring Data derives the collection name from
 * the class name.
 */
package com.dortavik.common.model;

import java.util.Arrays;
import java.util.Date;

import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The class has no identifier property, so the _id that MongoDB assigns on insert is not held by
 * the object.
 */
@Document
public class VehicleSpeed {

    @Field
    private int speed;

    /**
     * Geospatially indexed like the location in VehiclePosition; toString prints only the speed
     * and these coordinates.
     */
    @GeoSpatialIndexed
    private double[] location;

    @Field
    private Date timeStamp;

    @Field
    private String position;

    @Override
    public String toString() {
        return "VehicleSpeed [speed=" + speed + ", location=" + Arrays.toString(location) + "]";
    }

    public int getSpeed() {
        return speed;
    }

    public double[] getLocation() {
        return location;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public String getPosition() {
        return position;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
