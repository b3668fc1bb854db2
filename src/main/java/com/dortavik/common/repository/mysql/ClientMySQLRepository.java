/*
 * Gives Client stock CRUD keyed by String, plus a lookup of a single client by its code.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Client;

import org.springframework.data.repository.CrudRepository;

public interface ClientMySQLRepository extends CrudRepository<Client, String> {

	Client findByCode(String code);
}
