/*
 * Enumerates assessment outcomes; toString returns each constant's display label rather than its
 * name, so STRONG_FIT prints as Strong.
 */
package com.dortavik.common.enums;

public enum AssesmentStatus {
  STRONG_FIT("Strong"),
  POTENTIAL_FIT("Potential"),
  NO("No"),
  CANNOT_RECOMMEND("Cannot Recommended");


  private final String text;

  private AssesmentStatus(final String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
