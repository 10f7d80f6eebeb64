/*
 * Carries a clsKartBilgileri value to the server together with a session ticket and a language
 * code, each written under the JSON key named in its @SerializedName annotation. The constructor
 * fills the ticket and language, and KartBilgileri stays null until setKartBilgileri is called.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartBilgileriKaydet {
	@SerializedName("KartBilgileri") 
	public clsKartBilgileri  KartBilgileri;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	/**
	 * Ticket.getWholeTicket is read only here, so a ticket stored later is not picked up unless
	 * setTicket replaces it; Dil defaults to TR and can be changed with setDil.
	 */
	public paramKartBilgileriKaydet(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}
	public clsKartBilgileri getKartBilgileri() {
		return KartBilgileri;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setKartBilgileri(clsKartBilgileri kartBilgileri) {
		KartBilgileri = kartBilgileri;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
