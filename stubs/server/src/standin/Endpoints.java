/*
 * Serves each named request by dispatching to a handler stored under its lower-cased name, so find
 * matches names whatever their case. A handler reads a Call's fields, arguments or JSON object,
 * looks up the signed-in user through Call.user where needed, consults or changes the Store, and
 * returns a JSON text built with Json.write. A refused request throws HttpError with its status.
 * Several other classes add their own handlers through add while the constructor runs. fileJson
 * builds thumbnail links from the shared host field, not from the Call it serves.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server (not app code): one handler method per service endpoint, registered by name
 * (case-insensitive) in {@link #handlers}. To add an endpoint: write a method taking a Call and
 * returning the answer body, and add one line to the constructor.
 *
 * Request forms (as the app sends them): WebRequest POSTs the '~'-joined fields as the raw body;
 * Retrofit sends a String body the same way, or the JSON in ?param=. Leading fields that are JSON
 * (the ticket {"KullaniciAdi","KullaniciId","Ticket"}, the schema parameter {"DasKullaniciId",...})
 * are read by {@link Call}; the plain fields after them are {@link Call#args()}.
 */
public final class Endpoints {

    public interface Handler {
        String handle(Call c) throws HttpError;
    }

    /** An answer other than 200; the body stays empty (the app reads that as "no answer"). */
    public static final class HttpError extends Exception {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final String ZERO_TICKET = "00000000-0000-0000-0000-000000000000";
    static final String NO_DATE = "/Date(-62135596800000)/";

    static final String[] PERMISSIONS = {
            "DivvyMailHesapYonetimi", "DivvyMailKullanabilme", "DosyaAcma", "DosyaAdiniListeleyebilme",
            "DosyaArsivGuncelleme", "DosyaEkleme", "DosyaGecmisiniGorebilme", "DosyaGuncelleme", "DosyaKopyalama",
            "DosyaMetaDataBilgileriniGorebilme", "DosyaMetaDataBilgileriniGuncelleme", "DosyaSablonlari", "DosyaSilme",
            "DosyaTasima", "DosyaVersiyonlariniGorebilme", "GrubaKullaniciGrubuEkleyipCikartabilme", "GrupOlusturabilme",
            "KlasorAdiniDegistirme", "KlasorEkleme", "KlasorGecmisiniGorebilme", "KlasorKopyalama",
            "KlasorMetaBilgileriniGorebilme", "KlasorPaylasilanKullaniciEkleyebilsinMi", "KlasorSilme", "KlasorTasima",
            "KlasoruGorebilenKullanicilariListeleyebilme", "KullaniciListesiGorebilme", "KurumIciDosyaPaylasimi",
            "KurumIciKlasorPaylasimi", "KurumIciMesajYazama", "LinkleDosyaPaylasimi", "LinkleKlasorPaylasimi",
            "SilinenDosyalariKurtarabilme", "SilinenKlasorleriKurtarabilme", "SilinmisDosyaArayabilme",
            "SilinmisKlasorArayabilme", "YuklemeIstegiOlusturma"};

    static final int MAX_VERSIONS = 10;

    final Store store;
    final Map<String, Handler> handlers = new HashMap<>();
    /** The Host header of the request being served (this server's address as the app knows it). */
    String host;

