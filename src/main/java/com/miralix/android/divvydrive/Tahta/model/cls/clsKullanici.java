/*
 * Carries one clsKullanici record that Gson fills from JSON or writes back to it. Each public
 * field is tied to a JSON key by @SerializedName, and the accessors below only read or assign
 * those fields. Most values are plain Strings, so their JSON text passes through unparsed and
 * unvalidated. Primitive fields fall back to false, 0 or 0.0 when their key is missing, and the
 * accessors cannot tell that apart from a real value. clsPanoBilgileri embeds this type, so these
 * rules also apply to every nested copy of it.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsKullaniciyaKisitlananModuller;

import java.util.List;

public class clsKullanici {

    @SerializedName("AdiSoyadi")
    public String AdiSoyadi;

    @SerializedName("Adres")
    public String Adres;


    @SerializedName("AramaZamani")
    public String AramaZamani;


    @SerializedName("BEYAZ_DOSYA_UZANTI_LISTE")
    public String BEYAZ_DOSYA_UZANTI_LISTE;


    /**
     * A primitive boolean, so an absent or null key leaves false; false here can mean an explicit
     * false or no value at all.
     */
    @SerializedName("BeyazListeAktifMiOlacak")
    public boolean BeyazListeAktifMiOlacak;


    @SerializedName("Durum")
    public String Durum;


    /**
     * Declared int, so Gson rejects a JSON number with a fraction, such as 12.5, by throwing
     * during parsing, and a missing key leaves 0.
     */
    @SerializedName("DuvarimKlasorID")
    public int DuvarimKlasorID;


    @SerializedName("EMail")
    public String EMail;


    @SerializedName("ErisimZamani")
    public String ErisimZamani;


    @SerializedName("GrupOlusturabilme")
    public boolean GrupOlusturabilme;


    @SerializedName("HesapAktiflestimeKodu")
    public String HesapAktiflestimeKodu;


    @SerializedName("HesapDondurulduMu")
    public boolean HesapDondurulduMu;


    /**
     * Bound to the key ID and filled independently of KullaniciId further down; nothing in this
     * class keeps the two equal.
     */
    @SerializedName("ID")
    public String ID;


    @SerializedName("IletisimDurumu")
    public String IletisimDurumu;

    @SerializedName("KURUM_ADMIN_MI")
    public boolean KURUM_ADMIN_MI;


    @SerializedName("KriptoAnahtariHash")
    public String KriptoAnahtariHash;


    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;


    @SerializedName("KullaniciId")
    public String KullaniciId;


    @SerializedName("KullaniciTipi")
    public String KullaniciTipi;


    @SerializedName("KullanicininSenkronizeEdecegiKlasorunGrupID")
    public int KullanicininSenkronizeEdecegiKlasorunGrupID;


    /**
     * Null, not empty, when the key is absent or null, so callers must check before iterating;
     * each element is built as a clsKullaniciyaKisitlananModuller.
     */
    @SerializedName("KullaniciyaKisitlananModuller")
    public List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller;


    @SerializedName("KurumId")
    public String KurumId;


    /**
     * An int, unlike KurumId above, which is a String; the two come from separate keys and may
     * disagree.
     */
    @SerializedName("KurumRef")
    public int KurumRef;


    @SerializedName("KurumsalTelefon")
    public String KurumsalTelefon;


    /**
     * A double, so both whole and fractional JSON numbers parse; for example, 10 reads as 10.0,
     * and a missing key leaves 0.0.
     */
    @SerializedName("MAKSIMUM_DOSYA_BOYUTU")
    public double MAKSIMUM_DOSYA_BOYUTU;


    @SerializedName("MusteriNo")
    public String MusteriNo;


    @SerializedName("Resim")
    public String Resim;

    /**
     * Kept as a String, although KullanicininSenkronizeEdecegiKlasorunGrupID is an int, so
     * comparing the two needs a conversion.
     */
    @SerializedName("RootGrupID")
    public String RootGrupID;


    @SerializedName("SifreDegistirildiMi")
    public boolean SifreDegistirildiMi;


    /**
     * Read as-is; nothing in this class increments, resets or bounds this value.
     */
    @SerializedName("SifreHataliDenemeSayisi")
    public int SifreHataliDenemeSayisi;


    @SerializedName("SozlesmeOnaylamaTarihi")
    public String SozlesmeOnaylamaTarihi;


    @SerializedName("TanimlamaTarihi")
    public String TanimlamaTarihi;


    @SerializedName("Telefon")
    public String Telefon;


    @SerializedName("Unvani")
    public String Unvani;


    @SerializedName("ARSIV_ADMIN")
    public boolean ARSIV_ADMIN;


    /**
     * Gson sets the fields directly by reflection and does not call these accessors, so logic
     * added to a setter will not run while parsing; because the fields are public, other code can
     * also bypass the setters.
     */
    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public String getAdres() {
        return Adres;
    }

    public void setAdres(String adres) {
        Adres = adres;
    }

    public String getAramaZamani() {
        return AramaZamani;
    }

    public void setAramaZamani(String aramaZamani) {
        AramaZamani = aramaZamani;
    }


    public String getBEYAZ_DOSYA_UZANTI_LISTE() {
        return BEYAZ_DOSYA_UZANTI_LISTE;
    }

    /**
     * The parameter has the field's exact name, so the this. prefix is required; without it the
     * parameter would be assigned to itself and the field left unchanged. The same holds for the
     * other setters that use this.
     */
    public void setBEYAZ_DOSYA_UZANTI_LISTE(String BEYAZ_DOSYA_UZANTI_LISTE) {
        this.BEYAZ_DOSYA_UZANTI_LISTE = BEYAZ_DOSYA_UZANTI_LISTE;
    }


    /**
     * Boolean fields use an is prefix for the getter and a set prefix for the setter, following
     * JavaBeans naming.
     */
    public boolean isBeyazListeAktifMiOlacak() {
        return BeyazListeAktifMiOlacak;
    }

    public void setBeyazListeAktifMiOlacak(boolean beyazListeAktifMiOlacak) {
        BeyazListeAktifMiOlacak = beyazListeAktifMiOlacak;
    }


    public String getDurum() {
        return Durum;
    }

    public void setDurum(String durum) {
        Durum = durum;
    }


    public int getDuvarimKlasorID() {
        return DuvarimKlasorID;
    }

    public void setDuvarimKlasorID(int duvarimKlasorID) {
        DuvarimKlasorID = duvarimKlasorID;
    }


    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }


    public String getErisimZamani() {
        return ErisimZamani;
    }

    public void setErisimZamani(String erisimZamani) {
        ErisimZamani = erisimZamani;
    }


    public boolean isGrupOlusturabilme() {
        return GrupOlusturabilme;
    }

    public void setGrupOlusturabilme(boolean grupOlusturabilme) {
        GrupOlusturabilme = grupOlusturabilme;
    }


    public String getHesapAktiflestimeKodu() {
        return HesapAktiflestimeKodu;
    }

    public void setHesapAktiflestimeKodu(String hesapAktiflestimeKodu) {
        HesapAktiflestimeKodu = hesapAktiflestimeKodu;
    }


    public boolean isHesapDondurulduMu() {
        return HesapDondurulduMu;
    }

    public void setHesapDondurulduMu(boolean hesapDondurulduMu) {
        HesapDondurulduMu = hesapDondurulduMu;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String getIletisimDurumu() {
        return IletisimDurumu;
    }

    public void setIletisimDurumu(String iletisimDurumu) {
        IletisimDurumu = iletisimDurumu;
    }


    public boolean isKURUM_ADMIN_MI() {
        return KURUM_ADMIN_MI;
    }

    public void setKURUM_ADMIN_MI(boolean KURUM_ADMIN_MI) {
        this.KURUM_ADMIN_MI = KURUM_ADMIN_MI;
    }


    public String getKriptoAnahtariHash() {
        return KriptoAnahtariHash;
    }

    public void setKriptoAnahtariHash(String kriptoAnahtariHash) {
        KriptoAnahtariHash = kriptoAnahtariHash;
    }


    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }


    public String getKullaniciId() {
        return KullaniciId;
    }

    public void setKullaniciId(String kullaniciId) {
        KullaniciId = kullaniciId;
    }


    public String getKullaniciTipi() {
        return KullaniciTipi;
    }

    public void setKullaniciTipi(String kullaniciTipi) {
        KullaniciTipi = kullaniciTipi;
    }


    public int getKullanicininSenkronizeEdecegiKlasorunGrupID() {
        return KullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    public void setKullanicininSenkronizeEdecegiKlasorunGrupID(int kullanicininSenkronizeEdecegiKlasorunGrupID) {
        KullanicininSenkronizeEdecegiKlasorunGrupID = kullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    /**
     * Returns the stored List itself, not a copy, so changes made through the result change this
     * object's state.
     */
    public List<clsKullaniciyaKisitlananModuller> getKullaniciyaKisitlananModuller() {
        return KullaniciyaKisitlananModuller;
    }

    /**
     * Stores the given reference as-is; passing null clears the list, and later changes to the
     * caller's list show up here.
     */
    public void setKullaniciyaKisitlananModuller(List<clsKullaniciyaKisitlananModuller> kullaniciyaKisitlananModuller) {
        KullaniciyaKisitlananModuller = kullaniciyaKisitlananModuller;
    }

    public String getKurumId() {
        return KurumId;
    }

    public void setKurumId(String kurumId) {
        KurumId = kurumId;
    }


    public int getKurumRef() {
        return KurumRef;
    }

    public void setKurumRef(int kurumRef) {
        KurumRef = kurumRef;
    }


    public String getKurumsalTelefon() {
        return KurumsalTelefon;
    }

    public void setKurumsalTelefon(String kurumsalTelefon) {
        KurumsalTelefon = kurumsalTelefon;
    }


    public double getMAKSIMUM_DOSYA_BOYUTU() {
        return MAKSIMUM_DOSYA_BOYUTU;
    }

    public void setMAKSIMUM_DOSYA_BOYUTU(double MAKSIMUM_DOSYA_BOYUTU) {
        this.MAKSIMUM_DOSYA_BOYUTU = MAKSIMUM_DOSYA_BOYUTU;
    }


    public String getMusteriNo() {
        return MusteriNo;
    }

    public void setMusteriNo(String musteriNo) {
        MusteriNo = musteriNo;
    }


    public String getResim() {
        return Resim;
    }

    public void setResim(String resim) {
        Resim = resim;
    }



    public boolean isSifreDegistirildiMi() {
        return SifreDegistirildiMi;
    }

    public void setSifreDegistirildiMi(boolean sifreDegistirildiMi) {
        SifreDegistirildiMi = sifreDegistirildiMi;
    }


    public int getSifreHataliDenemeSayisi() {
        return SifreHataliDenemeSayisi;
    }

    public void setSifreHataliDenemeSayisi(int sifreHataliDenemeSayisi) {
        SifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }


    public String getSozlesmeOnaylamaTarihi() {
        return SozlesmeOnaylamaTarihi;
    }

    public void setSozlesmeOnaylamaTarihi(String sozlesmeOnaylamaTarihi) {
        SozlesmeOnaylamaTarihi = sozlesmeOnaylamaTarihi;
    }


    public String getTanimlamaTarihi() {
        return TanimlamaTarihi;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        TanimlamaTarihi = tanimlamaTarihi;
    }


    public String getTelefon() {
        return Telefon;
    }

    public void setTelefon(String telefon) {
        Telefon = telefon;
    }


    public String getUnvani() {
        return Unvani;
    }

    public void setUnvani(String unvani) {
        Unvani = unvani;
    }


    public boolean isARSIV_ADMIN() {
        return ARSIV_ADMIN;
    }

    public void setARSIV_ADMIN(boolean ARSIV_ADMIN) {
        this.ARSIV_ADMIN = ARSIV_ADMIN;
    }

    /**
     * These accessors are declared last. Gson binds by annotation rather than by position, so
     * member order has no effect on the JSON.
     */
    public String getRootGrupID() {
        return RootGrupID;
    }

    public void setRootGrupID(String rootGrupID) {
        RootGrupID = rootGrupID;
    }
}
