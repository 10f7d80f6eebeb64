/*
 * Holds the KullaniciAdi, KullaniciId and Ticket strings. They are filled either by Gson through
 * @SerializedName or by the String constructor, which parses a JSON text with org.json.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class clsTicket {
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("KullaniciId")
    public String kullaniciId;
    @SerializedName("Ticket")
    public String ticket;

    public String getKullaniciAdi() {return kullaniciAdi; }
    public String getKullaniciId() {return kullaniciId; }
    public String getTicket() {return ticket; }
    public void setKullaniciAdi(String kullaniciAdi) {this.kullaniciAdi = kullaniciAdi; }
    public void setKullaniciId(String kullaniciId) {this.kullaniciId = kullaniciId; }
    public void setTicket(String ticket) {this.ticket = ticket; }

    public clsTicket(String strTicket)
    {
            // Any exception during parsing is swallowed. Keys are read in order, so if KullaniciId
            // is missing, kullaniciAdi is already set while kullaniciId and ticket stay null.
            try
            {
                JSONObject jsonObject = new JSONObject(strTicket);
                setKullaniciAdi(jsonObject.getString("KullaniciAdi"));
                setKullaniciId(jsonObject.getString("KullaniciId"));
                setTicket(jsonObject.getString("Ticket"));
            }
            catch(Exception e){}
    }

    public clsTicket (){}
}
