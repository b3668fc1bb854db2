/*
 * Sorts a numeric speed into named bands through one static lookup. Above 60 the bands are five
 * units wide, and anything over 100 shares one band.
 */
package com.dortavik.common.enums;

public enum SpeedCategory {
  BETWEEN_0_5,
  BETWEEN_6_30,
  BETWEEN_31_60,
  BETWEEN_31_40,
  BETWEEN_41_50,
  BETWEEN_51_60,
  BETWEEN_61_65,
  BETWEEN_66_70,
  BETWEEN_71_75,
  BETWEEN_76_80,
  BETWEEN_81_85,
  BETWEEN_86_90,
  BETWEEN_91_95,
  BETWEEN_96_100,
  GREATER_THAN_100;

  /**
   * Tests the bands in ascending order and returns the first match, so 62.0 fails every test up to
   * 60 and returns BETWEEN_61_65. Each band runs from just above the previous band's top to its own
   * top, inclusive, so 5.5 is BETWEEN_6_30.
   */
  public static SpeedCategory getSpeedCategoryFromSpeed(double speed) {
    if(0<=speed && 5>=speed) {
      return BETWEEN_0_5;
    }

    else if(5<speed && 30>=speed) {
      return BETWEEN_6_30;
    }

    else if(30<speed && 40>=speed) {
      return BETWEEN_31_40;
    }

    else if(40<speed && 50>=speed) {
      return BETWEEN_41_50;
    }

    else if(50<speed && 60>=speed) {
      return BETWEEN_51_60;
    }

    else if(60<speed && 65>=speed) {
      return BETWEEN_61_65;
    }

    else if(65<speed && 70>=speed) {
      return BETWEEN_66_70;
    }

    else if(70<speed && 75>=speed) {
      return BETWEEN_71_75;
    }

    else if(75<speed && 80>=speed) {
      return BETWEEN_76_80;
    }

    else if(80<speed && 85>=speed) {
      return BETWEEN_81_85;
    }

    else if(85<speed && 90>=speed) {
      return BETWEEN_86_90;
    }

    else if(90<speed && 95>=speed) {
      return BETWEEN_91_95;
    }

    else if(95<speed && 100>=speed) {
      return BETWEEN_96_100;
    }

    else if(100<speed) {
      return GREATER_THAN_100;
    }

    // Reached by negative speeds and NaN, because every comparison with NaN is false, so callers
    // must handle null.
    return null;
  }
}
