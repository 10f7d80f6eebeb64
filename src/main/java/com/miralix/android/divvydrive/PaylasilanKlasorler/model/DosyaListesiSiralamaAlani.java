/*
 * Four constants with codes 0 to 3; Gson maps each by its @SerializedName string, and getValue
 * returns the same code as an int.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Dosya Listesi Sıralama Alanı
 */
public enum DosyaListesiSiralamaAlani {
  @SerializedName("0")
  Adi(0),
  @SerializedName("1")
  Boyutu(1),
  @SerializedName("2")
  DosyaTuru(2),
  @SerializedName("3")
  OlusturmaTarihi(3);

  public int value = 0;

  private DosyaListesiSiralamaAlani(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
