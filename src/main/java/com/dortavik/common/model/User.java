/*
 * JPA entity for table User that holds an account: name, contact and employee details, a Role,
 * login credentials and hub access strings. Lombok generates public getters and setters for every
 * field, and toString skips password. PilotAvailability reads this entity through its pilot_id
 * column.
 */
package com.dortavik.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "User")
@NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")
@ToString(exclude = "password")
public class User implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Generated with AUTO. PilotAvailability.pilotId stores this value to link a pilot.
	 */
	@Id
	  @GeneratedValue(strategy = GenerationType.AUTO)
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private Integer id;

	  /**
	   * BigInteger holds numbers longer than a long allows, but as with any numeric type it drops
	   * leading zeros.
	   */
	  @Column(name = "contact_no")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private BigInteger contactNo;

	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String email;

	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String designation;

	  @Column(name = "education_qual")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String educationQual;

	  @Column(name = "emp_code")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String empCode;

	  @Column(name = "first_name")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String firstName;

	  /**
	   * The field is named lastname while the column is last_name, so Lombok generates getLastname
	   * and setLastname.
	   */
	  @Column(name = "last_name")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String lastname;

	  /**
	   * Primitive byte code with no meanings defined here, so a new user starts at 0.
	   */
	  @Column(name = "marital_status")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private byte maritalStatus;

	  /**
	   * Boolean wrapper, so the login status can be null as well as true or false.
	   */
	  @Column(name = "login_status")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private Boolean loginStatus;

	/**
	 * Mapped one-to-one through a column named role, while the field is roleObj, so JPQL must use
	 * roleObj.
	 */
	@OneToOne
	@JoinColumn(name = "role")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private Role roleObj;

	  @Column(name = "user_name")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String userName;

	  @JsonIgnore
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String password;

	  /**
	   * The field hubName maps to the column current_location, so JPQL uses hubName.
	   */
	  @Column(name = "current_location")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String hubName;

	  @Column(name = "client_code")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String clientCode;

	  /**
	   * Held as one string, with no parsing into separate hubs in this class.
	   */
	  @Column(name = "access_hubs")
	  @Getter(value = AccessLevel.PUBLIC) @Setter(value = AccessLevel.PUBLIC)
	  private String accessHubs;
}
