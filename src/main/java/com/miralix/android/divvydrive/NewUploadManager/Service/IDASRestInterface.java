/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at run time, and each method becomes a POST request whose relative path is the
 * annotation value, resolved against the base URL of the Retrofit instance that created it.
 * Calling a method only builds a Call; nothing goes over the network until the caller runs
 * execute() or enqueue(), and a Call can run once, so a retry needs clone(). Input reaches the
 * server in three shapes: a typed request object as the body, a raw String as the body, or a
 * single String in the "param" query field with no body. Responses are decoded by the configured
 * converter into the declared type, so when server output and type disagree, the error shows up at
 * run time in the call's failure path.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.OzelKlasorBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEmailTokenGonder;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Belgeler.cls.paramTumOfficeGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.MailArsivFiltresiResponse;
import com.miralix.android.divvydrive.DivvyMail.cls.clsArsivKlasorleriReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsArsivMailOzetGetirReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivFiltreleri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivIcerikGetirReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivTalebiKaydetResponse;
import com.miralix.android.divvydrive.DivvyMail.cls.paramArsivGetirMailOzetBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramArsivdenMailIcerigiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriGuncelle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriKaydet;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriListesiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriListesiGetirTekKayit;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriSil;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltresi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivGorulduBilgisiDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivKlasoreTasi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivSil;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivTalepleriKaydet;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivYildizliDurumuDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivlendiMi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesaplariGetirTekKayit;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.IsBankasi.model.paramLogolarTekKayitGetirDisaridanV2;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.Model.clsDosyaVarMiSonuc;
import com.miralix.android.divvydrive.Model.clsKeyChainListesi;
import com.miralix.android.divvydrive.Model.clsScanFileSonuc;
import com.miralix.android.divvydrive.Model.paramDosyalarYuklendiMi;
import com.miralix.android.divvydrive.Model.paramDuvarimdakiDosyalarinEskiVersiyonlariniSil;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlustur;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlusturResponse;
import com.miralix.android.divvydrive.Model.paramScanFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.DosyaMetaDataKaydiOlusturHashsizResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadFileParcaliHashsizStream;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorKurumIciPaylasimID;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAramaSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoKaydetSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoSilinmisOgeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsYaklasanKartlar;
import com.miralix.android.divvydrive.clsParam.clsKullanicininHizmetAlacagiServerAdresi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No path here has a leading slash, so Retrofit appends each one to the base URL's path; the base
 * URL given to Retrofit.Builder must end in '/' or Retrofit rejects it when building.
 */
public interface IDASRestInterface {
    /**
     * The whole payload is a raw String body, and the registered converter decides how that string
     * is written on the wire, so callers must build it in the exact form the server parses.
     * Retrofit rejects a null body argument with IllegalArgumentException instead of sending an
     * empty request.
     */
    @POST("ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol")
    Call<ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse> getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(@Body String param);
    /**
     * Unlike the String-body methods, this sends a typed object that the converter serializes
     * field by field, so renaming or removing a field in paramTumOfficeGetir changes the request
     * the server receives.
     */
    @POST("TumOfficeGetir")
    Call<clsFileFolder> getTumOfficeGetir(@Body paramTumOfficeGetir param);

    /**
     * The result is declared as a plain String, so the converter must turn the response body into
     * a String; nothing here parses it further, and callers get the text as decoded.
     */
    @POST("KullanicininHizmetAlacagiServerAdresiniGetirV2")
    Call<String> getKullanicininHizmetAlacagiServerAdresiniGetirV2(@Body clsKullanicininHizmetAlacagiServerAdresi param);

    /**
     * The argument is sent in the URL as param=value and is percent-encoded by Retrofit. A null
     * argument drops the parameter from the URL instead of sending an empty one. No body is
     * declared, so all data travels in the query string and the URL grows with the payload.
     */
    @POST("KullaniciAdiSfrDogruMuParam")
    Call<clsEmailTokenGonder> getKullaniciAdiSfrDogruMuParam(@Query("param") String param);

    /**
     * The same raw String body contract as the method above applies; the reply is decoded straight
     * into KullaniciBilgileri.
     */
    @POST("KullaniciBilgileriGetir")
    Call<KullaniciBilgileri> getKullaniciBilgileriGetir(@Body String paramVars);

