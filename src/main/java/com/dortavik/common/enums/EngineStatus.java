/*
 * Ignition state reported by the feed for each point, stored by constant name. PVT marks a
 * position fix without an ignition reading.
 */
package com.dortavik.common.enums;

public enum EngineStatus {
  IGNON,
  IGNOFF,
  PVT
}
