/*
 * Builds and hands out full request URLs for a set of remote service operations, each made by
 * joining a protocol prefix, a host string and a fixed path. The protocol and host values live in
 * static fields. The per-operation URLs are instance fields of one lazily created object.
 * getInstance() rebuilds the URLs from the current static values on every call, so a new host or
 * protocol reaches the stored URLs only at the next getInstance(). No-argument getters return a
 * stored URL as is; argument-taking getters return a new string with a UTF-8 form-encoded
 * "?param=" query, and a URL put in through a setter lasts only until the next rebuild.
 */
package com.miralix.android.divvydrive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps the endpoint strings as instance fields and the address parts they are built from as
 * static fields, so every instance shares one protocol and one host. The implicit public
 * constructor leaves the URL fields null. Only SetServiceUrls fills them, and getInstance() calls
 * it each time, so code that wants filled URLs should go through getInstance() rather than new
 * ServiceUrls().
 */
public class ServiceUrls {    
    /**
     * Host part read by nearly every URL built in SetServiceUrls; retrofitBaseUrlForMainServices
     * uses mainRoutingIp instead. It is empty by default, in which case each built URL is just
     * protocol followed directly by the path, e.g. "/DasMobileServices/Service.svc/DosyaSil" when
     * protocol is empty too. Changing it leaves already built URLs untouched until SetServiceUrls
     * runs again.
     */
    public static  String routingIp = "";    
    /**
     * Prefix written directly in front of the host with nothing inserted between them, so any
     * scheme separator must already be part of this value. getDivvyDriveTicketAl also reads it, at
     * call time, pairing it with a caller-supplied host instead of routingIp. If it were set to
     * null, string concatenation would put the text "null" at the start of every URL built
     * afterwards.
     */
    public static  String protocol = "";
    /**
     * Host part read only when retrofitBaseUrlForMainServices is built. No per-operation URL uses
     * it, not even mailSunucuBilgileriListesiGetir, whose path names the main services.
     * setMainRouting_ip writes it without triggering a rebuild, so the main base URL keeps the
     * previous host until getInstance() next runs.
     */
    public static  String mainRoutingIp = "";    
    /**
     * Prefix paired with mainRoutingIp and read only for retrofitBaseUrlForMainServices. Like
     * protocol it is joined to the host with no separator, and setMainProtocol changes it without
     * rebuilding anything.
     */
    public static  String mainProtocol = "";
    /**
     * Only setMedyaShowAdresi and getMedyaShowAdresi use this field; SetServiceUrls neither reads
     * nor writes it. Its value therefore survives every rebuild and is visible to all callers as
     * soon as it is set. It has no link to the computed medyaShowKuruluServisAdresiGetir URL.
     */
    public static String medyaShowAdresi = "";
    /**
     * Static base made of protocol, routingIp and the service path with a trailing slash, so an
     * operation name can be appended directly. It is recomputed only inside SetServiceUrls, so
     * after protocol or routingIp changes it holds the old text until getInstance() runs again.
     */
    public static String retrofitBaseUrl = "";
    /**
     * Counterpart of retrofitBaseUrl, built from mainProtocol and mainRoutingIp with the main
     * services path and a trailing slash. It follows the same timing rule and changes only when
     * SetServiceUrls runs.
     */
    public static String retrofitBaseUrlForMainServices = "";
// For singleton mechanism
    public static ServiceUrls singleton = null;
    
