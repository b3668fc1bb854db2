package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.User;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * findByIdIn returns only the users found; ids with no user are left out.
 */
public interface UserMySQLRepository extends CrudRepository<User, Integer> {

  /**
   * This method is used to find a list of Users by their ids in mysql
   *
   * @param ids
   * @return {@link List} of {@link User}
   */
  List<User> findByIdIn(List<Integer> ids);
}
