/*
 * Reads and writes client records, mostly passing straight through to the client-business MySQL
 * repository; only the lookup by client code uses the other client repository. Create stamps the
 * update time before saving. Update saves only after confirming the client id exists. The id map
 * turns a batch lookup into id-keyed access.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Client;
import com.dortavik.common.repository.mysql.ClientBusinessMySqlRepository;
import com.dortavik.common.repository.mysql.ClientMySQLRepository;
import com.dortavik.common.service.ClientService;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientServiceImpl implements ClientService {

  private static final Logger log = LoggerFactory.getLogger(ClientServiceImpl.class);

  @Autowired ClientBusinessMySqlRepository clientBusinessMySqlRepository;

  @Autowired ClientMySQLRepository clientMySQLRepository;

  @Override
  public List<Client> getAllClientToBusiness() {
    return (List<Client>) clientBusinessMySqlRepository.findAll();
  }

  @Override
  public List<Client> getClientListForBusinessOwner(String businessOwner) {
    return clientBusinessMySqlRepository.findByBusinessOwner(businessOwner);
  }

  @Override
  public Client createClient(final Client client) {
    log.info("Inside create client {} ", client.getCode());
    // Sets lastUpdatedOn to the current instant in milliseconds before saving, overwriting any
    // value the caller supplied.
    client.setLastUpdatedOn(new Timestamp(DateTime.now().getMillis()));
    return clientBusinessMySqlRepository.save(client);
  }

  @Override
  public Client updateClient(final Integer clientId, final Client client) {
    log.info("Update client called {} ", clientId);
    // The stored row is loaded only to confirm that clientId exists and to log it. The object
    // saved is the caller's client as passed, not a merge with the stored one. When no row exists,
    // nothing is saved and null is returned.
    final Client existingClient = clientBusinessMySqlRepository.findOne(clientId);
    if (null != existingClient) {
      log.info("Existing client {} ", existingClient.toString());
      return clientBusinessMySqlRepository.save(client);
    }
    return null;
  }

  @Override
  public Client getClient(Integer clientId) {
    return clientBusinessMySqlRepository.findOne(clientId);
  }

  @Override
  public List<Client> getAllClients() {
    return (List<Client>) clientBusinessMySqlRepository.findAll();
  }

  @Override
  public List<Client> getBillingNotAssignedClients() {
    return clientBusinessMySqlRepository.findBillingNotAssignedClients();
  }

  @Override
  public List<Client> getBillingAssignedClients() {
    return clientBusinessMySqlRepository.findBillingAssignedClients();
  }

  @Override
  public Client getClientFromCode(String clientCode) {
    // Unlike the other lookups, this one reads through clientMySQLRepository.
    return clientMySQLRepository.findByCode(clientCode);
  }

  @Override
  public Map<Integer, Client> getIdToClientMap(List<Integer> clientIdList) {
    List<Client> clientList = (List<Client>) clientBusinessMySqlRepository.findAll(clientIdList);
    Map<Integer, Client> idToClientmap = new HashMap<Integer, Client>();

    if (clientList != null) {
      for (Client client : clientList) {
        // Ids with no matching row are simply absent from the map, and the map is empty rather
        // than null when nothing is found.
        idToClientmap.put(client.getId(), client);
      }
    }

    return idToClientmap;
  }
}
