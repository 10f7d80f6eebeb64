/*
 * Nine constants that Gson maps to and from the JSON strings "0" through "7" and "100", each
 * storing that same number in value.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum clsMailEnum {
	
	@SerializedName("0")
	TumPostalar(0),
	@SerializedName("1")
	Arsiv(1),
	@SerializedName("2")
	Taslaklar(2),
	@SerializedName("3")
	OnemliPostalar(3),
	@SerializedName("4")
	GelenKutusu(4),
	@SerializedName("5")
	Spam(5),
	@SerializedName("6")
	GonderilmisPostalar(6),
	@SerializedName("7")
	SililenPostalar(7),
	/**
	 * Numbering jumps from 7 to 100 here, so values cannot be used as contiguous array indexes.
	 */
	@SerializedName("100")
	Diger(100);
	
	public int value;

	clsMailEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
