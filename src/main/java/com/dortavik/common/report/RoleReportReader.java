/*
 * Declares the report reader contract fixed to the Role model type.
 */
package com.dortavik.common.report;

import com.dortavik.common.model.Role;

public interface RoleReportReader extends ReportReader<Role> {}
