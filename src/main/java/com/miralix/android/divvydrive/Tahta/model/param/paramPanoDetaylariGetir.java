/*
 * Holds a PanoID, a PanoDurumlari value and a ListelerGelsinMi flag, plus a session ticket and
 * language code, each under its annotated JSON key. The constructor fills only the ticket and
 * language, leaving the rest to setters or direct field writes.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoDetaylariGetir {
	/**
	 * The field shares its name with its enum type; inside this class the bare name PanoDurumlari
	 * in an expression refers to the field, which is why the setter's assignment updates the
	 * field.
	 */
	@SerializedName("PanoDurumlari") 
	public PanoDurumlari PanoDurumlari;
	@SerializedName("PanoID") 
	public String PanoID;
	@SerializedName("ListelerGelsinMi") 
	public boolean listelerGelsinMi;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramPanoDetaylariGetir(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public clsEnumsDiller getDil() {
		return Dil;
	}
	/**
	 * The declared return type is Enum<PanoDurumlari>, so a caller sees only the generic Enum
	 * members unless it casts back to PanoDurumlari.
	 */
	public Enum<PanoDurumlari> getPanoDurumlari() {
		return PanoDurumlari;
	}
	public String getPanoID() {
		return PanoID;
	}
	public clsTicket getTicket() {
		return ticket;
	}
	
	public boolean isListelerGelsinMi() {
		return listelerGelsinMi;
	}
	public void setDil(clsEnumsDiller dil) {
		Dil = dil;
	}
	
	public void setListelerGelsinMi(boolean listelerGelsinMi) {
		this.listelerGelsinMi = listelerGelsinMi;
	}
	public void setPanoDurumlari(PanoDurumlari panoDurumlari) {
		PanoDurumlari = panoDurumlari;
	}
	public void setPanoID(String panoID) {
		PanoID = panoID;
	}
	public void setTicket(clsTicket ticket) {
		this.ticket = ticket;
	}
	
}
