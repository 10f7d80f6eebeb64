/*
 * Gson request parameters for KartID, ListeRef and PanoRef, plus the ticket read at construction
 * and Dil fixed to TR. The caller fills the three references through the setters; any left unset
 * stays null.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartBilgileriSil {
	@SerializedName("KartID") 
	public String KartID;
	@SerializedName("ListeRef") 
	public String ListeRef;
	@SerializedName("PanoRef") 
	public String PanoRef;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramKartBilgileriSil(Context context) {
		super();
		// Ticket.getWholeTicket is read only once, here, so build the object when the request is
		// about to be made.
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setKartID(String kartID) {
		KartID = kartID;
	}
	public void setListeRef(String listeRef) {
		ListeRef = listeRef;
	}
	public void setPanoRef(String panoRef) {
		PanoRef = panoRef;
	}
}
