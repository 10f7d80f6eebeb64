/*
 * Carries one user's account record between the server's JSON and the app, with every field bound
 * to its JSON key by a Gson @SerializedName annotation. Because of that binding, the Java field
 * names and their mixed casing can change without altering the wire format, as long as each
 * annotation stays. Gson fills the public fields by reflection, and the getters and setters read
 * and write those same fields, so a value set either way is seen by both. Nested values arrive as
 * the imported types, and the class holds no logic, checks or defaults beyond Java's own.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Model.KullaniciYetkileri;
import com.miralix.android.divvydrive.clsAltKurumBilgileri;
import com.miralix.android.divvydrive.Model.DasMainKurumBilgileri;
import com.miralix.android.divvydrive.clsKullaniciyaKisitlananModuller;

import java.util.List;

/**
 * Gson creates instances through the implicit no-argument constructor. Any field whose key is
 * absent from the JSON keeps Java's default: null for references, 0 for int and false for boolean.
 */
public class KullaniciBilgileri {
    @SerializedName("AdiSoyadi")
    public String adiSoyadi;
    @SerializedName("Adres")
    public String adres;
    /**
     * When an int key such as AktifDil is missing, the field reads back as 0, and getAktifDil
     * cannot tell that apart from an explicit 0.
     */
    @SerializedName("AktifDil")
    public int aktifDil;
    @SerializedName("ARSIV_ADMIN")
    public boolean aRSIV_ADMIN;
    /**
     * Time and date values such as AramaZamani are kept as the raw JSON text; nothing here parses
     * or validates their format.
     */
    @SerializedName("AramaZamani")
    public String aramaZamani;
    @SerializedName("BEYAZ_DOSYA_UZANTI_LISTE")
    public Object bEYAZ_DOSYA_UZANTI_LISTE;
    @SerializedName("BeyazListeAktifMiOlacak")
    public boolean beyazListeAktifMiOlacak;
    @SerializedName("DASMainKurumBilgileri")
    public DasMainKurumBilgileri dASMainKurumBilgileri;
    @SerializedName("Durum")
    public String durum;
    @SerializedName("DuvarimKlasorID")
    public int duvarimKlasorID;
    @SerializedName("EMail")
    public String eMail;
    @SerializedName("ErisimZamani")
    public String erisimZamani;
    @SerializedName("GrupOlusturabilme")
    public boolean grupOlusturabilme;
    @SerializedName("HesapAktiflestimeKodu")
    public String hesapAktiflestimeKodu;
    /**
     * Booleans fall back to false when the key is missing, so an absent HesapDondurulduMu reads
     * through isHesapDondurulduMu as false.
     */
    @SerializedName("HesapDondurulduMu")
    public boolean hesapDondurulduMu;
    /**
     * String-typed identifiers such as ID also accept a JSON number, because Gson's string reading
     * takes numeric tokens as text; for example, 42 arrives as "42".
     */
    @SerializedName("ID")
    public String iD;
    @SerializedName("IletisimDurumu")
    public Object iletisimDurumu;
    @SerializedName("KURUM_ADMIN_MI")
    public boolean kURUM_ADMIN_MI;
    @SerializedName("KriptoAnahtariHash")
    public Object kriptoAnahtariHash;
    @SerializedName("KullaniciAdi")
    public String kullaniciAdi;
    @SerializedName("KullaniciId")
    public String kullaniciId;
    @SerializedName("KullaniciTipi")
    public Object kullaniciTipi;
    @SerializedName("KullaniciYetkileri")
    public KullaniciYetkileri kullaniciYetkileri;
    @SerializedName("KullanicininSenkronizeEdecegiKlasorunGrupID")
    public int kullanicininSenkronizeEdecegiKlasorunGrupID;
    @SerializedName("KurumId")
    public String kurumId;
    @SerializedName("KurumRef")
    public int kurumRef;
    @SerializedName("KurumsalTelefon")
    public Object kurumsalTelefon;
    /**
     * Gson's int reading rejects a number outside int range or with a fractional part. A value
     * such as 3000000000 or 2.5 under MAKSIMUM_DOSYA_BOYUTU makes the whole parse fail rather than
     * being clamped or rounded.
     */
    @SerializedName("MAKSIMUM_DOSYA_BOYUTU")
    public int mAKSIMUM_DOSYA_BOYUTU;
    @SerializedName("MusteriNo")
    public Object musteriNo;
    @SerializedName("Resim")
    public String resim;
    @SerializedName("RootGrupID")
    public String rootGrupID;
    @SerializedName("SifreDegistirildiMi")
    public boolean sifreDegistirildiMi;
    /**
     * The count is filled only from the JSON or the setter; nothing in this class increments or
     * resets it.
     */
    @SerializedName("SifreHataliDenemeSayisi")
    public int sifreHataliDenemeSayisi;
    @SerializedName("SozlesmeOnaylamaTarihi")
    public String sozlesmeOnaylamaTarihi;
    @SerializedName("TanimlamaTarihi")
    public String tanimlamaTarihi;
    @SerializedName("Telefon")
    public String telefon;
    @SerializedName("Tip")
    public int tip;
    @SerializedName("Unvani")
    public String unvani;
    /**
     * The list is whatever Gson built from the JSON array. A missing key leaves it null rather
     * than empty, so callers need a null check before iterating.
     */
    @SerializedName("KullaniciyaKisitlananModuller")
    public List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller;
    @SerializedName("AltKurumBilgileri")
    public clsAltKurumBilgileri AltKurumBilgileri;


