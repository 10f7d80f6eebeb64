/*
 * Gson request parameters carrying AranacakMetin and a BaslangicNo to BitisNo range, plus the
 * ticket and TR language from the constructor. The caller sets the text and both bounds through
 * the setters.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoKartAra {
	@SerializedName("AranacakMetin") 
	public String AranacakMetin;
	/**
	 * Both bounds are ints that default to 0, so a request sent without calling the setters
	 * carries 0 and 0.
	 */
	@SerializedName("BaslangicNo") 
	public int BaslangicNo;
	@SerializedName("BitisNo") 
	public int BitisNo;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramPanoKartAra(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	public void setAranacakMetin(String aranacakMetin) {
		AranacakMetin = aranacakMetin;
	}
	public void setBaslangicNo(int baslangicNo) {
		BaslangicNo = baslangicNo;
	}
	public void setBitisNo(int bitisNo) {
		BitisNo = bitisNo;
	}
}