    ///////////////////////////////// upload metodlari ////////
    @POST("DosyalarinIndirmeLinkiniKaydet")
    Call<clsSonucBool> getDosyalarinIndirmeLinkiniKaydet(@Query("param") String param);

    /**
     * The result is a List, so the converter must receive a JSON array; an empty array decodes to
     * an empty list rather than null.
     */
    @POST("DosyalarYuklendiMi")
    Call<List<clsDosyaVarMiSonuc>> getDosyalarYuklendiMi(@Body paramDosyalarYuklendiMi p);

    /**
     * This takes a typed request object, and the reply comes back as the clsBoolSonuc wrapper
     * rather than a bare Boolean.
     */
    @POST("DuvarimdakiDosyalarinEskiVersiyonlariniSil")
    Call<clsBoolSonuc> getDuvarimdakiDosyalarinEskiVersiyonlariniSil(@Body paramDuvarimdakiDosyalarinEskiVersiyonlariniSil p);

    /**
     * The typed paramScanFile body is serialized by the converter, and clsScanFileSonuc is filled
     * from the reply by the same converter.
     */
    @POST("ScanFile")
    Call<clsScanFileSonuc> getScanFile(@Body paramScanFile p);

    /**
     * A Boolean result means the reply must be a bare true or false for the converter.
     * Response.body() is null on a non-2xx response, so unboxing it without checking
     * isSuccessful() can throw NullPointerException.
     */
    @POST("BenimPaylastigimDosyaPaylasimiPasiflestir")
    Call<Boolean> getBenimPaylastigimDosyaPaylasimiPasiflestir(@Query("param") String p);

    /**
     * The request and response types are a matched pair, and both are serialized by the same
     * converter.
     */
    @POST("LinkIDIcinOzelTicketOlustur")
    Call<paramLinkIDIcinOzelTicketOlusturResponse> getLinkIDIcinOzelTicketOlustur(@Body paramLinkIDIcinOzelTicketOlustur p);

    /**
     * Sends one part of a file. The raw bytes go in the RequestBody, and the metadata ID, part
     * size, part sequence number and part hash travel as query values. The static header sets the
     * request's content type to application/octet-stream. The ticket is marked encoded, so
     * Retrofit inserts it verbatim; a ticket containing '&', '=' or '+' must already be
     * percent-encoded by the caller or it splits or alters the query. The other values are encoded
     * normally and are Strings, so numeric sizes and indexes must be converted first.
     */
    @POST("UploadFileParcaliHashsizStream")
    @Headers("content-type: application/octet-stream")
    Call<UploadFileParcaliHashsizStream> getUploadFileParcaliHashsizStream(@Query(value = "ticket", encoded = true) String ticket,
                                                                           @Query("dosyaMetaDataID") String dosyaMetaDataID, @Query("herbirParcaninBoyutuByte") String herbirParcaninBoyutuByte,
                                                                           @Query("dosyaParcaSiraNo") String dosyaParcaSiraNo, @Query("parcaHash") String parcaHash, @Body RequestBody body);

    /**
     * This takes a raw String body like the other String-body calls, but its reply has its own
     * response type, kept apart from the part-upload result.
     */
    @POST("DosyaMetaDataKaydiOlusturHashsiz")
    Call<DosyaMetaDataKaydiOlusturHashsizResponse> getDosyaMetaDataKaydiOlusturHashsiz(@Body String paramVars);

    /**
     * This shares its response type with the stream upload, but carries everything, the part data
     * included, inside one String body with no octet-stream header. The part therefore has to be
     * represented as text within that string.
     */
    @POST("UploadFileParcaliHashsizbase64")
    Call<UploadFileParcaliHashsizStream> getUploadFileParcaliHashsizbase64(@Body String paramVars);

    /**
     * This decodes into clsFileFolder, as getTumOfficeGetir does, so a change to that class
     * affects both replies.
     */
    @POST("AktifKlasorunDosyaListesiniGetir")
    Call<clsFileFolder> getAktifKlasorunDosyaListesiniGetir(@Body String paramVars);

    /**
     * The reply shares the clsFileFolder shape with the folder listing above, so the converter
     * fills the same fields for both.
     */
    @POST("AltKlasorSemasiniYetkilereGoreGetir")
    Call<clsFileFolder> getAltKlasorSemasiniYetkilereGoreGetir(@Body String paramVars);

    /**
     * The String body goes through the same converter rules as the other raw-string calls.
     */
    @POST("KeyChainListesiGetir")
    Call<clsKeyChainListesi> getKeyChainListesiGetir(@Body String paramVars);