    public String getAdiSoyadi ()  { return adiSoyadi; } 
    public String getAdres ()  { return adres; } 
    public int getAktifDil ()  { return aktifDil; } 
    public clsAltKurumBilgileri getAltKurumBilgileri() {return AltKurumBilgileri;}
    public String getAramaZamani ()  { return aramaZamani; } 
    /**
     * The getter's name differs from the field name dASMainKurumBilgileri, so searching for the
     * field name will not find its readers. Gson is unaffected because it binds the field, not
     * this method.
     */
    public DasMainKurumBilgileri getDasMainKrmBilgileri ()  { return dASMainKurumBilgileri; } 
    public String getDurum ()  { return durum; } 
    public int getDuvarimKlasorID ()  { return duvarimKlasorID; } 
    public String getErisimZamani ()  { return erisimZamani; } 
    public String getHesapAktiflestimeKodu ()  { return hesapAktiflestimeKodu; } 
    public String getID ()  { return iD; } 
    public Object getIletisimDurumu ()  { return iletisimDurumu; } 
    public Object getKriptoAnahtariHash ()  { return kriptoAnahtariHash; } 
    public String getKullaniciAdi ()  { return kullaniciAdi; } 
    public String getKullaniciId ()  { return kullaniciId; } 
    public Object getKullaniciTipi ()  { return kullaniciTipi; } 
    public KullaniciYetkileri getKullaniciYetkileri ()  { return kullaniciYetkileri; } 
    public int getKullanicininSenkronizeEdecegiKlasorunGrupID ()  { return kullanicininSenkronizeEdecegiKlasorunGrupID; }
    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's contents.
     */
    public List<clsKullaniciyaKisitlananModuller> getKullaniciyaKisitlananModuller() { return KullaniciyaKisitlananModuller;}
    public String getKurumId ()  { return kurumId; } 
    public int getKurumRef ()  { return kurumRef; } 
    public Object getKurumsalTelefon ()  { return kurumsalTelefon; } 
    public Object getMusteriNo ()  { return musteriNo; } 
    public String getResim ()  { return resim; } 
    public String getRootGrupID ()  { return rootGrupID; } 
    public int getSifreHataliDenemeSayisi ()  { return sifreHataliDenemeSayisi; } 
    public String getSozlesmeOnaylamaTarihi ()  { return sozlesmeOnaylamaTarihi; } 
    public String getTanimlamaTarihi ()  { return tanimlamaTarihi; } 
    public String getTelefon ()  { return telefon; } 
    public int getTip ()  { return tip; } 
    public String getUnvani ()  { return unvani; } 
    public String geteMail ()  { return eMail; } 
    /**
     * Returns the untyped value exactly as deserialized; its runtime type depends on the JSON
     * shape described at the field.
     */
    public Object getbEYAZ_DOSYA_UZANTI_LISTE() {
		return bEYAZ_DOSYA_UZANTI_LISTE;
	}

  
    public boolean isaRSIV_ADMIN() {
		return aRSIV_ADMIN;
	}

	public boolean isBeyazListeAktifMiOlacak() {
		return beyazListeAktifMiOlacak;
	}

	
    public boolean isGrupOlusturabilme ()  { return grupOlusturabilme; } 
    
    public boolean isHesapDondurulduMu ()  { return hesapDondurulduMu; } 
    
    public boolean isSifreDegistirildiMi ()  { return sifreDegistirildiMi; } 
    
    public boolean iskURUM_ADMIN_MI() {
		return kURUM_ADMIN_MI;
	}

