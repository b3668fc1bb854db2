/*
 * MongoDB document in the parking_spot collection that records a spot's type and GeoJSON point
 * location under a string id. Lombok generates accessors, builder and constructors, and this class
 * declares no geospatial index on location.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Document(collection = "parking_spot")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ParkingSpot implements Serializable {

    @Id
    private String id;

    @Field
    private String parkingType;

    @Field
    private GeoJsonPoint location;
}
