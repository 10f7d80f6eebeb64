package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in server (not app code): folder access endpoints. Common-group administration (who is
 * in a common group, users and user groups added or removed, per-user / per-group folder rights
 * that then show in the member's listings and bind folder creation) and the public ("private
 * share") folders of other users. Common groups and their user members are those of
 * {@link FileEndpoints}; user groups (LDAP objects) are those of {@link ShareEndpoints}.
 */
public final class FolderAccessEndpoints {

    /** The rights a folder-rights record holds (clsKlasorYetkileri), in the app's names. */
    static final String[] FOLDER_RIGHTS = {
            "DosyaAcma", "DosyaAdiniListeleyebilme", "DosyaArsivGuncelleme", "DosyaEkleme", "DosyaGecmisiniGorebilme",
            "DosyaGuncelleme", "DosyaKopyalama", "DosyaMetaDataBilgileriniGorebilme", "DosyaMetaDataBilgileriniGuncelleme",
            "DosyaSablonlari", "DosyaSilme", "DosyaTasima", "DosyaVersiyonlariniGorebilme", "KlasorAdiniDegistirme",
            "KlasorEkleme", "KlasorGecmisiniGorebilme", "KlasorKopyalama", "KlasorMetaBilgileriniGorebilme", "KlasorSilme",
            "KlasorTasima", "KlasoruGorebilenKullanicilariListeleyebilme", "KurumIciDosyaPaylasimi",
            "KurumIciKlasorPaylasimi", "LinkleDosyaPaylasimi", "LinkleKlasorPaylasimi", "SilinenDosyalariKurtarabilme",
            "SilinenKlasorleriKurtarabilme", "SilinmisDosyaArayabilme", "SilinmisKlasorArayabilme"};

    /** The rights of one user or one user group on one folder (and what lies below it). */
    static final class Right {
        int id;
        String guid;
        int folderId;
        int userId;
        String ldapRef;
        String ldapName;
        final Map<String, Object> flags = new LinkedHashMap<>();
    }

    /** A user group (LDAP object) added to a common group. */
    static final class GroupLdap {
        int id;
        String recordId;
        int groupFolderId;
        String ldapRef;
    }

    /** A folder its owner opened to the other users of the institution, with what they may do in it. */
    static final class PublicFolder {
        int folderId;
        boolean read;
        boolean send;
        /** The address the owner's listing gives for it (HizmetAlinacakSunucuAdresi); null: this server's own. */
        String host;
    }

    static final class State {
        final List<Right> rights = new ArrayList<>();
        final List<GroupLdap> groupLdaps = new ArrayList<>();
        final Map<Integer, PublicFolder> publicFolders = new LinkedHashMap<>();
        int nextId = 1;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    static synchronized State state(Store s) {
        State st = STATES.get(s);
        if (st == null) {
            st = new State();
            STATES.put(s, st);
            // seed: "ozelPaylasimKlasorleri": [{"KlasorID", "DosyaOkuma", "DosyaGonderme"}]
            Object seeded = s.seed == null ? null : s.seed.get("ozelPaylasimKlasorleri");
            if (seeded instanceof List) {
                for (Object o : (List<Object>) seeded) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    publish(st, Endpoints.parseIntOr(String.valueOf(Json.get(m, "KlasorID")), -1),
                            !Boolean.FALSE.equals(Json.get(m, "DosyaOkuma")), !Boolean.FALSE.equals(Json.get(m, "DosyaGonderme")));
                }
            }
        }
        return st;
    }

    /**
     * A folder opened to the institution's other users as a public ("private share") folder, as the
     * administration site does it (the app has no call that makes one).
     */
    public static void publishFolder(Store store, int folderId, boolean read, boolean send) {
        State st = state(store);
        synchronized (store) {
            publish(st, folderId, read, send);
        }
    }

    /** As above, listed as served from another address, e.g. "localhost:8443" (this server by another name). */
    public static void publishFolder(Store store, int folderId, boolean read, boolean send, String host) {
        publishFolder(store, folderId, read, send);
        synchronized (store) {
            state(store).publicFolders.get(folderId).host = host;
        }
    }

    private static void publish(State st, int folderId, boolean read, boolean send) {
        PublicFolder p = new PublicFolder();
        p.folderId = folderId;
        p.read = read;
        p.send = send;
        st.publicFolders.put(folderId, p);
    }

    static void register(Endpoints e) {
        FolderAccessEndpoints s = new FolderAccessEndpoints(e);
        // common-group administration
        e.add("KullaniciGrupEkle", s::kullaniciGrupEkle);
        e.add("KullaniciGrupSil", s::kullaniciGrupSil);
        e.add("KendiGrupKullaniLdapNesneGetir", s::kendiGrupKullanilari);
        e.add("GruptakiKullanicilariVeLdapNesneleriniGetir", s::gruptakiKullanicilarVeLdap);
        e.add("KlasorYetkiListesiGetir", s::klasorYetkiListesi);
        e.add("KlasorYetkiKaydet", s::klasorYetkiKaydet);
        e.add("KlasorYetkiGuncelle", s::klasorYetkiGuncelle);
        // public folders of other users
        e.add("KullaniciyaPaylasilanOzelKlasorVarMi", s::paylasilanOzelKlasorVarMi);
        e.add("AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru", s::ozelPaylasimKlasorleri);
        e.add("TekKlasorSemasiniYetkilereGoreGetir", s::tekKlasorSema);
        // the browse answers carry the member's rights and the fields the public-folder pages read
        Endpoints.Handler folders = e.find("AltKlasorSemasiniYetkilereGoreGetir");
        e.add("AltKlasorSemasiniYetkilereGoreGetir", c -> s.withRights(c, folders.handle(c)));
        Endpoints.Handler files = e.find("AktifKlasorunDosyaListesiniGetir");
        e.add("AktifKlasorunDosyaListesiniGetir", c -> s.withRights(c, files.handle(c)));
        Endpoints.Handler newFolder = e.find("AltKlasorEkle");
        e.add("AltKlasorEkle", c -> s.altKlasorEkle(c, newFolder));
    }

    final Endpoints e;
    final Store store;
    final State st;

    FolderAccessEndpoints(Endpoints e) {
        this.e = e;
        this.store = e.store;
        this.st = state(e.store);
    }

    FileEndpoints files() {
        synchronized (FileEndpoints.BY_STORE) {
            return FileEndpoints.BY_STORE.get(store);
        }
    }

    // ================================================================ common-group administration

    /** "WT~userId~ldapRef~groupId~LANG" -> {Sonuc}: a user (or, with no user, a user group) put in the caller's common group. */
    String kullaniciGrupEkle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        synchronized (store) {
            FileEndpoints.Group g = ownGroup(u, a.size() > 2 ? a.get(2) : "");
            if (g == null) {
                return Json.write(ShareEndpoints.sonuc(false, "Grup bulunamadı"));
            }
            String userId = a.get(0);
            if (!userId.isEmpty() && !userId.equals("null")) {
                Store.User x = store.userById(Endpoints.parseIntOr(userId, -1));
                if (x == null || !x.active || !g.members.add(x.id)) {
                    return Json.write(ShareEndpoints.sonuc(false, "Kullanıcı eklenemedi"));
                }
                return Json.write(ShareEndpoints.sonuc(true, ""));
            }
            String ldapRef = a.get(1);
            if (ldapGroup(ldapRef) == null) {
                return Json.write(ShareEndpoints.sonuc(false, "Kullanıcı grubu bulunamadı"));
            }
            for (GroupLdap l : st.groupLdaps) {
                if (l.groupFolderId == g.folderId && l.ldapRef.equals(ldapRef)) {
                    return Json.write(ShareEndpoints.sonuc(false, "Kullanıcı grubu zaten ekli"));
                }
            }
            GroupLdap l = new GroupLdap();
            l.id = st.nextId++;
            l.recordId = UUID.randomUUID().toString();
            l.groupFolderId = g.folderId;
            l.ldapRef = ldapRef;
            st.groupLdaps.add(l);
            return Json.write(ShareEndpoints.sonuc(true, ""));
        }
    }

    /** ?param={kayitID,Ticket,Dil} -> {Sonuc}: a user or user group taken out of the caller's common group, with its rights. */
    String kullaniciGrupSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String record = Json.str(c.json(), "kayitID");
        synchronized (store) {
            for (GroupLdap l : st.groupLdaps) {
                if (l.recordId.equals(record) && ownGroup(u, String.valueOf(l.groupFolderId)) != null) {
                    st.groupLdaps.remove(l);
                    st.rights.removeIf(r -> l.ldapRef.equals(r.ldapRef) && inside(r.folderId, l.groupFolderId));
                    return Json.write(ShareEndpoints.sonuc(true, ""));
                }
            }
            // a user's record: "groupId-userId"
            String[] parts = record == null ? new String[0] : record.split("-");
            FileEndpoints.Group g = parts.length == 2 ? ownGroup(u, parts[0]) : null;
            int userId = parts.length == 2 ? Endpoints.parseIntOr(parts[1], -1) : -1;
            if (g == null || userId == u.id || !g.members.remove(userId)) {
                return Json.write(ShareEndpoints.sonuc(false, "Kayıt bulunamadı"));
            }
            st.rights.removeIf(r -> r.userId == userId && inside(r.folderId, g.folderId));
            return Json.write(ShareEndpoints.sonuc(true, ""));
        }
    }

    /** ?param={GrupID,Ticket} -> the users who see the common group: its members and the members of its user groups. */
    String kendiGrupKullanilari(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            FileEndpoints.Group g = memberGroup(u, Json.str(c.json(), "GrupID"));
            List<Integer> seen = new ArrayList<>();
            for (int id : g.members) {
                seen.add(id);
                out.add(userRecord(g, store.userById(id)));
            }
            for (GroupLdap l : st.groupLdaps) {
                if (l.groupFolderId != g.folderId) {
                    continue;
                }
                for (ShareEndpoints.Member m : ShareEndpoints.state(store).members) {
                    if (m.groupId.equals(l.ldapRef) && !seen.contains(m.userId)) {
                        seen.add(m.userId);
                        out.add(userRecord(g, store.userById(m.userId)));
                    }
                }
            }
        }
        return Json.write(out);
    }

    /** ?param={GrupID,Ticket} -> the users (but the caller) and user groups of the common group, for the rights page. */
    String gruptakiKullanicilarVeLdap(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            FileEndpoints.Group g = memberGroup(u, Json.str(c.json(), "GrupID"));
            for (int id : g.members) {
                if (id != u.id) {
                    Map<String, Object> m = userRecord(g, store.userById(id));
                    m.put("LdapNesneAdi", null);
                    m.put("LDAPNesneleriRef", null);
                    out.add(m);
                }
            }
            for (GroupLdap l : st.groupLdaps) {
                ShareEndpoints.Group x = ldapGroup(l.ldapRef);
                if (l.groupFolderId == g.folderId && x != null) {
                    out.add(Json.obj("GrupRef", g.folderId, "KayitID", l.recordId, "KullaniciRef", 0, "ID", l.id,
                            "LdapNesneAdi", x.name, "LDAPNesneleriRef", x.id, "KullaniciOzet", null));
                }
            }
        }
        return Json.write(out);
    }

    /** ?param={KlasorID,Ticket,Dil} -> the rights records of a folder the caller sees (clsKlasorYetkileri list). */
    String klasorYetkiListesi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int folderId = Endpoints.parseIntOr(String.valueOf(Json.get(c.json(), "KlasorID")), -1);
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            if (!files().canAccess(u, folderId)) {
                throw new Endpoints.HttpError(403, "folder " + folderId + " is not open to " + u.userName);
            }
            for (Right r : st.rights) {
                if (r.folderId == folderId) {
                    out.add(rightJson(r));
                }
            }
        }
        return Json.write(out);
    }

    /** "WT~{clsKlasorYetkileri}~LANG" -> {Sonuc}: a new rights record on a folder of the caller's common group. */
    String klasorYetkiKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = Json.parseObject(c.field(1));
        if (p == null) {
            return Json.write(ShareEndpoints.sonuc(false, "Yetki bilgisi okunamadı"));
        }
        synchronized (store) {
            Right r = new Right();
            r.folderId = Endpoints.parseIntOr(String.valueOf(Json.get(p, "KlasorRef")), -1);
            r.userId = Endpoints.parseIntOr(String.valueOf(Json.get(p, "KullaniciRef")), 0);
            String ldapName = Json.str(p, "LdapNesneAdi");
            boolean forUser = r.userId > 0;
            r.ldapRef = forUser ? null : Json.str(p, "LdapNesneleriRef");
            r.ldapName = forUser ? null : ldapName;
            String why = checkTarget(u, r);
            if (why != null) {
                return Json.write(ShareEndpoints.sonuc(false, why));
            }
            for (Right o : st.rights) {
                if (o.folderId == r.folderId && (forUser ? o.userId == r.userId : r.ldapRef.equals(o.ldapRef))) {
                    return Json.write(ShareEndpoints.sonuc(false, "Bu klasörde yetki kaydı zaten var"));
                }
            }
            r.id = st.nextId++;
            r.guid = UUID.randomUUID().toString();
            setFlags(r, p);
            st.rights.add(r);
        }
        return Json.write(ShareEndpoints.sonuc(true, ""));
    }

    /** ?param={KlasorYetkileri:{ID_Int,...},Ticket,Dil} -> {Sonuc}: the record's rights replaced. */
    @SuppressWarnings("unchecked")
    String klasorYetkiGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Object o = Json.get(c.json(), "KlasorYetkileri");
        Map<String, Object> p = o instanceof Map ? (Map<String, Object>) o : null;
        int id = p == null ? -1 : Endpoints.parseIntOr(String.valueOf(Json.get(p, "ID_Int")), -1);
        synchronized (store) {
            for (Right r : st.rights) {
                if (r.id == id) {
                    String why = checkTarget(u, r);
                    if (why != null) {
                        return Json.write(ShareEndpoints.sonuc(false, why));
                    }
                    setFlags(r, p);
                    return Json.write(ShareEndpoints.sonuc(true, ""));
                }
            }
        }
        return Json.write(ShareEndpoints.sonuc(false, "Yetki kaydı bulunamadı"));
    }

    /** Null when the caller created the common group holding the folder and the target is in it; else the refusal. */
    String checkTarget(Store.User u, Right r) {
        FileEndpoints.Group g = groupOf(r.folderId);
        Store.Folder top = g == null ? null : store.folder(g.folderId);
        if (top == null || top.ownerId != u.id) {
            return "Bu klasörün yetkilerini yalnızca grubu oluşturan değiştirebilir";
        }
        if (r.userId > 0 ? !g.members.contains(r.userId) : !hasLdap(g, r.ldapRef)) {
            return "Kullanıcı bu grupta değil";
        }
        return null;
    }

    /** Creating a folder where the caller's rights (the nearest record above it) forbid it is refused. */
    String altKlasorEkle(Call c, Endpoints.Handler next) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (!a.isEmpty()) {
            synchronized (store) {
                Right r = rightFor(u, Endpoints.parseIntOr(a.get(0), -1));
                if (r != null && Boolean.FALSE.equals(r.flags.get("KlasorEkleme"))) {
                    return Json.write(Endpoints.boolSonuc(false, "Bu klasörde klasör ekleme yetkiniz yok", null));
                }
            }
        }
        return next.handle(c);
    }

    /**
     * A browse answer with the caller's rights put on each folder that has a record for them (or
     * below one), and the fields the public-folder pages read that the plain answer lacks.
     */
    @SuppressWarnings("unchecked")
    String withRights(Call c, String answer) throws Endpoints.HttpError {
        Object parsed = ShareEndpoints.parseOr(answer);
        if (!(parsed instanceof Map)) {
            return answer;
        }
        Store.User u = c.user();
        Map<String, Object> m = (Map<String, Object>) parsed;
        synchronized (store) {
            Object dirs = Json.get(m, "KlasorSema");
            if (dirs instanceof List) {
                for (Object o : (List<Object>) dirs) {
                    if (o instanceof Map) {
                        completeFolder(u, (Map<String, Object>) o, c);
                    }
                }
            }
            Object list = Json.get(m, "DosyaListesi");
            if (list instanceof List) {
                for (Object o : (List<Object>) list) {
                    if (o instanceof Map) {
                        Map<String, Object> f = (Map<String, Object>) o;
                        f.putIfAbsent("DosyaHash", "");
                        f.putIfAbsent("ServerAdi", c.host);
                        f.putIfAbsent("ThumbnailBuyukYolu", "");
                    }
                }
            }
        }
        return Json.write(m);
    }

    @SuppressWarnings("unchecked")
    void completeFolder(Store.User u, Map<String, Object> j, Call c) {
        int id = Endpoints.parseIntOr(String.valueOf(Json.get(j, "ID")), -1);
        Store.Folder f = store.folder(id);
        Store.Folder parent = f == null ? null : store.folder(f.parentId);
        j.putIfAbsent("IslemZamani", Json.get(j, "OlusturmaTarihi"));
        j.putIfAbsent("UstKlasorAdi", parent == null ? "" : parent.name);
        j.putIfAbsent("HizmetAlinacakSunucuAdresi", c.host);
        Right r = rightFor(u, id);
        Object y = Json.get(j, "KlasorYetkileri");
        if (r != null && y instanceof Map) {
            ((Map<String, Object>) y).putAll(r.flags);
        }
    }

    /** The record binding u nearest above (or on) the folder: u's own, else one of u's user groups. */
    Right rightFor(Store.User u, int folderId) {
        int guard = 0;
        for (Store.Folder f = store.folder(folderId); f != null && guard++ < 1000; f = store.folder(f.parentId)) {
            Right byGroup = null;
            for (Right r : st.rights) {
                if (r.folderId != f.id) {
                    continue;
                }
                if (r.userId == u.id) {
                    return r;
                }
                if (r.ldapRef != null && byGroup == null && inLdap(u.id, r.ldapRef)) {
                    byGroup = r;
                }
            }
            if (byGroup != null) {
                return byGroup;
            }
        }
        return null;
    }

    static void setFlags(Right r, Map<String, Object> p) {
        for (String k : FOLDER_RIGHTS) {
            r.flags.put(k, Boolean.TRUE.equals(Json.get(p, k)));
        }
    }

    Map<String, Object> rightJson(Right r) {
        Map<String, Object> j = Json.obj();
        j.putAll(r.flags);
        Store.Folder f = store.folder(r.folderId);
        Store.User x = r.userId > 0 ? store.userById(r.userId) : null;
        j.put("DosyaMaksimumVersiyonSayisi", Endpoints.MAX_VERSIONS);
        j.put("ID", r.guid);
        j.put("ID_INT", r.id);
        j.put("KlasorRef", r.folderId);
        j.put("KullaniciRef", r.userId);
        j.put("LDAPNesneleriRef", r.ldapRef == null ? r.guid : r.ldapRef);
        j.put("LdapNesneAdi", r.ldapName);
        j.put("UstId", f == null ? 0 : f.parentId);
        j.put("KullaniciOzet", x == null ? null : Json.obj("AdiSoyadi", x.fullName, "KullaniciId", String.valueOf(x.id),
                "KullaniciAdi", x.userName));
        return j;
    }

    Map<String, Object> userRecord(FileEndpoints.Group g, Store.User x) {
        return Json.obj("GrupRef", g.folderId, "KayitID", g.folderId + "-" + x.id, "KullaniciRef", x.id, "ID", x.id,
                "KullaniciOzet", Json.obj("AdiSoyadi", x.fullName, "KullaniciId", String.valueOf(x.id),
                        "KullaniciAdi", x.userName));
    }

    /** The common group (by its folder id) if the caller created it, else null. */
    FileEndpoints.Group ownGroup(Store.User u, String id) {
        FileEndpoints.Group g = files().groups.get(Endpoints.parseIntOr(id, -1));
        Store.Folder f = g == null ? null : store.folder(g.folderId);
        return f != null && f.ownerId == u.id ? g : null;
    }

    FileEndpoints.Group memberGroup(Store.User u, String id) throws Endpoints.HttpError {
        return files().memberGroup(u, id);
    }

    /** The common group whose folder holds this folder (or is it). */
    FileEndpoints.Group groupOf(int folderId) {
        int guard = 0;
        for (Store.Folder f = store.folder(folderId); f != null && guard++ < 1000; f = store.folder(f.parentId)) {
            FileEndpoints.Group g = files().groups.get(f.id);
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    boolean inside(int folderId, int topId) {
        FileEndpoints.Group g = groupOf(folderId);
        return g != null && g.folderId == topId;
    }

    boolean hasLdap(FileEndpoints.Group g, String ldapRef) {
        for (GroupLdap l : st.groupLdaps) {
            if (l.groupFolderId == g.folderId && l.ldapRef.equals(ldapRef)) {
                return true;
            }
        }
        return false;
    }

    ShareEndpoints.Group ldapGroup(String id) {
        for (ShareEndpoints.Group x : ShareEndpoints.state(store).groups) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    boolean inLdap(int userId, String ldapRef) {
        for (ShareEndpoints.Member m : ShareEndpoints.state(store).members) {
            if (m.groupId.equals(ldapRef) && m.userId == userId) {
                return true;
            }
        }
        return false;
    }

    // ================================================================ public folders of other users

    /** "WT~userId" -> "true" when another user has a public folder. */
    String paylasilanOzelKlasorVarMi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            for (PublicFolder p : st.publicFolders.values()) {
                Store.Folder f = store.folder(p.folderId);
                if (f != null && f.ownerId != u.id) {
                    return "true";
                }
            }
        }
        return "false";
    }

    /**
     * "WT~userId~~-1~1~10000" -> one entry per other user who has public folders (named after the
     * user, with that user's ticket for browsing them); "WT~userId~ownerName~ownerRoot~1~10000" ->
     * that user's public folders.
     */
    String ozelPaylasimKlasorleri(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        String ownerName = a.size() > 1 ? a.get(1) : "";
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            List<Integer> owners = new ArrayList<>();
            for (PublicFolder p : st.publicFolders.values()) {
                Store.Folder f = store.folder(p.folderId);
                Store.User owner = f == null ? null : store.userById(f.ownerId);
                if (owner == null || owner.id == u.id || !owner.active) {
                    continue;
                }
                if (ownerName.isEmpty()) {
                    if (!owners.contains(owner.id)) {
                        owners.add(owner.id);
                        Store.Folder root = store.folder(owner.rootFolderId);
                        Map<String, Object> j = e.folderJson(root);
                        j.put("KlasorAdi", owner.fullName);
                        j.put("UstID", String.valueOf(root.id));
                        j.put("UstKlasorAdi", root.name);
                        j.put("HizmetAlinacakSunucuAdresi", c.host);
                        j.put("clsTicket", Endpoints.ticketAnswer(owner.userName, owner.id, store.login(owner, owner.password)));
                        out.add(j);
                    }
                } else if (owner.userName.equalsIgnoreCase(ownerName)) {
                    Store.Folder parent = store.folder(f.parentId);
                    Map<String, Object> j = e.folderJson(f);
                    j.put("UstKlasorAdi", parent == null ? "" : parent.name);
                    j.put("HizmetAlinacakSunucuAdresi", p.host != null ? p.host : c.host);
                    out.add(j);
                }
            }
        }
        return Json.write(Json.obj("KlasorSema", out, "DosyaListesi", new ArrayList<>(), "ToplamKayitSayisi", out.size()));
    }

    /**
     * "WT~userId~folderId[~LANG]" -> one folder the caller sees (its parent's name, the caller's
     * rights; DosyaOkuma / DosyaGonderme say what a public folder allows).
     */
    String tekKlasorSema(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Integer id = e.folderArg(c);
        synchronized (store) {
            Store.Folder f = id == null ? null : store.folder(id);
            if (f == null || !files().canAccess(u, f.id)) {
                throw new Endpoints.HttpError(404, "no folder " + id + " for " + u.userName);
            }
            Map<String, Object> j = files().folderJson(f);
            completeFolder(u, j, c);
            @SuppressWarnings("unchecked")
            Map<String, Object> y = (Map<String, Object>) j.get("KlasorYetkileri");
            PublicFolder p = publicAbove(f);
            y.put("DosyaOkuma", p == null || p.read);
            y.put("DosyaGonderme", p == null || p.send);
            return Json.write(j);
        }
    }

    PublicFolder publicAbove(Store.Folder f) {
        int guard = 0;
        for (Store.Folder x = f; x != null && guard++ < 1000; x = store.folder(x.parentId)) {
            PublicFolder p = st.publicFolders.get(x.id);
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
