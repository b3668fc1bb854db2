package com.dortavik.common;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import stubs.MongoStandIn;
import stubs.TrimbleStandIn;

/**
 * Starts the MongoDB and Trimble stand-ins once per test JVM, where the local settings point, before
 * any Spring context connects. A system property overrides a setting, as it does for the context.
 */
public final class StandIns {

  private static MongoStandIn mongo;
  private static TrimbleStandIn trimble;
  private static Path feed;

  private StandIns() {
  }

  private static Properties settings;

  public static synchronized String setting(String key) {
    if (null == settings) {
      settings = new Properties();
      try {
        for (Resource resource : new PathMatchingResourcePatternResolver()
            .getResources("classpath*:local/*.properties")) {
          settings.load(resource.getInputStream());
        }
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return System.getProperty(key, settings.getProperty(key));
  }

  public static synchronized void start() {
    if (null != mongo) {
      return;
    }
    try {
      mongo = new MongoStandIn(setting("mongo.db"), setting("mongo.username"),
          setting("mongo.password"));
      mongo.start(setting("mongo.hostname"), Integer.parseInt(setting("mongo.port")));
      feed = Files.createTempFile("trimble-feed", ".json");
      feed(new String[0]);
      trimble = new TrimbleStandIn(feed);
      trimble.start(new URL(setting("trimble.realtime.endpoint")).getPort());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Replaces what the Trimble stand-in serves with these records, each a JSON object. */
  public static void feed(String... records) throws IOException {
    Files.write(feed, ("{\"vehicles\":[" + String.join(",", records) + "]}")
        .getBytes(StandardCharsets.UTF_8));
  }

  /** One record in the feed's shape; the date is "yyyy-MM-dd HH:mm:ss.S". */
  public static String record(String vehicleNumber, String date, double latitude,
      double longitude, double speed, String ignStatus, Double fuel) {
    return String.format(java.util.Locale.ROOT,
        "{\"vehicle-number\":\"%s\",\"date\":\"%s\",\"latitude\":%s,\"longitude\":%s,"
            + "\"speed\":%s,\"ignStatus\":\"%s\",\"fuelValue\":%s,\"location\":\"NH8\"}",
        vehicleNumber, date, latitude, longitude, speed, ignStatus, fuel);
  }
}
