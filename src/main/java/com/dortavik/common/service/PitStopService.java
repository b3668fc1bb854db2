/*
 * Declares derivation of a PitStop from one VehicleAuditData record or from a varargs sequence of
 * them.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.PitStop;
import com.dortavik.common.model.VehicleAuditData;

public interface PitStopService {

  PitStop getPitStop(VehicleAuditData vehicleAuditData);

  PitStop getPitStop(VehicleAuditData... vehicleAuditDataArray);

}
