/*
 * Supplies the columns the subclass entities inherit and fills their timestamps through JPA
 * callbacks: onCreate runs before the first insert, onUpdate before each flushed update. The
 * TypeDef on this class makes the millis user type the default for DateTime, which is why the two
 * date fields carry no type annotation.
 */
package com.dortavik.common.model.pojo;

import com.dortavik.common.hibernate.usertype.JodaDateTimeAsMillis;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;
import org.joda.time.DateTime;

/**
 * Id, soft-delete flag and timestamps shared by the driver tables and their lookups. Each subclass
 * renames the id column with an attribute override. Joda DateTime fields of every entity are stored
 * as epoch milliseconds.
 */
@MappedSuperclass
@TypeDefs(@TypeDef(name = "jodaDateTimeAsMillis", typeClass = JodaDateTimeAsMillis.class,
                   defaultForType = DateTime.class))
public abstract class AbstractEntity implements Serializable {

  /**
   * Null until the provider generates it on persist.
   */
  @Id
  @GeneratedValue
  private Long id;

  @Column(name = "archived")
  private boolean archived;

  @Column(name = "created_date")
  private DateTime createdDate;

  @Column(name = "updated_date")
  private DateTime updatedDate;

  @PrePersist
  protected void onCreate() {
    // Both come from one now() call, so a new row starts with equal created and updated times.
    createdDate = updatedDate = DateTime.now();
  }

  @PreUpdate
  protected void onUpdate() {
    // createdDate is left as first persisted; only the update time moves.
    updatedDate = DateTime.now();
  }

  public Long getId() {
    return id;
  }

  public boolean isArchived() {
    return archived;
  }

  public DateTime getCreatedDate() {
    return createdDate;
  }

  public DateTime getUpdatedDate() {
    return updatedDate;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setArchived(boolean archived) {
    this.archived = archived;
  }

  public void setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
  }

  public void setUpdatedDate(DateTime updatedDate) {
    this.updatedDate = updatedDate;
  }
}
