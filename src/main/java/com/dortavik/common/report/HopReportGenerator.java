/*
 * Binds the report generator contract to hop records.
 */
package com.dortavik.common.report;

import com.dortavik.common.model.Hop;

public interface HopReportGenerator extends ReportGenerator<Hop> {

}
