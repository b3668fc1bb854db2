package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.dortavik.common.model.pojo.AbstractEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One document of a driver, many per driver. The inherited id maps to driver_document_id.
 */
@Entity
@Table(name = "driver_document")
@AttributeOverrides(@AttributeOverride(name = "id", column = @Column(name = "driver_document_id")))
public class DriverDocument extends AbstractEntity {

  // Left out of JSON and of toString, so printing or serializing a driver does not recurse.
  @ManyToOne
  @JsonBackReference
  @JoinColumn(name = "driver_id")
  private Driver driver;

  // The document's kind by name, e.g. Driving License, and its number.
  @Column(name = "document_type")
  private String documentType;

  @Column(name = "document_number")
  private String documentNumber;

  public Driver getDriver() {
    return driver;
  }

  public void setDriver(Driver driver) {
    this.driver = driver;
  }

  public String getDocumentType() {
    return documentType;
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }
}
