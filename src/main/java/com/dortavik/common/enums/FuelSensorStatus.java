/*
 * Enumerates the fixed set of states a fuel sensor may report.
 */
package com.dortavik.common.enums;

public enum FuelSensorStatus {
    WORKING,
    NOT_WORKING,
    FLUCTUATING,
    SINGLE_SENSORED,
    NOT_CALIBRATED,
    ZERO_DROPPING,
    NOT_INSTALLED;
}