    /**
     * Creates the single instance on the first call and returns that same object afterwards. Every
     * call, not only the first, runs SetServiceUrls, so the returned object reflects the static
     * protocol and host values at that moment. A reference kept from an earlier call is the same
     * object and sees whatever the latest rebuild wrote, whoever triggered it.
     */
    public static ServiceUrls getInstance() {
        if (singleton == null)
            singleton = new ServiceUrls();
       // Runs unconditionally, so every assignment in SetServiceUrls is repeated on each call. A
       // per-operation URL replaced through its setter is overwritten here with the computed
       // value. getRouting_ip and setRouting_ip both call getInstance(), so merely reading or
       // setting the host also resets such overrides.
       singleton.SetServiceUrls();
        return singleton;
    }

/**
 * Recomputes the two static base URLs and then the per-operation instance fields from the current
 * static values in one pass with no checks. Empty parts are carried in as is, and a null part
 * becomes the text "null". The assignments do not depend on each other. Order matters only where a
 * field is assigned twice: the later assignment is the value that remains.
 */
public void SetServiceUrls(){       
            // Example: with protocol p and routingIp r this gives p + r +
            // "/DasMobileServices/Service.svc/", and the empty string literal in the middle adds
            // nothing. Each per-operation URL below is this same text followed by an operation
            // name, but it is built again from protocol and routingIp rather than from this field.
            // Changing the path here therefore does not change those URLs.
            retrofitBaseUrl = protocol + "" + routingIp + "/DasMobileServices/Service.svc/";
        // Uses the main pair, so setting only protocol and routingIp leaves this base with
        // whatever mainProtocol and mainRoutingIp hold. When both main parts are empty the result
        // is "/DasMainMobileServices/Service.svc/".
        retrofitBaseUrlForMainServices = mainProtocol + "" + mainRoutingIp + "/DasMainMobileServices/Service.svc/";
               //1 SERVIS ADRESLERİ
             altKlasorSemasiniYetkilereGoreGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetir"; 
             // Holds the same text as aktifKlasorunDosyaListesiniGetir, assigned further down. Two
             // different getters read the two fields: getAktifKlasorunDosyaListesiniGetir_url
             // reads this one and getAktifKlasorunDosyaListesiniGetir reads the other. A path
             // change must be made in both assignments for the two getters to keep returning equal
             // strings.
             aktifKlasorunDosyaListesiniGetirUrl = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AktifKlasorunDosyaListesiniGetir";
             // In every assignment of this block, the segment after "Service.svc/" is the exact
             // text requested from the server. Its capitalisation follows that text, not the Java
             // field, which starts lower-case. Renaming a field changes nothing on the wire;
             // editing the literal does.
             downloadFile = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DownloadFile"; 
             dosyaPaylas = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaPaylas"; 
             dosyaIndirmeLinkiKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiKaydet";
             dosyaIndirmeLinkiMailAt = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiMailAt";
             dosyaIndirmeLinkiPasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiPasiflestir";
             dosyaSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaSil";
             klasorSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorSil";
             klasorAdiniDegistir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorAdiniDegistir";
             klasordekiToplamDosyaSayisi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasordekiToplamDosyaSayisi";
             dasKullanicilariniOzetGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DasKullanicilariniOzetGetir";
             fileUploadCheckIn = protocol + "" + routingIp + "/DasMobileServices/Service.svc/FileUploadCheckIn";
             gelenBildirimleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GelenBildirimleriGetir";
             dosyaAra = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaAra";
             klasorTasi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorTasi";
             dosyaTasi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaTasi";
             altKlasorEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AltKlasorEkle";
             ozelKlasorleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OzelKlasorleriGetir";
             aktifKlasorunOzelIcerikListesiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AktifKlasorunOzelIcerikListesiniGetir";
             dosyaGecmisListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaGecmisListesiGetir";
             dosyaGecmisListesiGetirDetayli = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaGecmisListesiGetirDetayli";
             dosyaIndirmeLinkleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIndirmeLinkleriGetir";
             paylasilanDosyalariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/PaylasilanDosyalariGetir";
             paylastigimDosyalariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/PaylastigimDosyalariGetir";
             silinenDosyalariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SilinenDosyalariGetir";
            silinenDosyayiGeriYukle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SilinenDosyayiGeriYukle";
            silinenKlasoruGeriYukle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SilinenKlasoruGeriYukle";
            // Paired with kullaniciAdiSfrDogruMuParam, which is assigned further down with a
            // different path. This one is returned by a no-argument getter with no query. The
            // other one's getter appends an encoded "?param=" and has its own fallback behaviour.
            kullaniciAdiSifreDogruMuParam = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciAdiSifreDogruMuParam";
            kullaniciBilgileriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciBilgileriGetir";
            kotaBilgileriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KotaBilgileriGetir";
            ayarlariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AyarlariGetir";
            sifreDegistir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SifreDegistir";
            profilResmiDegistir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ProfilResmiDegistir";
            kullaniciTanimla = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciTanimla";
            kisaYollarimiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KisaYollarimiGetir";
            kisaYolEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KisaYolEkle";            
            tekKlasorSemasiniYetkilereGoreGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TekKlasorSemasiniYetkilereGoreGetir";
            dosyaYuklemeLinkleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkleriGetir";
            dosyaYuklemeLinkiKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiKaydet";
            dosyaYuklemeLinkiBilgileriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiBilgileriGetir";
            dosyaYuklemeLinkiMailAt = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiMailAt";
            dosyaYuklemeLinkiPasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiPasiflestir";
            ozelKlasoruGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OzelKlasoruGetir";
            altKlasorSemasiniYetkilereGoreGetirFiltreli = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetirFiltreli";
            divvyMailGonder = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DivvyMailGonder";
            divvyGelenMailleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DivvyGelenMailleriGetir";
            divvyGidenMailleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DivvyGidenMailleriGetir";
            kullaniciyaPaylasilanOzelKlasorVarMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciyaPaylasilanOzelKlasorVarMi";
            altKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru";
            dosyaMevcutMu = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaMevcutMu";
            klasorYolundanKlasorOlusturIDGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorYolundanKlasorOlusturIDGetir";
            kullanicininKurumIDGuidGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininKurumIDGuidGetir";
            mailHesabiKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiKaydet";
            mailHesaplariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesaplariGetir";
            mailHesabiGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiGuncelle";
            mailHesabiSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiSil";
            dosyaKopyala = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaKopyala";
            tumMultiMedyaGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TumMultiMedyaGetir";
            sifreHatirlat = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SifreHatirlat";
            kisaYolSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KisaYolSil";
            gelismisArama = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GelismisArama";
            bildirimOkundu = protocol + "" + routingIp + "/DasMobileServices/Service.svc/BildirimOkundu";          
            // This assignment and the four after it share the "Hashsiz" wording in their paths.
            // Each is a separate operation URL with its own field and getter, and none is derived
            // from another, so they must be edited one by one.
            dosyaMetaDataKaydiOlusturHashsiz = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaMetaDataKaydiOlusturHashsiz";
            uploadFileParcaliHashsiz = protocol + "" + routingIp + "/DasMobileServices/Service.svc/UploadFileParcaliHashsiz";
            // Differs from uploadFileParcaliHashsiz only by the "base64" ending of the path. Both
            // fields are filled on every rebuild, and the caller picks the operation by which
            // getter it calls.
            uploadFileParcaliHashsizbase64 = protocol + "" + routingIp + "/DasMobileServices/Service.svc/UploadFileParcaliHashsizbase64";
            parcaliDosyalariYayinlaVeLoglaHashsiz = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ParcaliDosyalariYayinlaVeLoglaHashsiz";
            hashsizDosyaParcaDetayGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/HashsizDosyaParcaDetayGetir";
            notlarListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/NotlarListesiGetir";
            notlarKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/NotlarKaydet";
            notlarGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/NotlarGuncelle";
            notlarSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/NotlarSil";
            notAra = protocol + "" + routingIp + "/DasMobileServices/Service.svc/NotAra";
            
            // The takvim group that starts here, like the notlar group above, is returned only by
            // no-argument getters, so any query a request needs must be added by the caller.
            takvimListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TakvimListesiGetir";
            takvimKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TakvimKaydet";
            takvimSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TakvimSil";
            takvimAra = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TakvimAra";
            
            dosyaAdiDegistir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaAdiDegistir";
            dosyaBilgileriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaBilgileriGetir";
            dosyaParcalariniIndir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaParcalariniIndir";
            dosyaLogGecmisiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaLogGecmisiniGetir";
            dosyaHistoryGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaHistoryGetir";
            
            // The four assignments from here are independent strings read by plain getters. None
            // of them has a setter, so their values change only when protocol or routingIp change
            // and getInstance() runs.
            dosyaninVersiyonlariniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaninVersiyonlariniGetir";
            dosyayiYazmayaKarsiKilitle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyayiYazmayaKarsiKilitle";
            dosyaninYazmayaKarsiKilidiniAc = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaninYazmayaKarsiKilidiniAc";
            dosyaKilitBilgisiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaKilitBilgisiGetir";
            
            klasoruGorebilenKullaniciListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasoruGorebilenKullaniciListesiGetir";
            sikcaSorulanSorularListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SikcaSorulanSorularListesiGetir";
            kullanicininSozlesmeListesiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininSozlesmeListesiniGetir";
            sozlemeOnaylariKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SozlemeOnaylariKaydet";
            // The field is smsGonder but the path segment is "SMSGonder". The getter getSMSGonder
            // returns this string unchanged, and the upper-case letters in the literal are what is
            // sent.
            smsGonder = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SMSGonder";
            logolarTekKayitGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/LogolarTekKayitGetir";
            keyChainEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KeyChainEkle";
            keyChainSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KeyChainSil";
            keyChainGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KeyChainGuncelle";
            keyChainListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KeyChainListesiGetir";
            keyChainGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KeyChainGetir";
            silinenKlasorleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SilinenKlasorleriGetir";
            geriDonusumdekiKlasoruKaliciSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GeriDonusumdekiKlasoruKaliciSil";
            
            kurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir";
            // Same URL as aktifKlasorunDosyaListesiniGetirUrl at the top of the method. Both must
            // be edited together, as that assignment explains.
            aktifKlasorunDosyaListesiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/AktifKlasorunDosyaListesiniGetir";
            kurumIciPaylasimKlasoruVeAltKlasorleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KurumIciPaylasimKlasoruVeAltKlasorleriGetir";
            klasorKurumIciPaylasimGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimGetir";            
            isBankasiTicketAl = protocol + "" + routingIp + "/DasMobileServices/Service.svc/IsBankasiTicketAl";
            silinenDosyaKlasorleriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SilinenDosyaKlasorleriGetir";
            geriDonusumKutusunuBosalt = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GeriDonusumKutusunuBosalt";
            sifreDegistirOzelTicketIle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SifreDegistirOzelTicketIle";
            ozelTicketGecerliMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OzelTicketGecerliMi";
            klasorDosyaSayilariniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorDosyaSayilariniGetir";
            kullaniciyiAktiveEt = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciyiAktiveEt";
            obKullaniciHesabiniDondur = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OBKullaniciHesabiniDondur";
            obKullaniciyiPasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OBKullaniciyiPasiflestir";
            kullaniciPasifMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciPasifMi";
            // The field name kullanicininSifreDegisitirildiMi matches the path as written. Its
            // getter is one of those that take an argument and return this URL with an encoded
            // "?param=" query; the field itself is never changed by that getter.
            kullanicininSifreDegisitirildiMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininSifreDegisitirildiMi";
            kullanicininAbonelikBilgileriAktifKaydiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininAbonelikBilgileriAktifKaydiniGetir";
            kullaniciOdemeBilgileriOzetGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriOzetGetir";
            kullaniciOdemeBilgileriGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriGetir";
            kullaniciOdemeBilgileriGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriGuncelle";
            kullaniciAbonelikBilgileriKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciAbonelikBilgileriKaydet";
            kullaniciOdemeBilgileriEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciOdemeBilgileriEkle";
            dosyaMedyaBuyukTempIDGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaMedyaBuyukTempIDGetir";
            // The field starts with "das" while the path uses "DAS".
            // getDASKullanicilariniOzetListesiGetir returns the string unchanged, with no query
            // added.
            dasKullanicilariniOzetListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DASKullanicilariniOzetListesiGetir";
            isBankasiDogrulamaSMSGonder = protocol + "" + routingIp + "/DasMobileServices/Service.svc/IsBankasiDogrulamaSMSGonder";
            kullaniciUyelikSilmeTalepleriKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciUyelikSilmeTalepleriKaydet";
            // Path segment capitalised "DAS..." unlike the field. It is read by
            // getDASServerZamaniGetir without any query.
            dasServerZamaniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DASServerZamaniGetir";
            obKullaniciyiDondurVePasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OBKullaniciyiDondurVePasiflestir";
            kotaGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KotaGuncelle";
            sifreHatirlatSonucBool = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SifreHatirlatSonucBool";
            logolarTekKayitGetirIDIle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/LogolarTekKayitGetirIDIle";
            hataliGirisListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/HataliGirisListesiGetir";
            kullanicininSonHataliGirisKaydiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininSonHataliGirisKaydiniGetir";
            kullanicininSonBasariliGirisKaydiniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininSonBasariliGirisKaydiniGetir";
            // Has a "Date" suffix beside dosyaIndirmeLinkiKaydet assigned near the top. Both
            // fields are filled, and each is read by its own getter.
            dosyaIndirmeLinkiKaydetDate = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIndirmeLinkiKaydetDate";
            
            kullaniciSozlesmesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciSozlesmesiGetir";
            
            medyaShowKuruluServisAdresiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MedyaShowKuruluServisAdresiGetir";
            ozelTicketGecerliMiTur = protocol + "" + routingIp + "/DasMobileServices/Service.svc/OzelTicketGecerliMiTur";
            sifreDegistirOzelTicketIleTur = protocol + "" + routingIp + "/DasMobileServices/Service.svc/SifreDegistirOzelTicketIleTur";
            topluKlasorDosyaSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TopluKlasorDosyaSil";
            topluKlasorDosyaTasi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/TopluKlasorDosyaTasi";
            // The KotaKontrol variant sits beside parcaliDosyalariYayinlaVeLoglaHashsiz, assigned
            // earlier; both fields remain. Only this one also has a setter, and a value put in
            // through that setter lasts only until the next rebuild.
            parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol";
            dosyaYuklemeLinkiKaydetDate= protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaYuklemeLinkiKaydetDate";            
            // Start of the pob-prefixed group. Most of these fields have setters as well as
            // getters, and a setter's value survives only until SetServiceUrls runs again through
            // getInstance().
            pobUrunListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobUrunListesiGetir";
            pobKartBilgileriGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobKartBilgileriGetir";
            pobUrunUyelikKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobUrunUyelikKaydet";
            pobIslemBaslatmaKodlariKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobIslemBaslatmaKodlariKaydet";
            pobKullaniciUyelikSilmeTalepleriKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobKullaniciUyelikSilmeTalepleriKaydet";
            pobUrunUyelikSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobUrunUyelikSil";            
            // Its getter takes a username argument and appends it as an encoded "?param=" query.
            // urunUyelikGecikmisOdemeYap, assigned later, has a getter that returns the bare URL.
            pobUrunUyelikGecikmisOdemeYap = protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobUrunUyelikGecikmisOdemeYap";
            pobUyelikGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/PobUyelikGuncelle";
            // The arsiv group that follows is read through no-argument getters.
            // arsivAlanlariUzerindenDosyaAra, a few lines down, is the only one in this area whose
            // getter appends an encoded query.
            arsivGrubuElemanlariniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGrubuElemanlariniGetir";
            arsivLookUpReferansGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivLookUpReferansGuncelle";
            arsivLookUpReferansSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivLookUpReferansSil";
            arsivLookUpReferansListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivLookUpReferansListesiGetir";
            arsivLookUpReferansKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivLookUpReferansKaydet";
            klasorArsivGrubuGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorArsivGrubuGuncelle";
            arsivGruplariSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariSil";
            arsivTipleriSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivTipleriSil";
            arsivGruplariArsivTipleriSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriSil";
            arsivGruplariArsivTipleriGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriGuncelle";
            arsivTipleriGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivTipleriGuncelle";
            arsivGruplariGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariGuncelle";
            arsivGruplariKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariKaydet";
            arsivGruplariListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariListesiGetir";
            arsivTipleriKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivTipleriKaydet";
            arsivTipleriListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivTipleriListesiGetir";
            arsivGruplariArsivTipleriKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGruplariArsivTipleriKaydet";
            arsivGrupbununKlasorleriniGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGrupbununKlasorleriniGetir";            
            dosyaninArsivGrubuElemanlariniGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaninArsivGrubuElemanlariniGetir";
            dosyaninArsivGrubuElemanlariniKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaninArsivGrubuElemanlariniKaydet";
            urunUyelikGecikmisOdemeYap= protocol + "" + routingIp + "/DasMobileServices/Service.svc/UrunUyelikGecikmisOdemeYap";
            makbuzBilgileriListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MakbuzBilgileriListesiGetir";            
            // Its getter appends "?param=" unconditionally to whatever this field holds, whether
            // it came from this line or from the setter.
            arsivAlanlariUzerindenDosyaAra= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivAlanlariUzerindenDosyaAra";            
            // The klasorIndirmeLinki group is spread over this method: klasorIndirmeLinkiGuncelle
            // and klasorIndirmeLinkleriGetir are each assigned again later with the same text, and
            // the last assignment is the one that stays.
            klasorIndirmeLinkiKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiKaydet";
            klasorIndirmeLinkiMailAt= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiMailAt";
            klasorIndirmeLinkiBilgileriGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiBilgileriGetir";
             klasorIndirmeLinkiGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiGuncelle";
            // mailHesabiKaydet and the next three fields were already given the same strings
            // earlier in this method. These later assignments are the ones that remain, so editing
            // only the earlier copies has no effect.
            mailHesabiKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiKaydet";
            mailHesaplariGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesaplariGetir";
            mailHesabiGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiGuncelle";
            mailHesabiSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiSil";
            // mailSil, mailKlasoruneTasi and mailGonder also have setters. A value set through
            // them replaces this computed one only until getInstance() runs again.
            mailSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailSil";            
            mailKlasoruneTasi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailKlasoruneTasi";
            mailGonder = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailGonder";
            mailIcerigiDetayGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailIcerigiDetayGetir";
            mailHesaplariGetirTekKayit = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesaplariGetirTekKayit";
            // The mailArsiv fields from here have setters as well as getters, with the same
            // lifetime rule: an override survives until the next rebuild.
            mailArsivFiltresi= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivFiltresi";
            mailArsivKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivKaydet";
            mailArsivGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivGuncelle";
            mailArsivSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivSil";
            mailArsivListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivListesiGetir";            
            mailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir";
            mailArsivFiltreleriKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivFiltreleriKaydet";
            mailArsivFiltreleriGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivFiltreleriGuncelle";
            mailArsivFiltreleriSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivFiltreleriSil";
            mailArsivFiltreleriListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivFiltreleriListesiGetir";            
            mailArsivTalepleriKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivTalepleriKaydet";
            mailArsivTalepleriCokluKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivTalepleriCokluKaydet";
            mailArsivTalepleriGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivTalepleriGuncelle";
            mailArsivTalepleriSil = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivTalepleriSil";
            mailArsivTalepleriListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivTalepleriListesiGetir";
            // mailGirisTest and mailKlasorBilgileriGetir have getters only, so their values change
            // only through protocol, routingIp and a rebuild.
            mailGirisTest = protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailGirisTest";
             mailKlasorBilgileriGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailKlasorBilgileriGetir";
             getirMailOzetBilgileri= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirMailOzetBilgileri";
             arsivGetirMailOzetBilgileri= protocol + "" + routingIp + "/DasMobileServices/Service.svc/ArsivGetirMailOzetBilgileri";
             // klasorIndirmeLinkleriGetir is assigned here and again a few lines further down with
             // the same text. The later line decides the final value.
             klasorIndirmeLinkleriGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkleriGetir";
             // Unlike retrofitBaseUrlForMainServices, this URL joins the main services path to
             // protocol and routingIp, not to mainProtocol and mainRoutingIp. It therefore follows
             // setRouting_ip and setProtocol after the next rebuild and ignores the main pair.
             mailSunucuBilgileriListesiGetir= protocol + "" + routingIp + "/DasMainMobileServices/Service.svc/MailSunucuBilgileriListesiGetir";
             girisSMSGonder= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GirisSMSGonder";
             girisSMSGecerliMi= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GirisSMSGecerliMi";
             // The klasoruKurumIci group from here is read through no-argument getters, none of
             // which adds a query.
             klasoruKurumIciPaylas= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylas";
             klasorKurumIciPaylasimListeGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimListeGetir";
             klasoruKurumIciPaylasGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylasGuncelle";
             klasorKurumIciPaylasimKullanicilariSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorKurumIciPaylasimKullanicilariSil";
             kurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle";
             klasoruKurumIciPaylasSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasoruKurumIciPaylasSil";
             klasorIndirmeLinkleriGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkleriGetir";             
             // getirDosyaEki, built on the next line, is the one field in this group whose getter
             // appends an encoded id as "?param="; the EML variants below are returned bare.
             getirMailIcerigi= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirMailIcerigi";
             getirDosyaEki= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirDosyaEki";
             getirMailIcerikEML= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirMailIcerikEML";
             getirDosyaEkiEML= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirDosyaEkiEML";
             getirEMLNesnesi= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GetirEMLNesnesi";
            // The four assignments from here set URLs read by plain getters without setters.
            bayrakliBilgisiDuzenle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/BayrakliBilgisiDuzenle";
            mailArsivYildizliDurumuDuzenle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivYildizliDurumuDuzenle";
            gorulduBilgisiDuzenle=protocol + "" + routingIp + "/DasMobileServices/Service.svc/GorulduBilgisiDuzenle";
            mailArsivGorulduBilgisiDuzenle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailArsivGorulduBilgisiDuzenle";
             // Second assignment of klasorIndirmeLinkiGuncelle, with the same text as the earlier
             // one; this one is the final value.
             klasorIndirmeLinkiGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiGuncelle";
             klasorIndirmeLinkiPasiflestir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorIndirmeLinkiPasiflestir";
            // This line and the next assign the same string to the same field, so the field ends
            // up with that string.
            paylasilanDosyalariYuklemeIDIleGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PaylasilanDosyalariYuklemeIDIleGetir";
            paylasilanDosyalariYuklemeIDIleGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/PaylasilanDosyalariYuklemeIDIleGetir";
            emailTokenGecerliMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/EmailTokenGecerliMi";
            emailTokenGonder = protocol + "" + routingIp + "/DasMobileServices/Service.svc/EmailTokenGonder";
            // A different path from kullaniciAdiSifreDogruMuParam. Its getter is the only one
            // whose fallback still appends the raw, unencoded argument.
            kullaniciAdiSfrDogruMuParam = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciAdiSfrDogruMuParam";
            kullaniciUyelikSilmeTalepleriVarMi = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciUyelikSilmeTalepleriVarMi";
            hesapKapat = protocol + "" + routingIp + "/DasMobileServices/Service.svc/HesapKapat";
            urunUyelikKaydet = protocol + "" + routingIp + "/DasMobileServices/Service.svc/UrunUyelikKaydet";
            // grupOlusturKullaniciyiEkle also has a setter. Its override lasts only until the next
            // getInstance() call.
            grupOlusturKullaniciyiEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GrupOlusturKullaniciyiEkle";
            dosyaninSonVersiyonuYap = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaninSonVersiyonuYap";            
            benimPaylastigimDosyaPaylasimiPasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/BenimPaylastigimDosyaPaylasimiPasiflestir";
            dosyaPaylasimiPasiflestir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaPaylasimiPasiflestir";
            kullaniciGrupEkle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciGrupEkle";
            klasorHistoryGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorHistoryGetir";    
            // Assigns grupGetir, the field declared apart from the others just after this method.
            grupGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GrupGetir";
            grupGuncelle = protocol + "" + routingIp + "/DasMobileServices/Service.svc/GrupGuncelle";
            kullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir = protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir";
            // From here to the end of the method, most fields have getters that take a String
            // argument and append it as an encoded "?param=" query. klasorYetkiKaydet,
            // dosyaIstatistikleriniGetir, klasorKopyala and klasorunArsivGrubunuGetir are the
            // exceptions, with plain getters.
            ekGuvenlikLoguOlustur= protocol + "" + routingIp + "/DasMobileServices/Service.svc/EkGuvenlikLoguOlustur";
            // The path uses upper-case "LDAP" while the field uses "ldap". ldapNesneleriKaydet
            // below does the same, whereas the other ldapNesneleri paths use "Ldap".
            ldapNesneleriListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LDAPNesneleriListesiGetir";
            kullaniciGrupSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KullaniciGrupSil";
            klasorYetkiListesiGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorYetkiListesiGetir";
            kendiGrupKullaniLdapNesneGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KendiGrupKullaniLdapNesneGetir";
            gruptakiKullanicilariVeLdapNesneleriniGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GruptakiKullanicilariVeLdapNesneleriniGetir";
            klasorYetkiGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorYetkiGuncelle";
            klasorYetkiKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorYetkiKaydet";
            dosyaIstatistikleriniGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/DosyaIstatistikleriniGetir";
            ldapNesneleriKullanicilariSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariSil";
            ldapNesneleriKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LDAPNesneleriKaydet";
            ldapNesneleriKullanicilariGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariGetir";
            ldapNesneleriGuncelle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LdapNesneleriGuncelle";
            ldapNesneleriKullanicilariKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/LdapNesneleriKullanicilariKaydet";
            mailHesabiAktfilestirPasiflestir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesabiAktfilestirPasiflestir";
            mailHesaplariGetirTekKayitEPostaIle= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailHesaplariGetirTekKayitEPostaIle";
            klasorKopyala= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorKopyala";
            mailEkiDosyayiBulutaKaydet= protocol + "" + routingIp + "/DasMobileServices/Service.svc/MailEkiDosyayiBulutaKaydet";
            geriDonusumdekiDosyaVeKlasoruTopluKaliciSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil";
            sfrKlasorSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/SfrKlasorSil";
            ticketSil= protocol + "" + routingIp + "/DasMobileServices/Service.svc/TicketSil";
            // Last assignment of the method. A new operation URL needs a field declaration below,
            // an assignment here so getInstance() fills it, and a getter; a field that is never
            // assigned here stays null.
            klasorunArsivGrubunuGetir= protocol + "" + routingIp + "/DasMobileServices/Service.svc/KlasorunArsivGrubunuGetir";

    }
/**
 * Declared separately from the block below but handled the same way: assigned in SetServiceUrls
 * and read by getGrupGetir.
 */
public String grupGetir;
       /**
        * Each URL field below is an instance field that is null until SetServiceUrls assigns it.
        * On an object from getInstance() the assigned fields are filled. On one made with new
        * ServiceUrls() they stay null until SetServiceUrls is called on it.
        */
       public String altKlasorSemasiniYetkilereGoreGetir;
       /**
        * Carries a Url suffix unlike its neighbours and holds the same string as
        * aktifKlasorunDosyaListesiniGetir, declared further down.
        */
       public String aktifKlasorunDosyaListesiniGetirUrl;
       public String downloadFile;
       public String dosyaPaylas;
       public String dosyaIndirmeLinkiKaydet;
       public String dosyaIndirmeLinkiMailAt;
       public String dosyaIndirmeLinkiPasiflestir;
       public String dosyaSil;
       public String klasorSil;
       public String klasorAdiniDegistir;
       public String klasordekiToplamDosyaSayisi;
       public String dasKullanicilariniOzetGetir;
       public String fileUploadCheckIn;
       public String gelenBildirimleriGetir;
       public String dosyaAra;
       public String klasorTasi;
       public String dosyaTasi;
       public String altKlasorEkle;
       public String ozelKlasorleriGetir;
       public String aktifKlasorunOzelIcerikListesiniGetir;
       public String dosyaGecmisListesiGetir;
       public String dosyaGecmisListesiGetirDetayli;
       public String dosyaIndirmeLinkleriGetir ;
       public String paylasilanDosyalariGetir ;
       public String paylastigimDosyalariGetir ;
       public String silinenDosyalariGetir ;
       public String silinenDosyayiGeriYukle ;
       public String silinenKlasoruGeriYukle ;
       public String kullaniciAdiSifreDogruMuParam ;
       public String kullaniciBilgileriGetir ;
       public String kotaBilgileriGetir ;
       public String ayarlariGetir ;
       public String sifreDegistir ;
       public String profilResmiDegistir ;
       public String kullaniciTanimla ;
       public String kisaYollarimiGetir ;
       public String kisaYolEkle ;
       public String tekKlasorSemasiniYetkilereGoreGetir ;
       public String dosyaYuklemeLinkleriGetir ;
       public String dosyaYuklemeLinkiKaydet;
       public String dosyaYuklemeLinkiBilgileriGetir ;
       public String dosyaYuklemeLinkiMailAt ;
       public String dosyaYuklemeLinkiPasiflestir ;
       public String ozelKlasoruGetir ;
       public String altKlasorSemasiniYetkilereGoreGetirFiltreli ;
       public String divvyMailGonder ;
       public String divvyGelenMailleriGetir ;
       public String divvyGidenMailleriGetir ;
       public String kullaniciyaPaylasilanOzelKlasorVarMi ;
       public String altKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru ;
       public String dosyaMevcutMu ;
       public String klasorYolundanKlasorOlusturIDGetir ;
       public String kullanicininKurumIDGuidGetir ;
       public String dosyaKopyala ;
       public String tumMultiMedyaGetir ;
       public String sifreHatirlat ;
       public String kisaYolSil ;
       public String gelismisArama ;
       public String bildirimOkundu ;
       public String dosyaMetaDataKaydiOlusturHashsiz ;
       public String uploadFileParcaliHashsiz ;
       public String uploadFileParcaliHashsizbase64 ;
       public String parcaliDosyalariYayinlaVeLoglaHashsiz ;
       public String hashsizDosyaParcaDetayGetir ;
       public String notlarListesiGetir ;
       public String notlarKaydet ;
       public String notlarGuncelle ;
       public String notlarSil ;
       public String notAra ;
       public String takvimListesiGetir ;
       public String takvimKaydet ;
       public String takvimSil ;
       public String takvimAra ;
       public String dosyaAdiDegistir ;
       public String dosyaBilgileriGetir ;
       public String dosyaParcalariniIndir ;
       public String dosyaLogGecmisiniGetir ;
       public String dosyaHistoryGetir ;
       public String dosyaninVersiyonlariniGetir ;
       public String dosyayiYazmayaKarsiKilitle ;
       public String dosyaninYazmayaKarsiKilidiniAc ;
       public String dosyaKilitBilgisiGetir ;
       public String klasoruGorebilenKullaniciListesiGetir ;
       public String sikcaSorulanSorularListesiGetir ;
       public String kullanicininSozlesmeListesiniGetir ;
       public String sozlemeOnaylariKaydet ;
       public String smsGonder ;
       public String logolarTekKayitGetir ;
       public String keyChainEkle ;
       public String keyChainSil ;
       public String keyChainGuncelle ;
       public String keyChainListesiGetir ;
       public String keyChainGetir ;
       public String silinenKlasorleriGetir ;
       public String geriDonusumdekiKlasoruKaliciSil ;
       public String kurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir ;
       /**
        * Second field holding the aktifKlasorunDosyaListesiniGetir URL, read by a different getter
        * from aktifKlasorunDosyaListesiniGetirUrl.
        */
       public String aktifKlasorunDosyaListesiniGetir ;
       public String kurumIciPaylasimKlasoruVeAltKlasorleriGetir ;
       public String klasorKurumIciPaylasimGetir ;
       public String isBankasiTicketAl ;
       public String silinenDosyaKlasorleriGetir ;
       public String geriDonusumKutusunuBosalt ;
	   public String sifreDegistirOzelTicketIle ;
	   public String ozelTicketGecerliMi ;
	   public String klasorDosyaSayilariniGetir ;
	   public String kullaniciyiAktiveEt ;
	   public String obKullaniciHesabiniDondur ;
	   public String obKullaniciyiPasiflestir ;
	   public String kullaniciPasifMi ;
	   public String kullanicininSifreDegisitirildiMi ;
	   public String kullanicininAbonelikBilgileriAktifKaydiniGetir ;
	   public String kullaniciOdemeBilgileriOzetGetir ;
	   public String kullaniciOdemeBilgileriGetir ;
	   public String kullaniciOdemeBilgileriGuncelle ;
	   public String kullaniciAbonelikBilgileriKaydet ;
	   public String kullaniciOdemeBilgileriEkle ;
	   public String dosyaMedyaBuyukTempIDGetir ;
	   public String dasKullanicilariniOzetListesiGetir ;
	   public String isBankasiDogrulamaSMSGonder;
	   public String kullaniciUyelikSilmeTalepleriKaydet;
            public String dasServerZamaniGetir;
            public String obKullaniciyiDondurVePasiflestir;
            public String kotaGuncelle;
            public String sifreHatirlatSonucBool;
            public String logolarTekKayitGetirIDIle;
            public String kullanicininSonBasariliGirisKaydiniGetir;
            public String kullanicininSonHataliGirisKaydiniGetir;
            public String hataliGirisListesiGetir;
            public String dosyaIndirmeLinkiKaydetDate;
            /**
             * Unrelated to the static medyaShowAdresi. This one is a computed operation URL
             * rewritten by SetServiceUrls, while that one is only set and read.
             */
            public String medyaShowKuruluServisAdresiGetir;
            public String kullaniciSozlesmesiGetir;
            public String ozelTicketGecerliMiTur;
            public String sifreDegistirOzelTicketIleTur;
            public String parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
            public String topluKlasorDosyaSil;
            public String topluKlasorDosyaTasi;
            public String dosyaYuklemeLinkiKaydetDate;
            public String pobUrunListesiGetir;
            public String pobKartBilgileriGetir;
            public String pobUrunUyelikKaydet;
            public String pobIslemBaslatmaKodlariKaydet;
            public String pobKullaniciUyelikSilmeTalepleriKaydet;
            public String pobUrunUyelikSil;
            public String makbuzBilgileriListesiGetir;
            
