package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

/**
 * Has no members, so Gson maps it to an empty JSON object.
 */
public class clsKlasorSema {
}
