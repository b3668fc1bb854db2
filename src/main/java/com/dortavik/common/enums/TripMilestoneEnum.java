/*
 * Two trip milestone labels, start and end, with no fields.
 */
package com.dortavik.common.enums;

public enum TripMilestoneEnum {
    START, END
}
