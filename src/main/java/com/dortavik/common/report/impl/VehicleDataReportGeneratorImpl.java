/*
 * Spring bean that writes VehicleData objects to spreadsheets; the type argument fixes its
 * columns.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.model.VehicleData;
import com.dortavik.common.report.VehicleDataReportGenerator;

import org.springframework.stereotype.Component;

@Component
public class VehicleDataReportGeneratorImpl extends AbstractReportGeneratorImpl<VehicleData> implements VehicleDataReportGenerator {
}
