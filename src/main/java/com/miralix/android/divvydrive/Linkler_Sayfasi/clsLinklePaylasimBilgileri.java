/*
 * An empty class; KlasorLinkListesiAdapter uses it as the type of its entries.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

public class clsLinklePaylasimBilgileri {
}
