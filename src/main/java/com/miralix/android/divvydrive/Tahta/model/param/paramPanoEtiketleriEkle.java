/*
 * Gson request parameters wrapping a clsPanoEtiketleri object, nested under "PanoEtiketleri", plus
 * the ticket and Dil TR filled in the constructor. The caller hands the object over through
 * setPanoEtiketleri.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoEtiketleriEkle {
	@SerializedName("PanoEtiketleri") 
	public clsPanoEtiketleri PanoEtiketleri;
	@SerializedName("Ticket") 
	public clsTicket  ticket;
	@SerializedName("Dil") 
	public  clsEnumsDiller Dil;
	public paramPanoEtiketleriEkle(Context context) {
		super();
		ticket	=	new clsTicket( Ticket.getWholeTicket(context));
		Dil			=	clsEnumsDiller.TR;
	}
	/**
	 * Keeps the caller's object itself, not a copy made here.
	 */
	public void setPanoEtiketleri(clsPanoEtiketleri panoEtiketleri) {
		PanoEtiketleri = panoEtiketleri;
	}
}