    /**
     * The list reply reuses OrtakMedyaModel, the type that getLogolarTekKayitGetirDisaridanV2 also
     * decodes into.
     */
    @POST("KullanicininSozlesmeListesiniGetir")
    Call<List<OrtakMedyaModel>> getKullanicininSozlesmeListesiniGetir(@Body String param);

    /**
     * The reply is decoded into a single clsKlasorKurumIciPaylasimID object, not a list, so the
     * server output must be one JSON object.
     */
    @POST("KurumIciPaylasimKlasoruVeAltKlasorleriGetir")
    Call<clsKlasorKurumIciPaylasimID> getKurumIciPaylasimKlasoruVeAltKlasorleriGetir(@Body String paramVars);

    /**
     * This is declared as ArrayList rather than List, so the converter must be able to build that
     * concrete class; the Gson-style converters create one for this type.
     */
    @POST("KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir")
    Call<ArrayList<File_Folder>> getKurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir(@Body String paramVars);

    /**
     * This has the same bare Boolean reply as getBenimPaylastigimDosyaPaylasimiPasiflestir, so the
     * same null check on body() applies.
     */
    @POST("KullaniciyaPaylasilanOzelKlasorVarMi")
    Call<Boolean> getKullaniciyaPaylasilanOzelKlasorVarMi(@Body String param);

    /**
     * The raw String body is decoded into OzelKlasorBilgileri; an unsuccessful HTTP status leaves
     * body() null.
     */
    @POST("OzelKlasoruGetir")
    Call<OzelKlasorBilgileri> getOzelKlasoruGetir(@Body String param);

    //  Medya_Show_Kurulu_Servis_Adresi_Getir
    @POST("MedyaShowKuruluServisAdresiGetir")
    Call<clsBoolSonuc> getMedyaShowKuruluServisAdresiGetir(@Body String param);

    ///////////////////// tahta metodlari ///////////////////
    @POST("PanoListesiGetir")
    Call<clsPanoListesi> getPanoListesiGetir(@Query("param") String pnoID);

    /**
     * From here through the end of this group, every method sends its input as the single "param"
     * query value with no body. The argument is named pnoID in these first calls, but it is
     * handled exactly like any other query string.
     */
    @POST("PanoBilgileriKaydet")
    Call<clsPanoKaydetSonuc> getPanoBilgileriKaydet(@Query("param") String pnoID);

    /**
     * Most update, delete and archive calls in this group return the clsSonucBool wrapper, so
     * callers read the outcome from that object after checking that the HTTP response succeeded.
     */
    @POST("PanoBilgileriGuncelle")
    Call<clsSonucBool> getPanoBilgileriGuncelle(@Query("param") String pnoID);

    /**
     * The explicit public modifier is already implied for interface methods, so it changes nothing
     * here or on the methods below that carry it.
     */
    @POST("PanoBilgileriSil")
    public Call<clsSonucBool> getPanoBilgileriSil(@Query("param") String param);

    /**
     * The reply is decoded into one clsPanoDetaylari object; the query-only request shape is the
     * same as for the calls above.
     */
    @POST("PanoDetaylariGetir")
    public Call<clsPanoDetaylari> getPanoDetaylariGetir(@Query("param") String param);

    @POST("PanoBilgileriArsivdenGeriYukle")
    public Call<clsSonucBool> getPanoBilgileriArsivdenGeriYukle(@Query("param") String param);

    /**
     * The list reply uses clsTahtaLoglari, the same element type as getKartLoglariGetir, so a
     * change to that class affects both log listings.
     */
    @POST("PanoLoglariGetir")
    public Call<List<clsTahtaLoglari>> getPanoLoglariGetir(@Query("param") String param);

    @POST("PanoBilgileriArsivle")
    public Call<clsSonucBool> getPanoBilgileriArsivle(@Query("param") String param);

    /**
     * The search term or criteria travel in the URL, so any characters in them are percent-encoded
     * by Retrofit before sending.
     */
    @POST("PanoKartAra")
    public Call<clsKartAramaSonuc> getPanoKartAra(@Query("param") String param);

    /**
     * This returns a single clsKartBilgileri object, and a non-2xx status yields a null body.
     */
    @POST("TekKartBilgileriGetir")
    public Call<clsKartBilgileri> getTekKartBilgileriGetir(@Query("param") String param);

