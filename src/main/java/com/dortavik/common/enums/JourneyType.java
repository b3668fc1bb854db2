/*
 * Two journey direction labels, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum JourneyType {
  ONE_WAY,
  RETURN;
}
