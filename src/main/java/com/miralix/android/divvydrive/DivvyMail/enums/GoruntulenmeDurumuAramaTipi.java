/*
 * Three constants that Gson maps to and from the JSON strings "0", "1" and "2", each keeping that
 * number in value.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum GoruntulenmeDurumuAramaTipi
{
	
	@SerializedName("0")
	Tumu(0),
	@SerializedName("1")
	Goruntulenenler(1),
	@SerializedName("2")
	Goruntulenmeyenler(2);
	
	public int value;
	
	GoruntulenmeDurumuAramaTipi(int value)
	{
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
