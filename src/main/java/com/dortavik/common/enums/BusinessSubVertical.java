/*
 * Fixed set of four business sub-vertical labels, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum BusinessSubVertical {
  ECOM,
  AUTO,
  COLD,
  PRIME
}
