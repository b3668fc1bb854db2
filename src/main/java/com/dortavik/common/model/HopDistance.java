/*
 * Maps one row of the schema-qualified hop_distance table as a JPA entity. It pairs a start and
 * end hub id with a hop route string, a distance, and the number and ratio of entries that went
 * into it. Lombok generates the accessors, builder and both constructors, and further mapped state
 * comes from AbstractCreateUpdateEntity.
 */
package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractCreateUpdateEntity;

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
@Table(name = "`dortavik`.`hop_distance`")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class HopDistance extends AbstractCreateUpdateEntity{

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "hop_route")
    private String hopRoute;

    @Column(name = "start_hub_id")
    private Integer startHubId;

    @Column(name = "end_hub_id")
    private Integer endHubId;

    /**
     * Primitive, so it is never null in Java and is 0.0 when a builder call omits it.
     */
    @Column(name = "distance")
    private double distance;

    @Column(name = "number_of_entries_considered")
    private Integer numberEntriesConsidered;

    @Column(name = "ratio_of_entries_considered")
    private double ratioEntriesConsidered;
}
