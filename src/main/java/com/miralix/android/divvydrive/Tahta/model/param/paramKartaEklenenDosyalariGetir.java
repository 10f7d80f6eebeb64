/*
 * Gson request parameters holding one KartId with the ticket and Dil. Unlike most request classes
 * here it exposes setDil, so the TR default set in the constructor can be replaced.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalariGetir {
	/**
	 * Key "KartId" with a lower-case d.
	 */
	@SerializedName("KartId") 
	public String KartId;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramKartaEklenenDosyalariGetir(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setKartId(String kartId) {
		KartId = kartId;
	}
}
