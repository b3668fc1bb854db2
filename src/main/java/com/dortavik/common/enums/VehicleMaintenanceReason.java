/*
 * Fixed set of reasons for vehicle maintenance, with no fields.
 */
package com.dortavik.common.enums;

public enum VehicleMaintenanceReason {
    KMS, LOW_MILEAGE, BREAKDOWN, ACCIDENT, OVERHAUL, INCOMPLETE_DOCUMENTS, OTHERS, FUEL_SENSOR_PROBLEM
}
