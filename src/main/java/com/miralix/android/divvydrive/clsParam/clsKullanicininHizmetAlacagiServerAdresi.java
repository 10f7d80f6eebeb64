/*
 * Holds a single public String, KullaniciAdi, also exposed through a plain getter and setter with
 * no checks.
 */
package com.miralix.android.divvydrive.clsParam;

public class clsKullanicininHizmetAlacagiServerAdresi {
	public String getKullaniciAdi() {
		return KullaniciAdi;
	}

	public void setKullaniciAdi(String kullaniciAdi) {
		KullaniciAdi = kullaniciAdi;
	}

	public String KullaniciAdi;
}
