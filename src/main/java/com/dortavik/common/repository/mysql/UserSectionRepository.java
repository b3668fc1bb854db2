/*
 * Spring Data repository for UserSection rows. findByEmailId is derived from its name and returns
 * the rows whose emailId equals the argument.
 */
package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.UserSection;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface UserSectionRepository extends CrudRepository<UserSection, BigInteger> {

  List<UserSection> findByEmailId(String emailId);
}
