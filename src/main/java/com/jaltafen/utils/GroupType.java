package com.jaltafen.utils;

public enum GroupType {
  DAY,
  MONTH,
  YEAR;

  public static GroupType fromString(String value) {
    // Matching ignores case, so "Month" gives MONTH. A null value throws NullPointerException.
    switch (value.toLowerCase()) {
      case "day":
        return GroupType.DAY;
      case "month":
        return GroupType.MONTH;
      case "year":
        return GroupType.YEAR;
    }
    //Default value is DAY if the value is not recognized
    return GroupType.DAY;
  }
}
