/*
 * Five constants that Gson maps to and from the JSON strings "0" through "4", with getValue()
 * returning the same number as an int.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum MailAramaTipi {
	@SerializedName("0")
	Tumu(0),
	@SerializedName("1")
	Goruntulenenler(1),
	@SerializedName("2")
	Goruntulenmeyenler(2),
	@SerializedName("3")
	Bayraklilar(3),
	@SerializedName("4")
	Bayraksizlar(4);
	
	public int value;

	MailAramaTipi(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
