/*
 * Three vehicle maintenance service states, with no fields or behaviour.
 */
package com.dortavik.common.enums;

public enum VehicleMaintenanceServiceStatus {
    IN_SERVICE, COMPLETED, REMOVED
}
