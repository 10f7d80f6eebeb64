/*
 * Gson request parameters naming a KartID, a KartaEklenenEtiketlerID and a PanoBilgileriRef, with
 * the ticket and TR language the constructor adds. The three IDs stay null until their setters are
 * called.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartEtiketiSil {
	@SerializedName("KartID") 
	public String KartID;
	/**
	 * Sent as a String, and the setter does no checking, so whatever text the caller passes goes
	 * out unchanged.
	 */
	@SerializedName("KartaEklenenEtiketlerID") 
	public String KartaEklenenEtiketlerID;
	@SerializedName("PanoBilgileriRef") 
	public String PanoBilgileriRef;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramKartEtiketiSil(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setKartID(String kartID) {
		KartID = kartID;
	}
	public void setKartaEklenenEtiketlerID(String kartaEklenenEtiketlerID) {
		KartaEklenenEtiketlerID = kartaEklenenEtiketlerID;
	}
	public void setPanoBilgileriRef(String panoBilgileriRef) {
		PanoBilgileriRef = panoBilgileriRef;
	}
}
