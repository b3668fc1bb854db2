/*
 * Builds Redis, MongoDB and MySQL/JPA access from placeholder properties and turns on repository
 * scanning and annotation-driven transactions. Redis and Mongo each get a connection factory and a
 * template built on it. The JPA chain runs dataSource, then entityManagerFactory, then
 * transactionManager. Inter-bean calls such as connectionFactory() go through the @Configuration
 * proxy, so each returns the single container bean and does not build a new pool.
 */
package com.dortavik.common.config;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoCredential;
import com.mongodb.ReadPreference;
import com.mongodb.ServerAddress;
import com.mysql.jdbc.Driver;

import java.beans.PropertyVetoException;
import java.util.Arrays;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericToStringSerializer;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import redis.clients.jedis.JedisPoolConfig;

@Configuration
@EnableMongoRepositories(basePackages={"com.dortavik.common.repository.mongo"})
@EnableJpaRepositories(basePackages={"com.dortavik.common.repository.mysql"})
@EnableTransactionManagement()
@ComponentScan({"com.dortavik.common.repository", "com.dortavik.common.service"})
public class DatabaseConfig {
	
	// A missing key among these placeholders makes context start-up fail, since none has a default
	// value.
	@Value("${redis.hostname}") String redisHostname;
	@Value("${redis.port}") Integer redisPort;
	@Value("${redis.minpoolsize}") Integer redisMinPoolSize;
	@Value("${redis.maxpoolsize}") Integer redisMaxPoolSize;
	
	@Value("${mongo.hostname}") String mongoHostname;
	@Value("${mongo.port}") Integer mongoPort;
	@Value("${mongo.db}") String mongoDb;
	@Value("${mongo.username}") String mongoUsername;
	@Value("${mongo.password}") String mongoPassword;
	@Value("${mongo.maxpoolsize}") Integer mongoMaxPoolSize;
	// This is assembled from several properties into one connection URI. Only the production
	// branch of mongoDbFactory uses it.
	@Value("mongodb://${mongo.username}:${mongo.password}@${mongo.hosts}/${mongo.db}?replicaSet=${mongo.replicaset}") String mongoURL;
	
	@Value("jdbc:mysql://${mysql.hostname}:${mysql.port}/${mysql.db}") String mysqlURL;
	@Value("${mysql.username}") String mysqlUsername;
	@Value("${mysql.password}") String mysqlPassword;
	@Value("${mysql.minpoolsize}") Integer mysqlMinPoolSize;
	@Value("${mysql.maxpoolsize}") Integer mysqlMaxPoolSize;
	
	@Autowired Environment environment;
	
	@Bean RedisConnectionFactory connectionFactory() {
		JedisPoolConfig poolConfig = new JedisPoolConfig();
		poolConfig.setMaxTotal(redisMaxPoolSize);
		// maxTotal caps open Redis connections, and maxIdle takes its value from the minpoolsize
		// property.
		poolConfig.setMaxIdle(redisMinPoolSize);
		JedisConnectionFactory connectionFactory = new JedisConnectionFactory(poolConfig);
		connectionFactory.setUsePool(true);
		connectionFactory.setHostName(redisHostname);
		connectionFactory.setPort(redisPort);
		return connectionFactory;
	}
	
	@Bean RedisTemplate redisTemplate() {
		RedisTemplate template = new RedisTemplate();
		template.setConnectionFactory(connectionFactory());
		template.setDefaultSerializer(new GenericToStringSerializer<Object>(Object.class));
		// Keys and hash keys are written as plain strings. Values and hash values use Java
		// serialization, so stored objects must implement Serializable.
		template.setKeySerializer(new StringRedisSerializer());
		template.setValueSerializer(new JdkSerializationRedisSerializer());
		template.setHashKeySerializer(new StringRedisSerializer());
		template.setHashValueSerializer(new JdkSerializationRedisSerializer());
		return template;
	}
	
	@Bean MongoDbFactory mongoDbFactory() throws Exception {
		// Production is chosen only when the first active profile equals "production", ignoring
		// case. With no active profiles, or with another profile listed first, the single-host
		// branch below runs.
		if (0 < environment.getActiveProfiles().length && environment.getActiveProfiles()[0].equalsIgnoreCase("production")) {
			return new SimpleMongoDbFactory(new MongoClientURI(mongoURL, MongoClientOptions.builder().connectionsPerHost(mongoMaxPoolSize)));
		} else {
			// The credential is bound to mongoDb, so the user must exist in that database.
			MongoCredential credential = MongoCredential.createCredential(mongoUsername, mongoDb, mongoPassword.toCharArray()); 
			MongoClientOptions options = MongoClientOptions.builder().connectionsPerHost(mongoMaxPoolSize).build(); 
			return new SimpleMongoDbFactory(new MongoClient(new ServerAddress(mongoHostname, mongoPort), Arrays.asList(credential), options), mongoDb);	
		}    
	}
	
	@Bean MongoTemplate mongoTemplate() throws Exception {
	    MongoTemplate mongoTemplate = new MongoTemplate(mongoDbFactory());
	    // Reads prefer secondary members, so a read right after a write can return stale data.
	    mongoTemplate.setReadPreference(ReadPreference.secondaryPreferred());
	    return mongoTemplate;
	}

	@Bean DataSource dataSource() throws PropertyVetoException {
		ComboPooledDataSource dataSource = new ComboPooledDataSource();
		dataSource.setDriverClass(Driver.class.getName());
		dataSource.setJdbcUrl(mysqlURL);
		dataSource.setUser(mysqlUsername);
		dataSource.setPassword(mysqlPassword);
		dataSource.setMaxPoolSize(mysqlMaxPoolSize);
		dataSource.setMinPoolSize(mysqlMinPoolSize);
		// c3p0 caches up to 20 prepared statements in total, and validates each connection on
		// checkout at the cost of one extra round trip.
		dataSource.setMaxStatements(20);
		dataSource.setTestConnectionOnCheckout(true);
		return dataSource; 
	}

	@Bean EntityManagerFactory entityManagerFactory() throws PropertyVetoException {
		HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
		// Hibernate never creates or alters tables, so the schema must already match the entities.
		vendorAdapter.setGenerateDdl(false);
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setJpaVendorAdapter(vendorAdapter);
		factory.setPackagesToScan("com.dortavik.common.model","com.dortavik.*.common.model");
		factory.setDataSource(dataSource());
		// The method returns the built EntityManagerFactory rather than the factory bean. The
		// container therefore never initializes the factory bean, and this manual call must run
		// before getObject().
		factory.afterPropertiesSet();
		return factory.getObject();
	}

	@Bean PlatformTransactionManager transactionManager() throws PropertyVetoException {
		JpaTransactionManager txManager = new JpaTransactionManager();
		// It shares the single EntityManagerFactory bean, so repository transactions and JPA
		// sessions use the same persistence unit.
		txManager.setEntityManagerFactory(entityManagerFactory());
		return txManager;
	}
	
}
