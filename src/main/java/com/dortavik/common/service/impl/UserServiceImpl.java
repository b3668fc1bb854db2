/*
 * Serves user lookups by passing each call straight to the injected UserMySQLRepository, adding no
 * checks or caching.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.User;
import com.dortavik.common.repository.mysql.UserMySQLRepository;
import com.dortavik.common.service.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

  @Autowired
  private UserMySQLRepository userMySQLRepository;

  @Override
  public User getByUserId(Integer userId) {
    // CrudRepository.findOne yields null when no user has this id.
    return userMySQLRepository.findOne(userId);
  }

  @Override
  public List<User> getByUserIds(List<Integer> ids) {
    // findAll over the id list returns an Iterable, which is cast to List; ids with no row are
    // absent.
    return (List<User>) userMySQLRepository.findAll(ids);
  }
}
