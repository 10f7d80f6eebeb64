/*
 * Two constants, codes 0 and 1; the Gson string and the int passed to the constructor are separate
 * copies of each code.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Klasör Listesi Sıralama Alanı
 */
public enum KlasorListesiSiralamaAlani {
  @SerializedName("0")
  Adi(0),
  @SerializedName("1")
  OlusturmaTarihi(1);

  public int value = 0;

  private KlasorListesiSiralamaAlani(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