    public Endpoints(Store store) {
        this.store = store;
        // main service (institution, routing)
        add("DASMainKurumBilgileriOzetGetir", this::kurumBilgileriOzetGetir);
        add("KullanicininHizmetAlacagiServerAdresiniGetir", this::hizmetAlacagiServerAdresiniGetir);
        add("KullanicininHizmetAlacagiServerAdresiniGetirV2", this::hizmetAlacagiServerAdresiniGetirV2);
        add("LogolarListesiGetirDisaridan", this::logolarListesiGetirDisaridan);
        // mobile service: login
        add("KullaniciPasifMi", this::kullaniciPasifMi);
        add("KullaniciAdiSfrDogruMuParam", this::kullaniciAdiSfrDogruMuParam);
        add("TicketSil", this::ticketSil);
        // mobile service: after login
        add("KullaniciBilgileriGetir", this::kullaniciBilgileriGetir);
        add("OzelKlasoruGetir", this::ozelKlasoruGetir);
        add("MedyaShowKuruluServisAdresiGetir", this::medyaShowKuruluServisAdresiGetir);
        add("AyarlariGetir", this::ayarlariGetir);
        add("KullanicininSonHataliGirisKaydiniGetir", this::sonHataliGirisKaydiniGetir);
        add("KotaBilgileriGetir", this::kotaBilgileriGetir);
        // files
        add("AltKlasorSemasiniYetkilereGoreGetir", this::altKlasorSemasiniGetir);
        add("AktifKlasorunDosyaListesiniGetir", this::aktifKlasorunDosyaListesiniGetir);
        add("AltKlasorEkle", this::altKlasorEkle);
        UploadEndpoints.register(this);
        BoardEndpoints.register(this);
        FileEndpoints.register(this);
        AccountEndpoints.register(this);
        ShareEndpoints.register(this);
        FolderAccessEndpoints.register(this);
        NotesMailEndpoints.register(this);
    }

    void add(String name, Handler h) {
        handlers.put(name.toLowerCase(Locale.ROOT), h);
    }

    public Handler find(String name) {
        return handlers.get(name.toLowerCase(Locale.ROOT));
    }

    // ================================================================ main service

    /** Body "enc64(app type)~LANG" -> the institution summary (version gate, store link...). */
    String kurumBilgileriOzetGetir(Call c) throws HttpError {
        String appType = ProtocolCipher.readEncryptedBase64(c.field(0));
        if (!store.institution.appType.equalsIgnoreCase(appType)) {
            throw new HttpError(404, "no institution for app type '" + appType + "'");
        }
        return Json.write(institutionSummary(c));
    }

    Map<String, Object> institutionSummary(Call c) {
        Store.Institution in = store.institution;
        return Json.obj(
                "ID", in.id,
                "KurumAdi", in.name,
                "Alias", in.alias,
                "ModulOnEki", in.modulePrefix,
                "CihazVersiyonlari", Json.obj(
                        "AndroidZorlamaVersiyonu", in.androidForcedVersion,
                        "AndroidBilgilendirmeVersiyonu", in.androidInfoVersion),
                "GooglePlayStoreLink", in.storeLink,
                "YeniKullaniciTanimlacakSunucuAdresi", c.host,
                "DosyaTekParcaMaksimumBoyutuByte", in.chunkMaxBytes,
                "DivvyMailGorunsunMu", in.mailVisible,
                "GiristeSMSKontroluOlsunMu", in.smsAtLogin,
                "PaylasimdaSMSKontroluOlsunMu", false,
                "PaylasimdaIPKisitlamasiOlsunMu", false,
                "YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu", false,
                "YuklemeIstegiKaraListeKisitlanacakIPListesi", "");
    }

    /** Body = user name -> the host:port serving that user (this server), quoted; "" if unknown. */
    String hizmetAlacagiServerAdresiniGetir(Call c) {
        return serverAddressOf(c, c.body);
    }

    /** Body JSON {"KullaniciAdi"} -> as above. */
    String hizmetAlacagiServerAdresiniGetirV2(Call c) {
        return serverAddressOf(c, Json.str(c.json(), "KullaniciAdi"));
    }

    String serverAddressOf(Call c, String name) {
        Store.User u = userByNameOrEncrypted(name);
        return Json.write(u == null ? "" : c.host);
    }

    /** Body "enc64(app type)~picture type~LANG~version" -> the intro slides (OrtakMedyaModel list). */
    String logolarListesiGetirDisaridan(Call c) {
        String type = c.field(1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : store.slides()) {
            Object t = s.get("Tur");
            if (t == null || t.toString().equals(type)) {
                out.add(s);
            }
        }
        return Json.write(out);
    }

    // ================================================================ login

