/*
 * Gson writes each field under the name in its SerializedName annotation: the clsKartAciklamalari
 * value, the MailIleBilgilendir and SmsIleBilgilendir flags, a clsTicket and a clsEnumsDiller
 * value.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartAciklamalariKaydet {
	@SerializedName("KartAciklamalari") 
	public clsKartAciklamalari KartAciklamalari;
	@SerializedName("MailIleBilgilendir") 
	public boolean MailIleBilgilendir;
	@SerializedName("SmsIleBilgilendir") 
	public boolean SmsIleBilgilendir;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	/**
	 * Every instance starts with a clsTicket built from Ticket.getWholeTicket(context) and with
	 * Dil set to TR; both flags stay false and KartAciklamalari stays null until their setters
	 * run.
	 */
	public paramKartAciklamalariKaydet(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setKartAciklamalari(clsKartAciklamalari kartAciklamalari) {
		KartAciklamalari = kartAciklamalari;
	}
	public void setMailIleBilgilendir(boolean mailIleBilgilendir) {
		MailIleBilgilendir = mailIleBilgilendir;
	}
	public void setSmsIleBilgilendir(boolean smsIleBilgilendir) {
		SmsIleBilgilendir = smsIleBilgilendir;
	}
}