            public String arsivGrubuElemanlariniGetir;
            public String arsivLookUpReferansGuncelle;
            public String arsivLookUpReferansSil;
            public String arsivLookUpReferansListesiGetir;
            public String arsivLookUpReferansKaydet;
            public String klasorArsivGrubuGuncelle;
            public String arsivGruplariSil;
            
            public String arsivTipleriSil;
            public String arsivGruplariArsivTipleriSil;
            public String arsivGruplariArsivTipleriGuncelle;
            public String arsivTipleriGuncelle;
            public String arsivGruplariGuncelle;
            public String arsivGruplariKaydet;
            public String arsivGruplariListesiGetir;
            public String arsivTipleriKaydet;
            public String arsivTipleriListesiGetir;
            public String arsivGrupbununKlasorleriniGetir;
            public String arsivGruplariArsivTipleriKaydet;
            public String dosyaninArsivGrubuElemanlariniGetir;
            public String dosyaninArsivGrubuElemanlariniKaydet;
            public String arsivAlanlariUzerindenDosyaAra;
            public String klasorIndirmeLinkiMailAt;
            public String klasorIndirmeLinkiBilgileriGetir;
            public String klasorIndirmeLinkiKaydet;
            /**
             * Assigned twice in SetServiceUrls with the same text, as are the next three fields;
             * the second assignment is the value they end with.
             */
            public String mailHesabiKaydet;
            public String mailHesaplariGetir;
            public String mailHesabiGuncelle;
            public String mailHesabiSil;
            public String mailSil;
            public String mailKlasoruneTasi;
            public String mailGonder;
            public String mailIcerigiDetayGetir;
            public String mailHesaplariGetirTekKayit;
            public String mailArsivFiltresi;
            public String mailArsivKaydet;
            public String mailArsivGuncelle;
            public String mailArsivSil;
            public String mailArsivListesiGetir;
            public String mailArsivFiltreleriKaydet;
            public String mailArsivFiltreleriGuncelle;
            public String mailArsivFiltreleriSil;
            public String mailArsivFiltreleriListesiGetir;
            public String mailArsivTalepleriKaydet;
            public String mailArsivTalepleriCokluKaydet;
            public String mailArsivTalepleriGuncelle;
            public String mailArsivTalepleriSil;
            public String mailArsivTalepleriListesiGetir;
            public String mailGirisTest;
            public String mailKlasorBilgileriGetir;
            public String mailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir;
            public String getirMailOzetBilgileri;
            public String arsivGetirMailOzetBilgileri;
            public String getirMailIcerigi;
            public String getirDosyaEki;
            public String getirMailIcerikEML;
            public String getirDosyaEkiEML;
            public String getirEMLNesnesi;
            public String bayrakliBilgisiDuzenle;
            public String mailArsivYildizliDurumuDuzenle;
            public String gorulduBilgisiDuzenle;
            public String mailArsivGorulduBilgisiDuzenle;
            /**
             * Filled from protocol and routingIp even though its path names the main services.
             */
            public String mailSunucuBilgileriListesiGetir;
			/**
			 * Read by a no-argument getter, while the pob-prefixed field with the same operation
			 * wording is read by a getter that takes a username.
			 */
			public String urunUyelikGecikmisOdemeYap;
			public String girisSMSGonder;
			public String girisSMSGecerliMi;
			public String klasoruKurumIciPaylas;
			public String klasorKurumIciPaylasimListeGetir;
			public String klasoruKurumIciPaylasGuncelle;
			public String klasorKurumIciPaylasimKullanicilariSil;
			public String kurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle;
			public String klasoruKurumIciPaylasSil;
			public String klasorIndirmeLinkleriGetir;
			public String klasorIndirmeLinkiGuncelle;
			public String klasorIndirmeLinkiPasiflestir;
			/**
			 * Assigned twice in a row with the same text in SetServiceUrls.
			 */
			public String paylasilanDosyalariYuklemeIDIleGetir;
			public String emailTokenGecerliMi;
			public String emailTokenGonder;
			public String kullaniciAdiSfrDogruMuParam;
			public String kullaniciUyelikSilmeTalepleriVarMi;
			public String hesapKapat;
			public String urunUyelikKaydet;
			public String pobUrunUyelikGecikmisOdemeYap;
			public String pobUyelikGuncelle;
			public String grupOlusturKullaniciyiEkle;
			public String dosyaninSonVersiyonuYap;
			public String benimPaylastigimDosyaPaylasimiPasiflestir;
			public String dosyaPaylasimiPasiflestir;
			public String kullaniciGrupEkle;
			public String klasorHistoryGetir;
			public String kullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir;
			public String grupGuncelle;
        public String ekGuvenlikLoguOlustur;
        public String ldapNesneleriListesiGetir;
	public String kullaniciGrupSil;
	public String klasorYetkiListesiGetir;
	public String kendiGrupKullaniLdapNesneGetir;
	public String gruptakiKullanicilariVeLdapNesneleriniGetir;
	public String klasorYetkiGuncelle;
	public String klasorYetkiKaydet;
	public String dosyaIstatistikleriniGetir;
	public String ldapNesneleriKullanicilariSil;
	public String ldapNesneleriKaydet;
	public String ldapNesneleriKullanicilariGetir;
	public String ldapNesneleriGuncelle;
	public String ldapNesneleriKullanicilariKaydet;
	public String mailHesabiAktfilestirPasiflestir;
	public String mailHesaplariGetirTekKayitEPostaIle;
	public String klasorKopyala;
	public String mailEkiDosyayiBulutaKaydet;
	public String geriDonusumdekiDosyaVeKlasoruTopluKaliciSil;
	public String sfrKlasorSil;
	public String ticketSil;
	public String klasorunArsivGrubunuGetir;
		