    /** Body "enc64(user)~LANG" -> clsBoolSonuc: Sonuc=user known, Mesaj "Y" = active. */
    String kullaniciPasifMi(Call c) {
        Store.User u = userByNameOrEncrypted(c.field(0));
        if (u == null) {
            return Json.write(boolSonuc(false, "Kullanıcı bulunamadı", null));
        }
        return Json.write(boolSonuc(true, u.active ? "Y" : "N", null));
    }

    /**
     * ?param={KullaniciAdi,Sfr,...} -> ticket JSON {KullaniciAdi,KullaniciId,Ticket}. On failure
     * KullaniciId holds the error code (-1 wrong user name or password, -519 user paused) and
     * Ticket is the zero GUID.
     */
    String kullaniciAdiSfrDogruMuParam(Call c) {
        Map<String, Object> p = c.json();
        String name = Json.str(p, "KullaniciAdi");
        String password = Json.str(p, "Sfr");
        Store.User u = userByNameOrEncrypted(name);
        if (u == null || password == null) {
            return Json.write(ticketAnswer(name, -1, ZERO_TICKET));
        }
        if (!u.active) {
            return Json.write(ticketAnswer(u.userName, -519, ZERO_TICKET));
        }
        if (!password.equals(u.password)) {
            String decrypted = ProtocolCipher.readEncryptedBase64(password);
            if (u.password.equals(decrypted)) {
                password = decrypted;
            }
        }
        String ticket = store.login(u, password);
        if (ticket == null) {
            return Json.write(ticketAnswer(u.userName, -1, ZERO_TICKET));
        }
        return Json.write(ticketAnswer(u.userName, u.id, ticket));
    }

    static Map<String, Object> ticketAnswer(String name, int id, String ticket) {
        return Json.obj("KullaniciAdi", name == null ? "" : name, "KullaniciId", id, "Ticket", ticket);
    }

    /** ?param={"ticket":{...Ticket},"language"} -> true when the session was closed. */
    String ticketSil(Call c) {
        Object t = Json.get(c.json(), "ticket");
        String ticket = null;
        if (t instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) t;
            ticket = Json.str(m, "Ticket");
        } else if (t != null) {
            ticket = t.toString();
        }
        return Json.write(store.logout(ticket));
    }

    // ================================================================ after login

