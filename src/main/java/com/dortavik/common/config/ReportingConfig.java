package com.dortavik.common.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration for Reporting.
 */
@Configuration
@ComponentScan(basePackages = {"com.dortavik.common.reporting"})
public class ReportingConfig {
}
