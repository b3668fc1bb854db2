/*
 * Spring component that writes Vehicle beans to a sheet, one column per declared Vehicle field.
 */
package reporting.impl;

import com.dortavik.common.model.Vehicle;

import org.springframework.stereotype.Component;

import reporting.VehicleReportGenerator;

@Component
public class VehicleReportGeneratorImpl extends AbstractReportGeneratorImpl<Vehicle>
        implements VehicleReportGenerator {

}
