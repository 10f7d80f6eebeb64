/*
 * Gson request parameters pairing a KartID with a PanoEtiketleriRef and a PanoBilgileriRef, plus
 * the ticket and TR language from the constructor. All three references are set through setters
 * and stay null until then.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEtiketEkle {
	@SerializedName("KartID") 
	public String KartID;
	@SerializedName("PanoEtiketleriRef") 
	public String PanoEtiketleriRef;
	@SerializedName("PanoBilgileriRef") 
	public String PanoBilgileriRef;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramKartaEtiketEkle(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		// There is no setter for Dil here; it stays TR unless the public field is assigned
		// directly.
		Dil			=	clsEnumsDiller.TR;
	}
	public void setKartID(String kartID) {
		KartID = kartID;
	}
	public void setPanoEtiketleriRef(String panoEtiketleriRef) {
		PanoEtiketleriRef = panoEtiketleriRef;
	}
	public void setPanoBilgileriRef(String panoBilgileriRef) {
		PanoBilgileriRef = panoBilgileriRef;
	}
}
