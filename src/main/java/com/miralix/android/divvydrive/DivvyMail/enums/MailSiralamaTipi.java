/*
 * Two constants that Gson maps to the JSON strings "0" and "1", each keeping that number in value.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum MailSiralamaTipi {

	@SerializedName("0")
	OnceYeniler(0),
	@SerializedName("1")
	OnceEskiler(1);

	public int value;

	MailSiralamaTipi(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
