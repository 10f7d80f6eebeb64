/*
 * Gson's SerializedName maps each constant to and from a JSON string "0" through "10". Each
 * constant also stores that same number as an int in value, which getValue() returns.
 */
package com.miralix.android.divvydrive.DivvyMail.enums;

import com.google.gson.annotations.SerializedName;

public enum DivvyMailHataKodlari {

	@SerializedName("0")
	HataYok(0),
	@SerializedName("1")
	MailOzetDonusturucuHatasi(1),
	@SerializedName("2")
	MailIcerikDonusturucuHatasi(2),
	@SerializedName("3")
	MailEMLDonusturucuHatasi(3),
	@SerializedName("4")
	EMLStringineDonusturHatasi(4),
	@SerializedName("5")
	IMAPSunucusuHatasi(5),
	@SerializedName("6")
	SMTPSunucusuHatasi(6),
	@SerializedName("7")
	EMLStringindenStreamOlusturHatasi(7),
	@SerializedName("8")
	MailIDAlaniBosHatasi(8),
	@SerializedName("9")
	BaslangicDegeriBitistenBuyuk(9),
	@SerializedName("10")
	SadeceDosyaEkiParametresiMevcutHatasi(10);
	/**
	 * Always equals the number in the constant's SerializedName string (for example "5" holds 5),
	 * so both stay aligned.
	 */
	public int value;

	DivvyMailHataKodlari(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
