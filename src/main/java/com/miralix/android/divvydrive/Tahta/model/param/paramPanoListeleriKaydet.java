/*
 * Wraps a clsListeler value with a session ticket and a language code, each written under its
 * annotated JSON key; Listeler stays null until setListeler is called.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoListeleriKaydet {
	@SerializedName("Listeler") 
	public clsListeler  Listeler;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	/**
	 * Ticket is obtained once from getWholeTicket and Dil is set to TR; replacing either later
	 * requires setTicket or setDil.
	 */
	public paramPanoListeleriKaydet(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}
	public clsListeler getListeler() {
		return Listeler;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setListeler(clsListeler listeler) {
		Listeler = listeler;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
