package com.dortavik.common.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A pilot assigned to a hop, stored inside the hop document. One of a hop's pilots is marked
 * primary.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class BasicPilotDTO implements Serializable {

  private String empCode;

  private String fullName;

  private boolean primary;
}
