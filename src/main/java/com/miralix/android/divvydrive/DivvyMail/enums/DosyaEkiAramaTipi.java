/*
 * Three constants that Gson reads and writes as the strings "0", "1" and "2", with getValue()
 * returning the matching int.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum DosyaEkiAramaTipi {

	@SerializedName("0")
	Tumu(0),
	@SerializedName("1")
	DosyaEkiOlanlar(1),
	@SerializedName("2")
	DosyaEkiOlmayanlar(2);
	public int value;

	DosyaEkiAramaTipi(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
