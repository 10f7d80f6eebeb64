/*
 * Carries two reference strings, ListeRef and PanoBilgileriRef, together with a session ticket and
 * a language code, each under its annotated JSON key. Only the ticket and language are filled by
 * the constructor, so both references must be set before the object is useful.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramTumKartlariArsivle {
	
	@SerializedName("ListeRef") 
	public String ListeRef ;
	@SerializedName("PanoBilgileriRef") 
	public String PanoBilgileriRef;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	/**
	 * getWholeTicket is read at construction only, and Dil starts as TR; ListeRef and
	 * PanoBilgileriRef are left null here.
	 */
	public paramTumKartlariArsivle(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}
	public String getListeRef() {
		return ListeRef;
	}
	public String getPanoBilgileriRef() {
		return PanoBilgileriRef;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setListeRef(String listeRef) {
		ListeRef = listeRef;
	}
	public void setPanoBilgileriRef(String panoBilgileriRef) {
		PanoBilgileriRef = panoBilgileriRef;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}

}