               /**
                * Like the other no-argument getters, returns the field exactly as SetServiceUrls
                * or a setter last left it, without adding a query. On an instance made without
                * getInstance() it returns null.
                */
               public String getAltKlasorSemasiniYetkilereGoreGetir_url() {
		   return this.altKlasorSemasiniYetkilereGoreGetir;
               }

               /**
                * Reads aktifKlasorunDosyaListesiniGetirUrl; getAktifKlasorunDosyaListesiniGetir
                * reads the second field with the same text. The two results match unless one
                * public field is changed on its own.
                */
               public String getAktifKlasorunDosyaListesiniGetir_url() {
                   return this.aktifKlasorunDosyaListesiniGetirUrl;
               }

               public String getDownloadFile_url() {
                   return this.downloadFile;
               }

               public String getDosyaPaylas_url() {
                   return this.dosyaPaylas;
               }

               public String getDosyaIndirmeLinkiKaydet_url() {
                   return this.dosyaIndirmeLinkiKaydet;
               }

	public String getDosyaIndirmeLinkiMailAt_url() {
                   return this.dosyaIndirmeLinkiMailAt;
               }

	public String getDosyaIndirmeLinkiPasiflestir_url() {
                   return this.dosyaIndirmeLinkiPasiflestir;
               }

	public String getDosyaSil_url() {
                   return this.dosyaSil;
               }

	public String getKlasorSil_url() {
                   return this.klasorSil;
               }

	public String getKlasorAdiniDegistir_url() {
                   return this.klasorAdiniDegistir;
               }

	public String getKlasordekiToplamDosyaSayisi_url() {
                   return this.klasordekiToplamDosyaSayisi;
               }

	public String getDasKullanicilariniGetir_url() {
                   return null;
               }

	public String getDasKullanicilariniOzetGetir_url() {
                   return this.dasKullanicilariniOzetGetir;
               }

	public String getFileUploadCheckIn_url() {
                   return this.fileUploadCheckIn;
               }

	public String getGelenBildirimleriGetir_url() {
                   return this.gelenBildirimleriGetir;
               }

	public String getDosyaAra_url() {
                   return this.dosyaAra;
               }

	public String getKlasorTasi_url() {
                   return this.klasorTasi;
               }

	public String getDosyaTasi_url() {
                   return this.dosyaTasi;
               }

	public String getAltKlasorEkle_url() {
                   return this.altKlasorEkle;
               }

	public String getOzelKlasorleriGetir_url() {
                   return this.ozelKlasorleriGetir;
               }

	public String getAktifKlasorunOzelIcerikListesiniGetir_url() {
                   return this.aktifKlasorunOzelIcerikListesiniGetir;
               }

	public String getDosyaGecmisListesiGetir_url() {
                   return this.dosyaGecmisListesiGetir;
               }

	/**
	 * Has no _url suffix, unlike the getters around it, but works the same way and returns the
	 * stored field unchanged.
	 */
	public String getDosyaGecmisListesiGetirDetayli() {
                   return this.dosyaGecmisListesiGetirDetayli;
               }

