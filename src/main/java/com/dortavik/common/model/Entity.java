package com.dortavik.common.model;

import java.io.Serializable;

/**
 * Marks a value that can be kept in Redis. Values are stored with Java serialization.
 */
public interface Entity extends Serializable {
}
