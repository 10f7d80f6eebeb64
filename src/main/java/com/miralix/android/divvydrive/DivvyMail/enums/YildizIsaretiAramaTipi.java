/*
 * Three constants that Gson reads and writes as the strings "0", "1" and "2", with getValue()
 * returning the matching int.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum YildizIsaretiAramaTipi {

	@SerializedName("0")
	Tumu(0),
	@SerializedName("1")
	Yildizlilar(1),
	@SerializedName("2")
	YildizliOlmayanlar(2);

	public int value;

	YildizIsaretiAramaTipi(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}

}
