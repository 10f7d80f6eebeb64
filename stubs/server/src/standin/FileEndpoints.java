// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server (not app code): the file-management endpoints (browse own and common folders
 * with sort, document-type lists, create, rename, move/copy, trash, lock, versions, history,
 * search, shortcuts, password folders, archive groups). Items live in {@link Store}; what the
 * store does not hold (common-group members and passwords, locks, history, shortcuts, archive
 * data) is kept here, one instance per server.
 *
 * Body forms: '~'-joined fields read by position as each call site builds them (WT = ticket
 * JSON, DDP = schema JSON, KID = user id), or the JSON in ?param=.
 */
final class FileEndpoints {

    static final int FILE_ADD = 0, FILE_EDIT = 1, FILE_DELETE = 2, FILE_RESTORE = 4, FILE_COPY = 6,
            FILE_MOVE = 7, FILE_RENAME = 14, FILE_VERSION = 15, FILE_PERMANENT = 16;
    static final int DIR_RESTORE = 0, DIR_ADD = 1, DIR_DELETE = 2, DIR_EDIT = 3, DIR_COPY = 4, DIR_MOVE = 5,
            DIR_PERMANENT = 6;

    static final class Group {
        int folderId;
        final Set<Integer> members = new HashSet<>();
        String password = "";
    }

    static final class Lock {
        int userId;
        String note;
        long at;
    }

    static final class Event {
        int itemId;
        boolean folder;
        int type;
        int userId;
        long at;
        String note = "";
    }

    static final class Shortcut {
        int id;
        int userId;
        int folderId;
        String name;
    }

    static final class ArchiveTag {
        String id;
        String title;
        String type;
        boolean required;
        final List<String> options = new ArrayList<>();
    }

    final Endpoints e;
    final Store store;
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Lock> locks = new HashMap<>();
    final List<Event> events = new ArrayList<>();
    final List<Shortcut> shortcuts = new ArrayList<>();
    /** archive group id -> name, its tags; folder id -> archive group ids; file id -> tag id -> value */
    final Map<String, String> archiveGroups = new LinkedHashMap<>();
    final Map<String, List<ArchiveTag>> archiveTags = new LinkedHashMap<>();
    final Map<Integer, Set<String>> folderArchive = new HashMap<>();
    final Map<Integer, Map<String, String>> fileArchive = new HashMap<>();

    private FileEndpoints(Endpoints e) {
        this.e = e;
        this.store = e.store;
        // one archive group of the institution, as an administrator would define it
        archiveGroups.put("1", "Faturalar");
        List<ArchiveTag> tags = new ArrayList<>();
        // Tipi as the app compares it: 1 text, 2 integer, 3 long text, 4 date, 5 check box, 6 counter, 7 money, 8 drop-down
        tags.add(tag("11", "Fatura No", "1", true));
        tags.add(tag("12", "Tarih", "4", false));
        ArchiveTag kind = tag("13", "Tür", "8", false);
        kind.options.add("Gelen");
        kind.options.add("Giden");
        tags.add(kind);
        archiveTags.put("1", tags);
    }

    static ArchiveTag tag(String id, String title, String type, boolean required) {
        ArchiveTag t = new ArchiveTag();
        t.id = id;
        t.title = title;
        t.type = type;
        t.required = required;
        return t;
    }

    /** The instance serving each store (the sharing area reads common-group members through it). */
    static final Map<Store, FileEndpoints> BY_STORE = new java.util.WeakHashMap<>();

    static void register(Endpoints e) {
        FileEndpoints f = new FileEndpoints(e);
        BY_STORE.put(e.store, f);
        // browse (replace the plain ones: sort, common groups, password folders)
        e.add("AltKlasorSemasiniYetkilereGoreGetir", f::altKlasorSema);
        e.add("TekKlasorSemasiniYetkilereGoreGetir", f::altKlasorSema);
        e.add("AktifKlasorunDosyaListesiniGetir", f::dosyaListesi);
        e.add("TumOfficeGetir", f::tumOffice);
        // create
        e.add("AltKlasorEkle", f::altKlasorEkle);
        e.add("GrupOlusturKullaniciyiEkle", f::grupOlustur);
        // rename, move, copy
        e.add("DosyaAdiDegistir", f::dosyaAdiDegistir);
        e.add("KlasorAdiniDegistir", f::klasorAdiDegistir);
        e.add("KlasorTasi", f::klasorTasi);
        e.add("DosyaTasi", f::dosyaTasi);
        e.add("KlasorKopyala", f::klasorKopyala);
        e.add("DosyaKopyala", f::dosyaKopyala);
        e.add("TopluKlasorDosyaTasi", f::topluTasi);
        // delete, trash
        e.add("DosyaSil", f::dosyaSil);
        e.add("KlasorSil", f::klasorSil);
        e.add("TopluKlasorDosyaSil", f::topluSil);
        e.add("SilinenDosyaKlasorleriGetir", f::silinenler);
        e.add("SilinenDosyayiGeriYukle", f::dosyaGeriYukle);
        e.add("SilinenKlasoruGeriYukle", f::klasorGeriYukle);
        e.add("GeriDonusumdekiKlasoruKaliciSil", f::klasorKaliciSil);
        e.add("GeriDonusumKutusunuBosalt", f::copuBosalt);
        e.add("GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil", f::topluKaliciSil);
        // lock, versions, history
        e.add("DosyayiYazmayaKarsiKilitle", f::kilitle);
        e.add("DosyaKilitBilgisiGetir", f::kilitBilgisi);
        e.add("DosyaninYazmayaKarsiKilidiniAc", f::kilitAc);
        e.add("DosyaninVersiyonlariniGetir", f::versiyonlar);
        // media viewer (full picture)
        e.add("DosyaMedyaBuyukTempIDGetir", f::medyaTempId);
        e.add("ResimGoster", f::resimGoster);
        // the in-app video and audio players stream the file's bytes by the same temp id
        e.add("VideoOynat", f::resimGoster);
        e.add("SesOynat", f::resimGoster);
        e.add("DosyaninSonVersiyonuYap", f::sonVersiyonYap);
        e.add("DosyaHistoryGetir", f::dosyaGecmisi);
        e.add("KlasorHistoryGetir", f::klasorGecmisi);
        e.add("DosyaGecmisListesiGetirDetayli", f::gecmisListesi);
        // search, shortcuts
        e.add("GelismisArama", f::gelismisArama);
        e.add("KisaYollarimiGetir", f::kisaYollar);
        e.add("KisaYolEkle", f::kisaYolEkle);
        e.add("KisaYolSil", f::kisaYolSil);
        // common groups with a password ("red" folders)
        e.add("GrupGetir", f::grupGetir);
        e.add("GrupGuncelle", f::grupGuncelle);
        e.add("SfrKlasorSil", f::sfrKlasorSil);
        // archive groups
        e.add("DosyaninArsivGrubuElemanlariniGetir", f::dosyaArsivGetir);
        e.add("DosyaninArsivGrubuElemanlariniKaydet", f::dosyaArsivKaydet);
        e.add("KlasorArsivGrubuGuncelle", f::klasorArsivGuncelle);
        e.add("KlasorunArsivGrubunuGetir", f::klasorArsivGetir);
        e.add("ArsivAlanlariUzerindenDosyaAra", f::arsivAra);
    }

