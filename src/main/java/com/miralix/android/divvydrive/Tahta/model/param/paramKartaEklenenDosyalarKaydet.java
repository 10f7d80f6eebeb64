/*
 * Bundles a clsKartaEklenenDosyalar value with a session ticket and a language code. No field
 * carries @SerializedName, so a reflection-based serializer keys them by field name as written,
 * giving a lowercase ticket key where the annotated sibling classes use Ticket.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalarKaydet {
	public clsKartaEklenenDosyalar  KartaEklenenDosyalar;
	public clsTicket  ticket;
	public  clsEnumsDiller Dil;
	/**
	 * Ticket and language are set once here, with Dil defaulting to TR; KartaEklenenDosyalar
	 * remains null until its setter runs.
	 */
	public paramKartaEklenenDosyalarKaydet(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}
	public clsKartaEklenenDosyalar getKartaEklenenDosyalar() {
		return KartaEklenenDosyalar;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	public void setKartaEklenenDosyalar(
			clsKartaEklenenDosyalar kartaEklenenDosyalar) {
		KartaEklenenDosyalar = kartaEklenenDosyalar;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
