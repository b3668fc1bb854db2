/*
 * Routes each audit record to a bounded queue for its vehicle number, and starts one consumer
 * thread the first time that number is seen. Records for one vehicle are then handled in arrival
 * order by that vehicle's single thread, which keeps its own previous-record state.
 */
package com.dortavik.common.queue;

import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.queue.impl.VehicleAuditDataConsumerImpl;
import com.dortavik.common.service.VehicleAuditDataService;
import com.dortavik.common.service.VehicleService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleAuditDataQueue {
	@Autowired
	private VehicleAuditDataService vehicleAuditDataService;
	@Autowired
	private VehicleService vehicleService;

	/**
	 * Maps vehicle number to its queue, and the consumer thread started for that number takes from
	 * the same queue object.
	 */
	private Map<String, BlockingQueue<VehicleAuditData>> consumers;

	public VehicleAuditDataQueue() {
		this.consumers = new HashMap<>();
	}

	public void put(VehicleAuditData data) {
		if (!this.consumers.containsKey(data.getVehicleNumber())) {
			// With a capacity of 60, once a vehicle has 60 unconsumed records, put blocks the
			// caller until the consumer takes one.
			BlockingQueue<VehicleAuditData> queue = new LinkedBlockingDeque<>(60);
			VehicleAuditDataConsumer consumer = new VehicleAuditDataConsumerImpl(queue, this.vehicleAuditDataService, this.vehicleService);
			this.consumers.put(data.getVehicleNumber(), queue);

			new Thread(consumer, data.getVehicleNumber()).start();
		}
		try {
			this.consumers.get(data.getVehicleNumber()).put(data);
		} catch (InterruptedException ex) {
			// The record is not queued; the caller's thread keeps its interrupt.
			Thread.currentThread().interrupt();
		}
	}
}
