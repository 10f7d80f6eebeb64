/*
 * AZ is code 0 and ZA code 1, both in the Gson string and in value.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sıralama tipi
 */
public enum SiralamaTipi {
  @SerializedName("0")
  AZ(0),
  @SerializedName("1")
  ZA(1);

  public int value = 0;

  private SiralamaTipi(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
