package com.dortavik.common.annotation;

/**
 * Marks a method whose calls MethodLogger times and logs with arguments and result.
 */
public @interface Loggable {
}
