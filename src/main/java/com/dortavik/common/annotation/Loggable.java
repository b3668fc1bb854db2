/*
 * Runtime-retained marker whose methods MethodLogger's around advice times and logs.
 */
package com.dortavik.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Loggable {
}
