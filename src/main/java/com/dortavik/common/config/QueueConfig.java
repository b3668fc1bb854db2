/*
 * Registers the audit data queue, its producer and the feed and ticket clients, and runs the
 * schedule that drives the producer.
 */
package com.dortavik.common.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan({"com.dortavik.common.queue", "com.dortavik.common.client"})
@Import(ScheduleConfig.class)
public class QueueConfig {

}
