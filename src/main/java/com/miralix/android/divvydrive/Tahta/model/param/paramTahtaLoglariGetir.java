/*
 * Gson request parameters with a PanoID, a KartID and a BaslangicNo to BitisNo range, plus the
 * ticket and TR language from the constructor. The caller sets each value through its setter.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramTahtaLoglariGetir {
	@SerializedName("PanoID") 
	public String PanoID;
	@SerializedName("KartID") 
	public String KartID;
	/**
	 * The ints default to 0, so bounds never set go out as 0; the String IDs stay null when unset.
	 */
	@SerializedName("BaslangicNo") 
	public int BaslangicNo;
	@SerializedName("BitisNo") 
	public int BitisNo;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramTahtaLoglariGetir(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setPanoID(String panoID) {
		PanoID = panoID;
	}
	public void setKartID(String kartID) {
		KartID = kartID;
	}
	public void setBaslangicNo(int baslangicNo) {
		BaslangicNo = baslangicNo;
	}
	public void setBitisNo(int bitisNo) {
		BitisNo = bitisNo;
	}
}
