package com.dortavik.common.repos;

import com.dortavik.common.ContextTest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base of the tests in this package. MariaDB is shared, so every row they put in has a key that
 * starts with T7B: they delete by it, and read back only those rows.
 */
abstract class OwnRows extends ContextTest {

  @Autowired DataSource dataSource;

  JdbcTemplate jdbc() {
    return new JdbcTemplate(dataSource);
  }

  /** The keys that start with T7B, in the order of the rows. */
  static <T> List<Object> mine(Iterable<T> rows, Function<T, ?> key) {
    List<Object> keys = new ArrayList<>();
    for (T row : rows) {
      if (String.valueOf(key.apply(row)).startsWith("T7B")) {
        keys.add(key.apply(row));
      }
    }
    return keys;
  }

  /** A result row of two columns as "first=second". */
  static String pair(Object row) {
    return ((Object[]) row)[0] + "=" + ((Object[]) row)[1];
  }
}
