/*
 * Persists a document type by name, with a flag saying whether onboarding requires it, and exposes
 * both through plain accessors.
 */
package com.dortavik.common.model;

import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps the id inherited from AbstractEntity onto document_type_id, so this table keeps its own key
 * column name.
 */
@Entity
@Table(name = "document_type")
@AttributeOverrides(@AttributeOverride(name = "id",
                                       column = @Column(name = "document_type_id")))
public class DocumentType extends AbstractEntity {

  @Column(name = "document_type_name")
  private String documentTypeName;

  // Primitive, so a new instance starts as not required and the field can never hold null.
  @Column(name = "required_for_onboarding")
  private boolean requiredForOnboarding;

  public String getDocumentTypeName() {
    return documentTypeName;
  }

  public void setDocumentTypeName(String documentTypeName) {
    this.documentTypeName = documentTypeName;
  }

  public boolean isRequiredForOnboarding() {
    return requiredForOnboarding;
  }

  public void setRequiredForOnboarding(boolean requiredForOnboarding) {
    this.requiredForOnboarding = requiredForOnboarding;
  }
}
