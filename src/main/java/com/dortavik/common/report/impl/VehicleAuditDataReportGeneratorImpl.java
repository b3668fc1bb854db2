/*
 * Spring bean that writes VehicleAuditData objects to spreadsheets; the type argument supplies the
 * column schema.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.report.VehicleAuditDataReportGenerator;

import org.springframework.stereotype.Component;

@Component
public class VehicleAuditDataReportGeneratorImpl extends AbstractReportGeneratorImpl<VehicleAuditData> implements VehicleAuditDataReportGenerator {
}