    // ================================================================ browse

    /** "[WT~]KID~folder~page~size[~sortField~sortType~password~guid]" -> clsFileFolder.KlasorSema. */
    String altKlasorSema(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        Integer folderId = e.folderArg(c);
        List<Store.Folder> list = new ArrayList<>();
        synchronized (store) {
            if (folderId == null) {
                for (Group g : groups.values()) {
                    Store.Folder f = store.folder(g.folderId);
                    if (f != null && g.members.contains(u.id)) {
                        list.add(f);
                    }
                }
            } else {
                requireAccess(u, folderId, a.size() > 6 ? a.get(6) : "");
                list.addAll(store.subFolders(folderId));
            }
        }
        int field = Endpoints.intOr(a, 4, 0);
        Comparator<Store.Folder> cmp = field == 3 ? Comparator.comparingLong(f -> f.createdAt)
                : Comparator.comparing(f -> f.name.toLowerCase(Locale.ROOT));
        list.sort(Endpoints.intOr(a, 5, 0) == 1 ? cmp.reversed() : cmp);
        List<Object> out = new ArrayList<>();
        for (Store.Folder f : list) {
            out.add(folderJson(f));
        }
        return Json.write(Json.obj("DosyaListesi", new ArrayList<>(), "KlasorSema", out, "ToplamKayitSayisi", out.size()));
    }

