/*
 * Enables @Scheduled methods in the schedule package and runs them on a shared pool of ten
 * threads, not Spring's default single scheduler thread. This lets overlapping tasks run at the
 * same time. The pool is shut down when the context closes.
 */
package com.dortavik.common.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableScheduling
@ComponentScan("com.dortavik.common.schedule")
public class ScheduleConfig implements SchedulingConfigurer {
	
	@Bean(destroyMethod="shutdown") ExecutorService taskScheduler() {
        return Executors.newScheduledThreadPool(10);
    }
	
	@Override public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // The proxied call returns the same executor bean, so its destroy method still shuts it
        // down.
        taskRegistrar.setScheduler(taskScheduler());
    }
	
}
