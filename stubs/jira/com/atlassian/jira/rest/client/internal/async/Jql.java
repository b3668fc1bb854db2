/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.jira.rest.client.internal.async;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The JQL subset TicketClientImpl writes: clauses {@code field op value} joined by AND. Fields
 * project, priority, component, labels (op =) and created (ops >= and <=, value yyyy-MM-dd, meaning
 * 00:00 of that day in the JVM default zone). Values are bare words or double-quoted strings with
 * \" and \\ escapes. Anything else is rejected with an IllegalArgumentException.
 */
final class Jql {

  interface Condition {
    boolean matches(InMemoryJiraServer.StoredIssue issue);
  }

  private static final String WORD_STOP = "\"=<>!~(),";
  private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");

  private final String text;
  private int pos;

  private Jql(String text) {
    this.text = text;
  }

  static Condition parse(String jql) {
    if (jql == null) {
      throw new IllegalArgumentException("JQL is null");
    }
    Jql parser = new Jql(jql);
    final List<Condition> clauses = new ArrayList<Condition>();
    clauses.add(parser.clause());
    while (parser.skipSpaces()) {
      String and = parser.word();
      // Only upper-case AND joins clauses here. Real JQL reads keywords regardless of case and
      // also accepts OR, NOT, parentheses and ORDER BY, all of which this parser rejects.
      if (!"AND".equals(and)) {
        throw parser.error("expected AND but found '" + and + "'");
      }
      clauses.add(parser.clause());
    }
    return new Condition() {
      @Override
      public boolean matches(InMemoryJiraServer.StoredIssue issue) {
        for (Condition clause : clauses) {
          if (!clause.matches(issue)) {
            return false;
          }
        }
        return true;
      }
    };
  }

  private Condition clause() {
    skipSpaces();
    String field = word().toLowerCase(Locale.ROOT);
    skipSpaces();
    String op = operator();
    skipSpaces();
    final String value = value();

    if ("=".equals(op)) {
      if ("project".equals(field)) {
        return new Condition() {
          @Override
          public boolean matches(InMemoryJiraServer.StoredIssue issue) {
            return value.equals(issue.project);
          }
        };
      }
      if ("priority".equals(field)) {
        return new Condition() {
          @Override
          public boolean matches(InMemoryJiraServer.StoredIssue issue) {
            return value.equalsIgnoreCase(issue.priority);
          }
        };
      }
      if ("component".equals(field)) {
        return new Condition() {
          @Override
          public boolean matches(InMemoryJiraServer.StoredIssue issue) {
            for (String name : issue.componentNames) {
              if (value.equalsIgnoreCase(name)) {
                return true;
              }
            }
            return false;
          }
        };
      }
      if ("labels".equals(field)) {
        return new Condition() {
          @Override
          public boolean matches(InMemoryJiraServer.StoredIssue issue) {
            return issue.labels.contains(value);
          }
        };
      }
    } else if ("created".equals(field)) {
      final DateTime dayStart = startOfDay(value);
      final boolean atLeast = ">=".equals(op);
      return new Condition() {
        @Override
        public boolean matches(InMemoryJiraServer.StoredIssue issue) {
          return atLeast ? !issue.creationDate.isBefore(dayStart)
              : !issue.creationDate.isAfter(dayStart);
        }
      };
    }
    throw error("unsupported clause: " + field + " " + op);
  }

  private DateTime startOfDay(String value) {
    Matcher m = DATE.matcher(value);
    if (!m.matches()) {
      throw error("date must be yyyy-MM-dd: " + value);
    }
    try {
      // Real Jira reads a bare date in the searching user's time zone. This stub uses the JVM
      // default zone instead, so an issue near midnight can fall on the other side of a bound.
      return new LocalDate(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
          Integer.parseInt(m.group(3))).toDateTimeAtStartOfDay();
    } catch (RuntimeException e) {
      throw error("invalid date: " + value);
    }
  }

  /** Skips whitespace; returns true if text remains. */
  private boolean skipSpaces() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
    return pos < text.length();
  }

  private String word() {
    int start = pos;
    while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))
        && WORD_STOP.indexOf(text.charAt(pos)) < 0) {
      pos++;
    }
    if (start == pos) {
      throw error("expected a word");
    }
    return text.substring(start, pos);
  }

  private String operator() {
    if (text.startsWith(">=", pos) || text.startsWith("<=", pos)) {
      pos += 2;
      return text.substring(pos - 2, pos);
    }
    if (text.startsWith("=", pos)) {
      pos++;
      return "=";
    }
    throw error("expected =, >= or <=");
  }

  private String value() {
    if (!text.startsWith("\"", pos)) {
      return word();
    }
    StringBuilder result = new StringBuilder();
    pos++;
    while (pos < text.length()) {
      char c = text.charAt(pos++);
      if (c == '"') {
        return result.toString();
      }
      if (c == '\\') {
        if (pos >= text.length() || (text.charAt(pos) != '"' && text.charAt(pos) != '\\')) {
          throw error("only \\\" and \\\\ escapes are supported");
        }
        c = text.charAt(pos++);
      }
      result.append(c);
    }
    throw error("unterminated string");
  }

  private IllegalArgumentException error(String message) {
    // A bad query throws here as soon as it is parsed. Real Jira answers 400 with its own error
    // messages, which the client raises as a RestClientException.
    return new IllegalArgumentException("Error in JQL at " + pos + ": " + message + " in '" + text + "'");
  }
}
