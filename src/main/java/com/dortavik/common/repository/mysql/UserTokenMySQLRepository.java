package com.dortavik.common.repository.mysql;

import com.dortavik.common.model.UserToken;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * The two getAllUserTokens overloads differ only by argument type: a String searches by token, an
 * Integer by userId. A bare null argument does not compile without a cast.
 */
public interface UserTokenMySQLRepository extends CrudRepository<UserToken, Integer> {

  /**
   * This method is used to find a complete list of userTokens by token in mysql
   *
   * @param token
   * @return {@link List} of {@link UserToken}
   */
  @Query(
      "select ut from UserToken ut where ut.token = :token")
  List<UserToken> getAllUserTokens(@Param("token") String token);

  /**
   * This method is used to find a complete list of userTokens by userId in mysql
   *
   * @param userId
   * @return {@link List} of {@link UserToken}
   */
  @Query(
          "select ut from UserToken ut where ut.userId = :userId")
  List<UserToken> getAllUserTokens(@Param("userId") Integer userId);
}
