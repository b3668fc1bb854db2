package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A tyre count choice for a driver's vehicle experience. The inherited id maps to tyre_count_id.
 */
@Entity
@Table(name = "tyre_count")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "tyre_count_id")))
public class TyreCount extends AbstractEntity {

  @Column(name = "name")
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
