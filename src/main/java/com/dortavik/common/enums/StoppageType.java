package com.dortavik.common.enums;

public enum StoppageType {
  HUB,
  CLIENT_WAREHOUSE,
  TOLL,
  BORDER,
  FILLING_STATION,
  DHABA;
}
