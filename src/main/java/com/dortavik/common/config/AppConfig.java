/*
 * Shared Spring beans. It loads the property files for the active profile, builds a JSON mapper
 * for Joda and GeoJSON types, and provides a plain RestTemplate. It also enables AspectJ proxies
 * so the MethodLogger aspect can wrap other beans.
 */
package com.dortavik.common.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.dortavik.common.aspect.MethodLogger;

import java.io.IOException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.data.mongodb.core.geo.GeoJsonModule;
import org.springframework.web.client.RestTemplate;

@Configuration
@EnableAspectJAutoProxy
public class AppConfig {
	
	@Bean static PropertySourcesPlaceholderConfigurer configurer() throws IOException {
		PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		String profile = System.getProperty("spring.profiles.active");
		profile = (null == profile) ? "local" : profile;
		Resource[] resources = resolver.getResources(String.format("classpath*:%s/*.properties", profile));
		configurer.setLocations(resources);
		// A high order value gives this configurer low precedence against any other placeholder
		// configurer that has a lower order.
		configurer.setOrder(999);
		return configurer;
	}
	
	@Bean ObjectMapper objectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		// Register both modules before the mapper is used, so DateTime and GeoJSON values
		// serialize instead of failing.
		mapper.registerModule(new JodaModule());
		mapper.registerModule(new GeoJsonModule());
		return mapper;
	}
	
	@Bean RestTemplate restTemplate() {
		return new RestTemplate();
	}
	
	@Bean MethodLogger methodLogger() {
		return new MethodLogger();
	}
}
