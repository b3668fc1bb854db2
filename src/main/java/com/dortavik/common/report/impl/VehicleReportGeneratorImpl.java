/*
 * Spring bean that writes Vehicle objects to spreadsheets; the type argument fixes its columns.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.model.Vehicle;
import com.dortavik.common.report.VehicleReportGenerator;

import org.springframework.stereotype.Component;

@Component
public class VehicleReportGeneratorImpl extends AbstractReportGeneratorImpl<Vehicle> implements VehicleReportGenerator {
}
