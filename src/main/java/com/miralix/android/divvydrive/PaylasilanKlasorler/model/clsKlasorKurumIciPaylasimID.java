/*
 * Gson-mapped holder pairing a share ID string with a list of File_Folder entries under the JSON
 * keys KlasorKurumIciPaylasimID and KlasorSema.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.File_Folder;

import java.util.List;

/**
 * Kurum icinde paylasilabilecek klasorun id degeri
 */
public class clsKlasorKurumIciPaylasimID {

  @SerializedName("KlasorKurumIciPaylasimID")
  public String klasorKurumIciPaylasimID;

  /**
   * Null when the KlasorSema key is absent from the JSON; the setter stores the given list
   * reference, not a copy.
   */
  @SerializedName("KlasorSema")
  public List<File_Folder> klasorSema;

  public String getKlasorKurumIciPaylasimID() {
    return klasorKurumIciPaylasimID;
  }

  public List<File_Folder> getKlasorSema() {
    return klasorSema;
  }

  public void setKlasorKurumIciPaylasimID(String klasorKurumIciPaylasimID) {
    this.klasorKurumIciPaylasimID = klasorKurumIciPaylasimID;
  }

  public void setKlasorSema(List<File_Folder> klasorSema) {
    this.klasorSema = klasorSema;
  }
}
