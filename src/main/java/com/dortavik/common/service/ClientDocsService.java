/*
 * Declares a batch lookup of ClientDocs keyed by vehicle planning id, resolving a list of ids.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.ClientDocs;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public interface ClientDocsService {

  Map<BigInteger, ClientDocs> getPlanningIdToClientDocsMap(List<BigInteger> vehiclePlanningIds);

}
