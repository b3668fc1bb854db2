/*
 * Feeds audit data into processing in two ways. produce pulls the latest batch from the client and
 * hands each record to the per-vehicle queue, blocking on any vehicle whose queue is full. The
 * backfill methods wrap a vehicle and a date in a backfill task and run it on a shared fixed pool.
 * That pool is shut down when the Spring context closes.
 */
package com.dortavik.common.queue.impl;

import com.dortavik.common.client.TrimbleClient;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.queue.VehicleAuditDataBackfiller;
import com.dortavik.common.queue.VehicleAuditDataProducer;
import com.dortavik.common.queue.VehicleAuditDataQueue;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;

import org.joda.time.DateTime;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class VehicleAuditDataProducerImpl implements VehicleAuditDataProducer, DisposableBean {
	@Autowired
	private TrimbleClient trimbleClient;
	@Autowired
	private VehicleAuditDataQueue queue;
	@Autowired
	private VehicleService vehicleService;
	@Autowired
	private VehicleAuditDataService vehicleAuditDataService;

	/**
	 * At most 50 backfills run at once, and further tasks wait in the pool's unbounded queue.
	 */
	private ExecutorService dailyBackfillExecutorService = Executors.newFixedThreadPool(50);

	/**
	 * On context close the pool takes no new backfills, and its threads end once the queued ones
	 * are done.
	 */
	@Override
	public void destroy() {
		dailyBackfillExecutorService.shutdown();
	}

	@Override
	public void produce() {
		for (VehicleAuditData data : trimbleClient.getVehicleAuditData()) {
			queue.put(data);
		}
	}

	@Override
	public void dailyBackfill(DateTime date) {
		List<Vehicle> vehicles = vehicleService.getVehicles();
		for (Vehicle vehicle : vehicles) {
			// execute returns at once, so this method does not wait for the backfills to finish,
			// and submissions after destroy are rejected.
			this.dailyBackfillExecutorService.execute(new VehicleAuditDataBackfiller(vehicleAuditDataService, vehicleService, vehicle, date, trimbleClient));
		}
	}

	@Override
	public void dailyBackFillForVehicle(DateTime dateTime, String vehicleNumber) {
		Vehicle vehicle = vehicleService.getVehicleDetail(vehicleNumber);
		this.dailyBackfillExecutorService.execute(new VehicleAuditDataBackfiller(vehicleAuditDataService, vehicleService, vehicle, dateTime, trimbleClient));
	}
}