    @POST("KartAciklamalariSil")
    public Call<clsSonucBool> getKartAciklamalariSil(@Query("param") String param);

    @POST("KartAciklamalariKaydet")
    public Call<clsSonucBool> getKartAciklamalariKaydet(@Query("param") String param);

    /**
     * A List result means the reply must be a JSON array; an empty array decodes to an empty list.
     */
    @POST("KartEklenenAciklamalariGetir")
    public Call<List<clsKartAciklamalari>> getKartEklenenAciklamalariGetir(@Query("param") String param);

    @POST("KartAciklamalariGuncelle")
    public Call<clsSonucBool> getKartAciklamalariGuncelle(@Query("param") String param);

    /**
     * This is the only tahta call whose query value is marked encoded. Retrofit passes the string
     * unchanged, so the caller must percent-encode it first; a raw space or '&' here would break
     * the URL or split the parameter.
     */
    @POST("YaklasanKartlariGetir")
    public Call<clsYaklasanKartlar> getYaklasanKartlariGetir(@Query(value = "param", encoded = true) String param);

    /**
     * The new ordering data must be packed into the one query string, since no body is declared
     * for this request.
     */
    @POST("KartSiraNoGuncelle")
    public Call<clsSonucBool> getKartSiraNoGuncelle(@Query("param") String param);

    /**
     * This follows the same query-only ordering update as the call above, with the list ordering
     * instead of the card ordering.
     */
    @POST("ListelerSiraNoGuncelle")
    public Call<clsSonucBool> getListelerSiraNoGuncelle(@Query("param") String param);

    @POST("KartaEtiketEkle")
    public Call<clsSonucBool> getKartaEtiketEkle(@Query("param") String param);

    /**
     * The list reply of clsKartaEklenenDosyalar decodes element by element through the converter.
     */
    @POST("KartaEklenenDosyalariGetir")
    public Call<List<clsKartaEklenenDosyalar>> getKartaEklenenDosyalariGetir(@Query("param") String param);

    @POST("KartaEklenenDosyalarKaydet")
    public Call<clsSonucBool> getKartaEklenenDosyalarKaydet(@Query("param") String param);

    @POST("KartaEklenenDosyalarGuncelle")
    public Call<clsSonucBool> getKartaEklenenDosyalarGuncelle(@Query("param") String param);

    @POST("KartaEklenenDosyalarSil")
    public Call<clsSonucBool> getKartaEklenenDosyalarSil(@Query("param") String param);

    @POST("KartaAtananKullaniciEkle")
    public Call<clsSonucBool> getKartaAtananKullaniciEkle(@Query("param") String param);

    @POST("KartaAtananKullanicilarSil")
    public Call<clsSonucBool> getKartaAtananKullanicilarSil(@Query("param") String param);

    @POST("KartProjeBilgileriSil")
    public Call<clsSonucBool> getKartProjeBilgileriSil(@Query("param") String param);

    @POST("KartProjeBilgileriGuncelle")
    public Call<clsSonucBool> getKartProjeBilgileriGuncelle(@Query("param") String param);

    @POST("KartProjeBilgileriEkle")
    public Call<clsSonucBool> getKartProjeBilgileriEkle(@Query("param") String param);

    /**
     * ListelerSil and PanoListelerSil map to different paths even though both take the same single
     * query string; only the annotation value decides which URL is hit.
     */
    @POST("ListelerSil")
    public Call<clsSonucBool> getListelerSil(@Query("param") String param);

    @POST("PanoListelerSil")
    public Call<clsSonucBool> getPanoListelerSil(@Query("param") String param);

    @POST("PanoListelerSiraNoGuncelle")
    public Call<clsSonucBool> getPanoListelerSiraNoGuncelle(@Query("param") String param);

    @POST("TumBildirimOkundu")
    public Call<clsSonucBool> getTumBildirimOkundu(@Query("param") String param);

    @POST("KartBilgileriArsivle")
    public Call<clsSonucBool> getKartBilgileriArsivle(@Query("param") String param);

    /**
     * One query value drives the whole operation, so whatever scope it covers must be fully
     * described inside that string.
     */
    @POST("TumKartlariArsivle")
    public Call<clsSonucBool> getTumKartlariArsivle(@Query("param") String param);

    @POST("KartBilgileriArsivdenCikart")
    public Call<clsSonucBool> getKartBilgileriArsivdenCikart(@Query("param") String param);