    /** Body "WT~KID" -> KullaniciBilgileri of the session's user. */
    String kullaniciBilgileriGetir(Call c) throws HttpError {
        Store.User u = c.user();
        Store.Institution in = store.institution;
        Map<String, Object> yetkiler = permissions(false);
        yetkiler.put("DosyaMaksimumVersiyonSayisi", true);
        yetkiler.put("DosyaMaksimumVersiyonSayisiInt", MAX_VERSIONS);
        yetkiler.put("KullaniciAdi", u.userName);
        yetkiler.put("KullaniciID", u.id);
        // the app reads this nested object with Gson by its Java field names (lowerCamel):
        // each key goes out in both spellings
        Map<String, Object> dasMain = Json.obj();
        for (Map.Entry<String, Object> e : institutionSummary(c).entrySet()) {
            String k = e.getKey();
            dasMain.put(k, e.getValue());
            if (!k.equals("ID")) {
                dasMain.put(Character.toLowerCase(k.charAt(0)) + k.substring(1), e.getValue());
            }
        }
        return Json.write(Json.obj(
                "AdiSoyadi", u.fullName,
                "Adres", "",
                "AktifDil", 0,
                "ARSIV_ADMIN", false,
                "AramaZamani", date(System.currentTimeMillis()),
                "BEYAZ_DOSYA_UZANTI_LISTE", null,
                "BeyazListeAktifMiOlacak", false,
                "DASMainKurumBilgileri", dasMain,
                "Durum", u.active ? "Aktif" : "Pasif",
                "DuvarimKlasorID", u.rootFolderId,
                "EMail", u.email,
                "ErisimZamani", date(u.lastLoginAt),
                "GrupOlusturabilme", true,
                "HesapAktiflestimeKodu", null,
                "HesapDondurulduMu", false,
                "ID", String.valueOf(u.id),
                "IletisimDurumu", null,
                "KURUM_ADMIN_MI", false,
                "KriptoAnahtariHash", null,
                "KullaniciAdi", u.userName,
                "KullaniciId", String.valueOf(u.id),
                "KullaniciTipi", 0,
                "KullaniciYetkileri", yetkiler,
                "KullanicininSenkronizeEdecegiKlasorunGrupID", 0,
                "KurumId", in.id,
                "KurumRef", in.ref,
                "KurumsalTelefon", null,
                "MAKSIMUM_DOSYA_BOYUTU", 0,
                "MusteriNo", null,
                "Resim", "",
                "RootGrupID", String.valueOf(u.rootFolderId),
                "SifreDegistirildiMi", false,
                "SifreHataliDenemeSayisi", 0,
                "SozlesmeOnaylamaTarihi", date(u.createdAt),
                "TanimlamaTarihi", date(u.createdAt),
                "Telefon", u.phone,
                "Tip", (int) Math.max(0, AccountEndpoints.num(Json.get(AccountEndpoints.seedUser(store, u.id), "KullaniciTipi"))),
                "Unvani", u.title,
                "KullaniciyaKisitlananModuller", new ArrayList<>(),
                "AltKurumBilgileri", Json.obj(
                        "Alias", in.alias,
                        "Adi", in.name,
                        "OrtakKlasorlerKotayaDahilOlsunMu", false,
                        "MedyaShowFotografKlasorId", 0,
                        "MedyaShowVideoKlasorId", 0,
                        "MedyaShowSesKlasorId", 0,
                        "MedyaShowGorunsunMu", false,
                        "MedyaShowLoginGerekliMi", false,
                        "MedyaShowTelifHakkiMetni", "",
                        "MedyaShowTelifHakkiMetniEN", "",
                        "MedyaShowTelifHakkiMetniDE", "",
                        "MedyaShowTelifHakkiMetniAR", "",
                        "MedyaShowYasalUyariMetni", "",
                        "MedyaShowYasalUyariMetniEN", "",
                        "MedyaShowYasalUyariMetniDE", "",
                        "MedyaShowYasalUyariMetniAR", "",
                        "TahtaGorunsunMu", in.boardVisible)));
    }

    /** Body "WT~KID" -> OzelKlasorBilgileri: the user's private root folder. */
    String ozelKlasoruGetir(Call c) throws HttpError {
        Store.User u = c.user();
        Store.Folder f = store.folder(u.rootFolderId);
        if (f == null) {
            throw new HttpError(404, "user " + u.userName + " has no root folder");
        }
        Map<String, Object> yetkiler = permissions(false);
        yetkiler.put("DosyaMaksimumVersiyonSayisi", MAX_VERSIONS);
        return Json.write(Json.obj(
                "ArsivGruplariRef", null,
                "clsTicket", null,
                "ErisimSifresi", null,
                "GrupID", String.valueOf(f.id),
                "GrupRef", f.id,
                "HizmetAlinacakSunucuAdresi", c.host,
                "ID", String.valueOf(f.id),
                "IslemZamani", date(f.createdAt),
                "KaydiOlusturanKullaniciRef", f.ownerId,
                "KlasorAdi", f.name,
                "KlasorYetkileri", yetkiler,
                "MaksimumKota", (int) (u.quotaBytes / (1024 * 1024)),
                "OlusturmaTarihi", date(f.createdAt),
                "PaylasildiMi", false,
                "Silindi", false,
                "UstGrupId", String.valueOf(f.parentId),
                "UstID", f.parentId,
                "UstKlasorAdi", ""));
    }

    /** Empty body -> clsBoolSonuc whose Data is the media host: this server. */
    String medyaShowKuruluServisAdresiGetir(Call c) {
        return Json.write(boolSonuc(true, "", "https://" + c.host));
    }

