/*
 * JPA entity for one row of client_route, tying a client id to a route id with a display name,
 * start and end point ids, and active and auto-created flags. Its two DateTime columns are
 * converted by the custom Hibernate type named in their @Type. Lombok supplies accessors, a
 * builder, both constructors and toString. The class does not implement Serializable.
 */
package com.dortavik.common.model;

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

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name="client_route")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class  ClientRoute {

    @Id
    @Column(name ="id")
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;

    @Column(name = "client_id")
    private Integer clientId;

    @Column(name = "route_id")
    private Integer routeId;

    @Column(name = "client_route_name")
    private String clientRouteName;

    /**
     * Point ids are plain integer columns, not mapped associations, so callers must resolve them
     * themselves.
     */
    @Column(name = "start_point_id")
    private Integer startPointId;

    @Column(name = "end_point_id")
    private Integer endPointId;

    @Column(name = "created_by")
    private String createdBy;

    @Column(name = "is_active")
    private Boolean isActive;

    @Column(name = "auto_created")
    private Boolean autoCreated;

    /**
     * The field name is spelled creadtedDate, so the Lombok accessors are getCreadtedDate and
     * setCreadtedDate.
     */
    @Column(name = "created_date")
    @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime creadtedDate;

    @Column(name = "last_updated_date")
    @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
    private DateTime lastUpdatedDate;

}
