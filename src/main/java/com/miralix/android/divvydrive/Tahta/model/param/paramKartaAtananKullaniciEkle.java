/*
 * Gson request parameters for KartID and EklenenKullaniciID with two notify flags, plus the ticket
 * and Dil TR that the constructor fills. The caller sets the rest through the setters before the
 * object is serialized.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaAtananKullaniciEkle {
	@SerializedName("KartID") 
	public String KartID;
	@SerializedName("EklenenKullaniciID") 
	public String EklenenKullaniciID;
	/**
	 * Primitive booleans: left unset they are false, and Gson writes false rather than leaving the
	 * key out, so both flags are always sent.
	 */
	@SerializedName("MailIleBilgilendir") 
	public boolean MailIleBilgilendir;
	@SerializedName("SmsIleBilgilendir") 
	public boolean SmsIleBilgilendir;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramKartaAtananKullaniciEkle(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setKartID(String kartID) {
		KartID = kartID;
	}
	public void setEklenenKullaniciID(String eklenenKullaniciID) {
		EklenenKullaniciID = eklenenKullaniciID;
	}
	public void setMailIleBilgilendir(boolean mailIleBilgilendir) {
		MailIleBilgilendir = mailIleBilgilendir;
	}
	public void setSmsIleBilgilendir(boolean smsIleBilgilendir) {
		SmsIleBilgilendir = smsIleBilgilendir;
	}
}