	public String getDosyaIndirmeLinkleriGetir_url() {
                   return this.dosyaIndirmeLinkleriGetir;
               }

	public String getPaylasilanDosyalariGetir_url() {
                   return this.paylasilanDosyalariGetir;
               }

	public String getPaylastigimDosyalariGetir_url() {
                   return this.paylastigimDosyalariGetir;
               }

	public String getSilinenDosyalariGetir_url() {
                   return this.silinenDosyalariGetir;
               }

	public String getSilinenDosyayiGeriYukle_url() {
                   return this.silinenDosyayiGeriYukle;
               }

        public String getSilinenKlasoruGeriYukle() {
            return silinenKlasoruGeriYukle;
        }
        
	public String getKullaniciAdiSifreDogruMuParam_url() {
                   return this.kullaniciAdiSifreDogruMuParam;
               }

               public String getKullaniciBilgileriGetir_url() {
		   return this.kullaniciBilgileriGetir;
               }

               public String getKotaBilgileriGetir_url() {
		   return this.kotaBilgileriGetir;
               }

	public String getAyarlariGetir_url() {
                   return this.ayarlariGetir;
               }

		public String getSifreDegistir_url() {
                     return this.sifreDegistir;
               }

	public String getProfilResmiDegistir_url() {
                   return this.profilResmiDegistir;
               }

	public String getKullaniciTanimla_url() {
                   return this.kullaniciTanimla;
               }

	public String getKisaYollarimiGetir_url() {
                   return this.kisaYollarimiGetir;
               }

	public String getKisaYolEkle_url() {
                   return this.kisaYolEkle;
               }

	public String getTekKlasorSemasiniYetkilereGoreGetir_url() {
                   return this.tekKlasorSemasiniYetkilereGoreGetir;
               }

	/**
	 * From this group onward most getters drop the _url suffix; the naming makes no difference to
	 * behaviour.
	 */
	public String getDosyaYuklemeLinkleriGetir() {
                   return this.dosyaYuklemeLinkleriGetir;
               }

	public String getDosyaYuklemeLinkiKaydet() {
                   return this.dosyaYuklemeLinkiKaydet;
               }

	public String getDosyaYuklemeLinkiBilgileriGetir() {
                   return this.dosyaYuklemeLinkiBilgileriGetir;
               }

	public String getDosyaYuklemeLinkiMailAt() {
                   return this.dosyaYuklemeLinkiMailAt;
               }

	public String getDosyaYuklemeLinkiPasiflestir() {
                   return this.dosyaYuklemeLinkiPasiflestir;
               }

        public String getOzelKlasoruGetir() {
            return ozelKlasoruGetir;
        }
        
	public String getAltKlasorSemasiniYetkilereGoreGetirFiltreli() {
                   return this.altKlasorSemasiniYetkilereGoreGetirFiltreli;
               }

	public String getDivvyMailGonder() {
                   return this.divvyMailGonder;
               }

	public String getDivvyGelenMailleriGetir() {
                   return this.divvyGelenMailleriGetir;
               }

	public String getDivvyGidenMailleriGetir() {
                   return this.divvyGidenMailleriGetir;
               }

	public String getKullaniciyaPaylasilanOzelKlasorVarMi() {
                   return this.kullaniciyaPaylasilanOzelKlasorVarMi;
               }

	public String getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru() {
                   return this.altKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru;
               }

	public String getDosyaMevcutMu() {
                   return this.dosyaMevcutMu;
               }

	public String getKlasorYolundanKlasorOlusturIDGetir() {
                   return this.klasorYolundanKlasorOlusturIDGetir;
               }

	public String getKullanicininKurumIDGuidGetir() {
                   return this.kullanicininKurumIDGuidGetir;
               }

	/**
	 * Returns the value left by the later of the two identical assignments of mailHesabiKaydet in
	 * SetServiceUrls.
	 */
	public String getMailHesabiKaydet() {
                   return this.mailHesabiKaydet;
               }

	public String getMailHesaplariGetir() {
                   return this.mailHesaplariGetir;
               }

	public String getMailHesabiGuncelle() {
                   return this.mailHesabiGuncelle;
               }

        public String getMailHesabiSil() {
            return mailHesabiSil;
        }
        
	public String getDosyaKopyala() {
                   return this.dosyaKopyala;
               }

	public String getTumMultiMedyaGetir() {
                   return this.tumMultiMedyaGetir;
               }

	public String getSifreHatirlat() {
                   return this.sifreHatirlat;
               }

	public String getKisaYolSil() {
                   return this.kisaYolSil;
               }

	public String getGelismisArama() {
                   return this.gelismisArama;
               }

	public String getBildirimOkundu() {
                   return this.bildirimOkundu;
               }

	public String getDosyaMetaDataKaydiOlusturHashsiz() {
                   return this.dosyaMetaDataKaydiOlusturHashsiz;
               }

	public String getUploadFileParcaliHashsiz() {
                   return this.uploadFileParcaliHashsiz;
               }

	public String getUploadFileParcaliHashsizbase64() {
                   return this.uploadFileParcaliHashsizbase64;
               }

	public String getParcaliDosyalariYayinlaVeLoglaHashsiz() {
                   return this.parcaliDosyalariYayinlaVeLoglaHashsiz;
               }

	public String getHashsizDosyaParcaDetayGetir() {
                   return this.hashsizDosyaParcaDetayGetir;
               }

	public String getNotlarListesiGetir() {
                   return this.notlarListesiGetir;
               }

	public String getNotlarKaydet() {
                   return this.notlarKaydet;
               }

	public String getNotlarGuncelle() {
                   return this.notlarGuncelle;
               }

	public String getNotlarSil() {
                   return this.notlarSil;
               }

	public String getNotAra() {
                   return this.notAra;
               }

	public String getTakvimListesiGetir() {
                   return this.takvimListesiGetir;
               }

	public String getTakvimKaydet() {
                   return this.takvimKaydet;
               }

	public String getTakvimSil() {
                   return this.takvimSil;
               }

	public String getTakvimAra() {
                   return this.takvimAra;
               }

	public String getDosyaAdiDegistir() {
                   return this.dosyaAdiDegistir;
               }

	public String getDosyaBilgileriGetir() {
                   return this.dosyaBilgileriGetir;
               }

	public String getDosyaParcalariniIndir() {
                   return this.dosyaParcalariniIndir;
               }

	public String getDosyaLogGecmisiniGetir() {
                   return this.dosyaLogGecmisiniGetir;
               }

	public String getDosyaHistoryGetir() {
                   return this.dosyaHistoryGetir;
               }

	public String getDosyaninVersiyonlariniGetir() {
                   return this.dosyaninVersiyonlariniGetir;
               }

	public String getDosyayiYazmayaKarsiKilitle() {
                   return this.dosyayiYazmayaKarsiKilitle;
               }

	public String getDosyaninYazmayaKarsiKilidiniAc() {
                   return this.dosyaninYazmayaKarsiKilidiniAc;
               }

	public String getDosyaKilitBilgisiGetir() {
                   return this.dosyaKilitBilgisiGetir;
               }

	public String getKlasoruGorebilenKullaniciListesiGetir() {
                   return this.klasoruGorebilenKullaniciListesiGetir;
               }

	public String getSikcaSorulanSorularListesiGetir() {
                   return this.sikcaSorulanSorularListesiGetir;
               }

	public String getKullanicininSozlesmeListesiniGetir() {
                   return this.kullanicininSozlesmeListesiniGetir;
               }

	public String getSozlemeOnaylariKaydet() {
                   return this.sozlemeOnaylariKaydet;
               }

	/**
	 * Returns the field smsGonder, whose path segment is "SMSGonder".
	 */
	public String getSMSGonder() {
                   return this.smsGonder;
               }

	public String getLogolarTekKayitGetir() {
                   return this.logolarTekKayitGetir;
               }

	public String getKeyChainEkle() {
                   return this.keyChainEkle;
               }

	public String getKeyChainSil() {
                   return this.keyChainSil;
               }

	public String getKeyChainGuncelle() {
                   return this.keyChainGuncelle;
               }

	public String getKeyChainListesiGetir() {
                   return this.keyChainListesiGetir;
               }

	public String getKeyChainGetir() {
                   return this.keyChainGetir;
               }

        public String getSilinenKlasorleriGetir() {
            return silinenKlasorleriGetir;
        }
        
	public String getGeriDonusumdekiKlasoruKaliciSil() {
                   return this.geriDonusumdekiKlasoruKaliciSil;
               }

	public String getKurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir() {
                   return this.kurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir;
               }

	/**
	 * Reads the second field holding this URL; see getAktifKlasorunDosyaListesiniGetir_url for the
	 * first.
	 */
	public String getAktifKlasorunDosyaListesiniGetir() {
                   return this.aktifKlasorunDosyaListesiniGetir;
               }

	public String getKurumIciPaylasimKlasoruVeAltKlasorleriGetir() {
                   return this.kurumIciPaylasimKlasoruVeAltKlasorleriGetir;
               }

	public String getKlasorKurumIciPaylasimGetir() {
                   return this.klasorKurumIciPaylasimGetir;
               }

	public String getIsBankasiTicketAl() {
                   return this.isBankasiTicketAl;
               }

	public String getSilinenDosyaKlasorleriGetir() {
                   return this.silinenDosyaKlasorleriGetir;
               }

	public String getGeriDonusumKutusunuBosalt() {
                   return this.geriDonusumKutusunuBosalt;
               }

		  public String getSifreDegistirOzelTicketIle() {
			  return this.sifreDegistirOzelTicketIle;
                   }

		  public String getOzelTicketGecerliMi() {
                     return this.ozelTicketGecerliMi;
                   }

		  public String getKlasorDosyaSayilariniGetir() {
                      return this.klasorDosyaSayilariniGetir;
                    }

		  public String getKullaniciyiAktiveEt() {
                      return this.kullaniciyiAktiveEt;
                    }

		  public String getOBKullaniciHesabiniDondur() {
                       return this.obKullaniciHesabiniDondur;
                     }

		  public String getOBKullaniciyiPasiflestir() {
                     return this.obKullaniciyiPasiflestir;
                     }

		  public String getKullaniciPasifMi() {
                        return this.kullaniciPasifMi;
                      }

		  /**
		   * Appends the argument as a query. URLEncoder with UTF-8 turns spaces into "+" and
		   * reserved characters into percent escapes, so "a b&c" gives the stored URL +
		   * "?param=a+b%26c". A null argument makes URLEncoder throw NullPointerException, which
		   * is not caught here. Every Java platform must support UTF-8, so the catch branch, which
		   * returns the URL without a query, is not expected to run.
		   */
		  public String getKullanicininSifreDegisitirildiMi(String param) {
                       try {
                           return kullanicininSifreDegisitirildiMi + "?param=" + URLEncoder.encode(param, "utf-8");
                       } catch (UnsupportedEncodingException ex) {
                           ex.printStackTrace();
                           return kullanicininSifreDegisitirildiMi;
                       }
                     }

		  public String getKullanicininAbonelikBilgileriAktifKaydiniGetir() {
                     return this.kullanicininAbonelikBilgileriAktifKaydiniGetir;
                  }

		  public String getKullaniciOdemeBilgileriOzetGetir() {
                       return this.kullaniciOdemeBilgileriOzetGetir;
                       }

		  public String getKullaniciOdemeBilgileriGetir() {
                     return this.kullaniciOdemeBilgileriGetir;
                   }

		  public String getKullaniciOdemeBilgileriGuncelle() {
                     return this.kullaniciOdemeBilgileriGuncelle;
                      }

		  public String getKullaniciAbonelikBilgileriKaydet() {
                     return this.kullaniciAbonelikBilgileriKaydet;
                     }