    /** Empty body -> clsAyarlariGetirResponse (string flags): the seed's "ayarlar", with this server's addresses. */
    @SuppressWarnings("unchecked")
    String ayarlariGetir(Call c) {
        String self = "https://" + c.host;
        Map<String, Object> out = Json.obj();
        Object seeded = store.seed.get("ayarlar");
        if (seeded instanceof Map) {
            out.putAll((Map<String, Object>) seeded);
        }
        out.put("AppType", store.institution.appType);
        out.put("Firma", store.institution.name);
        out.put("MedyaShowAdres", self);
        out.put("WebAdres", self);
        out.put("YeniKullaniciKurumID", store.institution.id);
        out.put("YeniKullaniciTanimlanacakSunucuAdresi", c.host);
        return Json.write(out);
    }

    /** Body "WT~LANG" -> the newest failed login not yet reported; Tarih in year 0001 when none. */
    String sonHataliGirisKaydiniGetir(Call c) throws HttpError {
        Store.User u = c.user();
        Store.FailedLogin f = store.takeLastFailedLogin(u.id);
        return Json.write(Json.obj(
                "GosterildiMi", f == null,
                "ClientTuru", "Android",
                "Tip", "HataliSifre",
                "Tarih", f == null ? NO_DATE : date(f.at)));
    }

    /** Body "WT~schema" -> Kota (bytes, descriptions, percentage as text). */
    String kotaBilgileriGetir(Call c) throws HttpError {
        Store.User u = c.user();
        long total = u.quotaBytes;
        long used = store.usedBytes(u);
        long free = Math.max(0, total - used);
        int percent = total <= 0 ? 0 : (int) Math.round(used * 100.0 / total);
        return Json.write(Json.obj(
                "BosKota", free,
                "KullanilanKota", used,
                "ToplamKota", total,
                "BosKotaAciklama", size(free),
                "KullanilanKotaAciklama", size(used),
                "ToplamKotaAciklama", size(total),
                "Yuzde", String.valueOf(percent)));
    }

    // ================================================================ files

    /**
     * "[WT~][DDP~]KID~folderId~page~pageSize~..." -> clsFileFolder with KlasorSema = the sub
     * folders. A folder id of "null", "" or "-1" asks for the common groups (none in this store).
     */
    String altKlasorSemasiniGetir(Call c) throws HttpError {
        Store.User u = c.user();
        List<Object> list = new ArrayList<>();
        Integer folderId = folderArg(c);
        if (folderId != null) {
            requireOwned(u, folderId);
            for (Store.Folder f : store.subFolders(folderId)) {
                list.add(folderJson(f));
            }
        }
        return Json.write(Json.obj("DosyaListesi", new ArrayList<>(), "KlasorSema", list, "ToplamKayitSayisi", list.size()));
    }

    /** "[WT~][DDP~]KID~folderId~..." -> clsFileFolder with DosyaListesi = the files of the folder. */
    String aktifKlasorunDosyaListesiniGetir(Call c) throws HttpError {
        Store.User u = c.user();
        List<Object> list = new ArrayList<>();
        Integer folderId = folderArg(c);
        if (folderId != null) {
            requireOwned(u, folderId);
            for (Store.FileEntry f : store.filesIn(folderId)) {
                list.add(fileJson(f));
            }
        }
        return Json.write(Json.obj("DosyaListesi", list, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", list.size()));
    }

    /** Body "WT~DDP~parentId~name[~...]" -> clsBoolSonuc, Data = the new folder's id. */
    String altKlasorEkle(Call c) throws HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 2) {
            throw new HttpError(400, "AltKlasorEkle needs parent id and name");
        }
        int parent = parseIntOr(a.get(0), -1);
        if (parent <= 0 || !store.ownsFolder(u, parent)) {
            return Json.write(boolSonuc(false, "Klasör bulunamadı", null));
        }
        Store.Folder f = store.addFolder(u, parent, a.get(1));
        if (f == null) {
            return Json.write(boolSonuc(false, "Bu isimde bir klasör zaten var", null));
        }
        return Json.write(boolSonuc(true, "", String.valueOf(f.id)));
    }