	public int getmAKSIMUM_DOSYA_BOYUTU() {
		return mAKSIMUM_DOSYA_BOYUTU;
	}
	/**
	 * Setters only assign. None of them validates, trims or copies its argument.
	 */
	public void setAdiSoyadi (String adiSoyadi)  { this.adiSoyadi = adiSoyadi; } 
    public void setAdres (String adres)  { this.adres = adres; } 
    public void setAktifDil (int aktifDil)  { this.aktifDil = aktifDil; } 
    public void setAltKurumBilgileri (clsAltKurumBilgileri AltKurumBilgileri)  {this.AltKurumBilgileri = AltKurumBilgileri;} 
    public void setAramaZamani (String aramaZamani)  { this.aramaZamani = aramaZamani; } 
    public void setaRSIV_ADMIN(boolean aRSIV_ADMIN) {
		this.aRSIV_ADMIN = aRSIV_ADMIN;
	}
    public void setBeyazListeAktifMiOlacak (boolean beyazListeAktifMiOlacak)  { this.beyazListeAktifMiOlacak = beyazListeAktifMiOlacak; }
    public void setbEYAZ_DOSYA_UZANTI_LISTE(Object bEYAZ_DOSYA_UZANTI_LISTE) {
		this.bEYAZ_DOSYA_UZANTI_LISTE = bEYAZ_DOSYA_UZANTI_LISTE;
	}
    public void setDasMainKrmBilgileri (DasMainKurumBilgileri dASMainKurumBilgileri)  { this.dASMainKurumBilgileri = dASMainKurumBilgileri; } 
    public void setDurum (String durum)  { this.durum = durum; } 
    public void setDuvarimKlasorID (int duvarimKlasorID)  { this.duvarimKlasorID = duvarimKlasorID; } 
    public void setErisimZamani (String erisimZamani)  { this.erisimZamani = erisimZamani; } 
    public void setGrupOlusturabilme (boolean grupOlusturabilme)  { this.grupOlusturabilme = grupOlusturabilme; }
    public void setHesapAktiflestimeKodu (String hesapAktiflestimeKodu)  { this.hesapAktiflestimeKodu = hesapAktiflestimeKodu; } 
    public void setHesapDondurulduMu (boolean hesapDondurulduMu)  { this.hesapDondurulduMu = hesapDondurulduMu; } 
    public void setID (String iD)  { this.iD = iD; } 
    public void setIletisimDurumu (Object iletisimDurumu)  { this.iletisimDurumu = iletisimDurumu; } 
    public void setkURUM_ADMIN_MI(boolean kURUM_ADMIN_MI) {
		this.kURUM_ADMIN_MI = kURUM_ADMIN_MI;
	}
    public void setKriptoAnahtariHash (Object kriptoAnahtariHash)  { this.kriptoAnahtariHash = kriptoAnahtariHash; } 
    public void setKullaniciAdi (String kullaniciAdi)  { this.kullaniciAdi = kullaniciAdi; } 
    public void setKullaniciId (String kullaniciId)  { this.kullaniciId = kullaniciId; } 
    public void setKullaniciTipi (Object kullaniciTipi)  { this.kullaniciTipi = kullaniciTipi; } 
    public void setKullaniciYetkileri (KullaniciYetkileri kullaniciYetkileri)  { this.kullaniciYetkileri = kullaniciYetkileri; } 
    public void setKullanicininSenkronizeEdecegiKlasorunGrupID (int kullanicininSenkronizeEdecegiKlasorunGrupID)  { this.kullanicininSenkronizeEdecegiKlasorunGrupID = kullanicininSenkronizeEdecegiKlasorunGrupID; }
    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show through
     * getKullaniciyaKisitlananModuller.
     */
    public void setKullaniciyaKisitlananModuller(List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller) {this.KullaniciyaKisitlananModuller = KullaniciyaKisitlananModuller;}
    public void setKurumId (String kurumId)  { this.kurumId = kurumId; } 
    public void setKurumRef (int kurumRef)  { this.kurumRef = kurumRef; } 
    public void setKurumsalTelefon (Object kurumsalTelefon)  { this.kurumsalTelefon = kurumsalTelefon; } 

    public void setmAKSIMUM_DOSYA_BOYUTU(int mAKSIMUM_DOSYA_BOYUTU) {
		this.mAKSIMUM_DOSYA_BOYUTU = mAKSIMUM_DOSYA_BOYUTU;
	}
    public void setMusteriNo (Object musteriNo)  { this.musteriNo = musteriNo; } 
    public void setResim (String resim)  { this.resim = resim; } 
    public void setRootGrupID (String rootGrupID)  { this.rootGrupID = rootGrupID; } 
    public void setSifreDegistirildiMi (boolean sifreDegistirildiMi)  { this.sifreDegistirildiMi = sifreDegistirildiMi; } 
    public void setSifreHataliDenemeSayisi (int sifreHataliDenemeSayisi)  { this.sifreHataliDenemeSayisi = sifreHataliDenemeSayisi; } 
    public void setSozlesmeOnaylamaTarihi (String sozlesmeOnaylamaTarihi)  { this.sozlesmeOnaylamaTarihi = sozlesmeOnaylamaTarihi; } 
    public void setTanimlamaTarihi (String tanimlamaTarihi)  { this.tanimlamaTarihi = tanimlamaTarihi; } 
    public void setTelefon (String telefon)  { this.telefon = telefon; } 
    public void setTip (int tip)  { this.tip = tip; } 
    public void setUnvani (String unvani)  { this.unvani = unvani; } 
    public void seteMail (String eMail)  { this.eMail = eMail; } 
}
