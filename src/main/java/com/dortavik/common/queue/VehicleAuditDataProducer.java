/*
 * Declares live intake of audit data and date-based backfill, either for every vehicle or for one
 * vehicle number.
 */
package com.dortavik.common.queue;

import org.joda.time.DateTime;

public interface VehicleAuditDataProducer {
	public void produce();

	public void dailyBackfill(DateTime dateTime);

	public void dailyBackFillForVehicle(DateTime dateTime, String vehicleNumber);

}
