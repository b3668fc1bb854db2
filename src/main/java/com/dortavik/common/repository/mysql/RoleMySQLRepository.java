/*
 * Spring Data CRUD access to Role records keyed by String.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Role;

import org.springframework.data.repository.CrudRepository;

public interface RoleMySQLRepository extends CrudRepository<Role, String> {}
