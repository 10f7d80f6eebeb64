// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in server (not app code): sharing endpoints. Files shared with users, download links of
 * files and folders, in-house folder sharing with per-right switches, upload requests, user
 * groups (LDAP objects) and the user summary list the pickers read. The state lives in
 * {@link State}, one per store.
 */
public final class ShareEndpoints {

    /** The 20 rights of an in-house folder share, in the order the share dialog sends them. */
    static final String[] SHARE_RIGHTS = {
            "DosyaEkleme", "DosyaAcma", "DosyaGuncelleme", "DosyaSilme", "DosyaTasima", "DosyaKopyalama",
            "DosyaAdiniListeleyebilme", "DosyaMetaDataBilgileriniGuncelleme", "DosyaGecmisiniGorebilme",
            "DosyaMetaDataBilgileriniGorebilme", "DosyaVersiyonlariniGorebilme", "KlasorEkleme",
            "KlasorAdiniDegistirme", "KlasorTasima", "KlasorSilme", "KlasorKopyalama", "KlasorMetaBilgileriniGorebilme",
            "KlasorGecmisiniGorebilme", "KlasoruGorebilenKullanicilariListeleyebilme",
            "KlasorPaylasilanKullaniciEkleyebilsinMi"};

    static final long NEVER = 4102444800000L; // 01.01.2100

    static final class FileShare {
        String id;
        int fileId;
        int fromUserId;
        int toUserId;
        String message;
        long at;
        boolean active = true;
    }

    static final class FileLink {
        String linkId;
        String link;
        List<Integer> fileIds = new ArrayList<>();
        int ownerId;
        int limit;
        int used;
        long expiry;
        long created;
        String password;
        boolean active = true;
    }

    static final class FolderLink {
        String linkId;
        String link;
        int folderId;
        int ownerId;
        boolean subFolders;
        int limit;
        int used;
        long expiry;
        long created;
        String password;
        String email;
        boolean notify;
        boolean blocked;
        boolean active = true;
        Object security = new ArrayList<>();
    }

    static final class FolderShare {
        String id;
        int folderId;
        int ownerId;
        boolean subFolders;
        boolean rightsApply;
        final Map<String, Object> rights = Json.obj();
        final List<Integer> users = new ArrayList<>();
        long at;
    }

    static final class UploadRequest {
        String linkId;
        String link;
        int ownerId;
        String category;
        long expiry;
        int usageLimit;
        long sizeLimit;
        int countLimit;
        String password;
        int folderId;
        String description;
        long created;
        boolean active = true;
        final List<Integer> answers = new ArrayList<>();
    }

    static final class Group {
        String id;
        String name;
        int ownerId;
        int kurumRef;
        int type;
        long at;
    }

    static final class Member {
        String id;
        String groupId;
        int userId;
    }