    @POST("KartBilgileriGuncelle")
    public Call<clsSonucBool> getKartBilgileriGuncelle(@Query("param") String param);

    @POST("PanoListeleriKaydet")
    public Call<clsSonucBool> getPanoListeleriKaydet(@Query("param") String param);

    @POST("KartEtiketiGuncelle")
    public Call<clsSonucBool> getKartEtiketiGuncelle(@Query("param") String param);

    @POST("KartEtiketiSil")
    public Call<clsSonucBool> getKartEtiketiSil(@Query("param") String param);

    /**
     * The list reply uses clsLDAPNesneleri; the three calls after it send their changes back
     * through the same query-only shape.
     */
    @POST("LDAPNesneleriListesiGetir")
    public Call<List<clsLDAPNesneleri>> getLDAPNesneleriListesiGetir(@Query("param") String param);

    @POST("LDAPNesneleriKaydet")
    public Call<clsSonucBool> getLDAPNesneleriKaydet(@Query("param") String param);

    /**
     * The path's casing ("Ldap") differs from LDAPNesneleriKaydet, and Retrofit sends it exactly
     * as written, so the casing must match what the server routes.
     */
    @POST("LdapNesneleriGuncelle")
    public Call<clsSonucBool> getLdapNesneleriGuncelle(@Query("param") String param);

    @POST("LdapNesneleriSil")
    public Call<clsSonucBool> getLdapNesneleriSil(@Query("param") String param);

    @POST("KartBilgileriSil")
    public Call<clsSonucBool> getKartBilgileriSil(@Query("param") String param);

    @POST("PanoListeleriGuncelle")
    public Call<clsSonucBool> getPanoListeleriGuncelle(@Query("param") String param);

    @POST("PanoEtiketleriEkle")
    public Call<clsSonucBool> getPanoEtiketleriEkle(@Query("param") String param);

    @POST("PanoEtiketleriGuncelle")
    public Call<clsSonucBool> getPanoEtiketleriGuncelle(@Query("param") String param);

    @POST("PanoEtiketleriSil")
    public Call<clsSonucBool> getPanoEtiketleriSil(@Query("param") String param);

    @POST("KartBilgileriKaydet")
    public Call<clsSonucBool> getKartBilgileriKaydet(@Query("param") String param);

    /**
     * This decodes into a single clsPanoSilinmisOgeler object rather than a list.
     */
    @POST("PanoSilinmisOgelerGetir")
    public Call<clsPanoSilinmisOgeler> getPanoSilinmisOgelerGetir(@Query("param") String param);

