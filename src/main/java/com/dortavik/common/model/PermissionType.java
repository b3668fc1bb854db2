package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A kind of permission that a role is granted or denied. The inherited id maps to permission_type_id.
 */
@Entity
@Table(name = "permission_type")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "permission_type_id")))
public class PermissionType extends AbstractEntity {

  @Column(name = "name")
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
