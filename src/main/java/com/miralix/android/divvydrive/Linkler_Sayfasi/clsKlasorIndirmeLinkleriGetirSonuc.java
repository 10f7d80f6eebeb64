/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

public class clsKlasorIndirmeLinkleriGetirSonuc {
}
