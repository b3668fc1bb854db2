/*
 * Spring Data access to User records keyed by Integer, mixing derived finders with native SQL
 * against the dortavik schema.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.User;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface UserAuthenticationMySQLRepository extends CrudRepository<User, Integer> {

  /**
   * Returns every row with this user_name as a list, whereas findByUserName expects at most one
   * match.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM dortavik.User where user_name=?1")
  List<User> findByUserUserName(String user_name);

  List<User> findByDesignationAndHubName(String designation, String hubName);

  User findByUserName(String userName);

  /**
   * The role id list is bound into the IN clause, so a user matches when its role equals any given
   * id.
   */
  @Query(nativeQuery = true, value = "SELECT * FROM dortavik.User where role in ?1")
  List<User> getUsersByRoles(List<Integer> roleIds);
}
