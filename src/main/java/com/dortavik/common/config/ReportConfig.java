/*
 * Registers components from the report package with the Spring context.
 */
package com.dortavik.common.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.dortavik.common.report")
public class ReportConfig {
	
}
