/*
 * Names the Runnable type for queue consumers; it adds no methods.
 */
package com.dortavik.common.queue;

public interface VehicleAuditDataConsumer extends Runnable {

}