    /** The folder id: the field after the user id; null for the common-groups root. */
    Integer folderArg(Call c) throws HttpError {
        List<String> a = c.args();
        String v = a.size() > 1 ? a.get(1) : "";
        if (v.isEmpty() || v.equalsIgnoreCase("null") || v.equals("-1")) {
            return null;
        }
        int id = parseIntOr(v, Integer.MIN_VALUE);
        if (id == Integer.MIN_VALUE) {
            throw new HttpError(400, "bad folder id '" + v + "'");
        }
        return id;
    }

    void requireOwned(Store.User u, int folderId) throws HttpError {
        if (!store.ownsFolder(u, folderId)) {
            throw new HttpError(403, "folder " + folderId + " is not in " + u.userName + "'s tree");
        }
    }

    Map<String, Object> folderJson(Store.Folder f) {
        Map<String, Object> yetkiler = permissions(false);
        yetkiler.put("DosyaMaksimumVersiyonSayisi", MAX_VERSIONS);
        return Json.obj(
                "ID", String.valueOf(f.id),
                "UstID", String.valueOf(f.parentId),
                "KlasorAdi", f.name,
                "OlusturmaTarihi", date(f.createdAt),
                "IslemZamani", date(f.createdAt),
                "GrupID", String.valueOf(f.id),
                "GrupRef", String.valueOf(f.id),
                "KlasorSemaRef", String.valueOf(f.id),
                "KaydiOlusturanKullaniciRef", String.valueOf(f.ownerId),
                "ErisimSifresi", null,
                "PaylasildiMi", ShareEndpoints.folderShared(store, f.id),
                "Silindi", false,
                "KlasorYetkileri", yetkiler);
    }

    Map<String, Object> fileJson(Store.FileEntry f) {
        Map<String, Object> yetkiler = permissions(false);
        yetkiler.put("DosyaMaksimumVersiyonSayisi", String.valueOf(MAX_VERSIONS));
        return Json.obj(
                "ID", String.valueOf(f.id),
                "DosyaAdi", f.name,
                "DosyaTuru", f.type,
                "Boyut", size(f.size),
                "GercekBoyut", f.size,
                "Tarih", date(f.createdAt),
                "KlasorRef", String.valueOf(f.folderId),
                "UstID", String.valueOf(f.folderId),
                "GrupID", String.valueOf(f.folderId),
                "DosyaTempID", String.valueOf(f.id),
                "Versiyon", "1",
                "ThumbnailYolu", UploadEndpoints.isMedia(f.name, 0) ? "https://" + host + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=&tid=" + f.id : "",
                "KaydiOlusturanKullaniciRef", String.valueOf(f.ownerId),
                "DosyaKilitliMi", false,
                "IndexBilgisiGirildiMi", false,
                "PaylasildiMi", false,
                "Silindi", false,
                "DosyaYetkileri", yetkiler);
    }

    // ================================================================ helpers

    Store.User userByNameOrEncrypted(String name) {
        if (name == null) {
            return null;
        }
        Store.User u = store.userByName(name);
        return u != null ? u : store.userByName(ProtocolCipher.readEncryptedBase64(name));
    }

    static Map<String, Object> permissions(boolean adminTool) {
        Map<String, Object> m = Json.obj();
        for (String p : PERMISSIONS) {
            m.put(p, true);
        }
        m.put("YonetimAraciKullanicisi", adminTool);
        return m;
    }

    static Map<String, Object> boolSonuc(boolean ok, String message, String data) {
        return Json.obj("Data", data, "Mesaj", message, "Sonuc", ok);
    }

    /** .NET JSON date form the app parses: "/Date(ms)/". */
    static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    static String size(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double v = bytes;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return i == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.2f %s", v, units[i]);
    }

    static int intOr(List<String> a, int index, int def) {
        return index < a.size() ? parseIntOr(a.get(index), def) : def;
    }

    static int parseIntOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
