/*
 * Two client types that can be looked up from free text.
 */
package com.dortavik.common.enums;

public enum ClientType {
  COLD,
  DRY;

  /**
   * Matches case-insensitively against constant names and returns null when nothing matches; type
   * must be non-null.
   */
  public static ClientType getType(String type) {
    for(ClientType clientType : ClientType.values()) {
      if(type.equalsIgnoreCase(clientType.toString()))
        return clientType;
    }
    return null;
  }
}