    /** The sharing state of one store. */
    static final class State {
        final List<FileShare> fileShares = new ArrayList<>();
        final List<FileLink> fileLinks = new ArrayList<>();
        final List<FolderLink> folderLinks = new ArrayList<>();
        final List<FolderShare> folderShares = new ArrayList<>();
        final List<UploadRequest> uploadRequests = new ArrayList<>();
        final List<Group> groups = new ArrayList<>();
        final List<Member> members = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    static synchronized State state(Store s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    /** True when the folder has an in-house share (the app then shows its sharing-info row). */
    static boolean folderShared(Store store, int folderId) {
        State st = state(store);
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                if (s.folderId == folderId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A file sent through an upload request's public page (a page of the web site, not of the
     * app): stored in the request's target folder and counted as an answer. Null when the link
     * is unknown, passive, expired or used up.
     */
    public static Store.FileEntry answerUploadRequest(Store store, String linkId, String name, byte[] content) {
        State st = state(store);
        synchronized (store) {
            for (UploadRequest r : st.uploadRequests) {
                if (r.linkId.equals(linkId) && r.active && r.expiry > System.currentTimeMillis()
                        && (r.usageLimit <= 0 || r.answers.size() < r.usageLimit)) {
                    Store.User owner = store.userById(r.ownerId);
                    int folder = r.folderId > 0 ? r.folderId : owner.rootFolderId;
                    Store.FileEntry f = store.putFile(owner, folder, name, content);
                    r.answers.add(f.id);
                    return f;
                }
            }
        }
        return null;
    }

    static void register(Endpoints e) {
        Store store = e.store;
        State st = state(store);
        ShareEndpoints s = new ShareEndpoints(e, store, st);
        // files shared with users
        e.add("DosyaPaylas", s::dosyaPaylas);
        e.add("PaylasilanDosyalariGetir", s::paylasilanDosyalariGetir);
        e.add("PaylastigimDosyalariGetir", s::paylastigimDosyalariGetir);
        e.add("DosyaPaylasimiPasiflestir", s::dosyaPaylasimiPasiflestir);
        e.add("BenimPaylastigimDosyaPaylasimiPasiflestir", s::benimPaylastigimDosyaPaylasimiPasiflestir);
        // links
        e.add("DosyalarinIndirmeLinkiniKaydet", s::dosyalarinIndirmeLinkiniKaydet);
        e.add("DosyaIndirmeLinkleriGetir", s::dosyaIndirmeLinkleriGetir);
        e.add("DosyaIndirmeLinkiPasiflestir", s::dosyaIndirmeLinkiPasiflestir);
        e.add("KlasorIndirmeLinkiKaydet", s::klasorIndirmeLinkiKaydet);
        e.add("KlasorIndirmeLinkiGuncelle", s::klasorIndirmeLinkiGuncelle);
        e.add("KlasorIndirmeLinkleriGetir", s::klasorIndirmeLinkleriGetir);
        e.add("KlasorIndirmeLinkiPasiflestir", s::klasorIndirmeLinkiPasiflestir);
        // in-house folder sharing
        e.add("KlasoruKurumIciPaylas", s::klasoruKurumIciPaylas);
        e.add("KlasoruKurumIciPaylasGuncelle", s::klasoruKurumIciPaylasGuncelle);
        e.add("KlasoruKurumIciPaylasSil", s::klasoruKurumIciPaylasSil);
        e.add("KlasorKurumIciPaylasimListeGetir", s::klasorKurumIciPaylasimListeGetir);
        e.add("KlasorKurumIciPaylasimGetir", s::klasorKurumIciPaylasimGetir);
        e.add("KlasorKurumIciPaylasimKullanicilariSil", s::klasorKurumIciPaylasimKullanicilariSil);
        e.add("KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir", s::paylastigiKlasorListesiGetir);
        e.add("KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir", s::kullaniciyaPaylasilanKlasorListesiGetir);
        e.add("KurumIciPaylasimKlasoruVeAltKlasorleriGetir", s::paylasimKlasoruVeAltKlasorleriGetir);
        e.add("KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle", s::paylasilanKlasoreKullaniciEkle);
        e.add("KlasoruGorebilenKullaniciListesiGetir", s::klasoruGorebilenKullaniciListesiGetir);
        // shared folders reuse the file browser's calls with the share parameters appended
        Endpoints.Handler files = e.find("AktifKlasorunDosyaListesiniGetir");
        e.add("AktifKlasorunDosyaListesiniGetir", c -> s.shareParam(c) != null ? s.paylasilanKlasorDosyalari(c) : files.handle(c));
        Endpoints.Handler newFolder = e.find("AltKlasorEkle");
        e.add("AltKlasorEkle", c -> s.shareParam(c) != null ? s.paylasilanKlasoreAltKlasorEkle(c) : newFolder.handle(c));
        // upload requests
        e.add("DosyaYuklemeLinkiKaydetDate", s::dosyaYuklemeLinkiKaydet);
        e.add("DosyaYuklemeLinkleriGetir", s::dosyaYuklemeLinkleriGetir);
        e.add("DosyaYuklemeLinkiBilgileriGetir", s::dosyaYuklemeLinkiBilgileriGetir);
        e.add("DosyaYuklemeLinkiPasiflestir", s::dosyaYuklemeLinkiPasiflestir);
        e.add("PaylasilanDosyalariYuklemeIDIleGetir", s::paylasilanDosyalariYuklemeIDIleGetir);
        // user groups, user picker
        e.add("LDAPNesneleriListesiGetir", s::ldapNesneleriListesiGetir);
        e.add("LDAPNesneleriKaydet", s::ldapNesneleriKaydet);
        e.add("LdapNesneleriGuncelle", s::ldapNesneleriGuncelle);
        e.add("LdapNesneleriSil", s::ldapNesneleriSil);
        e.add("LdapNesneleriKullanicilariGetir", s::ldapNesneleriKullanicilariGetir);
        e.add("LdapNesneleriKullanicilariKaydet", s::ldapNesneleriKullanicilariKaydet);
        e.add("LdapNesneleriKullanicilariSil", s::ldapNesneleriKullanicilariSil);
        e.add("DasKullanicilariniOzetGetir", s::dasKullanicilariniOzetGetir);
    }

    final Endpoints e;
    final Store store;
    final State st;

    ShareEndpoints(Endpoints e, Store store, State st) {
        this.e = e;
        this.store = store;
        this.st = st;
    }

    // ================================================================ files shared with users

    /** "WT~DDP~fileId~[id, id]~note" -> "true" when the file is the caller's and every id is another user. */
    String dosyaPaylas(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        Store.FileEntry f = store.file(Endpoints.intOr(a, 0, -1));
        if (f == null || !store.ownsFolder(u, f.folderId) || a.size() < 2) {
            return "false";
        }
        List<Integer> to = new ArrayList<>();
        for (String id : a.get(1).replace("[", "").replace("]", "").split(",")) {
            Store.User r = store.userById(Endpoints.parseIntOr(id.replace("\"", ""), -1));
            if (r == null || r.id == u.id) {
                return "false";
            }
            to.add(r.id);
        }
        String note = a.size() > 2 ? String.join("~", a.subList(2, a.size())) : "";
        synchronized (store) {
            for (int id : to) {
                FileShare s = new FileShare();
                s.id = UUID.randomUUID().toString();
                s.fileId = f.id;
                s.fromUserId = u.id;
                s.toUserId = id;
                s.message = note;
                s.at = System.currentTimeMillis();
                st.fileShares.add(s);
            }
        }
        return "true";
    }

    /** "WT~DDP~first~last~sid" -> the files shared with the caller (GondericiKullanici = the sender). */
    String paylasilanDosyalariGetir(Call c) throws Endpoints.HttpError {
        return fileShares(c, false);
    }

    /** "WT~DDP~first~last~tempId" -> the caller's shares (AliciKullanici = the recipient). */
    String paylastigimDosyalariGetir(Call c) throws Endpoints.HttpError {
        return fileShares(c, true);
    }

    String fileShares(Call c, boolean mine) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (int i = st.fileShares.size() - 1; i >= 0; i--) {
                FileShare s = st.fileShares.get(i);
                Store.FileEntry f = store.file(s.fileId);
                if (!s.active || f == null || (mine ? s.fromUserId : s.toUserId) != u.id) {
                    continue;
                }
                Store.User other = store.userById(mine ? s.toUserId : s.fromUserId);
                all.add(Json.obj(
                        mine ? "AliciKullanici" : "GondericiKullanici", userJson(other),
                        "Dosya", sharedFileJson(f, null),
                        "Mesaj", s.message,
                        "PaylasimId", s.id,
                        "GondermeTarihi", Endpoints.date(s.at)));
            }
        }
        List<String> a = c.args();
        return Json.write(Json.obj("DosyaPaylasimBilgileri", page(all, Endpoints.intOr(a, 0, 1), Endpoints.intOr(a, 1, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    /** "WT~schema~sharingId" (the recipient drops a share) -> "true" / "false". */
    String dosyaPaylasimiPasiflestir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        FileShare s = fileShare(last(c));
        if (s == null || (s.toUserId != u.id && s.fromUserId != u.id)) {
            return "false";
        }
        s.active = false;
        return "true";
    }

    /** ?param={PaylasimId,Param,Ticket} (the sender stops a share) -> true / false. */
    String benimPaylastigimDosyaPaylasimiPasiflestir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        FileShare s = fileShare(Json.str(c.json(), "PaylasimId"));
        if (s == null || s.fromUserId != u.id) {
            return "false";
        }
        s.active = false;
        return "true";
    }

    FileShare fileShare(String id) {
        synchronized (store) {
            for (FileShare s : st.fileShares) {
                if (s.id.equals(id) && s.active) {
                    return s;
                }
            }
        }
        return null;
    }

    // ================================================================ links

    /** ?param=paramDosyalarinIndirmeLinkiniKaydet -> clsSonucBool; every file must be the caller's. */
    @SuppressWarnings("unchecked")
    String dosyalarinIndirmeLinkiniKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        Object ids = Json.get(p, "DosyaListesi");
        String linkId = Json.str(p, "LinkId");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty() || linkId == null || linkId.isEmpty()) {
            return Json.write(sonuc(false, "Dosya seçilmedi"));
        }
        FileLink l = new FileLink();
        for (Object id : (List<Object>) ids) {
            Store.FileEntry f = store.file(UploadEndpoints.fileId(store, String.valueOf(id)));
            if (f == null || !store.ownsFolder(u, f.folderId)) {
                return Json.write(sonuc(false, "Dosya bulunamadı"));
            }
            l.fileIds.add(f.id);
        }
        l.linkId = linkId;
        l.link = Json.str(p, "Link");
        l.ownerId = u.id;
        Object n = Json.get(p, "IndirebilmeSayisi");
        l.limit = n instanceof Number ? ((Number) n).intValue() : 0;
        l.expiry = parseDate(Json.str(p, "SonIndirmeZamani"));
        l.password = Json.str(p, "IndirmeSifresi");
        l.created = System.currentTimeMillis();
        synchronized (store) {
            st.fileLinks.add(l);
        }
        return Json.write(sonuc(true, ""));
    }

    /** "WT~DDP~first~last~LANG~sid" -> the caller's active file links. */
    String dosyaIndirmeLinkleriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (int i = st.fileLinks.size() - 1; i >= 0; i--) {
                FileLink l = st.fileLinks.get(i);
                if (!l.active || l.ownerId != u.id) {
                    continue;
                }
                List<Object> files = new ArrayList<>();
                for (int id : l.fileIds) {
                    Store.FileEntry f = store.file(id);
                    if (f != null) {
                        files.add(sharedFileJson(f, null));
                    }
                }
                all.add(Json.obj(
                        "Dosyalar", files,
                        "IndirebilmeSayisi", String.valueOf(l.limit),
                        "IndirebilmeSuresi", Endpoints.date(l.expiry),
                        "KalanIndirebilmeSayisi", String.valueOf(l.limit <= 0 ? 0 : l.limit - l.used),
                        "LinkId", l.linkId,
                        "Link", l.link,
                        "SonIndirmeZamani", Endpoints.date(l.expiry),
                        "Ticket", "",
                        "LinkOlusturmaTarihi", Endpoints.date(l.created)));
            }
        }
        List<String> a = c.args();
        return Json.write(Json.obj("LinklePaylasimBilgileri", page(all, Endpoints.intOr(a, 0, 1), Endpoints.intOr(a, 1, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    /** "WT~DDP~linkId" -> "true" when the caller's active link was made passive, else "false". */
    String dosyaIndirmeLinkiPasiflestir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String id = last(c);
        synchronized (store) {
            for (FileLink l : st.fileLinks) {
                if (l.linkId.equals(id) && l.ownerId == u.id && l.active) {
                    l.active = false;
                    return "true";
                }
            }
        }
        return "false";
    }

    /**
     * "WT~DDP~folderId~subFolders~expiry~password~count~key~url~notify~email~LANG~security~note~tckn~eDevlet"
     * -> "true" when the folder is the caller's.
     */
    String klasorIndirmeLinkiKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int folderId = Endpoints.intOr(a, 0, -1);
        if (a.size() < 9 || !store.ownsFolder(u, folderId) || a.get(5).isEmpty()) {
            return "false";
        }
        FolderLink l = new FolderLink();
        l.folderId = folderId;
        l.ownerId = u.id;
        l.subFolders = Boolean.parseBoolean(a.get(1));
        l.expiry = parseDate(a.get(2));
        l.password = a.get(3);
        l.limit = Endpoints.parseIntOr(a.get(4), 0);
        l.linkId = a.get(5);
        l.link = a.get(6);
        l.notify = Boolean.parseBoolean(a.get(7));
        l.email = a.get(8);
        l.security = a.size() > 10 ? parseOr(a.get(10)) : new ArrayList<>();
        l.created = System.currentTimeMillis();
        synchronized (store) {
            st.folderLinks.add(l);
        }
        return "true";
    }

    /** "WT~count~expiry~linkId~active~blocked~LANG~security~password~subFolders" -> "true" / "false". */
    String klasorIndirmeLinkiGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        FolderLink l = folderLink(a.size() > 2 ? a.get(2) : "", u);
        if (l == null || a.size() < 9) {
            return "false";
        }
        l.limit = Endpoints.parseIntOr(a.get(0), l.limit);
        l.expiry = parseDate(a.get(1));
        l.active = Boolean.parseBoolean(a.get(3));
        l.blocked = Boolean.parseBoolean(a.get(4));
        l.security = parseOr(a.get(6));
        l.password = a.get(7);
        l.subFolders = a.size() > 8 && Boolean.parseBoolean(a.get(8));
        return "true";
    }

    /** "WT~DDP~first~last~rows~LANG" -> the caller's active folder links. */
    @SuppressWarnings("unchecked")
    String klasorIndirmeLinkleriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (int i = st.folderLinks.size() - 1; i >= 0; i--) {
                FolderLink l = st.folderLinks.get(i);
                Store.Folder f = store.folder(l.folderId);
                if (!l.active || l.ownerId != u.id || f == null) {
                    continue;
                }
                Store.Folder parent = store.folder(f.parentId);
                List<Object> security = new ArrayList<>();
                if (l.security instanceof List) {
                    for (Object o : (List<Object>) l.security) {
                        if (o instanceof Map) {
                            Map<String, Object> m = (Map<String, Object>) o;
                            Object tur = Json.get(m, "EkGuvenlikTur");
                            security.add(Json.obj("Tur", tur instanceof Number ? tur : 0,
                                    "Deger", strOr(m, "Deger"), "LinklerRef", l.linkId));
                        }
                    }
                }
                all.add(Json.obj(
                        "KlasorSema", Json.obj(
                                "ArsivGruplariRef", "",
                                "ErisimSifresi", "",
                                "GrupID", String.valueOf(f.id),
                                "GrupRef", String.valueOf(f.id),
                                "HizmetAlinacakSunucuAdresi", c.host,
                                "ID", String.valueOf(f.id),
                                "IslemZamani", Endpoints.date(f.createdAt),
                                "KaydiOlusturanKullaniciRef", String.valueOf(f.ownerId),
                                "KlasorAdi", f.name,
                                "MaksimumKota", 0,
                                "OlusturmaTarihi", Endpoints.date(f.createdAt),
                                "PaylasildiMi", true,
                                "Silindi", false,
                                "UstGrupId", String.valueOf(f.parentId),
                                "UstID", String.valueOf(f.parentId),
                                "UstKlasorAdi", parent == null ? "" : parent.name),
                        "AktifMi", l.active,
                        "AliciMailAdresleri", "",
                        "AltKlasorlerdePaylastirilsinMi", l.subFolders,
                        "BlokeEdildiMi", l.blocked,
                        "DosyaMetaDataRef", "",
                        "GondericiEMailAdresi", l.email == null ? "" : l.email,
                        "IndirebilmeSayisi", l.limit,
                        "IndirebilmeSuresi", Endpoints.date(l.expiry),
                        "IndirildigindeBeniBilgilendir", l.notify,
                        "KalanIndirebilmeSayisi", l.limit <= 0 ? 0 : l.limit - l.used,
                        "KullaniciID", String.valueOf(l.ownerId),
                        "Link", l.link,
                        "LinkOlusturmaTarihi", Endpoints.date(l.created),
                        "LinkId", l.linkId,
                        "SadeceGorebilsin", false,
                        "SfrDenemeSayisi", 0,
                        "SfrliMi", l.password != null && !l.password.isEmpty(),
                        "SonIndirmeZamani", Endpoints.date(l.expiry),
                        "Ticket", "",
                        "LinklerEkGuvenlikListesi", security));
            }
        }
        List<String> a = c.args();
        return Json.write(Json.obj("KlasorIndirmeLinkleri", page(all, Endpoints.intOr(a, 0, 1), Endpoints.intOr(a, 1, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    /** "WT~DDP~linkId~LANG~" -> "true" when the caller's link was made passive, else "false". */
    String klasorIndirmeLinkiPasiflestir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        FolderLink l = folderLink(c.args().isEmpty() ? "" : c.args().get(0), u);
        if (l == null || !l.active) {
            return "false";
        }
        l.active = false;
        return "true";
    }

    FolderLink folderLink(String id, Store.User owner) {
        synchronized (store) {
            for (FolderLink l : st.folderLinks) {
                if (l.linkId.equals(id) && l.ownerId == owner.id) {
                    return l;
                }
            }
        }
        return null;
    }

    // ================================================================ in-house folder sharing

    /**
     * "WT~folderId~userId~subFolders~end~now~20 rights~[users]~rightsApply~LANG" -> clsBoolSonuc
     * (Data = the share id) when the folder is the caller's and the users exist.
     */
    String klasoruKurumIciPaylas(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int folderId = Endpoints.intOr(a, 0, -1);
        if (a.size() < 28 || !store.ownsFolder(u, folderId) || folderId == u.rootFolderId) {
            return Json.write(sonuc(false, "Klasör paylaşılamadı"));
        }
        List<Integer> users = userIds(parseOr(a.get(25)), u);
        if (users == null || users.isEmpty()) {
            return Json.write(sonuc(false, "Kullanıcı seçilmedi"));
        }
        FolderShare s = new FolderShare();
        s.id = UUID.randomUUID().toString();
        s.folderId = folderId;
        s.ownerId = u.id;
        s.subFolders = Boolean.parseBoolean(a.get(2));
        for (int i = 0; i < SHARE_RIGHTS.length; i++) {
            s.rights.put(SHARE_RIGHTS[i], Boolean.parseBoolean(a.get(5 + i)));
        }
        s.rightsApply = Boolean.parseBoolean(a.get(26));
        s.users.addAll(users);
        s.at = System.currentTimeMillis();
        synchronized (store) {
            st.folderShares.add(s);
        }
        return Json.write(Endpoints.boolSonuc(true, "", s.id));
    }

    /** "WT~{clsKlasorKurumIciPaylasim}~LANG" -> clsBoolSonuc: rights, sub folder flag and users replaced. */
    String klasoruKurumIciPaylasGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> m = Json.parseObject(c.field(1));
        FolderShare s = m == null ? null : folderShare(Json.str(m, "ID"));
        if (s == null || s.ownerId != u.id) {
            return Json.write(sonuc(false, "Paylaşım bulunamadı"));
        }
        List<Integer> users = userIds(Json.get(m, "PaylasilanKullaniciListesi"), u);
        if (users == null) {
            return Json.write(sonuc(false, "Kullanıcı bulunamadı"));
        }
        synchronized (store) {
            for (String r : SHARE_RIGHTS) {
                Object v = Json.get(m, r);
                if (v instanceof Boolean) {
                    s.rights.put(r, v);
                }
            }
            Object sub = Json.get(m, "AltKlasorlerdePaylasilsinMi");
            s.subFolders = sub instanceof Boolean ? (Boolean) sub : s.subFolders;
            Object apply = Json.get(m, "KullaniciYetkileriGecerliOlsunMu");
            s.rightsApply = apply instanceof Boolean ? (Boolean) apply : s.rightsApply;
            s.users.clear();
            s.users.addAll(users);
        }
        return Json.write(sonuc(true, ""));
    }

    /** "WT~userId~shareId~LANG" -> clsBoolSonuc: the caller's share is gone. */
    String klasoruKurumIciPaylasSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        FolderShare s = folderShare(a.size() > 1 ? a.get(1) : "");
        if (s == null || s.ownerId != u.id) {
            return Json.write(sonuc(false, "Paylaşım bulunamadı"));
        }
        synchronized (store) {
            st.folderShares.remove(s);
        }
        return Json.write(sonuc(true, ""));
    }

    /** "WT~folderId" -> the shares of one of the caller's folders (clsKlasorKurumIciPaylasim list). */
    String klasorKurumIciPaylasimListeGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int folderId = Endpoints.intOr(c.args(), 0, -1);
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                if (s.folderId == folderId && s.ownerId == u.id) {
                    out.add(shareJson(s));
                }
            }
        }
        return Json.write(out);
    }

    /** "WT~shareId or folderId~details" -> the share (clsKlasorKurumIciPaylasim) the caller may see. */
    String klasorKurumIciPaylasimGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String key = c.args().isEmpty() ? "" : c.args().get(0);
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                boolean match = s.id.equals(key) || String.valueOf(s.folderId).equals(key);
                if (match && (s.ownerId == u.id || s.users.contains(u.id))) {
                    return Json.write(shareJson(s));
                }
            }
        }
        throw new Endpoints.HttpError(404, "no share '" + key + "' for " + u.userName);
    }

    /** "WT~shareId~userId~LANG" -> {Sonuc}: one user taken off the caller's share. */
    String klasorKurumIciPaylasimKullanicilariSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        FolderShare s = folderShare(a.isEmpty() ? "" : a.get(0));
        Integer user = Endpoints.intOr(a, 1, -1);
        if (s == null || s.ownerId != u.id) {
            return Json.write(sonuc(false, "Paylaşım bulunamadı"));
        }
        synchronized (store) {
            if (!s.users.remove(user)) {
                return Json.write(sonuc(false, "Kullanıcı bu paylaşımda değil"));
            }
            if (s.users.isEmpty()) {
                st.folderShares.remove(s);
            }
        }
        return Json.write(sonuc(true, ""));
    }

    /** "WT~userId~first~last~~LANG" -> {KurumIciPaylasilanKlasorler, ToplamKayitSayisi}: the caller's shares. */
    String paylastigiKlasorListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                if (s.ownerId == u.id && store.folder(s.folderId) != null) {
                    all.add(shareJson(s));
                }
            }
        }
        List<String> a = c.args();
        return Json.write(Json.obj("KurumIciPaylasilanKlasorler", page(all, Endpoints.intOr(a, 1, 1), Endpoints.intOr(a, 2, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    /** "WT~userId~LANG" -> File_Folder list: the folders shared with the caller (ID = share id). */
    String kullaniciyaPaylasilanKlasorListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                Store.Folder f = store.folder(s.folderId);
                if (f != null && s.users.contains(u.id)) {
                    Map<String, Object> m = sharedFolderJson(f, s);
                    m.put("ID", s.id);
                    out.add(m);
                }
            }
        }
        return Json.write(out);
    }

    /**
     * "WT~shareId~folderId~1~1000000~Adi~AZ" -> clsKlasorKurumIciPaylasimID: the sub folders of a
     * folder inside a share made to the caller (none below the top unless the share covers them).
     */
    String paylasimKlasoruVeAltKlasorleriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        FolderShare s = folderShare(a.isEmpty() ? "" : a.get(0));
        int folderId = Endpoints.intOr(a, 1, -1);
        if (s == null || !s.users.contains(u.id) || !inShare(s, folderId)) {
            throw new Endpoints.HttpError(403, "folder " + folderId + " is not shared with " + u.userName);
        }
        List<Object> sub = new ArrayList<>();
        if (s.subFolders) {
            for (Store.Folder f : store.subFolders(folderId)) {
                sub.add(sharedFolderJson(f, s));
            }
        }
        return Json.write(Json.obj("KlasorKurumIciPaylasimID", s.id, "KlasorSema", sub));
    }

    /** "WT~userId~folderId~...~guid~{PaylasimID}" -> clsFileFolder of a shared folder, rights from the share. */
    String paylasilanKlasorDosyalari(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        FolderShare s = folderShare(Json.str(shareParam(c), "PaylasimID"));
        int folderId = Endpoints.intOr(c.args(), 1, -1);
        if (s == null || !s.users.contains(u.id) || !inShare(s, folderId)) {
            throw new Endpoints.HttpError(403, "folder " + folderId + " is not shared with " + u.userName);
        }
        List<Object> list = new ArrayList<>();
        if (Boolean.TRUE.equals(s.rights.get("DosyaAdiniListeleyebilme"))) {
            for (Store.FileEntry f : store.filesIn(folderId)) {
                list.add(sharedFileJson(f, s));
            }
        }
        return Json.write(Json.obj("DosyaListesi", list, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", list.size()));
    }

    /** "params~parentId~name~LANG~{PaylasimID}" -> clsBoolSonuc: a folder made in a share that allows it. */
    String paylasilanKlasoreAltKlasorEkle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        FolderShare s = folderShare(Json.str(shareParam(c), "PaylasimID"));
        List<String> a = c.args();
        int n = a.size();
        int parent = n >= 4 ? Endpoints.parseIntOr(a.get(n - 4), -1) : -1;
        if (s == null || !s.users.contains(u.id) || !inShare(s, parent)
                || !Boolean.TRUE.equals(s.rights.get("KlasorEkleme"))) {
            return Json.write(sonuc(false, "Klasör ekleme yetkiniz yok"));
        }
        Store.Folder f = store.addFolder(store.userById(s.ownerId), parent, a.get(n - 3));
        if (f == null) {
            return Json.write(sonuc(false, "Bu isimde bir klasör zaten var"));
        }
        return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
    }

    /** "WT~shareId~[userIds]~LANG" -> clsSonucBool: users added by the owner or a user the share lets add users. */
    String paylasilanKlasoreKullaniciEkle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        FolderShare s = folderShare(a.isEmpty() ? "" : a.get(0));
        if (s == null || !(s.ownerId == u.id
                || (s.users.contains(u.id) && Boolean.TRUE.equals(s.rights.get("KlasorPaylasilanKullaniciEkleyebilsinMi"))))) {
            return Json.write(sonuc(false, "Kullanıcı ekleme yetkiniz yok"));
        }
        List<Integer> users = userIds(a.size() > 1 ? parseOr(a.get(1)) : null, store.userById(s.ownerId));
        if (users == null || users.isEmpty()) {
            return Json.write(sonuc(false, "Kullanıcı bulunamadı"));
        }
        synchronized (store) {
            for (int id : users) {
                if (!s.users.contains(id)) {
                    s.users.add(id);
                }
            }
        }
        return Json.write(sonuc(true, ""));
    }

    /** "WT~folderId" -> the users who can see the folder: its owner and the users of shares covering it. */
    String klasoruGorebilenKullaniciListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int folderId = Endpoints.intOr(c.args(), 0, -1);
        Store.Folder f = store.folder(folderId);
        if (f == null) {
            return Json.write(new ArrayList<>());
        }
        List<Integer> ids = new ArrayList<>();
        Store.User owner = ownerOf(f);
        if (owner != null) {
            ids.add(owner.id);
        }
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                if (inShare(s, folderId)) {
                    for (int id : s.users) {
                        if (!ids.contains(id)) {
                            ids.add(id);
                        }
                    }
                }
            }
            // a common group's folder (in no user's tree): the group's members, its creator among them
            FileEndpoints.Group g = owner == null ? new FolderAccessEndpoints(e).groupOf(folderId) : null;
            for (int id : g == null ? new ArrayList<Integer>() : g.members) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        if (!ids.contains(u.id)) {
            throw new Endpoints.HttpError(403, "folder " + folderId + " is not visible to " + u.userName);
        }
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Store.User x = store.userById(id);
            out.add(Json.obj("AdiSoyadi", x.fullName, "Unvani", x.title, "ID", x.id, "EMail", x.email, "Resim", ""));
        }
        return Json.write(out);
    }

    /** The share parameter object ({PaylasimID,...}) the shared-folder pages append last, or null. */
    Map<String, Object> shareParam(Call c) {
        List<String> a = c.args();
        Map<String, Object> m = a.isEmpty() ? null : Json.parseObject(a.get(a.size() - 1));
        return m != null && Json.get(m, "PaylasimID") != null ? m : null;
    }

    FolderShare folderShare(String id) {
        synchronized (store) {
            for (FolderShare s : st.folderShares) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** True when the folder is the share's folder, or below it and the share covers sub folders. */
    boolean inShare(FolderShare s, int folderId) {
        Store.Folder f = store.folder(folderId);
        if (f == null) {
            return false;
        }
        if (f.id == s.folderId) {
            return true;
        }
        if (!s.subFolders) {
            return false;
        }
        int guard = 0;
        while (f != null && guard++ < 1000) {
            if (f.id == s.folderId) {
                return true;
            }
            f = store.folder(f.parentId);
        }
        return false;
    }

    Store.User ownerOf(Store.Folder f) {
        for (Store.User x : store.users()) {
            if (store.ownsFolder(x, f.id)) {
                return x;
            }
        }
        return null;
    }

    Map<String, Object> shareJson(FolderShare s) {
        Store.Folder f = store.folder(s.folderId);
        Map<String, Object> m = Json.obj();
        m.putAll(s.rights);
        List<Object> users = new ArrayList<>();
        for (int id : s.users) {
            users.add(userJson(store.userById(id)));
        }
        m.put("AltKlasorlerdePaylasilsinMi", s.subFolders);
        m.put("AktifMi", true);
        m.put("KullaniciYetkileriGecerliOlsunMu", s.rightsApply);
        m.put("KlasorAdi", f == null ? "" : f.name);
        m.put("KlasorSemaRef", String.valueOf(s.folderId));
        m.put("ID", s.id);
        m.put("KullaniciRef", String.valueOf(s.ownerId));
        m.put("PaylasanKullanici", userJson(store.userById(s.ownerId)));
        m.put("PaylasilanKullaniciListesi", users);
        m.put("PaylasimTarihi", Endpoints.date(s.at));
        m.put("SonErisimZamani", Endpoints.date(s.at));
        return m;
    }

    Map<String, Object> sharedFolderJson(Store.Folder f, FolderShare s) {
        Map<String, Object> m = e.folderJson(f);
        Map<String, Object> rights = Endpoints.permissions(false);
        rights.putAll(s.rights);
        rights.put("DosyaMaksimumVersiyonSayisi", Endpoints.MAX_VERSIONS);
        m.put("KlasorYetkileri", rights);
        m.put("PaylasildiMi", true);
        return m;
    }

    /** A file as the share lists read it; with a share, its rights are the file's rights. */
    Map<String, Object> sharedFileJson(Store.FileEntry f, FolderShare s) {
        Map<String, Object> m = e.fileJson(f);
        m.put("DosyaTempID", ZERO_GUID);
        if (s != null) {
            Map<String, Object> rights = Endpoints.permissions(false);
            rights.putAll(s.rights);
            rights.put("DosyaMaksimumVersiyonSayisi", String.valueOf(Endpoints.MAX_VERSIONS));
            m.put("DosyaYetkileri", rights);
            m.put("PaylasildiMi", true);
        }
        return m;
    }

    static final String ZERO_GUID = "00000000-0000-0000-0000-000000000000";

    // ================================================================ upload requests

    /**
     * "WT~DDP~expiry~category~linkRef~link~usage~sizeLimit~password~countLimit~folderId~inform~security~note~tckn~eDevlet"
     * -> "true"; folder 0 = the caller's root.
     */
    String dosyaYuklemeLinkiKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 9 || a.get(2).isEmpty()) {
            return "false";
        }
        int folderId = Endpoints.parseIntOr(a.get(8), -1);
        if (folderId != 0 && !store.ownsFolder(u, folderId)) {
            return "false";
        }
        UploadRequest r = new UploadRequest();
        r.expiry = parseDate(a.get(0));
        r.category = a.get(1);
        r.linkId = a.get(2);
        r.link = a.get(3);
        r.usageLimit = Endpoints.parseIntOr(a.get(4), 0);
        r.sizeLimit = Endpoints.parseIntOr(a.get(5), 0);
        r.password = a.get(6);
        r.countLimit = Endpoints.parseIntOr(a.get(7), 0);
        r.folderId = folderId == 0 ? u.rootFolderId : folderId;
        r.description = a.size() > 11 ? a.get(11) : "";
        r.ownerId = u.id;
        r.created = System.currentTimeMillis();
        synchronized (store) {
            st.uploadRequests.add(r);
        }
        return "true";
    }

    /** "WT~DDP~first~last~0" -> {DosyaYuklemeLinkBilgileri, ToplamKayitSayisi}: the caller's active requests. */
    String dosyaYuklemeLinkleriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (int i = st.uploadRequests.size() - 1; i >= 0; i--) {
                UploadRequest r = st.uploadRequests.get(i);
                if (r.active && r.ownerId == u.id) {
                    all.add(uploadRequestJson(r));
                }
            }
        }
        List<String> a = c.args();
        return Json.write(Json.obj("DosyaYuklemeLinkBilgileri", page(all, Endpoints.intOr(a, 0, 1), Endpoints.intOr(a, 1, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    /** "WT~DDP~link~LANG" -> one request of the caller (by its link or link id). */
    String dosyaYuklemeLinkiBilgileriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        String key = a.isEmpty() ? "" : a.get(0);
        UploadRequest r = uploadRequest(key.substring(key.lastIndexOf('/') + 1), u);
        if (r == null) {
            throw new Endpoints.HttpError(404, "no upload request '" + key + "'");
        }
        return Json.write(uploadRequestJson(r));
    }

    /** "WT~DDP~linkId" -> "true" when the caller's request was made passive. */
    String dosyaYuklemeLinkiPasiflestir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        UploadRequest r = uploadRequest(last(c), u);
        if (r == null || !r.active) {
            return "false";
        }
        r.active = false;
        return "true";
    }

    /** "WT~linkId~requestId" -> [{Dosya}]: the files that came in through the caller's request. */
    String paylasilanDosyalariYuklemeIDIleGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        UploadRequest r = uploadRequest(c.args().isEmpty() ? "" : c.args().get(0), u);
        List<Object> out = new ArrayList<>();
        if (r != null) {
            for (int id : r.answers) {
                Store.FileEntry f = store.file(id);
                if (f != null) {
                    Map<String, Object> d = sharedFileJson(f, null);
                    d.put("GercekBoyut", String.valueOf(f.size));
                    out.add(Json.obj("Dosya", d));
                }
            }
        }
        return Json.write(out);
    }

    UploadRequest uploadRequest(String id, Store.User owner) {
        synchronized (store) {
            for (UploadRequest r : st.uploadRequests) {
                if (r.linkId.equals(id) && r.ownerId == owner.id) {
                    return r;
                }
            }
        }
        return null;
    }

    Map<String, Object> uploadRequestJson(UploadRequest r) {
        Store.Folder f = store.folder(r.folderId);
        List<Object> answers = new ArrayList<>();
        long bytes = 0;
        for (int id : r.answers) {
            Store.FileEntry x = store.file(id);
            if (x != null) {
                answers.add(Json.obj("ID", String.valueOf(x.id)));
                bytes += x.size;
            }
        }
        return Json.obj(
                "Kategori", r.category,
                "YuklemeLink", r.link,
                "YuklemeLinkOlusturmaTarihi", Endpoints.date(r.created),
                "SonYuklemeZamani", Endpoints.date(r.expiry),
                "YuklemeLinkId", r.linkId,
                "YuklemeSifresi", r.password,
                "YuklemeLinkiKalanSayisi", r.usageLimit <= 0 ? 0 : Math.max(0, r.usageLimit - r.answers.size()),
                "KullanimSayisi", r.answers.size(),
                "DosyaSayisi", r.countLimit,
                "DosyaBoyutu", r.sizeLimit,
                "Aciklama", r.description,
                "YuklemeIstegiKlasoru", f == null ? null : Json.obj("KlasorAdi", f.name, "KlasorID", String.valueOf(f.id)),
                "GelenDosyalar", answers,
                "ToplamBoyut", bytes);
    }

    // ================================================================ user groups, user picker

    /** ?param={KullaniciRef,KurumId,LDAPNesneTip,Ticket,Dil} -> the caller's groups of that type. */
    String ldapNesneleriListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int type = Endpoints.parseIntOr(String.valueOf(Json.get(c.json(), "LDAPNesneTip")), 3);
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (Group g : st.groups) {
                if (g.ownerId == u.id && g.type == type) {
                    out.add(groupJson(g));
                }
            }
        }
        return Json.write(out);
    }

    /** ?param={LDAPNesneleri:{Adi,...},Ticket} -> clsSonucBool: a new group of the caller. */
    String ldapNesneleriKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> g = groupParam(c);
        String name = g == null ? null : Json.str(g, "Adi");
        if (name == null || name.trim().isEmpty()) {
            return Json.write(sonuc(false, "Grup adı boş olamaz"));
        }
        synchronized (store) {
            for (Group x : st.groups) {
                if (x.ownerId == u.id && x.name.equalsIgnoreCase(name.trim())) {
                    return Json.write(sonuc(false, "Bu isimde bir grup zaten var"));
                }
            }
            Group n = new Group();
            String id = Json.str(g, "ID");
            n.id = id == null || id.isEmpty() || group(id, u) != null ? UUID.randomUUID().toString() : id;
            n.name = name.trim();
            n.ownerId = u.id;
            n.kurumRef = store.institution.ref;
            n.type = Endpoints.parseIntOr(String.valueOf(Json.get(g, "LDAPNesneTip")), 3);
            n.at = System.currentTimeMillis();
            st.groups.add(n);
        }
        return Json.write(sonuc(true, ""));
    }

    /** ?param={LDAPNesneleri:{ID,Adi},Ticket} -> clsSonucBool: the caller's group renamed. */
    String ldapNesneleriGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> g = groupParam(c);
        Group x = g == null ? null : group(Json.str(g, "ID"), u);
        String name = g == null ? null : Json.str(g, "Adi");
        if (x == null || name == null || name.trim().isEmpty()) {
            return Json.write(sonuc(false, "Grup bulunamadı"));
        }
        x.name = name.trim();
        return Json.write(sonuc(true, ""));
    }

    /** ?param={ID,Ticket} -> clsSonucBool: the caller's group and its members gone. */
    String ldapNesneleriSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Group x = group(Json.str(c.json(), "ID"), u);
        if (x == null) {
            return Json.write(sonuc(false, "Grup bulunamadı"));
        }
        synchronized (store) {
            st.groups.remove(x);
            st.members.removeIf(m -> m.groupId.equals(x.id));
        }
        return Json.write(sonuc(true, ""));
    }

    /** ?param={LDAPNesneleriRef,Ticket} -> clsLdapNesneleriKullanicilari list of the caller's group. */
    String ldapNesneleriKullanicilariGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Group g = group(Json.str(c.json(), "LDAPNesneleriRef"), u);
        List<Object> out = new ArrayList<>();
        if (g != null) {
            synchronized (store) {
                for (Member m : st.members) {
                    if (m.groupId.equals(g.id)) {
                        out.add(Json.obj("ID", m.id, "LDAPNesneleriRef", g.id, "KullaniciRef", String.valueOf(m.userId),
                                "KullaniciOzet", userJson(store.userById(m.userId))));
                    }
                }
            }
        }
        return Json.write(out);
    }

    /** ?param={LDAPNesneleriKullanicilari:{LDAPNesneleriRef,KullaniciRef},Ticket} -> clsSonucBool. */
    @SuppressWarnings("unchecked")
    String ldapNesneleriKullanicilariKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Object o = Json.get(c.json(), "LDAPNesneleriKullanicilari");
        Map<String, Object> p = o instanceof Map ? (Map<String, Object>) o : null;
        Group g = p == null ? null : group(Json.str(p, "LDAPNesneleriRef"), u);
        Store.User x = p == null ? null : store.userById(Endpoints.parseIntOr(String.valueOf(Json.get(p, "KullaniciRef")), -1));
        if (g == null || x == null) {
            return Json.write(sonuc(false, "Grup veya kullanıcı bulunamadı"));
        }
        synchronized (store) {
            for (Member m : st.members) {
                if (m.groupId.equals(g.id) && m.userId == x.id) {
                    return Json.write(sonuc(false, "Kullanıcı zaten grupta"));
                }
            }
            Member m = new Member();
            m.id = UUID.randomUUID().toString();
            m.groupId = g.id;
            m.userId = x.id;
            st.members.add(m);
        }
        return Json.write(sonuc(true, ""));
    }

    /** ?param={ID (membership),Ticket} -> clsSonucBool. */
    String ldapNesneleriKullanicilariSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String id = Json.str(c.json(), "ID");
        synchronized (store) {
            for (Member m : st.members) {
                if (m.id.equals(id) && group(m.groupId, u) != null) {
                    st.members.remove(m);
                    return Json.write(sonuc(true, ""));
                }
            }
        }
        return Json.write(sonuc(false, "Kayıt bulunamadı"));
    }

    /** "WT~query~first~last" -> {KullaniciListesi, ToplamKayitSayisi}: active users whose name holds the query. */
    String dasKullanicilariniOzetGetir(Call c) throws Endpoints.HttpError {
        c.user();
        List<String> a = c.args();
        String q = (a.isEmpty() ? "" : a.get(0)).toLowerCase(new Locale("tr"));
        List<Object> all = new ArrayList<>();
        for (Store.User x : store.users()) {
            String hay = (x.userName + " " + x.fullName + " " + x.email).toLowerCase(new Locale("tr"));
            if (x.active && hay.contains(q)) {
                all.add(userJson(x));
            }
        }
        return Json.write(Json.obj("KullaniciListesi", page(all, Endpoints.intOr(a, 1, 1), Endpoints.intOr(a, 2, all.size())),
                "ToplamKayitSayisi", all.size()));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> groupParam(Call c) {
        Object o = Json.get(c.json(), "LDAPNesneleri");
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    Group group(String id, Store.User owner) {
        synchronized (store) {
            for (Group g : st.groups) {
                if (g.id.equals(id) && g.ownerId == owner.id) {
                    return g;
                }
            }
        }
        return null;
    }

    Map<String, Object> groupJson(Group g) {
        return Json.obj("Adi", g.name, "ID", g.id, "KullaniciRef", String.valueOf(g.ownerId), "KurumRef", g.kurumRef,
                "LDAPNesneTip", String.valueOf(g.type), "OtomatikSenkronizeOlacakMi", false, "Tarih", Endpoints.date(g.at));
    }

    // ================================================================ helpers

    /** A user as the share lists and pickers read it (clsKullanici / clsKullaniciOzet / User). */
    Map<String, Object> userJson(Store.User x) {
        return Json.obj(
                "AdiSoyadi", x.fullName,
                "Adres", "",
                "Durum", x.active ? "Aktif" : "Pasif",
                "EMail", x.email,
                "ID", String.valueOf(x.id),
                "KullaniciAdi", x.userName,
                "KullaniciId", String.valueOf(x.id),
                "KurumId", store.institution.id,
                "KurumRef", store.institution.ref,
                "Resim", "",
                "RootGrupID", String.valueOf(x.rootFolderId),
                "Telefon", x.phone,
                "Unvani", x.title);
    }

    /** User ids from a JSON list of ids or of user objects (ID / KullaniciId); null when one is unknown or the caller. */
    @SuppressWarnings("unchecked")
    List<Integer> userIds(Object list, Store.User self) {
        if (!(list instanceof List)) {
            return null;
        }
        List<Integer> out = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            Object id = o instanceof Map ? Json.get((Map<String, Object>) o, "ID") : o;
            if (id == null && o instanceof Map) {
                id = Json.get((Map<String, Object>) o, "KullaniciId");
            }
            Store.User x = store.userById(Endpoints.parseIntOr(String.valueOf(id), -1));
            if (x == null || x.id == self.id) {
                return null;
            }
            if (!out.contains(x.id)) {
                out.add(x.id);
            }
        }
        return out;
    }

    /** Rows first..last (1-based, inclusive) of a list. */
    static List<Object> page(List<Object> all, int first, int last) {
        int from = Math.max(0, first - 1);
        int to = Math.min(all.size(), Math.max(last, from));
        return from >= to ? Collections.emptyList() : new ArrayList<>(all.subList(from, to));
    }

    static String last(Call c) {
        List<String> a = c.args();
        for (int i = a.size() - 1; i >= 0; i--) {
            if (!a.get(i).isEmpty() && !a.get(i).equalsIgnoreCase("TR") && !a.get(i).equalsIgnoreCase("EN")) {
                return a.get(i);
            }
        }
        return "";
    }

    static Object parseOr(String text) {
        try {
            return Json.parse(text);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static String strOr(Map<String, Object> m, String key) {
        String v = Json.str(m, key);
        return v == null ? "" : v;
    }

    static Map<String, Object> sonuc(boolean ok, String message) {
        return Json.obj("HataKodu", 0, "Mesaj", message, "Sonuc", ok);
    }

    /** An expiry as the dialogs send it (several forms); unreadable or empty = never. */
    static long parseDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return NEVER;
        }
        String t = s.trim().replaceAll("\\s+", " ");
        if (t.startsWith("/Date(")) {
            try {
                return Long.parseLong(t.substring(6, t.indexOf(')')).replaceAll("[+-]\\d{4}$", ""));
            } catch (RuntimeException ex) {
                return NEVER;
            }
        }
        for (String f : new String[]{"dd.MM.yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm:ss",
                "dd.MM.yyyy HH:mm", "yyyy-MM-dd HH:mm", "dd.MM.yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat p = new SimpleDateFormat(f, Locale.ROOT);
            p.setLenient(false);
            p.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            try {
                return p.parse(t).getTime();
            } catch (ParseException ignored) {
                // next form
            }
        }
        return NEVER;
    }
}
