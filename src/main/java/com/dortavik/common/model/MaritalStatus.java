/*
 * Maps marital_status rows to a named lookup entity whose id, archived flag and created and
 * updated times come from the inherited AbstractEntity mapping.
 */
package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A marital status a driver can have. The inherited id maps to marital_status_id.
 */
@Entity
@Table(name = "marital_status")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "marital_status_id")))
public class MaritalStatus extends AbstractEntity {

  // The only column of its own; nothing here limits its length or uniqueness.
  @Column(name = "name")
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
