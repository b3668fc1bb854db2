/*
 * Reads vehicle audit records from Trimble over HTTP: the realtime call and the per-day backfill
 * call each GET a JSON body, parse it into a TrimbleVehicleRawDataList and return its vehicles.
 * The day-range method loops over the per-day call and filters the records by time. A failed fetch
 * of any kind is logged and gives an empty list. getTrimbleStatus probes the realtime endpoint
 * directly with HttpURLConnection and maps the outcome to a status string.
 */
package com.dortavik.common.client.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.common.annotation.Loggable;
import com.dortavik.common.client.TrimbleClient;
import com.dortavik.common.client.pojo.TrimbleVehicleRawDataList;
import com.dortavik.common.model.VehicleAuditData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;
import org.springframework.web.client.RestTemplate;

@Component
public class TrimbleClientImpl implements TrimbleClient {

  private static final Logger log = LoggerFactory.getLogger(TrimbleClientImpl.class);

  @Autowired
  private RestTemplate restTemplate;

  @Autowired
  private ObjectMapper objectMapper;

  @Value("${trimble.realtime.endpoint}")
  private String trimbleRealtimeEndpoint;

  @Value("${trimble.backfill.endpoint}")
  private String trimbleBackfillEndpoint;

  @Override
  public List<VehicleAuditData> getVehicleAuditData() {
    List<VehicleAuditData> result = new ArrayList<>();
    try {
      // Times only the HTTP call; parsing happens outside the stopwatch.
      StopWatch stopWatch = new StopWatch();
      stopWatch.start();
      String response = restTemplate.getForObject(
          trimbleRealtimeEndpoint,
          String.class);
      stopWatch.stop();
      TrimbleVehicleRawDataList list = objectMapper
          .readValue(response, TrimbleVehicleRawDataList.class);
      log.info("url : {}, #records : {}, time : {}",
          trimbleRealtimeEndpoint,
          list.getVehicles().size(),
          stopWatch.getTotalTimeMillis());
      result.addAll(list.getVehicles());
    } catch (Throwable th) {
      log.error("Failed to retrive data from trimble", th);
    }
    return result;
  }

  @Override
  public List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDateBetween(
      String vehicleNumber, DateTime start, DateTime end) {
    // One per-date call for each day of the window. The feed's times are wall-clock times, read
    // here in the window's zone to keep the records inside the window.
    List<VehicleAuditData> result = new ArrayList<>();
    // Starts at midnight of start's day in its zone and stops once a day passes end: a start of
    // 22:00 on day 1 and an end of 03:00 on day 3 make three calls, for days 1, 2 and 3.
    for (DateTime day = start.withTimeAtStartOfDay(); !day.isAfter(end); day = day.plusDays(1)) {
      for (VehicleAuditData data : getVehicleAuditDataByVehicleNumberAndDate(vehicleNumber, day)) {
        DateTime date = data.getDate().withZoneRetainFields(start.getZone());
        // Both bounds are inclusive; records for the edge days that fall outside the window are
        // dropped.
        if (!date.isBefore(start) && !date.isAfter(end)) {
          result.add(data);
        }
      }
    }
    return result;
  }

  @Override
  public List<VehicleAuditData> getVehicleAuditDataByVehicleNumberAndDate(String vehicleNumber,
      DateTime date) {
    List<VehicleAuditData> result = new ArrayList<>();
    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    try {
      StopWatch stopWatch = new StopWatch();
      // Parameters are joined with &, so the configured backfill endpoint must already carry a
      // query string; the date is printed in the zone of the DateTime passed in.
      String url = String.format("%s&vehicleNumber=%s&date=%s",
          trimbleBackfillEndpoint,
          vehicleNumber,
          formatter.print(date));
      stopWatch.start();
      String response = restTemplate.getForObject(url, String.class);
      stopWatch.stop();
      TrimbleVehicleRawDataList list = objectMapper
          .readValue(response, TrimbleVehicleRawDataList.class);
      log.info("url : {}, #records : {}, time : {}",
          url,
          list.getVehicles().size(),
          stopWatch.getTotalTimeMillis());
      result.addAll(list.getVehicles());
    } catch (Throwable th) {
      log.error("Failed to retrive data from trimble", th);
    }
    return result;
  }

  /**
   * Makes the method a MethodLogger join point, so the returned status and its duration are
   * logged.
   */
  @Loggable
  @Override
  public String getTrimbleStatus(int timeout) {
    HttpURLConnection connection = null;
    int responseCode = 0;
    try {

      StopWatch stopWatch = new StopWatch();
      stopWatch.start();

      connection = (HttpURLConnection) new URL(trimbleRealtimeEndpoint).openConnection();
      // The same timeout, in milliseconds, bounds connect and read separately, so a timeout of
      // 20000 can still let about 40000 ms pass and report the server as slow.
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      connection.setRequestMethod("GET");
      responseCode = connection.getResponseCode();
      stopWatch.stop();
      long elapsedTimeInMilliSeconds = stopWatch.getTotalTimeMillis();

      if (responseCode == HttpURLConnection.HTTP_OK) {
        // A 200 that took more than 30000 ms in total, connection opening included, counts as slow
        // rather than up.
        if (elapsedTimeInMilliSeconds > 30000) {
          return "Trimble server is slow";
        }
        return "Trimble server is up!";
      } else {
        return "Trimble server is down!";
      }
    } catch (IOException e) {
      log.error("Connection with Trimble failed", e);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    // Reached only after an IOException; like a non-200 code, it reports down, and finally
    // disconnects on every path.
    return "Trimble server is down!";
  }

}
