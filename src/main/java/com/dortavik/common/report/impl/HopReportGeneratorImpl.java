/*
 * Spring bean that writes Hop objects to spreadsheets; the type argument fixes its columns.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.model.Hop;
import com.dortavik.common.report.HopReportGenerator;

import org.springframework.stereotype.Component;

@Component
public class HopReportGeneratorImpl extends AbstractReportGeneratorImpl<Hop> implements HopReportGenerator {
}
