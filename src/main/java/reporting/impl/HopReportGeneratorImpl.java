/*
 * Spring component that writes Hop beans to a sheet, one column per Hop field.
 */
package reporting.impl;

import com.dortavik.common.model.Hop;

import org.springframework.stereotype.Component;

import reporting.HopReportGenerator;

@Component
public class HopReportGeneratorImpl extends AbstractReportGeneratorImpl<Hop> implements HopReportGenerator {
}
