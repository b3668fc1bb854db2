/*
 * In-memory stand-in for the Jira REST Java client library, written for this project's
 * TicketClientImpl. It models only the members TicketClientImpl calls; issues live in memory.
 */
package com.atlassian.util.concurrent;

import java.util.function.Supplier;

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

  /** Runs the call now; its value, or the RuntimeException it failed with, waits for claim(). */
  public static <T> Promise<T> of(Supplier<T> call) {
    try {
      return new Promise<T>(call.get(), null);
    } catch (RuntimeException e) {
      return new Promise<T>(null, e);
    }
  }

  public T claim() {
    if (failure != null) {
      throw failure;
    }
    return value;
  }
}
