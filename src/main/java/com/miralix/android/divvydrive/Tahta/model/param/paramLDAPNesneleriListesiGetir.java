/*
 * Holds the request fields KullaniciRef, KurumId and LDAPNesneTip together with a session ticket
 * and a language code, each serialized under its annotated JSON key. Every field is public and
 * also has a getter and setter, so callers may write it either way with the same effect. The
 * constructor supplies only the ticket and language.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramLDAPNesneleriListesiGetir {
	@SerializedName("KullaniciRef") 
	public String KullaniciRef ;
	@SerializedName("KurumId") 
	public String KurumId ;
	@SerializedName("LDAPNesneTip") 
	public clsEnumsLDAPNesneTipleri LDAPNesneTip;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public clsEnumsDiller Dil;
	/**
	 * getWholeTicket is called once, at construction; KullaniciRef, KurumId and LDAPNesneTip stay
	 * null until set, while Dil starts as TR.
	 */
	public paramLDAPNesneleriListesiGetir(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}

	public String getKullaniciRef() {
		return KullaniciRef;
	}

	public String getKurumId() {
		return KurumId;
	}

	public clsEnumsLDAPNesneTipleri getLDAPNesneTip() {
		return LDAPNesneTip;
	}

	public clsTicket getTicket() {
		return ticket;
	}

	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}

	public void setKullaniciRef(String  kullaniciRef) {
		KullaniciRef = kullaniciRef;
	}

	public void setKurumId(String kurumId) {
		KurumId = kurumId;
	}
	public void setLDAPNesneTip(clsEnumsLDAPNesneTipleri lDAPNesneTip) {
		LDAPNesneTip = lDAPNesneTip;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
