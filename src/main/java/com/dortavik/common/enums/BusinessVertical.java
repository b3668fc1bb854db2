/*
 * Fixed set of seven business vertical labels, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum BusinessVertical {
  PRIME,
  GREEN,
  ZOOM,
  DORTAVIK_GREEN,
  FMCG_PHARMA,
  ECOM_3PL,
  AUTO_WHITE_GOODS
}
