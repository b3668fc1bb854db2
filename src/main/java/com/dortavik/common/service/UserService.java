/*
 * Lookup contract for User records by a single id or by several ids.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.User;

import java.util.List;

public interface UserService {

  User getByUserId(Integer id);

  List<User> getByUserIds(List<Integer> ids);

}
