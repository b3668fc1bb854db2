/*
 * Spring Data CRUD access to Permission records with Long ids, plus a JPQL lookup of permissions
 * by owning role.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.Permission;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface PermissionMySQLRepository extends CrudRepository<Permission, Long> {
  /**
   * Matches on the role's id, so callers pass a numeric role id rather than a Role.
   */
  @Query("select p from Permission p where p.role.id = :roleId")
  List<Permission> findByRole(@Param("roleId") Integer roleId);

}