		  public String getKullaniciOdemeBilgileriEkle() {
                     return this.kullaniciOdemeBilgileriEkle;
                    }

		  public String getDosyaMedyaBuyukTempIDGetir() {
                       return this.dosyaMedyaBuyukTempIDGetir;
                      }

		  public String getDASKullanicilariniOzetListesiGetir() {
                       return this.dasKullanicilariniOzetListesiGetir;
                  }

		  public String getIsBankasiDogrulamaSMSGonder() {
                     return this.isBankasiDogrulamaSMSGonder;
                  }

            public String getKullaniciUyelikSilmeTalepleriKaydet() {
                return kullaniciUyelikSilmeTalepleriKaydet;
            }

            public String getDASServerZamaniGetir() {
                return dasServerZamaniGetir;
            }

            public String getOBKullaniciyiDondurVePasiflestir() {
                return obKullaniciyiDondurVePasiflestir;
            }

            public String getKotaGuncelle() {
                return kotaGuncelle;
                }

            public String getSifreHatirlatSonucBool() {
                return sifreHatirlatSonucBool;
                }

            public String getLogolarTekKayitGetirIDIle() {
                return logolarTekKayitGetirIDIle;
                }

            public String getKullanicininSonBasariliGirisKaydiniGetir() {
                return kullanicininSonBasariliGirisKaydiniGetir;
            }
            public String getKullanicininSonHataliGirisKaydiniGetir() {
                return kullanicininSonHataliGirisKaydiniGetir;
                }
           public String getHataliGirisListesiGetir() {
               return hataliGirisListesiGetir;
                }

	public String getDosyaIndirmeLinkiKaydetDate_url() {
                   return this.dosyaIndirmeLinkiKaydetDate;
               }
              public String getKlasorIndirmeLinkiGuncelleDate() {
                  return null;
                  }
              public String getKullaniciSozlesmesiGetir() {
                  return kullaniciSozlesmesiGetir;
                  }
              /**
               * Replaces the computed URL on this instance. The next getInstance() call anywhere
               * runs SetServiceUrls and writes the computed value back, so the override lasts only
               * until then.
               */
              public void setKullaniciSozlesmesiGetir(String kullaniciSozlesmesiGetir) {
                  this.kullaniciSozlesmesiGetir = kullaniciSozlesmesiGetir;
                  }
              public String getMedyaShowKuruluServisAdresiGetir() {
                  return medyaShowKuruluServisAdresiGetir;
                  }
              public String getOzelTicketGecerliMiTur() {
                  return ozelTicketGecerliMiTur;
                  }
              public String getSifreDegistirOzelTicketIleTur() {
                  return sifreDegistirOzelTicketIleTur;
                  }
              public String getTopluKlasorDosyaSil() {
                  return topluKlasorDosyaSil;
                  }
              /**
               * Follows the same lifetime as the other URL setters: the next rebuild overwrites
               * it. getTopluKlasorDosyaSil returns the stored value without adding any query.
               */
              public void setTopluKlasorDosyaSil(String topluKlasorDosyaSil) {
                  this.topluKlasorDosyaSil = topluKlasorDosyaSil;
                  }
              public String getTopluKlasorDosyaTasi() {
                  return topluKlasorDosyaTasi;
                  }
              /**
               * Override for topluKlasorDosyaTasi; like the setter above, it is lost when
               * getInstance() next runs.
               */
              public void setTopluKlasorDosyaTasi(String topluKlasorDosyaTasi) {
                  this.topluKlasorDosyaTasi = topluKlasorDosyaTasi;
                  }
	           public String getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol() {
	                      return parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
                  }
	           /**
	            * The stored value is returned as is by the getter above and is replaced by the
	            * computed one at the next rebuild.
	            */
	           public void setParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(String parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol) {
	                      this.parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol = parcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol;
                  }
	     public String getDosyaYuklemeLinkiKaydetDate() {
	                      return dosyaYuklemeLinkiKaydetDate;
                  }
	     /**
	      * Override for the "Date" variant only; dosyaYuklemeLinkiKaydet, assigned separately, is
	      * unaffected.
	      */
	     public void setDosyaYuklemeLinkiKaydetDate(String dosyaYuklemeLinkiKaydetDate) {
	                      this.dosyaYuklemeLinkiKaydetDate = dosyaYuklemeLinkiKaydetDate;
                  }
	     public String getPobUrunListesiGetir() {
	                     return pobUrunListesiGetir;
                  }
	     /**
	      * Each pob setter from here to setPobUrunUyelikSil writes a field that SetServiceUrls
	      * also assigns, so each value is lost at the next getInstance() call.
	      */
	     public void setPobUrunListesiGetir(String pobUrunListesiGetir) {
	                     this.pobUrunListesiGetir = pobUrunListesiGetir;
                  }
	     public String getPobKartBilgileriGetir() {
	                  return pobKartBilgileriGetir;
                  }
	     public void setPobKartBilgileriGetir(String pobKartBilgileriGetir) {
	                  this.pobKartBilgileriGetir = pobKartBilgileriGetir;
                  }
	     public String getPobUrunUyelikKaydet() {
	                     return pobUrunUyelikKaydet;
                  }
	     public void setPobUrunUyelikKaydet(String pobUrunUyelikKaydet) {
	                     this.pobUrunUyelikKaydet = pobUrunUyelikKaydet;
                  }
	     public String getPobIslemBaslatmaKodlariKaydet() {
	                  return pobIslemBaslatmaKodlariKaydet;
                  }
	     public void setPobIslemBaslatmaKodlariKaydet(String pobIslemBaslatmaKodlariKaydet) {
	                  this.pobIslemBaslatmaKodlariKaydet = pobIslemBaslatmaKodlariKaydet;
                  }
	     public String getPobKullaniciUyelikSilmeTalepleriKaydet() {
	                    return pobKullaniciUyelikSilmeTalepleriKaydet;
                  }
	     public void setPobKullaniciUyelikSilmeTalepleriKaydet(String pobKullaniciUyelikSilmeTalepleriKaydet) {
	                    this.pobKullaniciUyelikSilmeTalepleriKaydet = pobKullaniciUyelikSilmeTalepleriKaydet;
                  }
            public String getPobUrunUyelikSil() {
                  return pobUrunUyelikSil;
                  }
            public void setPobUrunUyelikSil(String pobUrunUyelikSil) {
                  this.pobUrunUyelikSil = pobUrunUyelikSil;
                  }
           /**
            * Instance getter over the static protocol, so every instance returns the same value.
            * It does not trigger a rebuild.
            */
           public String getProtocol() {
		   return protocol;
               }

               /**
                * Writes the static field through an instance method. URLs already built keep the
                * old prefix until getInstance() runs SetServiceUrls again. getDivvyDriveTicketAl
                * reads protocol at call time, so it sees the new value at once.
                */
               public void setProtocol(String protocol) {
ServiceUrls.protocol = protocol;
       }

       /**
        * Calls getInstance() only to reach the field. That call creates the singleton if needed
        * and rebuilds every URL as a side effect. The value read is the static routingIp, the same
        * as reading ServiceUrls.routingIp directly.
        */
       public static String getRouting_ip() {
		   return getInstance().routingIp;
               }

	/**
	 * Reads the static field directly, without the rebuild that getRouting_ip triggers.
	 */
	public static String getMainRouting_ip() {
		   return mainRoutingIp;
               }

               /**
                * getInstance() runs before the assignment, so the rebuild it performs still uses
                * the old host. The new value reaches the URLs only at a later getInstance() call.
                * Example: if routingIp was a and this sets b, getDownloadFile_url() on the
                * instance still returns a URL containing a until getInstance() is called again.
                */
               public static void setRouting_ip(String routing_ip) {
		   getInstance().routingIp = routing_ip;
               }

	/**
	 * Assigns the static field without touching the instance, so retrofitBaseUrlForMainServices
	 * keeps the old main host until SetServiceUrls next runs.
	 */
	public static void setMainRouting_ip(String routing_ip) {
		   mainRoutingIp = routing_ip;
               }
           /**
            * Instance getter over the static mainProtocol; it returns the same value on every
            * instance.
            */
           public String getMainProtocol() {
		   return mainProtocol;
               }
           /**
            * The parameter protocol1 goes into the static field; as with setProtocol, nothing is
            * rebuilt here.
            */
           public void setMainProtocol(String protocol1) {
		ServiceUrls.mainProtocol = protocol1;
               }

               /**
                * Reads the static medyaShowAdresi, which nothing else in this class computes or
                * changes.
                */
               public String getMedyaShowAdresi() {
		   return medyaShowAdresi;
               }

               /**
                * Takes effect for every caller at once, since the field is static and
                * SetServiceUrls does not rewrite it.
                */
               public void setMedyaShowAdresi(String medyaShowAdresi) {
		ServiceUrls.medyaShowAdresi = medyaShowAdresi;
               }

               /**
                * Returns the static base from the last SetServiceUrls run; it is not recomputed
                * from the current protocol and routingIp.
                */
               public String getRetrofitBaseURL() {
		   return retrofitBaseUrl;
               }

               /**
                * Returns the main base as mainProtocol and mainRoutingIp were at the last rebuild.
                */
               public String getRetrofitBaseURLForMainServices() {
		   return retrofitBaseUrlForMainServices;
               }

               /**
                * Builds a URL on the spot from the static protocol and the caller's host rather
                * than routingIp. It can therefore target a host other than the configured one and
                * does not need SetServiceUrls to have run. Example: host h and param "x y" give
                * protocol + h + the fixed path + "?param=x+y". The result is not stored. On the
                * encoding-failure path it returns null, while the other argument-taking getters
                * fall back to the bare URL.
                */
               public String getDivvyDriveTicketAl(String host, String param) {
                   try {
                       return protocol + host + "/DasMobileServices/Service.svc/DivvyDriveTicketAl?param=" + URLEncoder.encode(param, "utf-8");
                   } catch (UnsupportedEncodingException ex) {
                       ex.printStackTrace();
                       return null;
                   }
               }

