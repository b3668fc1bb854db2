/*
 * JPA entity for table permission that pairs a Role with a PermissionType and a permitted flag.
 * Each row records, for one role, whether one permission type is allowed.
 */
package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "permission")
@AttributeOverrides(@AttributeOverride(name="id", column = @Column(name = "permission_id")))
public class Permission extends AbstractEntity{

    // Joins role_id explicitly to Role's id column, while permission_type_id falls back to the
    // primary key of PermissionType.
    @ManyToOne
    @JoinColumn(name = "role_id", referencedColumnName = "id")
    private Role role;

    @ManyToOne
    @JoinColumn(name = "permission_type_id")
    private PermissionType permissionType;

    // Primitive boolean, so a new Permission starts as not permitted until setPermitted(true) is
    // called.
    @Column(name = "permitted")
    private boolean permitted;

    public Role getRole() {
        return role;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

    public boolean isPermitted() {
        return permitted;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setPermissionType(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public void setPermitted(boolean permitted) {
        this.permitted = permitted;
    }
}
