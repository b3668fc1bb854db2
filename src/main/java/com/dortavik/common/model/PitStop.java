/*
 * MongoDB document in the pit_stop collection, keyed by pitStopCode, with city, state, a zone flag
 * and a GeoJSON location.
 */
package com.dortavik.common.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.geo.GeoJsonPoint;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexType;
import org.springframework.data.mongodb.core.index.GeoSpatialIndexed;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@Document(collection = "pit_stop")
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PitStop {

    @Id
    private String pitStopCode;

    /**
     * The 2dsphere index lets geospatial near-point queries run on this field; GeoJSON points hold
     * longitude before latitude.
     */
    @GeoSpatialIndexed(type = GeoSpatialIndexType.GEO_2DSPHERE)
    private GeoJsonPoint location;

    private String city;
    private String state;
    private Boolean zoneAvailable;

}