    /** "[WT~]KID~folder~true~page~size~false~sortField~sortType~false~uid[~null~password]" -> clsFileFolder.DosyaListesi. */
    String dosyaListesi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        Integer folderId = e.folderArg(c);
        List<Store.FileEntry> list = new ArrayList<>();
        if (folderId != null) {
            requireAccess(u, folderId, a.size() > 11 ? a.get(11) : "");
            list.addAll(store.filesIn(folderId));
        }
        int field = Endpoints.intOr(a, 6, 0);
        Comparator<Store.FileEntry> cmp;
        if (field == 1) {
            cmp = Comparator.comparingLong(f -> f.size);
        } else if (field == 2) {
            cmp = Comparator.comparing(f -> f.type + " " + f.name.toLowerCase(Locale.ROOT));
        } else if (field == 3) {
            cmp = Comparator.comparingLong(f -> f.createdAt);
        } else {
            cmp = Comparator.comparing(f -> f.name.toLowerCase(Locale.ROOT));
        }
        list.sort(Endpoints.intOr(a, 7, 0) == 1 ? cmp.reversed() : cmp);
        List<Object> out = new ArrayList<>();
        for (Store.FileEntry f : list) {
            out.add(fileJson(f));
        }
        return Json.write(Json.obj("DosyaListesi", out, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", out.size()));
    }

    static final Map<Integer, String[]> OFFICE = new HashMap<>();

    static {
        OFFICE.put(1, new String[] {"doc", "docx", "odt", "rtf", "txt"});
        OFFICE.put(2, new String[] {"xls", "xlsx", "ods", "csv"});
        OFFICE.put(3, new String[] {"ppt", "pptx", "odp"});
        OFFICE.put(4, new String[] {"dotx", "xltx", "potx"});
        OFFICE.put(5, new String[] {"pdf"});
    }

    /** JSON {Ticket, DosyaTuru (1 documents .. 5 PDF, 0 all), BaslangicNo, BitisNo} -> clsFileFolder of the user's files of that kind. */
    String tumOffice(Call c) throws Endpoints.HttpError {
        Map<String, Object> p = c.json();
        Store.User u = c.user();
        int kind = Endpoints.parseIntOr(String.valueOf(Json.get(p, "DosyaTuru")), 0);
        int from = Endpoints.parseIntOr(String.valueOf(Json.get(p, "BaslangicNo")), 0);
        int to = Endpoints.parseIntOr(String.valueOf(Json.get(p, "BitisNo")), Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Store.FileEntry f : visibleFiles(u)) {
            if (!officeKind(f.type, kind)) {
                continue;
            }
            if (i >= from && i <= to) {
                out.add(fileJson(f));
            }
            i++;
        }
        return Json.write(Json.obj("DosyaListesi", out, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", i));
    }

    static boolean officeKind(String type, int kind) {
        for (Map.Entry<Integer, String[]> k : OFFICE.entrySet()) {
            if (kind != 0 && k.getKey() != kind) {
                continue;
            }
            for (String t : k.getValue()) {
                if (t.equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ================================================================ create

    /** "WT~DDP~parent~name" -> clsBoolSonuc, Data = new folder id; a taken name is refused. */
    String altKlasorEkle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 2) {
            throw new Endpoints.HttpError(400, "AltKlasorEkle needs parent id and name");
        }
        int parent = Endpoints.parseIntOr(a.get(0), -1);
        if (parent <= 0 || !canAccess(u, parent)) {
            return Json.write(Endpoints.boolSonuc(false, "Klasör bulunamadı", null));
        }
        Store.Folder f = store.addFolder(u, parent, a.get(1));
        if (f == null) {
            return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir klasör zaten var", null));
        }
        event(f.id, true, DIR_ADD, u);
        return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
    }

    /** "WT~userName~instRef~name~schema~LANG~password" -> clsBoolSonuc: a new common group with the user in it ("" no password). */
    String grupOlustur(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String name = c.field(3).trim();
        synchronized (store) {
            if (name.isEmpty()) {
                return Json.write(Endpoints.boolSonuc(false, "Grup adı boş olamaz", null));
            }
            for (Group g : groups.values()) {
                Store.Folder f = store.folder(g.folderId);
                if (f != null && f.name.equalsIgnoreCase(name)) {
                    return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir grup zaten var", null));
                }
            }
            Store.Folder f = store.addFolder(u, 0, name);
            Group g = new Group();
            g.folderId = f.id;
            g.members.add(u.id);
            g.password = c.field(6).trim();
            groups.put(f.id, g);
            event(f.id, true, DIR_ADD, u);
            return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
        }
    }

    // ================================================================ rename, move, copy

    /** "WT~KID~DDP~fileId~newName (no extension)~folderRef~LANG~share" -> clsBoolSonuc. */
    String dosyaAdiDegistir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String name = c.field(4).trim();
        synchronized (store) {
            Store.FileEntry f = ownFile(u, c.field(3));
            if (name.isEmpty()) {
                return Json.write(Endpoints.boolSonuc(false, "Dosya adı boş olamaz", null));
            }
            if (locked(f, u)) {
                return Json.write(Endpoints.boolSonuc(false, "Dosya kilitli", null));
            }
            // the app sends the new name without the extension; the file keeps its own
            int dot = f.name.lastIndexOf('.');
            if (dot > 0) {
                name = name + f.name.substring(dot);
            }
            for (Store.FileEntry o : store.filesIn(f.folderId)) {
                if (o != f && o.name.equalsIgnoreCase(name)) {
                    return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir dosya zaten var", null));
                }
            }
            f.name = name;
            event(f.id, false, FILE_RENAME, u);
            return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
        }
    }

    /** "WT~DDP~folderId~newName~LANG~share" -> "true"; a taken or empty name -> empty answer. */
    String klasorAdiDegistir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String name = c.field(3).trim();
        synchronized (store) {
            Store.Folder f = ownFolder(u, c.field(2));
            if (name.isEmpty() || nameTaken(f.parentId, name, f.id)) {
                throw new Endpoints.HttpError(409, "folder name '" + name + "' empty or taken");
            }
            f.name = name;
            event(f.id, true, DIR_EDIT, u);
            return "true";
        }
    }

    /** "WT~DDP~folderId~targetId~share" -> "true". */
    String klasorTasi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            moveFolder(u, ownFolder(u, c.field(2)), targetFolder(u, c.field(3)));
            return "true";
        }
    }

    /** "WT~DDP~targetId~fileId~share~false" -> "true". */
    String dosyaTasi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            moveFile(u, ownFile(u, c.field(3)), targetFolder(u, c.field(2)));
            return "true";
        }
    }

    /** "WT~DDP~folderId~targetId~LANG~true~share" -> "true": the folder with everything below it. */
    String klasorKopyala(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            copyFolder(u, ownFolder(u, c.field(2)), targetFolder(u, c.field(3)));
            return "true";
        }
    }

    /** "WT~DDP~targetId~fileId~LANG~shared~share" -> "true". */
    String dosyaKopyala(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            copyFile(u, ownFile(u, c.field(3)), targetFolder(u, c.field(2)).id);
            return "true";
        }
    }

    /** "WT~DDP~targetId~[files]~[folders]~move~LANG~share" -> clsBoolSonuc (move=false copies). */
    String topluTasi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        boolean move = !"false".equalsIgnoreCase(c.field(5));
        synchronized (store) {
            Store.Folder target = targetFolder(u, c.field(2));
            List<Store.FileEntry> files = new ArrayList<>();
            for (String id : ids(c.field(3))) {
                files.add(ownFile(u, id));
            }
            List<Store.Folder> dirs = new ArrayList<>();
            for (String id : ids(c.field(4))) {
                dirs.add(ownFolder(u, id));
            }
            try {
                for (Store.FileEntry f : files) {
                    if (move) {
                        moveFile(u, f, target);
                    } else {
                        copyFile(u, f, target.id);
                    }
                }
                for (Store.Folder d : dirs) {
                    if (move) {
                        moveFolder(u, d, target);
                    } else {
                        copyFolder(u, d, target);
                    }
                }
            } catch (Endpoints.HttpError ex) {
                return Json.write(Endpoints.boolSonuc(false, ex.getMessage(), null));
            }
            return Json.write(Endpoints.boolSonuc(true, "", null));
        }
    }

    void moveFolder(Store.User u, Store.Folder f, Store.Folder target) throws Endpoints.HttpError {
        for (Store.Folder p = target; p != null; p = store.folder(p.parentId)) {
            if (p.id == f.id) {
                throw new Endpoints.HttpError(409, "a folder cannot move into itself");
            }
        }
        if (nameTaken(target.id, f.name, f.id)) {
            throw new Endpoints.HttpError(409, "target already holds a folder named " + f.name);
        }
        f.parentId = target.id;
        event(f.id, true, DIR_MOVE, u);
    }

    void moveFile(Store.User u, Store.FileEntry f, Store.Folder target) throws Endpoints.HttpError {
        if (locked(f, u)) {
            throw new Endpoints.HttpError(409, "file " + f.id + " is locked");
        }
        f.folderId = target.id;
        event(f.id, false, FILE_MOVE, u);
    }

    Store.FileEntry copyFile(Store.User u, Store.FileEntry f, int folderId) {
        Store.FileEntry n = new Store.FileEntry();
        n.id = store.newId();
        n.folderId = folderId;
        n.name = freeFileName(folderId, f.name);
        n.type = f.type;
        n.size = f.size;
        n.content = f.content;
        n.ownerId = u.id;
        n.createdAt = System.currentTimeMillis();
        store.fileList().add(n);
        event(f.id, false, FILE_COPY, u);
        event(n.id, false, FILE_ADD, u);
        return n;
    }

    void copyFolder(Store.User u, Store.Folder f, Store.Folder target) throws Endpoints.HttpError {
        for (Store.Folder p = target; p != null; p = store.folder(p.parentId)) {
            if (p.id == f.id) {
                throw new Endpoints.HttpError(409, "a folder cannot be copied into itself");
            }
        }
        String name = f.name;
        for (int i = 2; nameTaken(target.id, name, -1); i++) {
            name = f.name + " (" + i + ")";
        }
        Store.Folder n = store.addFolder(u, target.id, name);
        for (Store.FileEntry x : store.filesIn(f.id)) {
            copyFile(u, x, n.id);
        }
        for (Store.Folder s : store.subFolders(f.id)) {
            copyFolder(u, s, n);
        }
        event(f.id, true, DIR_COPY, u);
    }

    String freeFileName(int folderId, String name) {
        String n = name;
        for (int i = 2; ; i++) {
            boolean taken = false;
            for (Store.FileEntry o : store.filesIn(folderId)) {
                taken |= o.name.equalsIgnoreCase(n);
            }
            if (!taken) {
                return n;
            }
            int dot = name.lastIndexOf('.');
            n = dot < 0 ? name + " (" + i + ")" : name.substring(0, dot) + " (" + i + ")" + name.substring(dot);
        }
    }

    // ================================================================ delete, trash

    /** "WT~DDP~[ids]~LANG~permanent~ustSil~share" -> "\"\"" when done, else the quoted reason. */
    String dosyaSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        boolean permanent = "true".equalsIgnoreCase(c.field(4));
        synchronized (store) {
            for (String id : ids(c.field(2))) {
                Store.FileEntry f = anyFile(u, id);
                if (f == null) {
                    return Json.write("Dosya bulunamadı");
                }
                if (locked(f, u)) {
                    return Json.write("Dosya kilitli: " + f.name);
                }
                deleteFile(u, f, permanent);
            }
            return Json.write("");
        }
    }

    /** "WT~DDP~folderId~LANG~permanent~share" -> "\"\"" when done. */
    String klasorSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        boolean permanent = "true".equalsIgnoreCase(c.field(4));
        synchronized (store) {
            Store.Folder f = anyFolder(u, c.field(2));
            if (f == null) {
                return Json.write("Klasör bulunamadı");
            }
            if (f.id == u.rootFolderId || groups.containsKey(f.id)) {
                return Json.write("Bu klasör silinemez");
            }
            deleteFolder(u, f, permanent);
            return Json.write("");
        }
    }

    /** "WT~DDP~[folders]~[files]~recursive~LANG~permanent~null" -> clsBoolSonuc. */
    String topluSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        boolean permanent = "true".equalsIgnoreCase(c.field(6));
        synchronized (store) {
            List<Store.Folder> dirs = new ArrayList<>();
            for (String id : ids(c.field(2))) {
                Store.Folder f = anyFolder(u, id);
                if (f == null || f.id == u.rootFolderId || groups.containsKey(f.id)) {
                    return Json.write(Endpoints.boolSonuc(false, "Klasör silinemez: " + id, null));
                }
                dirs.add(f);
            }
            List<Store.FileEntry> files = new ArrayList<>();
            for (String id : ids(c.field(3))) {
                Store.FileEntry f = anyFile(u, id);
                if (f == null || locked(f, u)) {
                    return Json.write(Endpoints.boolSonuc(false, "Dosya silinemez: " + id, null));
                }
                files.add(f);
            }
            for (Store.FileEntry f : files) {
                deleteFile(u, f, permanent);
            }
            for (Store.Folder f : dirs) {
                deleteFolder(u, f, permanent);
            }
            return Json.write(Endpoints.boolSonuc(true, "", null));
        }
    }

    void deleteFile(Store.User u, Store.FileEntry f, boolean permanent) {
        if (permanent || f.deleted) {
            store.fileList().remove(f);
            locks.remove(f.id);
            event(f.id, false, FILE_PERMANENT, u);
        } else {
            f.deleted = true;
            event(f.id, false, FILE_DELETE, u);
        }
    }

    void deleteFolder(Store.User u, Store.Folder f, boolean permanent) {
        if (permanent || f.deleted) {
            removeTree(f);
            event(f.id, true, DIR_PERMANENT, u);
        } else {
            f.deleted = true;
            event(f.id, true, DIR_DELETE, u);
        }
    }

    void removeTree(Store.Folder f) {
        for (Store.Folder s : new ArrayList<>(store.folderList())) {
            if (s.parentId == f.id) {
                removeTree(s);
            }
        }
        store.fileList().removeIf(x -> x.folderId == f.id);
        store.folderList().remove(f);
    }

    /** "WT~DDP~from~to~sortField~sortOrder~tid" (1-based, inclusive) -> the trash of the user. */
    String silinenler(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int from = Math.max(1, Endpoints.parseIntOr(c.field(2), 1));
        int to = Endpoints.parseIntOr(c.field(3), Integer.MAX_VALUE);
        List<Map<String, Object>> all = new ArrayList<>();
        int files = 0;
        int dirs = 0;
        synchronized (store) {
            for (Store.Folder f : store.folderList()) {
                if (f.deleted && inTrashOf(u, f.parentId)) {
                    Map<String, Object> j = folderJson(f);
                    j.put("Silindi", true);
                    all.add(Json.obj("DosyaKlasorTur", 1, "KlasorSema", j, "_ad", f.name, "_t", f.createdAt));
                    dirs++;
                }
            }
            for (Store.FileEntry f : store.fileList()) {
                if (f.deleted && inTrashOf(u, f.folderId)) {
                    Map<String, Object> j = fileJson(f);
                    j.put("Silindi", true);
                    all.add(Json.obj("DosyaKlasorTur", 0, "DosyaMetaData", j, "_ad", f.name, "_t", f.createdAt));
                    files++;
                }
            }
        }
        String field = c.field(4);
        Comparator<Map<String, Object>> cmp = field.equals("OlusturmaTarihi") || field.equals("3")
                ? Comparator.comparingLong(m -> (Long) m.get("_t"))
                : Comparator.comparing(m -> m.get("_ad").toString().toLowerCase(Locale.ROOT));
        all.sort(c.field(5).equals("ZA") || c.field(5).equals("1") ? cmp.reversed() : cmp);
        List<Object> page = new ArrayList<>();
        for (int i = from - 1; i < all.size() && i < to; i++) {
            Map<String, Object> m = all.get(i);
            m.remove("_ad");
            m.remove("_t");
            page.add(m);
        }
        return Json.write(Json.obj("DosyaKlasorListesi", page, "ToplamDosyaSayisi", files, "ToplamKlasorSayisi", dirs));
    }

    /** True when a deleted item under this parent shows in u's trash (the parent itself is not deleted). */
    boolean inTrashOf(Store.User u, int parentId) {
        Store.Folder p = store.folder(parentId);
        return p != null && canAccess(u, p.id);
    }

    /** "WT~DDP~fileId" -> clsBoolSonuc; the file goes back to the folder it was deleted from. */
    String dosyaGeriYukle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.FileEntry f = anyFile(u, c.field(2));
            if (f == null || !f.deleted) {
                return Json.write(Endpoints.boolSonuc(false, "Dosya çöp kutusunda değil", null));
            }
            f.deleted = false;
            event(f.id, false, FILE_RESTORE, u);
            return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.folderId)));
        }
    }

    /** "WT~DDP~folderId~LANG" -> clsBoolSonuc. */
    String klasorGeriYukle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.Folder f = anyFolder(u, c.field(2));
            if (f == null || !f.deleted) {
                return Json.write(Endpoints.boolSonuc(false, "Klasör çöp kutusunda değil", null));
            }
            if (nameTaken(f.parentId, f.name, f.id)) {
                return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir klasör zaten var", null));
            }
            f.deleted = false;
            event(f.id, true, DIR_RESTORE, u);
            return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.parentId)));
        }
    }

    /** "WT~DDP~folderId~LANG" -> clsBoolSonuc: a folder in the trash is removed for good. */
    String klasorKaliciSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.Folder f = anyFolder(u, c.field(2));
            if (f == null || !f.deleted) {
                return Json.write(Endpoints.boolSonuc(false, "Klasör çöp kutusunda değil", null));
            }
            deleteFolder(u, f, true);
            return Json.write(Endpoints.boolSonuc(true, "", null));
        }
    }

    /** "WT~DDP~KID~LANG" -> clsBoolSonuc: everything in the user's trash is removed. */
    String copuBosalt(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int n = 0;
        synchronized (store) {
            for (Store.FileEntry f : new ArrayList<>(store.fileList())) {
                if (f.deleted && canAccessDeleted(u, f.folderId)) {
                    deleteFile(u, f, true);
                    n++;
                }
            }
            for (Store.Folder f : new ArrayList<>(store.folderList())) {
                if (f.deleted && store.folderList().contains(f) && canAccessDeleted(u, f.parentId)) {
                    deleteFolder(u, f, true);
                    n++;
                }
            }
        }
        return Json.write(Endpoints.boolSonuc(true, n + " öğe silindi", null));
    }

    /** ?param={DosyaRef:[ids], KaynakKlasorId:[ids]} -> clsBoolSonuc. */
    @SuppressWarnings("unchecked")
    String topluKaliciSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        synchronized (store) {
            Object files = Json.get(p, "DosyaRef");
            Object dirs = Json.get(p, "KaynakKlasorId");
            List<Object> fl = files instanceof List ? (List<Object>) files : new ArrayList<>();
            List<Object> dl = dirs instanceof List ? (List<Object>) dirs : new ArrayList<>();
            for (Object id : fl) {
                Store.FileEntry f = anyFile(u, idText(id));
                if (f == null || !f.deleted) {
                    return Json.write(Endpoints.boolSonuc(false, "Dosya çöp kutusunda değil: " + idText(id), null));
                }
            }
            for (Object id : dl) {
                Store.Folder f = anyFolder(u, idText(id));
                if (f == null || !f.deleted) {
                    return Json.write(Endpoints.boolSonuc(false, "Klasör çöp kutusunda değil: " + idText(id), null));
                }
            }
            for (Object id : fl) {
                deleteFile(u, anyFile(u, idText(id)), true);
            }
            for (Object id : dl) {
                deleteFolder(u, anyFolder(u, idText(id)), true);
            }
            return Json.write(Endpoints.boolSonuc(true, "", null));
        }
    }

    // ================================================================ lock

    /** "WT~KID~fileId~folderRef~note~LANG" -> "true"; a file locked already -> empty answer. */
    String kilitle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.FileEntry f = ownFile(u, c.field(2));
            if (locks.containsKey(f.id)) {
                throw new Endpoints.HttpError(409, "file " + f.id + " is locked already");
            }
            Lock l = new Lock();
            l.userId = u.id;
            l.note = c.field(4);
            l.at = System.currentTimeMillis();
            locks.put(f.id, l);
            event(f.id, false, FILE_EDIT, u);
            return "true";
        }
    }

    /** "WT~KID~fileId~folderRef~LANG" -> who locked it, when, and the note; empty answer when not locked. */
    String kilitBilgisi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.FileEntry f = ownFile(u, c.field(2));
        Lock l = locks.get(f.id);
        if (l == null) {
            throw new Endpoints.HttpError(404, "file " + f.id + " is not locked");
        }
        Store.User by = store.userById(l.userId);
        return Json.write(Json.obj(
                "KilitleyenKullaniciAdi", by == null ? "" : by.userName,
                "KilitleyenKullaniciAdiSoyadi", by == null ? "" : by.fullName,
                "Aciklama", l.note,
                "KilitlemeTarihi", Endpoints.date(l.at)));
    }

    /** "WT~KID~fileId~folderRef~LANG" -> "true"; only the user who locked it may unlock. */
    String kilitAc(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.FileEntry f = ownFile(u, c.field(2));
            Lock l = locks.get(f.id);
            if (l == null || l.userId != u.id) {
                throw new Endpoints.HttpError(409, "file " + f.id + " is not locked by " + u.userName);
            }
            locks.remove(f.id);
            event(f.id, false, FILE_EDIT, u);
            return "true";
        }
    }

    // ================================================================ media viewer

    /** temp id -> file id and the MD5 of the viewer's sid, as DosyaMedyaBuyukTempIDGetir handed them out */
    final Map<String, String[]> mediaTemp = new HashMap<>();

    /** "time~fileId~MD5(sid)~shareId[~...]" (no ticket) -> the temp id, a JSON string, for ResimGoster?sid=&tid=. */
    String medyaTempId(Call c) throws Endpoints.HttpError {
        Store.FileEntry f = store.file(Endpoints.parseIntOr(c.field(1), -1));
        if (f == null || f.deleted || f.content == null) {
            throw new Endpoints.HttpError(404, "no file " + c.field(1));
        }
        String tid = java.util.UUID.randomUUID().toString();
        synchronized (mediaTemp) {
            mediaTemp.put(tid, new String[] {String.valueOf(f.id), c.field(2)});
        }
        return Json.write(tid);
    }

    /** Media host: ?sid=&tid= -> the picture's (video's, sound's) bytes, when MD5(sid) is the one the temp id was asked with. */
    String resimGoster(Call c) throws Endpoints.HttpError {
        String sid = String.valueOf(StandInServer.queryParam(c.rawQuery, "sid"));
        String[] t;
        synchronized (mediaTemp) {
            t = mediaTemp.get(String.valueOf(StandInServer.queryParam(c.rawQuery, "tid")));
        }
        Store.FileEntry f = t == null ? null : store.file(Integer.parseInt(t[0]));
        if (f == null || f.deleted || !md5Hex(sid).equalsIgnoreCase(t[1])) {
            throw new Endpoints.HttpError(404, "no media for this sid/tid");
        }
        c.binaryAnswer = f.content;
        return "";
    }

    static String md5Hex(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    boolean locked(Store.FileEntry f, Store.User u) {
        Lock l = locks.get(f.id);
        return l != null && l.userId != u.id;
    }

    // ================================================================ versions

    /** "WT~fileId[~...]" -> the versions, newest first (the current one first). */
    String versiyonlar(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        synchronized (store) {
            Store.FileEntry f = ownFile(u, c.field(1));
            List<Object> out = new ArrayList<>();
            int n = f.olderVersions.size() + 1;
            out.add(versionJson(f, f, n));
            for (int i = f.olderVersions.size() - 1; i >= 0; i--) {
                out.add(versionJson(f.olderVersions.get(i), f, i + 1));
            }
            return Json.write(out);
        }
    }

    Map<String, Object> versionJson(Store.FileEntry v, Store.FileEntry current, int number) {
        Map<String, Object> j = fileJson(v);
        j.put("DosyaAdi", current.name);
        j.put("KlasorRef", String.valueOf(current.folderId));
        j.put("Versiyon", String.valueOf(number));
        return j;
    }

    /** "WT~versionId~KID~schema~LANG" -> clsBoolSonuc: that older version becomes the current content. */
    String sonVersiyonYap(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int id = Endpoints.parseIntOr(c.field(1), -1);
        synchronized (store) {
            for (Store.FileEntry f : store.fileList()) {
                for (Store.FileEntry v : f.olderVersions) {
                    if (v.id == id) {
                        if (!canAccess(u, f.folderId) || locked(f, u)) {
                            return Json.write(Endpoints.boolSonuc(false, "Yetkiniz yok", null));
                        }
                        Store.FileEntry old = new Store.FileEntry();
                        old.id = store.newId();
                        old.size = f.size;
                        old.content = f.content;
                        old.createdAt = f.createdAt;
                        old.type = f.type;
                        old.name = f.name;
                        old.folderId = f.folderId;
                        old.ownerId = f.ownerId;
                        f.olderVersions.remove(v);
                        f.olderVersions.add(old);
                        f.size = v.size;
                        f.content = v.content;
                        f.createdAt = System.currentTimeMillis();
                        event(f.id, false, FILE_VERSION, u);
                        return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
                    }
                }
            }
        }
        return Json.write(Endpoints.boolSonuc(false, "Sürüm bulunamadı", null));
    }

    // ================================================================ history

    void event(int itemId, boolean folder, int type, Store.User u) {
        Event ev = new Event();
        ev.itemId = itemId;
        ev.folder = folder;
        ev.type = type;
        ev.userId = u.id;
        ev.at = System.currentTimeMillis();
        synchronized (events) {
            events.add(ev);
        }
    }

    /** The events of one item, oldest first; a file or folder with none recorded shows its creation. */
    List<Event> eventsOf(int itemId, boolean folder, int ownerId, long createdAt) {
        List<Event> out = new ArrayList<>();
        synchronized (events) {
            for (Event ev : events) {
                if (ev.itemId == itemId && ev.folder == folder) {
                    out.add(ev);
                }
            }
        }
        boolean added = false;
        for (Event ev : out) {
            added |= ev.type == (folder ? DIR_ADD : FILE_ADD);
        }
        if (!added) {
            Event ev = new Event();
            ev.itemId = itemId;
            ev.folder = folder;
            ev.type = folder ? DIR_ADD : FILE_ADD;
            ev.userId = ownerId;
            ev.at = createdAt;
            out.add(0, ev);
        }
        return out;
    }

    /** "WT~fileId~KID~params~LANG" -> DosyaGecmisi list, newest first. */
    String dosyaGecmisi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.FileEntry f = ownFile(u, c.field(1));
        List<Object> out = new ArrayList<>();
        int version = 1;
        for (Event ev : eventsOf(f.id, false, f.ownerId, f.createdAt)) {
            if (ev.type == FILE_VERSION) {
                version++;
            }
            Store.User by = store.userById(ev.userId);
            out.add(0, Json.obj(
                    "BilgisayarAdi", "", "IPAdresi", "127.0.0.1", "MACAdresi", "",
                    "IslemTarihi", Endpoints.date(ev.at), "DosyaIslemTipi", ev.type,
                    "KullaniciAdi", by == null ? "" : by.userName,
                    "KullaniciAdiSoyadi", by == null ? "" : by.fullName,
                    "Aciklama", ev.note, "YuklemeIstegindenMiYuklendi", false, "Versiyon", version));
        }
        return Json.write(out);
    }

    /** "WT~folderId~KID~params" -> KlasorGecmisi list, newest first. */
    String klasorGecmisi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.Folder f = anyFolder(u, c.field(1));
        if (f == null) {
            throw new Endpoints.HttpError(404, "folder " + c.field(1));
        }
        Store.Folder parent = store.folder(f.parentId);
        List<Object> out = new ArrayList<>();
        for (Event ev : eventsOf(f.id, true, f.ownerId, f.createdAt)) {
            Store.User by = store.userById(ev.userId);
            out.add(0, Json.obj(
                    "BilgisayarAdi", "", "GrupAdi", groupName(f), "IpAdresi", "127.0.0.1",
                    "IslemTarihi", Endpoints.date(ev.at), "KlasorAdi", f.name, "KlasorIslemTipi", ev.type,
                    "KullaniciAdi", by == null ? "" : by.userName,
                    "KullaniciAdiSoyadi", by == null ? "" : by.fullName,
                    "MacAdresi", "", "UstKlasorAdi", parent == null ? "" : parent.name));
        }
        return Json.write(out);
    }

    String groupName(Store.Folder f) {
        for (Store.Folder p = f; p != null; p = store.folder(p.parentId)) {
            if (groups.containsKey(p.id) || p.parentId == 0) {
                return p.name;
            }
        }
        return "";
    }

    /** "WT~KID~from~to~requestId" (1-based) -> the user's file events, newest first. */
    String gecmisListesi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int from = Math.max(1, Endpoints.parseIntOr(c.field(2), 1));
        int to = Endpoints.parseIntOr(c.field(3), Integer.MAX_VALUE);
        List<Object[]> all = new ArrayList<>();
        synchronized (store) {
            for (Store.FileEntry f : store.fileList()) {
                if (!canAccessDeleted(u, f.folderId)) {
                    continue;
                }
                for (Event ev : eventsOf(f.id, false, f.ownerId, f.createdAt)) {
                    if (ev.userId == u.id) {
                        all.add(new Object[] {ev, f});
                    }
                }
            }
        }
        all.sort((x, y) -> Long.compare(((Event) y[0]).at, ((Event) x[0]).at));
        List<Object> out = new ArrayList<>();
        for (int i = from - 1; i < all.size() && i < to; i++) {
            Event ev = (Event) all.get(i)[0];
            Store.FileEntry f = (Store.FileEntry) all.get(i)[1];
            out.add(Json.obj("DosyaMetaData", fileJson(f), "IslemTarihi", Endpoints.date(ev.at),
                    "IslemTipi", ev.type, "YuklemeIstegindenMiYuklendi", false));
        }
        return Json.write(out);
    }

    // ================================================================ search

    /**
     * "WT~KID~text~files~folders~filterActive~deleted~images~audio~false~scope~searchId~..." ->
     * {KlasorListesi, DosyaListesi}: names containing the text below the scope folder.
     */
    String gelismisArama(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String text = c.field(2).toLowerCase(Locale.ROOT);
        boolean withDeleted = "true".equalsIgnoreCase(c.field(6));
        int scope = Endpoints.parseIntOr(c.field(10), 0);
        List<Object> dirs = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        synchronized (store) {
            for (Store.Folder f : store.folderList()) {
                if (f.name.toLowerCase(Locale.ROOT).contains(text) && (withDeleted || !f.deleted)
                        && f.id != scope && below(f.parentId, scope) && canAccessDeleted(u, f.parentId)) {
                    Map<String, Object> j = folderJson(f);
                    j.put("Silindi", f.deleted);
                    dirs.add(j);
                }
            }
            for (Store.FileEntry f : store.fileList()) {
                if (f.name.toLowerCase(Locale.ROOT).contains(text) && (withDeleted || !f.deleted)
                        && below(f.folderId, scope) && canAccessDeleted(u, f.folderId)) {
                    Map<String, Object> j = fileJson(f);
                    j.put("Silindi", f.deleted);
                    files.add(j);
                }
            }
        }
        return Json.write(Json.obj("KlasorListesi", dirs, "DosyaListesi", files));
    }

    /** True when folder id lies at or below scope (scope 0: anywhere). Deleted folders count. */
    boolean below(int id, int scope) {
        int guard = 0;
        for (Store.Folder f = anyFolderById(id); f != null && guard++ < 1000; f = anyFolderById(f.parentId)) {
            if (scope == 0 || f.id == scope) {
                return true;
            }
        }
        return false;
    }

    // ================================================================ shortcuts

    /** "WT~KID" -> [{ID, KisaYolAdi, KlasorSemaRef, KullaniciRef}] of the user's folders still there. */
    String kisaYollar(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> out = new ArrayList<>();
        synchronized (shortcuts) {
            for (Shortcut s : shortcuts) {
                if (s.userId == u.id && store.folder(s.folderId) != null) {
                    out.add(Json.obj("ID", s.id, "KisaYolAdi", s.name, "KlasorSemaRef", s.folderId, "KullaniciRef", s.userId));
                }
            }
        }
        return Json.write(out);
    }

    /** "WT~KID~folderId~NAME~LANG" -> "true"; one shortcut per folder. */
    String kisaYolEkle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int folderId = Endpoints.parseIntOr(c.field(2), -1);
        String name = c.field(3).trim();
        if (!canAccess(u, folderId) || name.isEmpty()) {
            return "false";
        }
        synchronized (shortcuts) {
            for (Shortcut s : shortcuts) {
                if (s.userId == u.id && s.folderId == folderId) {
                    return Json.write("mevcut");
                }
            }
            Shortcut s = new Shortcut();
            s.id = store.newId();
            s.userId = u.id;
            s.folderId = folderId;
            s.name = name;
            shortcuts.add(s);
        }
        return "true";
    }

    /** "WT~shortcutId~LANG" -> "true"; "false" when the user has no such shortcut. */
    String kisaYolSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int id = Endpoints.parseIntOr(c.field(1), -1);
        synchronized (shortcuts) {
            boolean removed = shortcuts.removeIf(s -> s.id == id && s.userId == u.id);
            return removed ? "true" : "false";
        }
    }

    // ================================================================ common groups with a password

    /** "WT~groupId~schema" -> clsGrup. */
    String grupGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Group g = memberGroup(u, c.field(1));
        Store.Folder f = store.folder(g.folderId);
        return Json.write(Json.obj("ErisimSifresi", g.password, "GrupAdi", f.name, "GrupID", String.valueOf(f.id),
                "ID", String.valueOf(f.id), "KaydiOlusturanKullaniciRef", String.valueOf(f.ownerId), "UstGrupID", "0"));
    }

    /** ?param={Grup:{ID, GrupAdi, ErisimSifresi}, ...} -> "true"; only the group's creator may change it. */
    @SuppressWarnings("unchecked")
    String grupGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Object gj = Json.get(c.json(), "Grup");
        if (!(gj instanceof Map)) {
            throw new Endpoints.HttpError(400, "GrupGuncelle without Grup");
        }
        Map<String, Object> m = (Map<String, Object>) gj;
        String id = Json.str(m, "ID") != null ? Json.str(m, "ID") : Json.str(m, "GrupID");
        synchronized (store) {
            Group g = memberGroup(u, id);
            Store.Folder f = store.folder(g.folderId);
            if (f.ownerId != u.id) {
                return "false";
            }
            String name = Json.str(m, "GrupAdi");
            if (name != null && !name.trim().isEmpty()) {
                f.name = name.trim();
            }
            String pwd = Json.str(m, "ErisimSifresi");
            g.password = pwd == null ? "" : pwd;
            event(f.id, true, DIR_EDIT, u);
            return "true";
        }
    }

    /** ?param={KaynakKlasorId, Sfr, KaliciSilinsinMi} -> {Sonuc, Mesaj}: deletes a password folder given its password. */
    String sfrKlasorSil(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        String id = String.valueOf(Json.get(p, "KaynakKlasorId"));
        boolean permanent = Boolean.TRUE.equals(Json.get(p, "KaliciSilinsinMi"));
        synchronized (store) {
            Store.Folder f = anyFolder(u, idText(Json.get(p, "KaynakKlasorId")));
            if (f == null) {
                return Json.write(Endpoints.boolSonuc(false, "Klasör bulunamadı: " + id, null));
            }
            Group g = groups.get(f.id);
            String pwd = Json.str(p, "Sfr");
            if (g == null || !g.password.equals(pwd == null ? "" : pwd)) {
                return Json.write(Endpoints.boolSonuc(false, "Klasör şifresi hatalı", null));
            }
            if (f.ownerId != u.id) {
                return Json.write(Endpoints.boolSonuc(false, "Yetkiniz yok", null));
            }
            deleteFolder(u, f, permanent);
            if (permanent) {
                groups.remove(f.id);
            }
            return Json.write(Endpoints.boolSonuc(true, "", null));
        }
    }

    Group memberGroup(Store.User u, String id) throws Endpoints.HttpError {
        Group g = groups.get(Endpoints.parseIntOr(id, -1));
        if (g == null || !g.members.contains(u.id) || store.folder(g.folderId) == null) {
            throw new Endpoints.HttpError(404, "no group " + id + " for " + u.userName);
        }
        return g;
    }

    // ================================================================ archive groups

    Map<String, Object> groupJson(String id, Store.User u) {
        return Json.obj("ArsivGrupID", id, "ArsivGrupAdi", archiveGroups.get(id), "GrupID", id, "KullaniciId", String.valueOf(u.id));
    }

    Map<String, Object> tagJson(String group, ArchiveTag t, String value, Store.User u) {
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < t.options.size(); i++) {
            options.add(Json.obj("ID", t.id + "-" + i, "ArsivTipRef", t.id, "Deger", t.options.get(i)));
        }
        return Json.obj("ID", t.id, "ArsivGrubu", groupJson(group, u), "ArsivTipleriRef", t.id, "ZorunluMu", t.required,
                "Baslik", t.title, "Tipi", t.type, "AcilirListeSecenekleri", options, "Degeri", value,
                "AktifMi", true, "KullaniciId", String.valueOf(u.id), "SiraNo", Endpoints.parseIntOr(t.id, 0));
    }

    /** "WT~fileId" -> the tags of the archive groups of the file's folder, with the file's values. */
    String dosyaArsivGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.FileEntry f = ownFile(u, c.field(1));
        Map<String, String> values = fileArchive.getOrDefault(f.id, new HashMap<>());
        List<Object> out = new ArrayList<>();
        for (String g : archiveGroupsOf(f.folderId)) {
            for (ArchiveTag t : archiveTags.getOrDefault(g, new ArrayList<>())) {
                out.add(tagJson(g, t, values.get(t.id), u));
            }
        }
        return Json.write(out);
    }

    /** "WT~fileId~[tags with Degeri]~LANG" -> clsBoolSonuc; a required tag left empty is refused. */
    @SuppressWarnings("unchecked")
    String dosyaArsivKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.FileEntry f = ownFile(u, c.field(1));
        Object parsed;
        try {
            parsed = Json.parse(c.field(2));
        } catch (RuntimeException ex) {
            throw new Endpoints.HttpError(400, "tags are no JSON");
        }
        if (!(parsed instanceof List)) {
            throw new Endpoints.HttpError(400, "tags are no list");
        }
        Map<String, String> values = new HashMap<>();
        for (Object o : (List<Object>) parsed) {
            Map<String, Object> m = (Map<String, Object>) o;
            String id = Json.str(m, "ArsivTipleriRef") != null ? Json.str(m, "ArsivTipleriRef") : Json.str(m, "ID");
            String v = Json.str(m, "Degeri");
            boolean required = Boolean.TRUE.equals(Json.get(m, "ZorunluMu"));
            if (required && (v == null || v.trim().isEmpty())) {
                return Json.write(Endpoints.boolSonuc(false, "Zorunlu alan boş: " + Json.str(m, "Baslik"), null));
            }
            if (v != null) {
                values.put(id, v.trim());
            }
        }
        fileArchive.put(f.id, values);
        event(f.id, false, FILE_EDIT, u);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~folderId~groupIds~LANG" -> clsBoolSonuc: the folder's archive groups (comma-separated ids, "" none). */
    String klasorArsivGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.Folder f = ownFolder(u, c.field(1));
        Set<String> set = new HashSet<>();
        for (String g : c.field(2).split(",")) {
            String id = g.trim();
            if (id.isEmpty() || id.equals("null")) {
                continue;
            }
            if (!archiveGroups.containsKey(id)) {
                return Json.write(Endpoints.boolSonuc(false, "Arşiv grubu bulunamadı: " + id, null));
            }
            set.add(id);
        }
        folderArchive.put(f.id, set);
        event(f.id, true, DIR_EDIT, u);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~folderId~withSubfolders~criteria" -> the folder's archive group ids, comma-separated (empty answer: none). */
    String klasorArsivGetir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.Folder f = ownFolder(u, c.field(1));
        Set<String> set = folderArchive.get(f.id);
        if (set == null || set.isEmpty()) {
            return "";
        }
        return String.join(",", set);
    }

    List<String> archiveGroupsOf(int folderId) {
        for (Store.Folder p = store.folder(folderId); p != null; p = store.folder(p.parentId)) {
            Set<String> s = folderArchive.get(p.id);
            if (s != null && !s.isEmpty()) {
                return new ArrayList<>(s);
            }
        }
        return new ArrayList<>();
    }

    /** ?param={ArsivGrupID, ArsivAramaKritlerleri:[{arsivTipiRef, deger}], SessionID} -> files whose tag values match. */
    @SuppressWarnings("unchecked")
    String arsivAra(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        Object cr = Json.get(p, "ArsivAramaKritlerleri");
        List<Object> criteria = cr instanceof List ? (List<Object>) cr : new ArrayList<>();
        String group = Json.str(p, "ArsivGrupID");
        List<Object> out = new ArrayList<>();
        synchronized (store) {
            for (Store.FileEntry f : visibleFiles(u)) {
                Map<String, String> values = fileArchive.get(f.id);
                if (values == null || (group != null && !archiveGroupsOf(f.folderId).contains(group))) {
                    continue;
                }
                boolean match = true;
                for (Object o : criteria) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    String want = Json.str(m, "deger");
                    if (want == null || want.trim().isEmpty()) {
                        continue;
                    }
                    String have = values.get(Json.str(m, "arsivTipiRef"));
                    match &= have != null && have.toLowerCase(Locale.ROOT).contains(want.trim().toLowerCase(Locale.ROOT));
                }
                if (match) {
                    out.add(fileJson(f));
                }
            }
        }
        return Json.write(out);
    }

    // ================================================================ access and lookups

    /** True when the folder lies in u's own tree or in a common group u belongs to (not deleted). */
    boolean canAccess(Store.User u, int folderId) {
        int guard = 0;
        for (Store.Folder f = store.folder(folderId); f != null && guard++ < 1000; f = store.folder(f.parentId)) {
            if (f.id == u.rootFolderId) {
                return true;
            }
            Group g = groups.get(f.id);
            if (g != null) {
                return g.members.contains(u.id);
            }
        }
        return false;
    }

    /** As canAccess, also through deleted folders (trash, search in deleted items, history). */
    boolean canAccessDeleted(Store.User u, int folderId) {
        int guard = 0;
        for (Store.Folder f = anyFolderById(folderId); f != null && guard++ < 1000; f = anyFolderById(f.parentId)) {
            if (f.id == u.rootFolderId) {
                return true;
            }
            Group g = groups.get(f.id);
            if (g != null) {
                return g.members.contains(u.id);
            }
        }
        return false;
    }

    /** Browsing a password group needs its password. */
    void requireAccess(Store.User u, int folderId, String password) throws Endpoints.HttpError {
        if (!canAccess(u, folderId)) {
            throw new Endpoints.HttpError(403, "folder " + folderId + " is not open to " + u.userName);
        }
        Group g = groups.get(folderId);
        if (g != null && !g.password.isEmpty() && !g.password.equals(password)) {
            throw new Endpoints.HttpError(403, "wrong password for folder " + folderId);
        }
    }

    Store.Folder anyFolderById(int id) {
        for (Store.Folder f : store.folderList()) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    /** A folder of u (deleted or not); null when none. */
    Store.Folder anyFolder(Store.User u, String id) {
        Store.Folder f = anyFolderById(Endpoints.parseIntOr(id, -1));
        return f != null && (f.id == u.rootFolderId || canAccessDeleted(u, f.parentId) || canAccessDeleted(u, f.id)) ? f : null;
    }

    /** A file of u (deleted or not); null when none. */
    Store.FileEntry anyFile(Store.User u, String id) {
        int n = Endpoints.parseIntOr(id, -1);
        for (Store.FileEntry f : store.fileList()) {
            if (f.id == n) {
                return canAccessDeleted(u, f.folderId) ? f : null;
            }
        }
        return null;
    }

    Store.Folder ownFolder(Store.User u, String id) throws Endpoints.HttpError {
        Store.Folder f = store.folder(Endpoints.parseIntOr(id, -1));
        if (f == null || !canAccess(u, f.id)) {
            throw new Endpoints.HttpError(404, "no folder " + id + " for " + u.userName);
        }
        return f;
    }

    Store.FileEntry ownFile(Store.User u, String id) throws Endpoints.HttpError {
        Store.FileEntry f = store.file(Endpoints.parseIntOr(id, -1));
        if (f == null || !canAccess(u, f.folderId)) {
            throw new Endpoints.HttpError(404, "no file " + id + " for " + u.userName);
        }
        return f;
    }

    Store.Folder targetFolder(Store.User u, String id) throws Endpoints.HttpError {
        return ownFolder(u, id);
    }

    boolean nameTaken(int parentId, String name, int exceptId) {
        for (Store.Folder o : store.subFolders(parentId)) {
            if (o.id != exceptId && o.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Files u may see: in their own tree and in their groups, not deleted. */
    List<Store.FileEntry> visibleFiles(Store.User u) {
        List<Store.FileEntry> out = new ArrayList<>();
        synchronized (store) {
            for (Store.FileEntry f : store.fileList()) {
                if (!f.deleted && canAccess(u, f.folderId)) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** ["1","2"] or [1,2] -> the ids. */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.replace("[", "").replace("]", "").split(",")) {
            String t = s.replace("\"", "").trim();
            if (!t.isEmpty() && !t.equals("null")) {
                out.add(t);
            }
        }
        return out;
    }

    static String idText(Object o) {
        if (o instanceof Number) {
            return String.valueOf(((Number) o).longValue());
        }
        return String.valueOf(o);
    }

    Map<String, Object> folderJson(Store.Folder f) {
        Map<String, Object> j = e.folderJson(f);
        Group g = groups.get(f.id);
        // a password group shows a mask: the app asks for the password, the server checks it
        j.put("ErisimSifresi", g != null && !g.password.isEmpty() ? "****" : null);
        j.put("Silindi", f.deleted);
        return j;
    }

    Map<String, Object> fileJson(Store.FileEntry f) {
        Map<String, Object> j = e.fileJson(f);
        // only pictures have a thumbnail (ThumbnailGoster); the app reads an all-zero temp id as none
        if (!UploadEndpoints.isMedia(f.name, 0)) {
            j.put("DosyaTempID", ShareEndpoints.ZERO_GUID);
        }
        j.put("DosyaKilitliMi", locks.containsKey(f.id));
        j.put("Versiyon", String.valueOf(f.olderVersions.size() + 1));
        j.put("IndexBilgisiGirildiMi", fileArchive.containsKey(f.id));
        j.put("Silindi", f.deleted);
        return j;
    }
}
