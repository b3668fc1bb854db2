/*
 * Binds the report generator contract to vehicle records.
 */
package com.dortavik.common.report;

import com.dortavik.common.model.Vehicle;

public interface VehicleReportGenerator extends ReportGenerator<Vehicle> {

}
