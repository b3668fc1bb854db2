/*
 * Maps education_level rows to a named lookup entity whose id, archived flag and created and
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
 * An education level a driver can have. The inherited id maps to education_level_id.
 */
@Entity
@Table(name = "education_level")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "education_level_id")))
public class EducationLevel extends AbstractEntity {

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