            /**
             * Encodes get_username as the query value. The stored pobUrunUyelikGecikmisOdemeYap is
             * never modified, so repeated calls do not stack queries.
             */
            public String getPobUrunUyelikGecikmisOdemeYap(String get_username) {
                try {
                    return pobUrunUyelikGecikmisOdemeYap + "?param=" + URLEncoder.encode(get_username, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    return pobUrunUyelikGecikmisOdemeYap;
                }
                }
            /**
             * Same shape: a new string with "?param=" and the encoded username is returned on each
             * call, and the field keeps its plain URL.
             */
            public String getPobUyelikGuncelle(String get_username) {
                try {
                    return pobUyelikGuncelle + "?param=" + URLEncoder.encode(get_username, "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    return pobUyelikGuncelle;
                }
                }
            /**
             * Takes no argument and returns the URL with no query, unlike
             * getPobUrunUyelikGecikmisOdemeYap.
             */
            public String getUrunUyelikGecikmisOdemeYap() {
                return urunUyelikGecikmisOdemeYap;
                }
            public String getMakbuzBilgileriListesiGetir() {
                return makbuzBilgileriListesiGetir;
                }
            /**
             * Placed before its getter; the value it stores lasts until the next rebuild.
             */
            public void setArsivGrubuElemanlariniGetir(String arsivGrubuElemanlariniGetir) {
                this.arsivGrubuElemanlariniGetir = arsivGrubuElemanlariniGetir;
                }
            public String getArsivGrubuElemanlariniGetir() {
                return arsivGrubuElemanlariniGetir;
                }

	public String getArsivLookUpReferansGuncelle() {
                   return this.arsivLookUpReferansGuncelle;
               }

               public String getArsivLookUpReferansSil() {
                   return this.arsivLookUpReferansSil;
               }

	public String getArsivLookUpReferansListesiGetir() {
                   return this.arsivLookUpReferansListesiGetir;
               }

	public String getArsivLookUpReferansKaydet() {
                   return this.arsivLookUpReferansKaydet;
               }

	public String getKlasorArsivGrubuGuncelle() {
                   return this.klasorArsivGrubuGuncelle;
               }

	public String getArsivGruplariSil() {
                   return this.arsivGruplariSil;
               }

	public String getArsivTipleriSil() {
                   return this.arsivTipleriSil;
               }

	public String getArsivGruplariArsivTipleriSil() {
                   return this.arsivGruplariArsivTipleriSil;
               }

	public String getArsivGruplariArsivTipleriGuncelle() {
                   return this.arsivGruplariArsivTipleriGuncelle;
               }

	public String getArsivTipleriGuncelle() {
                   return this.arsivTipleriGuncelle;
               }

	public String getArsivGruplariGuncelle() {
                   return this.arsivGruplariGuncelle;
               }

	public String getArsivGruplariKaydet() {
                   return this.arsivGruplariKaydet;
               }

	public String getArsivGruplariListesiGetir() {
                   return this.arsivGruplariListesiGetir;
               }

	public String getArsivTipleriKaydet() {
                   return this.arsivTipleriKaydet;
               }

	public String getArsivTipleriListesiGetir() {
                   return this.arsivTipleriListesiGetir;
               }

	public String getArsivGruplariArsivTipleriKaydet() {
                   return this.arsivGruplariArsivTipleriKaydet;
               }

	public String getArsivGrupbununKlasorleriniGetir() {
                   return this.arsivGrupbununKlasorleriniGetir;
               }

	public String getDosyaninArsivGrubuElemanlariniGetir() {
                   return this.dosyaninArsivGrubuElemanlariniGetir;
               }

	public String getDosyaninArsivGrubuElemanlariniKaydet() {
                   return this.dosyaninArsivGrubuElemanlariniKaydet;
               }
            
        /**
         * Appends the encoded parametre as "?param=". The "?" is added unconditionally, so a URL
         * stored through setArsivAlanlariUzerindenDosyaAra should not already contain a query, or
         * the result would hold two.
         */
        public String getArsivAlanlariUzerindenDosyaAra(String parametre) {
            try {
                return arsivAlanlariUzerindenDosyaAra + "?param=" + URLEncoder.encode(parametre, "utf-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                return arsivAlanlariUzerindenDosyaAra;
            }
            }
            
        /**
         * Override of the computed URL. getArsivAlanlariUzerindenDosyaAra appends its query to
         * whatever is stored here, and the next getInstance() restores the computed value.
         */
        public void setArsivAlanlariUzerindenDosyaAra(String arsivAlanlariUzerindenDosyaAra) {
            this.arsivAlanlariUzerindenDosyaAra = arsivAlanlariUzerindenDosyaAra;
            }
            
        public String getKlasorIndirmeLinkiKaydet() {
                return this.klasorIndirmeLinkiKaydet;
                }
        public String getKlasorIndirmeLinkiMailAt() {
                return this.klasorIndirmeLinkiMailAt;
                }
        public String getKlasorIndirmeLinkiBilgileriGetir() {
                   return this.klasorIndirmeLinkiBilgileriGetir;
                  }
        /**
         * Returns the value from the second assignment of klasorIndirmeLinkiGuncelle; this field
         * has no setter.
         */
        public String getKlasorIndirmeLinkiGuncelle() {
                return this.klasorIndirmeLinkiGuncelle;
                }

        public String getMailSil() {
            return mailSil;
        }

        public String getMailKlasoruneTasi() {
            return mailKlasoruneTasi;
        }

        public String getMailGonder() {
            return mailGonder;
        }

        /**
         * The replacement stored here is what getMailGonder returns until getInstance() rebuilds.
         */
        public void setMailGonder(String mailGonder) {
            this.mailGonder = mailGonder;
        }

        public String getMailIcerigiDetayGetir() {
            return mailIcerigiDetayGetir;
        }

        public String getMailHesaplariGetirTekKayit() {
            return mailHesaplariGetirTekKayit;
        }

        public String getMailArsivFiltresi() {
            return mailArsivFiltresi;
        }

        public String getMailArsivKaydet() {
            return mailArsivKaydet;
        }

        public String getMailArsivGuncelle() {
            return mailArsivGuncelle;
        }

        public String getMailArsivSil() {
            return mailArsivSil;
        }

        public String getMailArsivListesiGetir() {
            return mailArsivListesiGetir;
        }
        
        public String getMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir() {
            return mailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir;
        }
        
        public String getMailArsivFiltreleriKaydet() {
            return mailArsivFiltreleriKaydet;
        }
        
        public String getMailArsivFiltreleriGuncelle() {
            return mailArsivFiltreleriGuncelle;
        }
        
        public String getMailArsivFiltreleriSil() {
            return mailArsivFiltreleriSil;
        }
        
        public String getMailArsivFiltreleriListesiGetir() {
            return mailArsivFiltreleriListesiGetir;
        }
        
        /**
         * The four mail-archive filter setters from here replace computed URLs only until the next
         * rebuild.
         */
        public void setMailArsivFiltreleriKaydet(String mailArsivFiltreleriKaydet) {
            this.mailArsivFiltreleriKaydet = mailArsivFiltreleriKaydet;
        }
        
        public void setMailArsivFiltreleriGuncelle(String mailArsivFiltreleriGuncelle) {
            this.mailArsivFiltreleriGuncelle = mailArsivFiltreleriGuncelle;
        }
        
        public void setMailArsivFiltreleriSil(String mailArsivFiltreleriSil) {
            this.mailArsivFiltreleriSil = mailArsivFiltreleriSil;
        }
        
        public void setMailArsivFiltreleriListesiGetir(String mailArsivFiltreleriListesiGetir) {
            this.mailArsivFiltreleriListesiGetir = mailArsivFiltreleriListesiGetir;
        }
        
        public String getMailArsivTalepleriKaydet() {
            return mailArsivTalepleriKaydet;
        }
        
        public String getMailArsivTalepleriCokluKaydet() {
            return mailArsivTalepleriCokluKaydet;
        }
        
        public String getMailArsivTalepleriGuncelle() {
            return mailArsivTalepleriGuncelle;
        }
        
        public String getMailArsivTalepleriSil() {
            return mailArsivTalepleriSil;
        }
        
        /**
         * The talepleri setters follow the same rule: the next getInstance() writes the computed
         * URL back.
         */
        public void setMailArsivTalepleriKaydet(String mailArsivTalepleriKaydet) {
            this.mailArsivTalepleriKaydet = mailArsivTalepleriKaydet;
        }
        
        public void setMailArsivTalepleriCokluKaydet(String mailArsivTalepleriCokluKaydet) {
            this.mailArsivTalepleriCokluKaydet = mailArsivTalepleriCokluKaydet;
        }
        
        public void setMailArsivTalepleriGuncelle(String mailArsivTalepleriGuncelle) {
            this.mailArsivTalepleriGuncelle = mailArsivTalepleriGuncelle;
        }
        
        public void setMailArsivTalepleriSil(String mailArsivTalepleriSil) {
            this.mailArsivTalepleriSil = mailArsivTalepleriSil;
        }
        
        public String getMailArsivTalepleriListesiGetir() {
            return mailArsivTalepleriListesiGetir;
        }
        
        public String getMailGirisTest() {
            return mailGirisTest;
        }
        
        public String getMailKlasorBilgileriGetir() {
            return mailKlasorBilgileriGetir;
        }
        
        /**
         * Override for mailArsivFiltresi, read back unchanged by getMailArsivFiltresi until a
         * rebuild.
         */
        public void setMailArsivFiltresi(String mailArsivFiltresi) {
            this.mailArsivFiltresi = mailArsivFiltresi;
        }

        public void setMailArsivKaydet(String mailArsivKaydet) {
            this.mailArsivKaydet = mailArsivKaydet;
        }

        public void setMailArsivGuncelle(String mailArsivGuncelle) {
            this.mailArsivGuncelle = mailArsivGuncelle;
        }

        public void setMailArsivSil(String mailArsivSil) {
            this.mailArsivSil = mailArsivSil;
        }

        public void setMailArsivListesiGetir(String mailArsivListesiGetir) {
            this.mailArsivListesiGetir = mailArsivListesiGetir;
        }
        
        public void setMailHesaplariGetirTekKayit(String mailHesaplariGetirTekKayit) {
            this.mailHesaplariGetirTekKayit = mailHesaplariGetirTekKayit;
        }
        
        public void setMailIcerigiDetayGetir(String mailIcerigiDetayGetir) {
            this.mailIcerigiDetayGetir = mailIcerigiDetayGetir;
        }
        
        public void setMailKlasoruneTasi(String mailKlasoruneTasi) {
            this.mailKlasoruneTasi = mailKlasoruneTasi;
        }
        
        public void setMailSil(String mailSil) {
            this.mailSil = mailSil;
        }
        
        /**
         * getGrupOlusturKullaniciyiEkle returns this override unchanged until the next rebuild.
         */
        public void setGrupOlusturKullaniciyiEkle(String grupOlusturKullaniciyiEkle) {
            this.grupOlusturKullaniciyiEkle = grupOlusturKullaniciyiEkle;
        }
        
        /**
         * This setter and the two after it store overrides for fields that SetServiceUrls also
         * writes, so a later getInstance() restores the computed URLs.
         */
        public void setKullanicininSonBasariliGirisKaydiniGetir(String kullanicininSonBasariliGirisKaydiniGetir) {
            this.kullanicininSonBasariliGirisKaydiniGetir = kullanicininSonBasariliGirisKaydiniGetir;
        }
        
        public void setKullanicininSonHataliGirisKaydiniGetir(String kullanicininSonHataliGirisKaydiniGetir) {
            this.kullanicininSonHataliGirisKaydiniGetir = kullanicininSonHataliGirisKaydiniGetir;
        }
        
        public void setHataliGirisListesiGetir(String hataliGirisListesiGetir) {
            this.hataliGirisListesiGetir = hataliGirisListesiGetir;
        }
        
        /**
         * The value comes from the later of two identical assignments in SetServiceUrls.
         */
        public String getKlasorIndirmeLinkleriGetir() {
            return klasorIndirmeLinkleriGetir;
        }

        public String getGetirMailOzetBilgileri() {
            return getirMailOzetBilgileri;
        }

        public void setGetirMailOzetBilgileri(String getirMailOzetBilgileri) {
            this.getirMailOzetBilgileri = getirMailOzetBilgileri;
        }

        public String getArsivGetirMailOzetBilgileri() {
            return arsivGetirMailOzetBilgileri;
        }
	
	/**
	 * Returns a URL built from protocol and routingIp with the main services path. It follows
	 * setRouting_ip and setProtocol after a rebuild and ignores the main pair.
	 */
	public String getMailSunucuBilgileriListesiGetir() {
                   return mailSunucuBilgileriListesiGetir;
               }
        
        public String getGirisSMSGonder() {
            return girisSMSGonder;
        }

	public String getGirisSMSGecerliMi() {
                   return girisSMSGecerliMi;
               }

	public String getKlasoruKurumIciPaylas() {
                   return klasoruKurumIciPaylas;
               }

	public String getKlasorKurumIciPaylasimListeGetir() {
                   return klasorKurumIciPaylasimListeGetir;
               }

	public String getKlasoruKurumIciPaylasGuncelle() {
                   return klasoruKurumIciPaylasGuncelle;
               }

	public String getKlasorKurumIciPaylasimKullanicilariSil() {
                   return klasorKurumIciPaylasimKullanicilariSil;
               }

	public String getKurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle() {
                       return kurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle;
               }

	public String getKlasoruKurumIciPaylasSil() {
                   return klasoruKurumIciPaylasSil;
               }
        
	public String getGetirMailIcerigi() {
                   return getirMailIcerigi;
               }

	/**
	 * Encodes id_mail; for example, an id "12 34" gives the stored URL + "?param=12+34". A null
	 * id_mail throws from URLEncoder and is not caught.
	 */
	public String getGetirDosyaEki(String id_mail) {
                   try {
                   return getirDosyaEki + "?param=" + URLEncoder.encode(id_mail, "utf-8");
                   } catch (UnsupportedEncodingException e) {
                       e.printStackTrace();
                       return getirDosyaEki;
                   }
               }

	public String getGetirMailIcerikEML() {
                   return getirMailIcerikEML;
               }

	public String getGetirDosyaEkiEML() {
                   return getirDosyaEkiEML;
               }

	public String getGetirEMLNesnesi() {
                   return getirEMLNesnesi;
               }

	public String getBayrakliBilgisiDuzenle() {
                   return bayrakliBilgisiDuzenle;
               }

	public String getMailArsivYildizliDurumuDuzenle() {
                   return mailArsivYildizliDurumuDuzenle;
               }

	public String getGorulduBilgisiDuzenle() {
                   return gorulduBilgisiDuzenle;
               }

	public String getMailArsivGorulduBilgisiDuzenle() {
                   return mailArsivGorulduBilgisiDuzenle;
               }

	public String getKlasorIndirmeLinkiPasiflestir() {
                       return klasorIndirmeLinkiPasiflestir;
               }

	public String getPaylasilanDosyalariYuklemeIDIleGetir() {
                   return paylasilanDosyalariYuklemeIDIleGetir;
               }

	public String getEmailTokenGecerliMi() {
                   return emailTokenGecerliMi;
               }

	public String getEmailTokenGonder() {
                   return emailTokenGonder;
               }

	/**
	 * Uses the same encoding as the other argument-taking getters. If encoding fails, control
	 * leaves the catch and appends the argument raw, so the result carries a "?param=" query on
	 * both paths. The sibling getters drop the query on that path.
	 */
	public String getKullaniciAdiSfrDogruMuParam(String param) {
                   try {
                       return kullaniciAdiSfrDogruMuParam + "?param=" + URLEncoder.encode(param, "utf-8");
                   } catch (UnsupportedEncodingException e) {
                       e.printStackTrace();                       
                   }
                   // Reached only after UnsupportedEncodingException. param is joined as given,
                   // with no escaping of spaces or reserved characters.
                   return kullaniciAdiSfrDogruMuParam + "?param=" + param;
               }

	/**
	 * Encodes param; on failure it returns the bare URL with no query. An empty param gives a URL
	 * ending in "?param=" with an empty value.
	 */
	public String getKullaniciUyelikSilmeTalepleriVarMi(String param) {
                 try {
                     return kullaniciUyelikSilmeTalepleriVarMi + "?param=" + URLEncoder.encode(param, "utf-8");
                 } catch (UnsupportedEncodingException ex) {
                     ex.printStackTrace();
                     return kullaniciUyelikSilmeTalepleriVarMi;
                 }
               }

	/**
	 * Returns a new string with the encoded query on each call; the stored hesapKapat is not
	 * changed.
	 */
	public String getHesapKapat(String param) {
                 try {
                     return hesapKapat + "?param=" + URLEncoder.encode(param, "utf-8");
                 } catch (UnsupportedEncodingException ex) {
                     ex.printStackTrace();
                     return hesapKapat;
                 }
               }

	/**
	 * Same pattern as getHesapKapat; the field keeps the plain URL, and only the returned copy
	 * carries "?param=".
	 */
	public String getUrunUyelikKaydet(String param) {
                      try {
                          return urunUyelikKaydet + "?param=" + URLEncoder.encode(param, "utf-8");
                      } catch (UnsupportedEncodingException ex) {
                          ex.printStackTrace();
                          return urunUyelikKaydet;
                      }
               }

	public String getGrupOlusturKullaniciyiEkle() {
                           return grupOlusturKullaniciyiEkle;
               }

	public String getDosyaninSonVersiyonuYap() {
                           return dosyaninSonVersiyonuYap;
               }

	public String getBenimPaylastigimDosyaPaylasimiPasiflestir() {
                       return benimPaylastigimDosyaPaylasimiPasiflestir;
               }

	public String getDosyaPaylasimiPasiflestir() {
                       return dosyaPaylasimiPasiflestir;
               }

	public String getKullaniciGrupEkle() {
                   return kullaniciGrupEkle;
               }

		  public String getKlasorHistoryGetir() {
                    return klasorHistoryGetir;
                          } 
                            /**
                             * Plain getter; getGrupGuncelle just below takes an argument and
                             * appends it as a query.
                             */
                            public String getGrupGetir() {
                    return grupGetir;
                        } 
                        /**
                         * Encodes param into "?param="; for example "g=1" becomes "?param=g%3D1",
                         * since URLEncoder escapes "=".
                         */
                        public String getGrupGuncelle(String param) {
                    try {
                        return grupGuncelle + "?param=" + URLEncoder.encode(param, "utf-8");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        return grupGuncelle;
                    }
                        }
                        public String getKullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir() {
                            return kullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir;
                        }
                        /**
                         * The argument named get_username is encoded like any other value; the
                         * method does not look it up or check it.
                         */
                        public String getEkGuvenlikLoguOlustur(String get_username) {
                            try {
                                return ekGuvenlikLoguOlustur + "?param=" + URLEncoder.encode(get_username, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ekGuvenlikLoguOlustur;
                            }
                        }
                        /**
                         * From here to getLdapNesneleriKullanicilariKaydet the getters share one
                         * shape: encode the argument, append "?param=", and return the bare URL if
                         * encoding fails. getKlasorYetkiKaydet and getDosyaIstatistikleriniGetir
                         * are the exceptions and take no argument.
                         */
                        public String getLDAPNesneleriListesiGetir(String param) {
                            try {
                                return ldapNesneleriListesiGetir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriListesiGetir;
                            }
                        }
                        public String getKullaniciGrupSil(String param) {
                            try {
                                return kullaniciGrupSil + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return kullaniciGrupSil;
                            }
                        }
                        public String getKlasorYetkiListesiGetir(String param) {
                            try {
                                return klasorYetkiListesiGetir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return klasorYetkiListesiGetir;
                            }
                        }
                        public String getKendiGrupKullaniLdapNesneGetir(String param) {
                            try {
                                return kendiGrupKullaniLdapNesneGetir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return kendiGrupKullaniLdapNesneGetir;
                            }
                        }
                        public String getGruptakiKullanicilariVeLdapNesneleriniGetir(String param) {
                            try {
                                return gruptakiKullanicilariVeLdapNesneleriniGetir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return gruptakiKullanicilariVeLdapNesneleriniGetir;
                            }
                        }
                        public String getKlasorYetkiGuncelle(String param) {
                            try {
                                return klasorYetkiGuncelle + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return klasorYetkiGuncelle;
                            }
                        }
                        /**
                         * Takes no argument and adds no query, unlike getKlasorYetkiGuncelle and
                         * getKlasorYetkiListesiGetir beside it.
                         */
                        public String getKlasorYetkiKaydet() {
                           return klasorYetkiKaydet;
                        } 
                        public String getDosyaIstatistikleriniGetir() {
                           return dosyaIstatistikleriniGetir;
                        }
                        public String getLdapNesneleriKullanicilariSil(String param) {
                            try {
                                return ldapNesneleriKullanicilariSil + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriKullanicilariSil;
                            }
                        }
                        /**
                         * Reads ldapNesneleriKaydet, whose path uses "LDAP" capitals. The encoded
                         * argument is appended as "?param=" and the field is left unchanged.
                         */
                        public String getLDAPNesneleriKaydet(String param) {
                            try {
                                return ldapNesneleriKaydet + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriKaydet;
                            }                            
                       }
                        public String getLdapNesneleriKullanicilariGetir(String param) {
                            try {
                                return ldapNesneleriKullanicilariGetir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriKullanicilariGetir;
                            }                            
                        }
                        public String getLdapNesneleriGuncelle(String param) {
                            try {
                                return ldapNesneleriGuncelle + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriGuncelle;
                            }                            
                         }    
                         public String getLdapNesneleriKullanicilariKaydet(String param) {
                            try {
                                return ldapNesneleriKullanicilariKaydet + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return ldapNesneleriKullanicilariKaydet;
                            }                            
                        }
                         /**
                          * A "+" in the argument is sent as "%2B", while a space is sent as "+",
                          * so the two stay distinct in the query.
                          */
                         public String getMailHesabiAktfilestirPasiflestir(String param) {
                            try {
                                return mailHesabiAktfilestirPasiflestir + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return mailHesabiAktfilestirPasiflestir;
                            }                             
                        }
                         /**
                          * Characters outside letters, digits and a few marks are escaped; for
                          * example "a/b" is sent as "a%2Fb".
                          */
                         public String getMailHesaplariGetirTekKayitEPostaIle(String param) {
                            try {
                                return mailHesaplariGetirTekKayitEPostaIle + "?param=" + URLEncoder.encode(param, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                                return mailHesaplariGetirTekKayitEPostaIle;
                            }                             
                         }
                         /**
                          * Plain getter; klasorKopyala has no setter and changes only on a
                          * rebuild.
                          */
                         public String getKlasorKopyala() {
                           return klasorKopyala;
                        }
                         /**
                          * Non-ASCII characters are first turned into UTF-8 bytes and each byte is
                          * percent-escaped, so "ü" becomes "%C3%BC".
                          */
                         public String getMailEkiDosyayiBulutaKaydet(String param) {
                           try {
                               return mailEkiDosyayiBulutaKaydet + "?param=" + URLEncoder.encode(param, "utf-8");
                           } catch (UnsupportedEncodingException ex) {
                               ex.printStackTrace();
                               return mailEkiDosyayiBulutaKaydet;
                           }
                        }
                        /**
                         * Returns the encoded query on a new string; on the encoding-failure path
                         * it returns the stored URL without a query.
                         */
                        public String getGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(String param) {
                           try {
                               return geriDonusumdekiDosyaVeKlasoruTopluKaliciSil + "?param=" + URLEncoder.encode(param, "utf-8");
                           } catch (UnsupportedEncodingException ex) {
                               ex.printStackTrace();
                               return geriDonusumdekiDosyaVeKlasoruTopluKaliciSil;
                           }
                        }
                         /**
                          * Encodes param like the others; an empty string gives "?param=" with
                          * nothing after it.
                          */
                         public String getSfrKlasorSil(String param) {
                           try {
                               return sfrKlasorSil + "?param=" + URLEncoder.encode(param, "utf-8");
                           } catch (UnsupportedEncodingException ex) {
                               ex.printStackTrace();
                               return sfrKlasorSil;
                           }
                           }
                         /**
                          * The last argument-taking getter. Like the rest, it returns a fresh
                          * string per call and never stores the query back into ticketSil.
                          */
                         public String getTicketSil(String param) {
                           try {
                               return ticketSil + "?param=" + URLEncoder.encode(param, "utf-8");
                           } catch (UnsupportedEncodingException ex) {
                               ex.printStackTrace();
                               return ticketSil;
                           }
                         }
                        /**
                         * Plain getter for the last field assigned in SetServiceUrls. It returns
                         * null only on an instance whose SetServiceUrls has not run.
                         */
                        public String getKlasorunArsivGrubunuGetir() {
                           return klasorunArsivGrubunuGetir;
                         }


}
