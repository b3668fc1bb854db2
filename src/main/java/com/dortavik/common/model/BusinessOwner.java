/*
 * JPA entity for one row of the business_owner table, holding a generated integer key, a name, an
 * active flag and an e-mail column, each read and written through hand-written getters and
 * setters. The class is also marked as a Spring component, so the container may create and hold an
 * instance of it as a bean alongside JPA's own instances.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.stereotype.Component;

@Entity
@Table(name ="business_owner")
@Component
public class BusinessOwner implements Serializable {
    private static final long serialVersionUID = 6012693433746127533L;

    /**
     * With no strategy given, the JPA provider chooses how the key is generated.
     */
    @Id
    @GeneratedValue
    private Integer id;

    @Column (name="business_owner_name")
    private String businessOwnerName;

    @Column (name="is_active")
    private Boolean isActive;

    @Column (name="business_owner_email_id")
    private String businessOwnerEmailId;

    public Integer getId() { return id; }

    public String getBusinessOwnerName() { return businessOwnerName; }

    public Boolean getIsActive() { return isActive; }

    public String getBusinessOwnerEmailId() {return businessOwnerEmailId; }

    public void setId(Integer id) { this.id = id; }

    public void setBusinessOwnerName(String businessOwnerName) { this.businessOwnerName = businessOwnerName; }

    public void setIsActive(Boolean isActive) { this.isActive = isActive; }

    public void setBusinessOwnerEmailId(String businessOwnerEmailId) { this.businessOwnerEmailId = businessOwnerEmailId; }

    /**
     * Reads each field through its getter, so an unset field prints as the text null.
     */
    public String toString() {
        return "BusinessOwner(id=" + this.getId() + ", businessOwnerName=" + this.getBusinessOwnerName() + ", isActive=" + this.getIsActive() + ", businessOwnerEmailId=" + this.getBusinessOwnerEmailId() + ")";
    }
}
