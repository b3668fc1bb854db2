/*
 * Binds the report generator contract to derived vehicle data.
 */
package com.dortavik.common.report;

import com.dortavik.common.model.VehicleData;

public interface VehicleDataReportGenerator extends ReportGenerator<VehicleData> {

}
