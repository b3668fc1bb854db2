/*
 * Binds the report generator contract to vehicle audit records.
 */
package com.dortavik.common.report;

import com.dortavik.common.model.VehicleAuditData;

public interface VehicleAuditDataReportGenerator extends ReportGenerator<VehicleAuditData> {

}
