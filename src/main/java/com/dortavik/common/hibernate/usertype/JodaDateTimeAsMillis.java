/*
 * Hibernate user type that stores a Joda DateTime as epoch milliseconds in a BIGINT column and
 * reads it back in the default time zone.
 */
package com.dortavik.common.hibernate.usertype;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.joda.time.DateTime;

/**
 * Keeps SQL NULL apart from the epoch in both directions, so a missing time never reads back as
 * zero.
 */
public class JodaDateTimeAsMillis implements UserType {

  @Override public int[] sqlTypes() {
    return new int[] {Types.BIGINT};
  }

  @Override public Class returnedClass() {
    return DateTime.class;
  }

  @Override public boolean equals(Object x, Object y) {
    return Objects.equals(x, y);
  }

  @Override public int hashCode(Object x) {
    return Objects.hashCode(x);
  }

  @Override public Object nullSafeGet(ResultSet rs, String[] names,
      SharedSessionContractImplementor session, Object owner) throws SQLException {
    // getLong yields 0 for a NULL column, so wasNull must be checked after the read; a stored 1000
    // comes back as one second past the epoch in the JVM's default zone, so the saved value's zone
    // is not kept.
    long millis = rs.getLong(names[0]);
    return rs.wasNull() ? null : new DateTime(millis);
  }

  @Override public void nullSafeSet(PreparedStatement st, Object value, int index,
      SharedSessionContractImplementor session) throws SQLException {
    if (null == value) {
      st.setNull(index, Types.BIGINT);
    } else {
      // Only the instant is written, so the same moment at +05:30 and at UTC stores the same
      // number.
      st.setLong(index, ((DateTime) value).getMillis());
    }
  }

  @Override public Object deepCopy(Object value) {
    return value;
  }

  /**
   * Joda DateTime is immutable, so returning false lets Hibernate share instances in snapshots and
   * caches without copying.
   */
  @Override public boolean isMutable() {
    return false;
  }

  @Override public Serializable disassemble(Object value) {
    return (Serializable) value;
  }

  @Override public Object assemble(Serializable cached, Object owner) {
    return cached;
  }

  @Override public Object replace(Object original, Object target, Object owner) {
    return original;
  }
}