    /**
     * The log reply uses the same element type as getPanoLoglariGetir.
     */
    @POST("KartLoglariGetir")
    public Call<List<clsTahtaLoglari>> getKartLoglariGetir(@Query("param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriSil")
    public Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriSil(@Query("param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriEkle")
    public Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriEkle(@Query("param") String param);

    @POST("PanoBilgileriPaylasilanKullanicilarSil")
    public Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarSil(@Query("param") String param);

    @POST("PanoBilgileriPaylasilanKullanicilarGuncelle")
    public Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarGuncelle(@Query("param") String param);

    @POST("PanoBilgileriPanoProjeBilgileriGuncelle")
    public Call<clsSonucBool> getPanoBilgileriPanoProjeBilgileriGuncelle(@Query("param") String param);

    /**
     * This is the last query-only tahta call, using the same "param" handling as the rest of the
     * group.
     */
    @POST("PanoBilgileriPaylasilanKullanicilarEkle")
    public Call<clsSonucBool> getPanoBilgileriPaylasilanKullanicilarEkle(@Query("param") String param);

    /////////////////////// end tahta metodlari //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // logo getiren servis
    @POST("LogolarTekKayitGetirDisaridanV2")
    Call<OrtakMedyaModel> getLogolarTekKayitGetirDisaridanV2(@Body paramLogolarTekKayitGetirDisaridanV2 param);

    /**
     * This goes back to the query-only shape: the String argument is percent-encoded into the URL,
     * and a null drops the parameter.
     */
    @POST("EmailTokenGecerliMi")
    Call<clsSonucBool> getEmailTokenGecerliMi(@Query("param") String param);

    /**
     * Whatever this call sets is sent in the URL query string, because no body is declared.
     */
    @POST("IlkDefaSifreBelirle")
    Call<clsSonucBool> getIlkDefaSifreBelirle(@Query("param") String param);

    /**
     * The Java method name adds "Param", but the request still goes to EmailTokenGonder, because
     * only the annotation value sets the path. The reply type is shared with
     * getKullaniciAdiSfrDogruMuParam.
     */
    @POST("EmailTokenGonder")
    public Call<clsEmailTokenGonder> getParamEmailTokenGonder(@Query("param") String param);

    /**
     * This goes back to a typed request object in the body, the shape the mail archive calls below
     * also use, while returning the same clsSonucBool wrapper as the query-based calls.
     */
    @POST("MailHesaplariGetirTekKayit")
    public Call<clsSonucBool> getMailHesaplariGetirTekKayit(@Body paramMailHesaplariGetirTekKayit param);

    ///////////////// Mail Arşiv  Metodları /////////////////
    // MailArsivFiltreleriListesiGetir
    @POST("MailArsivFiltreleriListesiGetir")
    public Call<List<clsMailArsivFiltreleri>> getMailArsivFiltreleriListesiGetir(@Body paramMailArsivFiltreleriListesiGetir param);

    // MailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir
    @POST("MailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir")
    public Call<List<clsArsivKlasorleriReturn>> getMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir(@Body paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir param);

    // MailArsivFiltreleriKaydet
    @POST("MailArsivFiltreleriKaydet")
    public Call<clsSonucBool> getMailArsivFiltreleriKaydet(@Body paramMailArsivFiltreleriKaydet param);

    // MailArsivlendiMi
    @POST("MailArsivlendiMi")
    public Call<clsSonucBool> getMailArsivlendiMi(@Body paramMailArsivlendiMi param);

    // MailArsivle
    @POST("MailArsivle")
    public Call<clsSonucBool> getMailArsivle(@Body paramMailArsivle param);

    // MailArsivFiltreleriGuncelle
    @POST("MailArsivFiltreleriGuncelle")
    public Call<clsSonucBool> getMailArsivFiltreleriGuncelle(@Body paramMailArsivFiltreleriGuncelle param);

    // MailArsivFiltreleriSil
    @POST("MailArsivFiltreleriSil")
    public Call<clsSonucBool> getMailArsivFiltreleriSil(@Body paramMailArsivFiltreleriSil param);

    //MailArsivFiltreleriListesiGetirTekKayit
    @POST("MailArsivFiltreleriListesiGetirTekKayit")
    public Call<clsMailArsivFiltreleri> getMailArsivFiltreleriListesiGetirTekKayit(@Body paramMailArsivFiltreleriListesiGetirTekKayit param);

    //ArsivGetirMailOzetBilgileri
    @POST("ArsivGetirMailOzetBilgileri")
    public Call<clsArsivMailOzetGetirReturn> getArsivGetirMailOzetBilgileri(@Body paramArsivGetirMailOzetBilgileri param);

    //ArsivdenMailIcerigiGetir
    @POST("ArsivdenMailIcerigiGetir")
    public Call<clsMailArsivIcerikGetirReturn> getArsivdenMailIcerigiGetir(@Body paramArsivdenMailIcerigiGetir param);

    //MailArsivKlasoreTasi
    @POST("MailArsivKlasoreTasi")
    public Call<clsSonucBool> getMailArsivKlasoreTasi(@Body paramMailArsivKlasoreTasi param);

    //MailArsivSil
    @POST("MailArsivSil")
    public Call<clsSonucBool> getMailArsivSil(@Body paramMailArsivSil param);

    //MailArsivGorulduBilgisiDuzenle
    @POST("MailArsivGorulduBilgisiDuzenle")
    public Call<clsSonucBool> getMailArsivGorulduBilgisiDuzenle(@Body paramMailArsivGorulduBilgisiDuzenle param);

    //MailArsivYildizliDurumuDuzenle
    @POST("MailArsivYildizliDurumuDuzenle")
    public Call<clsSonucBool> getMailArsivYildizliDurumuDuzenle(@Body paramMailArsivYildizliDurumuDuzenle param);

    //MailArsivTalepleriKaydet
    @POST("MailArsivTalepleriKaydet")
    public Call<clsMailArsivTalebiKaydetResponse> getMailArsivTalepleriKaydet(@Body paramMailArsivTalepleriKaydet param);

    //MailArsivFiltresi
    @POST("MailArsivFiltresi")
    public Call<MailArsivFiltresiResponse> getMailArsivFiltresi(@Body paramMailArsivFiltresi param);
}
