/*
 * Gives every JPA entity that extends it two required timestamp columns, created_date and
 * last_updated_date, stored through the JodaDateTimeAsMillis Hibernate type and filled by
 * lifecycle callbacks before the row is written.
 */
package com.dortavik.common.model.pojo;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@MappedSuperclass
public abstract class AbstractCreateUpdateEntity {

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "created_date")
  @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime createdDate;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(nullable = false, name = "last_updated_date")
  @Type(type = "com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis")
  protected DateTime lastUpdatedDate;

  @PrePersist
  protected void onCreate() {
    // One now() call feeds both fields, so they match exactly on insert; any value set earlier
    // through setCreatedDate is overwritten here.
    createdDate = lastUpdatedDate = DateTime.now();
  }

  @PreUpdate
  protected void onUpdate() {
    // Only lastUpdatedDate changes on update, so createdDate keeps its insert value.
    lastUpdatedDate = DateTime.now();
  }

  public DateTime getCreatedDate() {
    return createdDate;
  }

  public DateTime getLastUpdatedDate() {
    return lastUpdatedDate;
  }

  public void setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
  }

  public void setLastUpdatedDate(DateTime lastUpdatedDate) {
    this.lastUpdatedDate = lastUpdatedDate;
  }
}
