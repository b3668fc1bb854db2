/*
 * Registers a Spring bean that serves RoleReportReader entirely through the generic reader it
 * inherits, bound to Role.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.model.Role;
import com.dortavik.common.report.RoleReportReader;

import org.springframework.stereotype.Component;

@Component
public class RoleReportReaderImpl extends AbstractReportReaderImpl<Role>
    implements RoleReportReader {}
