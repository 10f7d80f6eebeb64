/*
 * Gson holder for two share ID strings under the JSON keys PaylasimID and HedefPaylasimID; its
 * getters and setters only read and assign the fields.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Klasör Paylaşım Parametreleri
 */
public class clsKlasorPaylasimParametreleri {
  @SerializedName("PaylasimID")
  public String paylasimID;

  /**
   * Left null unless it is set or present in the JSON.
   */
  @SerializedName("HedefPaylasimID")
  public String hedefPaylasimID;

  public String getHedefPaylasimID() {
    return hedefPaylasimID;
  }

  public String getPaylasimID() {
    return paylasimID;
  }

  public void setHedefPaylasimID(String hedefPaylasimID) {
    this.hedefPaylasimID = hedefPaylasimID;
  }

  public void setPaylasimID(String paylasimID) {
    this.paylasimID = paylasimID;
  }
}
