/*
 * JPA entity mapping one row of the user_section table, which links an email identifier to a
 * responsible section ID. Lombok generates its getters, setters and toString.
 */
package com.dortavik.common.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.stereotype.Component;

@Entity
@Table(name = "user_section")
@Component
@Getter
@Setter
@ToString
public class UserSection implements Serializable {

  private static final long serialVersionUID = 6012693433746127533L;

  @Id
  @GeneratedValue
  private Integer id;

  @Column(name = "email_id")
  private String emailId;

  /**
   * The service copies this value into its section ID list unchanged, so a null here becomes a
   * null element.
   */
  @Column(name = "responsible_section_id")
  private Long responsibleSectionId;
}
