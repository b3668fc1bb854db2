/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.util.concurrent;

/**
 * Result of a client call. The work is already done when the promise is made; claim() returns the
 * value or throws the RuntimeException the call failed with.
 */
public final class Promise<T> {

  private final T value;
  private final RuntimeException failure;

  private Promise(T value, RuntimeException failure) {
    this.value = value;
    this.failure = failure;
  }

  public static <T> Promise<T> value(T value) {
    return new Promise<T>(value, null);
  }

  public static <T> Promise<T> failed(RuntimeException failure) {
    return new Promise<T>(null, failure);
  }

  public T claim() {
    if (failure != null) {
      throw failure;
    }
    return value;
  }
}
