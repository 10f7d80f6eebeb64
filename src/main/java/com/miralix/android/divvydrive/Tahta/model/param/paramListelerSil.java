/*
 * Sends a ListeID with a session ticket and a language code, all under annotated JSON keys; the
 * constructor fills everything except ListeID.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramListelerSil {
	@SerializedName("ListeID") 
	public String ListeID;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	/**
	 * The ticket is captured from getWholeTicket at this point and Dil defaults to TR; ListeID is
	 * null until setListeID or a direct write gives it a value.
	 */
	public paramListelerSil(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}

	public clsEnumsDiller getDil() {
		return Dil;
	}
	public String getListeID() {
		return ListeID;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setListeID(String listeID) {
		ListeID = listeID;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
