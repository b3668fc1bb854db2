/*
 * Declares client operations: create, update by id, and fetch by id or code. It also declares an
 * id-keyed batch map and lists split by business owner and by billing assignment.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.Client;

import java.util.List;
import java.util.Map;

public interface ClientService {
  List<Client> getAllClientToBusiness();

  List<Client> getClientListForBusinessOwner(String businessOwner);

  Client createClient(Client clientEntity);

  Client updateClient(Integer id, Client clientEntity);

  Client getClient(Integer id);

  List<Client> getAllClients();

  List<Client> getBillingNotAssignedClients();

  List<Client> getBillingAssignedClients();

  Client getClientFromCode(String code);

  Map<Integer, Client> getIdToClientMap(List<Integer> ids);
}
