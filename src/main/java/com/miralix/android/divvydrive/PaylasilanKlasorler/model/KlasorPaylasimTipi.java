/*
 * Two constants, codes 0 and 1, which Gson reads and writes as the JSON strings "0" and "1", not
 * as constant names.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Klasör Paylaşım Tipi
 */
public enum KlasorPaylasimTipi {
  @SerializedName("0")
  KurumIciPaylasim(0),
  @SerializedName("1")
  LinklePaylasim(1);

  public int value = 0;

  private KlasorPaylasimTipi(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
