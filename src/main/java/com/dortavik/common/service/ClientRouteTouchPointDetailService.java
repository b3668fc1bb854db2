/*
 * Declares a batch lookup that groups ClientRouteTouchPointDetail lists under each requested
 * client route id.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.ClientRouteTouchPointDetail;

import java.util.List;
import java.util.Map;

public interface ClientRouteTouchPointDetailService {

  Map<Integer, List<ClientRouteTouchPointDetail>> getClientRouteToTouchPointDetailListMap(
      List<Integer> clientRouteIds);
}
