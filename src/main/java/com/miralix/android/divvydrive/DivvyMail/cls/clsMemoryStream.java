package com.miralix.android.divvydrive.DivvyMail.cls;

/**
 * The "MemoryStream" object of an attachment stream answer (clsDosyaEkiStream). No member of it is
 * read by the app.
 */
public class clsMemoryStream {
}
