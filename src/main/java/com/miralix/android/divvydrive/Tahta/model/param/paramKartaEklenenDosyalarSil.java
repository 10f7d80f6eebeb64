/*
 * Pairs a single ID string with a session ticket and a language code; with no @SerializedName on
 * any field, the field names themselves become the keys.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalarSil {
	public String ID;
	public clsTicket  ticket;
	public  clsEnumsDiller Dil;
	/**
	 * Only ticket and Dil (TR) are filled here; ID starts null and must be supplied through setID
	 * or the public field.
	 */
	public paramKartaEklenenDosyalarSil(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}

	public clsEnumsDiller getDil() {
		return Dil;
	}
	public String getID() {
		return ID;
	}
	
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
