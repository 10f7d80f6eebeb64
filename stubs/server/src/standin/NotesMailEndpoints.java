/*
 * Answers the notes, keychain, archive group and type, mail account, mail message, mail archive
 * and archive rule calls of one running server, keeping all their state in this instance's lists
 * and maps. register builds the instance, wires each call name to a handler, and records the
 * instance in BY_STORE so the static deliver can reach it. The archive group, tag and folder-link
 * maps are the same objects FileEndpoints reads; filesOf gets them by reflection from the handler
 * registered for KlasorunArsivGrubunuGetir, and without it fresh empty maps are used. Every
 * handler is synchronized on this instance, deliver locks the same object, and newId draws all ids
 * ("nm" plus a counter) from the one shared nextId. Messages sit in mails, tagged with their
 * account id and folder; archiving copies a message into archivedMails under a fresh archive id,
 * so the copy and the original change independently afterwards.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (not app code): notes, the password manager (keychain), archive groups/types/
 * tags and the mail module. Mail accounts live on this server (no IMAP/SMTP is spoken): a sent
 * message is filed in the sender account's "Gönderilmiş" folder and delivered to the inbox of
 * every account here whose address it names. Keychain fields arrive encrypted by the app and are
 * stored as given. State is kept per server start, in this object.
 */
public final class NotesMailEndpoints {

    static final String INBOX = "INBOX";
    static final String SENT = "Gönderilmiş";
    static final String TRASH = "Silinmiş";
    /** Folder full name, display name, MailOrtakKlasorTipi (the app's clsMailEnum numbers). */
    static final Object[][] MAIL_FOLDERS = {
            {INBOX, "Gelen Kutusu", 4}, {"Taslaklar", "Taslaklar", 2}, {SENT, SENT, 6},
            {"Spam", "Spam", 5}, {TRASH, TRASH, 7}};

    final Store store;
    int nextId = 1;
    final List<Map<String, Object>> notes = new ArrayList<>();
    final List<Map<String, Object>> keychain = new ArrayList<>();
    /** archive group id -> name; group id -> its tags; folder id -> its groups (shared with FileEndpoints) */
    final Map<String, String> groupNames;
    final Map<String, List<FileEndpoints.ArchiveTag>> groupTags;
    final Map<Integer, java.util.Set<String>> folderArchive;
    /** archive types (clsArsivEtiketleri without group), drop-down options, "group/type" -> order no */
    final List<Map<String, Object>> archiveTypes = new ArrayList<>();
    final List<Map<String, Object>> lookups = new ArrayList<>();
    final Map<String, Integer> linkOrder = new LinkedHashMap<>();
    final List<Map<String, Object>> mailAccounts = new ArrayList<>();
    /** Messages: clsMailIcerik fields plus "_acc" (account id) and "_folder" (folder full name). */
    final List<Map<String, Object>> mails = new ArrayList<>();
    /** Archived copies: same fields plus "_archiveId". */
    final List<Map<String, Object>> archivedMails = new ArrayList<>();
    final List<Map<String, Object>> archiveRules = new ArrayList<>();
    /** The mail part of each running server, by its store (for {@link #deliver}). */
    static final Map<Store, NotesMailEndpoints> BY_STORE = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    NotesMailEndpoints(Store store, FileEndpoints files) {
        this.store = store;
        groupNames = files != null ? files.archiveGroups : new LinkedHashMap<>();
        groupTags = files != null ? files.archiveTags : new LinkedHashMap<>();
        folderArchive = files != null ? files.folderArchive : new java.util.HashMap<>();
        seedTypesFromGroups();
    }

    static void register(Endpoints e) {
        FileEndpoints files = filesOf(e);
        NotesMailEndpoints n = new NotesMailEndpoints(e.store, files);
        BY_STORE.put(e.store, n);
        // notes
        e.add("NotlarListesiGetir", n::notlarListesiGetir);
        e.add("NotAra", n::notAra);
        e.add("NotlarKaydet", n::notlarKaydet);
        e.add("NotlarGuncelle", n::notlarGuncelle);
        e.add("NotlarSil", n::notlarSil);
        // keychain
        e.add("KeyChainListesiGetir", n::keyChainListesiGetir);
        e.add("KeyChainEkle", n::keyChainEkle);
        e.add("KeyChainGuncelle", n::keyChainGuncelle);
        e.add("KeyChainGetir", n::keyChainGetir);
        e.add("KeyChainSil", n::keyChainSil);
        // archive groups, types, tags
        e.add("ArsivGruplariListesiGetir", n::arsivGruplariListesiGetir);
        e.add("ArsivGruplariKaydet", n::arsivGruplariKaydet);
        e.add("ArsivGruplariGuncelle", n::arsivGruplariGuncelle);
        e.add("ArsivGruplariSil", n::arsivGruplariSil);
        e.add("ArsivGrubuElemanlariniGetir", n::arsivGrubuElemanlariniGetir);
        e.add("ArsivGrupbununKlasorleriniGetir", n::arsivGrubununKlasorleriniGetir);
        e.add("ArsivGruplariArsivTipleriKaydet", n::arsivGruplariArsivTipleriKaydet);
        e.add("ArsivGruplariArsivTipleriGuncelle", n::arsivGruplariArsivTipleriGuncelle);
        e.add("ArsivGruplariArsivTipleriSil", n::arsivGruplariArsivTipleriSil);
        e.add("ArsivTipleriListesiGetir", n::arsivTipleriListesiGetir);
        e.add("ArsivTipleriKaydet", n::arsivTipleriKaydet);
        e.add("ArsivTipleriGuncelle", n::arsivTipleriGuncelle);
        e.add("ArsivTipleriSil", n::arsivTipleriSil);
        e.add("ArsivLookUpReferansListesiGetir", n::lookUpListesiGetir);
        e.add("ArsivLookUpReferansKaydet", n::lookUpKaydet);
        e.add("ArsivLookUpReferansGuncelle", n::lookUpGuncelle);
        e.add("ArsivLookUpReferansSil", n::lookUpSil);
        // mail accounts
        e.add("MailHesaplariGetir", n::mailHesaplariGetir);
        e.add("MailSunucuBilgileriListesiGetir", n::mailSunucuBilgileriListesiGetir);
        e.add("MailHesaplariGetirTekKayitEPostaIle", n::mailHesabiEPostaIle);
        e.add("MailHesaplariGetirTekKayit", n::mailHesaplariGetirTekKayit);
        e.add("MailHesabiKaydet", n::mailHesabiKaydet);
        e.add("MailHesabiGuncelle", n::mailHesabiGuncelle);
        e.add("MailHesabiSil", n::mailHesabiSil);
        e.add("MailGirisTest", n::mailGirisTest);
        e.add("MailHesabiAktfilestirPasiflestir", n::mailHesabiAktifPasif);
        // mail folders and messages
        e.add("MailKlasorBilgileriGetir", n::mailKlasorBilgileriGetir);
        e.add("GetirMailOzetBilgileri", n::getirMailOzetBilgileri);
        e.add("BayrakliBilgisiDuzenle", n::bayrakliBilgisiDuzenle);
        e.add("GorulduBilgisiDuzenle", n::gorulduBilgisiDuzenle);
        e.add("MailSil", n::mailSil);
        e.add("MailKlasoruneTasi", n::mailKlasoruneTasi);
        e.add("GetirMailIcerigi", n::getirMailIcerigi);
        e.add("MailIcerigiDetayGetir", n::mailIcerigiDetayGetir);
        e.add("MailGonder", n::mailGonder);
        e.add("GetirDosyaEki", n::getirDosyaEki);
        e.add("MailEkiDosyayiBulutaKaydet", n::mailEkiDosyayiBulutaKaydet);
        // mail archive and its rules
        e.add("MailArsivle", n::mailArsivle);
        e.add("MailArsivlendiMi", n::mailArsivlendiMi);
        e.add("ArsivGetirMailOzetBilgileri", n::arsivGetirMailOzetBilgileri);
        e.add("ArsivdenMailIcerigiGetir", n::arsivdenMailIcerigiGetir);
        e.add("MailArsivSil", n::mailArsivSil);
        e.add("MailArsivGorulduBilgisiDuzenle", n::mailArsivGorulduBilgisiDuzenle);
        e.add("MailArsivYildizliDurumuDuzenle", n::mailArsivYildizliDurumuDuzenle);
        e.add("MailArsivKlasoreTasi", n::mailArsivKlasoreTasi);
        e.add("MailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir", n::mailArsivKlasorleri);
        e.add("MailArsivFiltreleriListesiGetir", n::arsivFiltreleriListesiGetir);
        e.add("MailArsivFiltreleriListesiGetirTekKayit", n::arsivFiltresiTekKayit);
        e.add("MailArsivFiltreleriKaydet", n::arsivFiltreleriKaydet);
        e.add("MailArsivFiltreleriGuncelle", n::arsivFiltreleriGuncelle);
        e.add("MailArsivFiltreleriSil", n::arsivFiltreleriSil);
        e.add("MailArsivFiltresi", n::mailArsivFiltresi);
        e.add("MailArsivTalepleriKaydet", n::mailArsivTalepleriKaydet);
    }

    // ================================================================ notes

    /** "WT~KID~start~end~LANG" -> {"Notlar":[Notlar]} of the user, newest first. */
    synchronized String notlarListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        return Json.write(Json.obj("Notlar", page(notesOf(u, null), c.args(), 1)));
    }

    /** "WT~KID~query~start~end~LANG" -> {"Notlar":[...]} whose title or text holds the query. */
    synchronized String notAra(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        return Json.write(Json.obj("Notlar", page(notesOf(u, arg(c, 1)), c.args(), 2)));
    }

    /** "WT~KID~title~html~LANG" -> clsSonucBool, Data = the new note's id. */
    synchronized String notlarKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        String title = arg(c, 1);
        if (title.trim().isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "Başlık boş olamaz", null));
        }
        Map<String, Object> n = Json.obj("ID", newId(), "Baslik", title, "NotIcerik", joinedMiddle(c, 3),
                "Tarih", Endpoints.date(System.currentTimeMillis()), "KullaniciRef", String.valueOf(u.id));
        notes.add(0, n);
        return Json.write(Endpoints.boolSonuc(true, "", (String) n.get("ID")));
    }

    /** "WT~noteId~KID~title~html~LANG" -> clsSonucBool; only the owner's note. */
    synchronized String notlarGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> n = owned(notes, arg(c, 0), u, "KullaniciRef");
        if (n == null) {
            throw new Endpoints.HttpError(404, "no note " + arg(c, 0));
        }
        n.put("Baslik", arg(c, 2));
        n.put("NotIcerik", joinedMiddle(c, 4));
        n.put("Tarih", Endpoints.date(System.currentTimeMillis()));
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~KID~noteId~LANG" -> clsSonucBool; an unknown note answers 404 (the app shows an error). */
    synchronized String notlarSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> n = owned(notes, arg(c, 1), u, "KullaniciRef");
        if (n == null) {
            throw new Endpoints.HttpError(404, "no note " + arg(c, 1));
        }
        notes.remove(n);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    List<Map<String, Object>> notesOf(Store.User u, String query) {
        List<Map<String, Object>> out = new ArrayList<>();
        String q = query == null ? null : query.toLowerCase(new Locale("tr"));
        for (Map<String, Object> n : notes) {
            if (!String.valueOf(u.id).equals(n.get("KullaniciRef"))) {
                continue;
            }
            String text = (n.get("Baslik") + " " + n.get("NotIcerik")).toLowerCase(new Locale("tr"));
            if (q == null || text.contains(q)) {
                out.add(n);
            }
        }
        return out;
    }

    // ================================================================ keychain

    /** "WT~KID~LANG" (WebRequest or Retrofit String body) -> {"KeyChainListesi":[SifreClass]}. */
    synchronized String keyChainListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : keychain) {
            if (String.valueOf(u.id).equals(k.get("KullaniciRef"))) {
                out.add(k);
            }
        }
        return Json.write(Json.obj("KeyChainListesi", out));
    }

    /** "WT~json(SifreClass)~LANG" -> clsSonucBool. Fields are kept as the app encrypted them. */
    synchronized String keyChainEkle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> in = Json.parseObject(joinedMiddle(c, 1));
        if (in == null) {
            throw new Endpoints.HttpError(400, "KeyChainEkle needs the entry JSON");
        }
        Map<String, Object> k = keychainEntry(in, u);
        String id = Json.str(in, "ID");
        k.put("ID", id == null || id.isEmpty() || find(keychain, "ID", id) != null ? newId() : id);
        keychain.add(0, k);
        return Json.write(Endpoints.boolSonuc(true, "", (String) k.get("ID")));
    }

    /** "WT~json(SifreClass)~LANG" -> clsSonucBool; the entry with that ID, the user's own. */
    synchronized String keyChainGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> in = Json.parseObject(joinedMiddle(c, 1));
        Map<String, Object> old = in == null ? null : owned(keychain, Json.str(in, "ID"), u, "KullaniciRef");
        if (old == null) {
            throw new Endpoints.HttpError(404, "no keychain entry to update");
        }
        Map<String, Object> k = keychainEntry(in, u);
        k.put("ID", old.get("ID"));
        keychain.set(keychain.indexOf(old), k);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~KID~id~LANG" -> the SifreClass entry. */
    synchronized String keyChainGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> k = owned(keychain, arg(c, 1), u, "KullaniciRef");
        if (k == null) {
            throw new Endpoints.HttpError(404, "no keychain entry " + arg(c, 1));
        }
        return Json.write(k);
    }

    /** "WT~id~KID~LANG" -> clsSonucBool. */
    synchronized String keyChainSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> k = owned(keychain, arg(c, 0), u, "KullaniciRef");
        if (k == null) {
            return Json.write(Endpoints.boolSonuc(false, "Kayıt bulunamadı", null));
        }
        keychain.remove(k);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    static Map<String, Object> keychainEntry(Map<String, Object> in, Store.User u) {
        Object auto = Json.get(in, "OtomatikGiris");
        return Json.obj(
                "ID", Json.str(in, "ID"),
                "KullaniciRef", String.valueOf(u.id),
                "Adi", strOr(in, "Adi"),
                "Aciklama", strOr(in, "Aciklama"),
                "KullaniciAdi", strOr(in, "KullaniciAdi"),
                "OtomatikGiris", auto instanceof Boolean ? auto : false,
                "SfrAdi", strOr(in, "SfrAdi"),
                "Sfr", strOr(in, "Sfr"),
                "Tarih", Endpoints.date(System.currentTimeMillis()),
                "Url", strOr(in, "Url"));
    }

    // ================================================================ archive groups
    // The groups, their tags (per group, FileEndpoints.ArchiveTag, id = the archive type id) and the
    // folders' groups are those the file pages read (FileEndpoints), so what is set up here is what
    // a folder can be put in and a file tagged with. The admin's type list and the order numbers of
    // the group links are kept here.

    /** "WT~LANG" -> [clsArsivGruplari]. */
    synchronized String arsivGruplariListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : groupNames.keySet()) {
            out.add(groupJson(id, u));
        }
        return Json.write(out);
    }

    Map<String, Object> groupJson(String id, Store.User u) {
        return Json.obj("ArsivGrupID", id, "ArsivGrupAdi", groupNames.get(id), "GrupID", id, "KullaniciId", u.id);
    }

    /** "WT~name~LANG" -> clsSonucBool; a name used already fails. */
    synchronized String arsivGruplariKaydet(Call c) throws Endpoints.HttpError {
        user(c);
        String name = arg(c, 0).trim();
        if (name.isEmpty() || groupByName(name, null) != null) {
            return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir arşiv grubu zaten var", null));
        }
        String id = newId();
        groupNames.put(id, name);
        groupTags.put(id, new ArrayList<>());
        return Json.write(Endpoints.boolSonuc(true, "", id));
    }

    /** "WT~newName~groupId~LANG" -> clsSonucBool. */
    synchronized String arsivGruplariGuncelle(Call c) throws Endpoints.HttpError {
        user(c);
        String name = arg(c, 0).trim();
        String id = arg(c, 1);
        if (!groupNames.containsKey(id)) {
            return Json.write(Endpoints.boolSonuc(false, "Arşiv grubu bulunamadı", null));
        }
        if (name.isEmpty() || groupByName(name, id) != null) {
            return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir arşiv grubu zaten var", null));
        }
        groupNames.put(id, name);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~groupId~LANG" -> clsSonucBool; the group's tag links and folder links go with it. */
    synchronized String arsivGruplariSil(Call c) throws Endpoints.HttpError {
        user(c);
        String id = arg(c, 0);
        if (groupNames.remove(id) == null) {
            return Json.write(Endpoints.boolSonuc(false, "Arşiv grubu bulunamadı", null));
        }
        groupTags.remove(id);
        for (java.util.Set<String> s : folderArchive.values()) {
            s.remove(id);
        }
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~groupId[,groupId...]" -> [clsArsivEtiketleri]: the groups' tag links (ID = "group/type"). */
    synchronized String arsivGrubuElemanlariniGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String g : arg(c, 0).split(",")) {
            for (FileEndpoints.ArchiveTag t : groupTags.getOrDefault(g.trim(), new ArrayList<>())) {
                String link = g.trim() + "/" + t.id;
                Map<String, Object> type = find(archiveTypes, "ID", t.id);
                out.add(Json.obj("ID", link, "ArsivGrubu", groupJson(g.trim(), u), "ArsivTipleriRef", t.id,
                        "ZorunluMu", t.required, "Baslik", t.title, "Tipi", t.type,
                        "AcilirListeSecenekleri", lookupsOf(t.id), "Degeri", null, "AktifMi", true,
                        "KullaniciId", String.valueOf(u.id),
                        "SiraNo", linkOrder.getOrDefault(link, type == null ? 0 : ((Number) type.get("SiraNo")).intValue())));
            }
        }
        return Json.write(out);
    }

    /** "WT~groupId~LANG" -> [clsKlasorSema] of the folders put in that group. */
    synchronized String arsivGrubununKlasorleriniGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        String groupId = arg(c, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, java.util.Set<String>> e : folderArchive.entrySet()) {
            Store.Folder f = store.folder(e.getKey());
            if (e.getValue().contains(groupId) && f != null && store.ownsFolder(u, f.id)) {
                out.add(Json.obj("ID", String.valueOf(f.id), "GrupID", String.valueOf(f.id), "KlasorAdi", f.name,
                        "UstID", String.valueOf(f.parentId), "ArsivGruplariRef", groupId,
                        "OlusturmaTarihi", Endpoints.date(f.createdAt), "PaylasildiMi", false, "Silindi", false));
            }
        }
        return Json.write(out);
    }

    /** "WT~groupId~typeId~orderNo~mandatory~LANG" -> clsSonucBool. */
    synchronized String arsivGruplariArsivTipleriKaydet(Call c) throws Endpoints.HttpError {
        user(c);
        String group = arg(c, 0);
        Map<String, Object> type = find(archiveTypes, "ID", arg(c, 1));
        List<FileEndpoints.ArchiveTag> tags = groupTags.get(group);
        if (tags == null || type == null) {
            return Json.write(Endpoints.boolSonuc(false, "Arşiv grubu veya etiket bulunamadı", null));
        }
        for (FileEndpoints.ArchiveTag t : tags) {
            if (t.id.equals(type.get("ID"))) {
                return Json.write(Endpoints.boolSonuc(false, "Bu etiket grupta zaten var", null));
            }
        }
        FileEndpoints.ArchiveTag t = FileEndpoints.tag((String) type.get("ID"), (String) type.get("Baslik"),
                (String) type.get("Tipi"), Boolean.parseBoolean(arg(c, 3)));
        t.options.addAll(optionValues(t.id));
        tags.add(t);
        linkOrder.put(group + "/" + t.id, Endpoints.parseIntOr(arg(c, 2), 0));
        sortLinks(group);
        return Json.write(Endpoints.boolSonuc(true, "", group + "/" + t.id));
    }

    /** "WT~linkId~groupId~typeId~orderNo~mandatory~LANG" -> clsSonucBool. */
    synchronized String arsivGruplariArsivTipleriGuncelle(Call c) throws Endpoints.HttpError {
        user(c);
        FileEndpoints.ArchiveTag t = link(arg(c, 0));
        if (t == null) {
            return Json.write(Endpoints.boolSonuc(false, "Kayıt bulunamadı", null));
        }
        String group = arg(c, 0).substring(0, arg(c, 0).indexOf('/'));
        t.required = Boolean.parseBoolean(arg(c, 4));
        linkOrder.put(arg(c, 0), Endpoints.parseIntOr(arg(c, 3), 0));
        sortLinks(group);
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~linkId~LANG" -> clsSonucBool. */
    synchronized String arsivGruplariArsivTipleriSil(Call c) throws Endpoints.HttpError {
        user(c);
        FileEndpoints.ArchiveTag t = link(arg(c, 0));
        if (t == null) {
            return Json.write(Endpoints.boolSonuc(false, "Kayıt bulunamadı", null));
        }
        groupTags.get(arg(c, 0).substring(0, arg(c, 0).indexOf('/'))).remove(t);
        linkOrder.remove(arg(c, 0));
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    FileEndpoints.ArchiveTag link(String linkId) {
        int slash = linkId.indexOf('/');
        List<FileEndpoints.ArchiveTag> tags = slash < 0 ? null : groupTags.get(linkId.substring(0, slash));
        if (tags != null) {
            for (FileEndpoints.ArchiveTag t : tags) {
                if (t.id.equals(linkId.substring(slash + 1))) {
                    return t;
                }
            }
        }
        return null;
    }

    void sortLinks(String group) {
        groupTags.get(group).sort((a, b) -> Integer.compare(linkOrder.getOrDefault(group + "/" + a.id, 0),
                linkOrder.getOrDefault(group + "/" + b.id, 0)));
    }

    String groupByName(String name, String exceptId) {
        for (Map.Entry<String, String> g : groupNames.entrySet()) {
            if (!g.getKey().equals(exceptId) && name.equalsIgnoreCase(g.getValue())) {
                return g.getKey();
            }
        }
        return null;
    }

    // ================================================================ archive types (tags)

    /** "WT~LANG" -> [clsArsivEtiketleri] with each type's drop-down options. */
    synchronized String arsivTipleriListesiGetir(Call c) throws Endpoints.HttpError {
        user(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : archiveTypes) {
            Map<String, Object> m = new LinkedHashMap<>(t);
            m.put("AcilirListeSecenekleri", lookupsOf((String) t.get("ID")));
            out.add(m);
        }
        return Json.write(out);
    }

    /** "WT~type~name~LANG" -> clsSonucBool. */
    synchronized String arsivTipleriKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        String name = arg(c, 1).trim();
        if (name.isEmpty() || find(archiveTypes, "Baslik", name) != null) {
            return Json.write(Endpoints.boolSonuc(false, "Bu isimde bir etiket zaten var", null));
        }
        String id = newId();
        archiveTypes.add(Json.obj("ID", id, "Baslik", name, "Tipi", arg(c, 0), "AktifMi", true,
                "KullaniciId", String.valueOf(u.id), "SiraNo", archiveTypes.size() + 1, "ZorunluMu", false));
        return Json.write(Endpoints.boolSonuc(true, "", id));
    }

    /** "WT~type~name~mandatory~typeId~LANG" -> clsSonucBool; the groups' copies follow. */
    synchronized String arsivTipleriGuncelle(Call c) throws Endpoints.HttpError {
        user(c);
        Map<String, Object> t = find(archiveTypes, "ID", arg(c, 3));
        String name = arg(c, 1).trim();
        if (t == null || name.isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "Etiket bulunamadı", null));
        }
        t.put("Tipi", arg(c, 0));
        t.put("Baslik", name);
        for (List<FileEndpoints.ArchiveTag> tags : groupTags.values()) {
            for (FileEndpoints.ArchiveTag x : tags) {
                if (x.id.equals(t.get("ID"))) {
                    x.title = name;
                    x.type = arg(c, 0);
                }
            }
        }
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~typeId~LANG" -> clsSonucBool; its group links and options go with it. */
    synchronized String arsivTipleriSil(Call c) throws Endpoints.HttpError {
        user(c);
        String id = arg(c, 0);
        Map<String, Object> t = find(archiveTypes, "ID", id);
        if (t == null) {
            return Json.write(Endpoints.boolSonuc(false, "Etiket bulunamadı", null));
        }
        archiveTypes.remove(t);
        for (List<FileEndpoints.ArchiveTag> tags : groupTags.values()) {
            tags.removeIf(x -> x.id.equals(id));
        }
        lookups.removeIf(l -> id.equals(l.get("ArsivTipRef")));
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~typeId~LANG" -> [clsArsivAcilirListeSecenekleri]. */
    synchronized String lookUpListesiGetir(Call c) throws Endpoints.HttpError {
        user(c);
        return Json.write(lookupsOf(arg(c, 0)));
    }

    /** "WT~typeId~value~LANG" -> clsSonucBool. */
    synchronized String lookUpKaydet(Call c) throws Endpoints.HttpError {
        user(c);
        String value = arg(c, 1).trim();
        if (find(archiveTypes, "ID", arg(c, 0)) == null || value.isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "Etiket bulunamadı", null));
        }
        String id = newId();
        lookups.add(Json.obj("ID", id, "ArsivTipRef", arg(c, 0), "Deger", value));
        syncOptions(arg(c, 0));
        return Json.write(Endpoints.boolSonuc(true, "", id));
    }

    /** "WT~id~typeId~value~LANG" -> clsSonucBool. */
    synchronized String lookUpGuncelle(Call c) throws Endpoints.HttpError {
        user(c);
        Map<String, Object> l = find(lookups, "ID", arg(c, 0));
        if (l == null || !arg(c, 1).equals(l.get("ArsivTipRef"))) {
            return Json.write(Endpoints.boolSonuc(false, "Seçenek bulunamadı", null));
        }
        l.put("Deger", arg(c, 2));
        syncOptions(arg(c, 1));
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** "WT~id~typeId~LANG" -> clsSonucBool. */
    synchronized String lookUpSil(Call c) throws Endpoints.HttpError {
        user(c);
        Map<String, Object> l = find(lookups, "ID", arg(c, 0));
        if (l == null) {
            return Json.write(Endpoints.boolSonuc(false, "Seçenek bulunamadı", null));
        }
        lookups.remove(l);
        syncOptions((String) l.get("ArsivTipRef"));
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    List<Map<String, Object>> lookupsOf(String typeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : lookups) {
            if (l.get("ArsivTipRef").equals(typeId)) {
                out.add(l);
            }
        }
        return out;
    }

    List<String> optionValues(String typeId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> l : lookupsOf(typeId)) {
            out.add((String) l.get("Deger"));
        }
        return out;
    }

    void syncOptions(String typeId) {
        for (List<FileEndpoints.ArchiveTag> tags : groupTags.values()) {
            for (FileEndpoints.ArchiveTag t : tags) {
                if (t.id.equals(typeId)) {
                    t.options.clear();
                    t.options.addAll(optionValues(typeId));
                }
            }
        }
    }

    /** Types and options from the tags the file pages start with. */
    void seedTypesFromGroups() {
        for (List<FileEndpoints.ArchiveTag> tags : groupTags.values()) {
            for (FileEndpoints.ArchiveTag t : tags) {
                if (find(archiveTypes, "ID", t.id) == null) {
                    archiveTypes.add(Json.obj("ID", t.id, "Baslik", t.title, "Tipi", t.type, "AktifMi", true,
                            "KullaniciId", null, "SiraNo", archiveTypes.size() + 1, "ZorunluMu", t.required));
                    for (int i = 0; i < t.options.size(); i++) {
                        lookups.add(Json.obj("ID", t.id + "-" + i, "ArsivTipRef", t.id, "Deger", t.options.get(i)));
                    }
                }
            }
        }
    }

    // ================================================================ mail accounts

    /** "WT~KID[~LANG]" -> [clsMailKullanicisi] of the user. */
    synchronized String mailHesaplariGetir(Call c) throws Endpoints.HttpError {
        return Json.write(accountsOf(user(c)));
    }

    /** "krmRef~LANG" -> the institution's server presets: the seed's "mailSunuculari" of that KurumRef (none: the app offers "Diğer"). */
    synchronized String mailSunucuBilgileriListesiGetir(Call c) {
        List<Object> out = new ArrayList<>();
        Object seeded = store.seed.get("mailSunuculari");
        for (Object o : seeded instanceof List ? (List<?>) seeded : new ArrayList<>()) {
            if (o instanceof Map && c.field(0).equals(String.valueOf(((Map<?, ?>) o).get("KurumRef")))) {
                out.add(o);
            }
        }
        return Json.write(out);
    }

    /** ?param={Ticket,MailAdresiSfr(encrypted address),Dil} -> the user's account with that address, or null. */
    synchronized String mailHesabiEPostaIle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        String address = ProtocolCipher.readEncryptedBase64(Json.str(c.json(), "MailAdresiSfr"));
        Map<String, Object> a = accountByAddress(u, address);
        return a == null ? "null" : Json.write(a);
    }

    /** {Ticket,MailHesapID,Dil} -> clsSonucBool, Mesaj = the account's address. */
    synchronized String mailHesaplariGetirTekKayit(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = account(u, Json.str(c.json(), "MailHesapID"));
        return Json.write(sonuc(a != null, a == null ? "Hesap bulunamadı" : (String) a.get("MailAdresi")));
    }

    /**
     * "WT~json(clsMailKullanicisi)~LANG" -> clsSonucBool. (The settings pages send the positional
     * form "WT~KID~email~inEmail~inPw~inHost~inPort~inSsl~type~outEmail~outPw~outHost~outPort~outSsl";
     * that answer also carries MailHesabiGuncelleResult.)
     */
    synchronized String mailHesabiKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> in = accountInput(c, 0);
        if (in == null) {
            throw new Endpoints.HttpError(400, "MailHesabiKaydet needs the account");
        }
        String address = Json.str(in, "MailAdresi");
        if (address == null || !address.matches("^(.+)@(.+)$")) {
            return accountAnswer(false, "Geçersiz mail adresi");
        }
        if (accountByAddress(u, address) != null) {
            return accountAnswer(false, "Bu mail adresi zaten kayıtlı");
        }
        Map<String, Object> a = accountRecord(in, u, new LinkedHashMap<>());
        a.put("ID", UUID.randomUUID().toString());
        if (Boolean.TRUE.equals(a.get("AnaHesapMi"))) {
            clearMainAccount(u, a);
        }
        mailAccounts.add(a);
        return accountAnswer(true, (String) a.get("ID"));
    }

    /** "WT~json(clsMailKullanicisi with ID)~LANG" (or the positional form with the id first) -> clsSonucBool. */
    synchronized String mailHesabiGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        boolean positional = Json.parseObject(joinedMiddle(c, 1)) == null;
        Map<String, Object> in = accountInput(c, positional ? 1 : 0);
        String id = positional ? arg(c, 0) : Json.str(in, "ID");
        Map<String, Object> a = account(u, id);
        if (in == null || a == null) {
            return accountAnswer(false, "Hesap bulunamadı");
        }
        Map<String, Object> other = accountByAddress(u, Json.str(in, "MailAdresi"));
        if (other != null && other != a) {
            return accountAnswer(false, "Bu mail adresi zaten kayıtlı");
        }
        accountRecord(in, u, a);
        if (Boolean.TRUE.equals(a.get("AnaHesapMi"))) {
            clearMainAccount(u, a);
        }
        return accountAnswer(true, "");
    }

    /** "WT~accountId" -> clsSonucBool; the account's messages go with it. */
    synchronized String mailHesabiSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = account(u, arg(c, 0));
        if (a == null) {
            return Json.write(sonuc(false, "Hesap bulunamadı"));
        }
        mailAccounts.remove(a);
        mails.removeIf(m -> a.get("ID").equals(m.get("_acc")));
        return Json.write(sonuc(true, ""));
    }

    /**
     * "WT~json(clsMailKullanicisi)~LANG" -> clsSonucBool. No mail server is reached: the settings
     * pass when the address is well formed, a password is given and (not Exchange) both servers
     * are named with a port in 1..65535.
     */
    synchronized String mailGirisTest(Call c) throws Endpoints.HttpError {
        user(c);
        Map<String, Object> in = Json.parseObject(joinedMiddle(c, 1));
        if (in == null) {
            throw new Endpoints.HttpError(400, "MailGirisTest needs the account JSON");
        }
        String problem = settingsProblem(in);
        return Json.write(sonuc(problem == null, problem == null ? "" : problem));
    }

    /** ?param={Ticket,ID,MailHesabiAktifPasif("1" aktif / "0" pasif),Dil} -> clsSonucBool. */
    synchronized String mailHesabiAktifPasif(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        Map<String, Object> a = account(u, Json.str(p, "ID"));
        if (a == null) {
            return Json.write(sonuc(false, "Hesap bulunamadı"));
        }
        String state = Json.str(p, "MailHesabiAktifPasif");
        a.put("AktifMi", "1".equals(state) || "Aktif".equalsIgnoreCase(state));
        return Json.write(sonuc(true, ""));
    }

    static String settingsProblem(Map<String, Object> a) {
        String address = Json.str(a, "MailAdresi");
        if (address == null || !address.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            return "Geçersiz mail adresi";
        }
        if (strOr(a, "Sfr").isEmpty()) {
            return "Şifre boş";
        }
        if (Boolean.TRUE.equals(Json.get(a, "ExchangeMailMi"))) {
            return null;
        }
        if (strOr(a, "IMAPServer").trim().isEmpty() || strOr(a, "SMTPServer").trim().isEmpty()) {
            return "Sunucu adresi boş";
        }
        int in = Endpoints.parseIntOr(strOr(a, "IMAPPort"), 0);
        int out = Endpoints.parseIntOr(strOr(a, "SMTPPort"), 0);
        if (in < 1 || in > 65535 || out < 1 || out > 65535) {
            return "Geçersiz port";
        }
        return null;
    }

    /** The account JSON at arg index; or the positional settings-page form starting there. */
    Map<String, Object> accountInput(Call c, int from) {
        Map<String, Object> in = Json.parseObject(joinedMiddle(c, 1));
        if (in != null || c.args().size() < from + 13) {
            return in;
        }
        // KID~email~inEmail~inPw~inHost~inPort~inSsl~type~outEmail~outPw~outHost~outPort~outSsl
        List<String> a = c.args().subList(from, c.args().size());
        return Json.obj("MailAdresi", a.get(1), "KullaniciAdi", a.get(2), "Sfr", a.get(3),
                "IMAPServer", a.get(4), "IMAPPort", Endpoints.parseIntOr(a.get(5), 0),
                "IMAPSSL", Boolean.parseBoolean(a.get(6)), "ExchangeMailMi", "1".equals(a.get(7)),
                "SMTPServer", a.get(10), "SMTPPort", Endpoints.parseIntOr(a.get(11), 0),
                "SMTPSSL", Boolean.parseBoolean(a.get(12)), "AktifMi", true, "AnaHesapMi", false);
    }

    String accountAnswer(boolean ok, String message) {
        Map<String, Object> m = sonuc(ok, message);
        m.put("MailHesabiGuncelleResult", ok);
        return Json.write(m);
    }

    static Map<String, Object> accountRecord(Map<String, Object> in, Store.User u, Map<String, Object> a) {
        String[] keys = {"MailAdresi", "KullaniciAdi", "KullaniciResmiAdi", "IMAPServer", "IMAPPort", "IMAPSSL",
                "SMTPServer", "SMTPPort", "SMTPSSL", "ExchangeMailMi", "AktifMi", "AnaHesapMi", "Sfr"};
        for (String k : keys) {
            Object v = Json.get(in, k);
            if (v != null || !a.containsKey(k)) {
                a.put(k, v);
            }
        }
        for (String k : new String[]{"IMAPSSL", "SMTPSSL", "ExchangeMailMi", "AktifMi", "AnaHesapMi"}) {
            if (a.get(k) == null) {
                a.put(k, false);
            }
        }
        a.put("KullaniciID", u.id);
        return a;
    }

    void clearMainAccount(Store.User u, Map<String, Object> keep) {
        for (Map<String, Object> o : accountsOf(u)) {
            if (o != keep) {
                o.put("AnaHesapMi", false);
            }
        }
    }

    List<Map<String, Object>> accountsOf(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : mailAccounts) {
            if (((Number) a.get("KullaniciID")).intValue() == u.id) {
                out.add(a);
            }
        }
        return out;
    }

    Map<String, Object> account(Store.User u, String id) {
        for (Map<String, Object> a : accountsOf(u)) {
            if (a.get("ID").equals(id)) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> accountByAddress(Store.User u, String address) {
        if (address == null) {
            return null;
        }
        for (Map<String, Object> a : accountsOf(u)) {
            if (address.trim().equalsIgnoreCase((String) a.get("MailAdresi"))) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> requireAccount(Store.User u, String id) throws Endpoints.HttpError {
        Map<String, Object> a = account(u, id);
        if (a == null) {
            throw new Endpoints.HttpError(404, "no mail account " + id);
        }
        return a;
    }

    // ================================================================ mail folders and messages

    /** "WT~accountId~withTree~LANG" -> {"MailKlasorBilgiler":[...]} with the counts of each folder. */
    synchronized String mailKlasorBilgileriGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] f : MAIL_FOLDERS) {
            int total = 0;
            int unseen = 0;
            for (Map<String, Object> m : mails) {
                if (a.get("ID").equals(m.get("_acc")) && f[0].equals(m.get("_folder"))) {
                    total++;
                    if (!Boolean.TRUE.equals(m.get("Goruldu"))) {
                        unseen++;
                    }
                }
            }
            out.add(Json.obj("KlasorAdi", f[1], "KlasorTamAdi", f[0], "MailOrtakKlasorTipi", f[2],
                    "MailOrtakDosyasi", true, "AltKasorVar", false, "UstKlasorVar", false,
                    "UstKlasorAdi", null, "UstKlasorTamAdi", null,
                    "ToplamMailSayisi", total, "GoruntulenmemisMailSayisi", unseen));
        }
        return Json.write(Json.obj("MailKlasorBilgiler", out));
    }

    /**
     * "WT~accountId~folder~start~count~query~MailAramaTipi~MailSiralamaTipi~LANG"
     * -> {"MailOzetBilgileriList":[...],"ToplamMailSayisi":n}.
     */
    synchronized String getirMailOzetBilgileri(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        List<Map<String, Object>> found = select(mails, a, arg(c, 1), arg(c, 4), arg(c, 5), arg(c, 6));
        int start = Endpoints.parseIntOr(arg(c, 2), 0);
        int count = Endpoints.parseIntOr(arg(c, 3), found.size());
        List<Object> page = new ArrayList<>();
        for (int i = start; i < found.size() && i < start + count; i++) {
            page.add(summary(found.get(i)));
        }
        return Json.write(Json.obj("MailOzetBilgileriList", page, "ToplamMailSayisi", found.size()));
    }

    /** "WT~accountId~folder~[ids]~true|false~LANG" -> clsSonucBool. */
    synchronized String bayrakliBilgisiDuzenle(Call c) throws Endpoints.HttpError {
        return setFlag(c, "Bayrakli");
    }

    /** "WT~accountId~folder~[ids]~true|false~LANG" -> clsSonucBool. */
    synchronized String gorulduBilgisiDuzenle(Call c) throws Endpoints.HttpError {
        return setFlag(c, "Goruldu");
    }

    String setFlag(Call c, String key) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        List<Map<String, Object>> hit = messages(a, arg(c, 1), ids(arg(c, 2)));
        for (Map<String, Object> m : hit) {
            m.put(key, Boolean.parseBoolean(arg(c, 3)));
        }
        return Json.write(sonuc(!hit.isEmpty(), hit.isEmpty() ? "Mail bulunamadı" : ""));
    }

    /** "WT~accountId~folder~[ids]~LANG" -> clsSonucBool: to the deleted folder, or gone from it. */
    synchronized String mailSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        List<Map<String, Object>> hit = messages(a, arg(c, 1), ids(arg(c, 2)));
        for (Map<String, Object> m : hit) {
            if (TRASH.equals(m.get("_folder"))) {
                mails.remove(m);
            } else {
                m.put("_folder", TRASH);
            }
        }
        return Json.write(sonuc(!hit.isEmpty(), hit.isEmpty() ? "Mail bulunamadı" : ""));
    }

    /** "WT~accountId~sourceFolder~~[ids]~targetFolder~LANG" -> clsSonucBool. */
    synchronized String mailKlasoruneTasi(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        String target = arg(c, 4);
        if (!isFolder(target)) {
            return Json.write(sonuc(false, "Klasör bulunamadı"));
        }
        List<Map<String, Object>> hit = messages(a, arg(c, 1), ids(arg(c, 3)));
        for (Map<String, Object> m : hit) {
            m.put("_folder", target);
        }
        return Json.write(sonuc(!hit.isEmpty(), hit.isEmpty() ? "Mail bulunamadı" : ""));
    }

    /** "WT~accountId~folder~mailId~LANG" -> {"MailIcerik":clsMailIcerik}. */
    synchronized String getirMailIcerigi(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        List<Map<String, Object>> hit = messages(a, arg(c, 1), ids(arg(c, 2)));
        if (hit.isEmpty()) {
            throw new Endpoints.HttpError(404, "no mail " + arg(c, 2));
        }
        return Json.write(Json.obj("MailIcerik", content(hit.get(0))));
    }

    /** "WT~emailId~accountId~mailId~LANG" -> {"MailIcerik":...} found in any folder of the account. */
    synchronized String mailIcerigiDetayGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 1));
        List<Map<String, Object>> hit = messages(a, null, ids(arg(c, 2)));
        if (hit.isEmpty()) {
            throw new Endpoints.HttpError(404, "no mail " + arg(c, 2));
        }
        return Json.write(Json.obj("MailIcerik", content(hit.get(0))));
    }

    /**
     * "WT~accountId~json(clsMailGonder)~LANG" -> clsSonucBool. The message goes to the sender's
     * "Gönderilmiş" folder and into the inbox of each account here that it is addressed to.
     */
    synchronized String mailGonder(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = requireAccount(u, arg(c, 0));
        Map<String, Object> in = Json.parseObject(joinedMiddle(c, 2));
        if (in == null) {
            throw new Endpoints.HttpError(400, "MailGonder needs the mail JSON");
        }
        if (!Boolean.TRUE.equals(a.get("AktifMi"))) {
            return Json.write(sonuc(false, "Mail hesabı pasif"));
        }
        List<String> to = strings(Json.get(in, "GonderilenMail"));
        List<String> cc = strings(Json.get(in, "GonderilenCC"));
        List<String> bcc = strings(Json.get(in, "GonderilenBCC"));
        if (to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
            return Json.write(sonuc(false, "Alıcı yok"));
        }
        for (String r : concat(to, cc, bcc)) {
            if (!r.matches("^[^@\\s]+@[^@\\s]+$")) {
                return Json.write(sonuc(false, "Geçersiz alıcı: " + r));
            }
        }
        String html = strOr(in, "IcerikMetni");
        String fromName = strOr(in, "GonderenAdi");
        if (fromName.isEmpty()) {
            fromName = strOr(a, "KullaniciResmiAdi");
        }
        Map<String, Object> msg = Json.obj(
                "Konu", strOr(in, "Konu"), "HtmlBody", html, "TextBody", html.replaceAll("<[^>]*>", ""),
                "GonderenAdi", fromName, "GonderenMail", a.get("MailAdresi"),
                "GonderilenAdi", "", "GonderilenMail", String.join(", ", to),
                "CC", String.join(", ", cc), "CCName", "", "BCC", String.join(", ", bcc), "BCCName", "",
                "Date", Endpoints.date(System.currentTimeMillis()), "DosyaEkleri", new ArrayList<>());
        file(msg, a, SENT, true);
        for (Map<String, Object> target : mailAccounts) {
            for (String r : concat(to, cc, bcc)) {
                if (r.trim().equalsIgnoreCase((String) target.get("MailAdresi"))) {
                    file(msg, target, INBOX, false);
                    break;
                }
            }
        }
        return Json.write(sonuc(true, ""));
    }

    /**
     * Hook for tests: a message from outside with one attachment, filed in the inbox of the
     * account here with that address. False when no account has it.
     */
    public static boolean deliver(Store store, String to, String from, String subject, String html,
                                  String fileName, byte[] content) {
        NotesMailEndpoints n = BY_STORE.get(store);
        synchronized (n) {
            for (Map<String, Object> a : n.mailAccounts) {
                if (to.equalsIgnoreCase((String) a.get("MailAdresi"))) {
                    List<Object> list = new ArrayList<>();
                    list.add(Json.obj("Kodlama", "base64", "Name", fileName, "Size", content.length));
                    Map<String, byte[]> bytes = new LinkedHashMap<>();
                    bytes.put(fileName, content.clone());
                    n.file(Json.obj("Konu", subject, "HtmlBody", html, "TextBody", html.replaceAll("<[^>]*>", ""),
                            "GonderenAdi", "", "GonderenMail", from, "GonderilenAdi", "", "GonderilenMail", to,
                            "CC", "", "CCName", "", "BCC", "", "BCCName", "",
                            "Date", Endpoints.date(System.currentTimeMillis()), "DosyaEkleri", list,
                            "_ekler", bytes), a, INBOX, false);
                    return true;
                }
            }
            return false;
        }
    }

    /** The bytes of the named attachment of the user's message, or null. */
    @SuppressWarnings("unchecked")
    byte[] attachment(Store.User u, String accountId, String folder, String mailId, String name) {
        Map<String, Object> a = account(u, accountId);
        if (a == null || name == null) {
            return null;
        }
        for (Map<String, Object> m : messages(a, folder, ids(mailId))) {
            Object ekler = m.get("_ekler");
            if (ekler instanceof Map && ((Map<String, byte[]>) ekler).containsKey(name)) {
                return ((Map<String, byte[]>) ekler).get(name);
            }
        }
        return null;
    }

    /** ?param=json(paramGetirDosyaEki) -> the attachment's bytes as Base64 text (the app writes that text out). */
    synchronized String getirDosyaEki(Call c) throws Endpoints.HttpError {
        Map<String, Object> p = c.json();
        byte[] b = p == null ? null : attachment(c.user(), Json.str(p, "MailHesapID"), Json.str(p, "KlasorTamAdi"),
                Json.str(p, "MailID"), Json.str(p, "DosyaEkiAdi"));
        if (b == null) {
            throw new Endpoints.HttpError(404, "no such attachment");
        }
        return java.util.Base64.getEncoder().encodeToString(b);
    }

    /**
     * ?param=json(paramMailEkiDosyayiBulutaKaydet) -> clsSonucBool: the attachment is stored as a
     * file in the user's folder DosyaninKaydedilecegiKlasorID (Data = the new file's id).
     */
    synchronized String mailEkiDosyayiBulutaKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        if (p == null) {
            throw new Endpoints.HttpError(400, "MailEkiDosyayiBulutaKaydet needs the param JSON");
        }
        byte[] b = attachment(u, Json.str(p, "MailHesapID"), Json.str(p, "KlasorTamAdi"), Json.str(p, "MailID"),
                Json.str(p, "DosyaAdi"));
        if (b == null) {
            return Json.write(Endpoints.boolSonuc(false, "Dosya eki bulunamadı", null));
        }
        int folderId = Endpoints.parseIntOr(Json.str(p, "DosyaninKaydedilecegiKlasorID"), -1);
        if (!store.ownsFolder(u, folderId)) {
            return Json.write(Endpoints.boolSonuc(false, "Klasör bulunamadı", null));
        }
        Store.FileEntry f = store.putFile(u, folderId, Json.str(p, "DosyaAdi"), b.clone());
        return Json.write(Endpoints.boolSonuc(true, "", String.valueOf(f.id)));
    }

    void file(Map<String, Object> msg, Map<String, Object> account, String folder, boolean seen) {
        Map<String, Object> m = new LinkedHashMap<>(msg);
        String id = newId();
        m.put("ID", id);
        m.put("MailID", id);
        m.put("Index", nextId);
        m.put("Goruldu", seen);
        m.put("Bayrakli", false);
        m.put("_acc", account.get("ID"));
        m.put("_folder", folder);
        m.put("_time", System.currentTimeMillis());
        mails.add(0, m);
    }

    static boolean isFolder(String name) {
        for (Object[] f : MAIL_FOLDERS) {
            if (f[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Messages of the account in the folder (any folder when null) with those MailIDs. */
    List<Map<String, Object>> messages(Map<String, Object> a, String folder, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : new ArrayList<>(mails)) {
            if (a.get("ID").equals(m.get("_acc")) && (folder == null || folder.equals(m.get("_folder")))
                    && ids.contains(String.valueOf(m.get("MailID")))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Query ("null"/"" = none), MailAramaTipi (name or number), MailSiralamaTipi (OnceYeniler first). */
    static List<Map<String, Object>> select(List<Map<String, Object>> from, Map<String, Object> a, String folder,
                                            String query, String searchType, String sortType) {
        String q = query == null || query.equals("null") ? "" : query.toLowerCase(new Locale("tr"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : from) {
            if (!a.get("ID").equals(m.get("_acc")) || (folder != null && !folder.equals(m.get("_folder")))) {
                continue;
            }
            String text = (m.get("Konu") + " " + m.get("GonderenAdi") + " " + m.get("GonderenMail") + " "
                    + m.get("GonderilenMail") + " " + m.get("TextBody")).toLowerCase(new Locale("tr"));
            if (!q.isEmpty() && !text.contains(q)) {
                continue;
            }
            boolean seen = Boolean.TRUE.equals(m.get("Goruldu"));
            boolean flagged = Boolean.TRUE.equals(m.get("Bayrakli"));
            String t = searchType == null ? "" : searchType;
            if ((t.equals("Goruntulenenler") || t.equals("1")) && !seen
                    || (t.equals("Goruntulenmeyenler") || t.equals("2")) && seen
                    || (t.equals("Bayraklilar") || t.equals("3")) && !flagged
                    || (t.equals("Bayraksizlar") || t.equals("4")) && flagged) {
                continue;
            }
            out.add(m);
        }
        // stored newest first
        if ("OnceEskiler".equals(sortType) || "1".equals(sortType)) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    static Map<String, Object> summary(Map<String, Object> m) {
        String text = strOr(m, "TextBody");
        return Json.obj("ID", m.get("ID"), "MailID", m.get("MailID"), "Konu", m.get("Konu"),
                "GonderenAdi", m.get("GonderenAdi"), "GonderenMail", m.get("GonderenMail"),
                "GonderilenAdi", m.get("GonderilenAdi"), "GonderilenMail", m.get("GonderilenMail"),
                "GonderimTarihi", m.get("Date"), "Goruldu", m.get("Goruldu"), "Bayrakli", m.get("Bayrakli"),
                "DosyaEkiVar", !((List<?>) m.get("DosyaEkleri")).isEmpty(),
                "OnizlemeMetni", text.length() > 100 ? text.substring(0, 100) : text);
    }

    static Map<String, Object> content(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    // ================================================================ mail archive (Retrofit @Body objects)

    /** {Ticket,MailHesapID,KlasorTamAdi,MailIDList,MailSunucusundanSilinsinMi,...} -> clsSonucBool. */
    synchronized String mailArsivle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        Map<String, Object> a = account(u, Json.str(p, "MailHesapID"));
        if (a == null) {
            return Json.write(sonuc(false, "Hesap bulunamadı"));
        }
        List<Map<String, Object>> hit = messages(a, Json.str(p, "KlasorTamAdi"), strings(Json.get(p, "MailIDList")));
        for (Map<String, Object> m : hit) {
            if (archivedCopy(a, m) == null) {
                Map<String, Object> copy = new LinkedHashMap<>(m);
                copy.put("_archiveId", newId());
                archivedMails.add(0, copy);
            }
            if (Boolean.TRUE.equals(Json.get(p, "MailSunucusundanSilinsinMi"))) {
                mails.remove(m);
            }
        }
        return Json.write(sonuc(!hit.isEmpty(), hit.isEmpty() ? "Mail bulunamadı" : ""));
    }

    /** {Ticket,MailHesapID,MailID,MailKlasorTamAdi,...} -> clsSonucBool: Sonuc = archived already. */
    synchronized String mailArsivlendiMi(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        Map<String, Object> a = account(u, Json.str(p, "MailHesapID"));
        boolean archived = false;
        if (a != null) {
            for (Map<String, Object> m : archivedMails) {
                if (a.get("ID").equals(m.get("_acc")) && String.valueOf(m.get("MailID")).equals(Json.str(p, "MailID"))) {
                    archived = true;
                }
            }
        }
        return Json.write(sonuc(archived, ""));
    }

    /** paramArsivGetirMailOzetBilgileri -> clsArsivMailOzetGetirReturn (ID = the archive id). */
    synchronized String arsivGetirMailOzetBilgileri(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        Map<String, Object> a = account(u, Json.str(p, "MailHesapID"));
        if (a == null) {
            return Json.write(Json.obj("HataKodu", 1, "Mesaj", "Hesap bulunamadı", "Sonuc", false,
                    "MailOzetBilgileriList", new ArrayList<>(), "ToplamMailSayisi", 0));
        }
        String folder = Json.str(p, "MailKlasorTamAdi");
        List<Map<String, Object>> found = select(archivedMails, a, folder == null || folder.isEmpty() ? null : folder,
                Json.str(p, "AramaMetni"), Json.str(p, "MailAramaTipi"), Json.str(p, "MailSiralamaTipi"));
        int start = Endpoints.parseIntOr(String.valueOf(Json.get(p, "Baslangic")), 0);
        int end = Endpoints.parseIntOr(String.valueOf(Json.get(p, "Bitis")), found.size());
        List<Object> page = new ArrayList<>();
        for (int i = start; i < found.size() && i < Math.max(end, start + 1); i++) {
            Map<String, Object> s = summary(found.get(i));
            s.put("ID", found.get(i).get("_archiveId"));
            page.add(s);
        }
        return Json.write(Json.obj("HataKodu", 0, "Mesaj", "", "Sonuc", true,
                "MailOzetBilgileriList", page, "ToplamMailSayisi", found.size()));
    }

    /** {Ticket,MailArsivId,...} -> clsMailArsivIcerikGetirReturn. */
    synchronized String arsivdenMailIcerigiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> m = archived(u, Json.str(c.json(), "MailArsivId"));
        if (m == null) {
            return Json.write(Json.obj("HataKodu", 1, "Mesaj", "Mail bulunamadı", "Sonuc", false, "MailIcerik", null));
        }
        return Json.write(Json.obj("HataKodu", 0, "Mesaj", "", "Sonuc", true, "MailIcerik", content(m)));
    }

    /** {Ticket,MailArsivId:[ids]} -> clsSonucBool. */
    synchronized String mailArsivSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        int n = 0;
        for (String id : strings(Json.get(c.json(), "MailArsivId"))) {
            Map<String, Object> m = archived(u, id);
            if (m != null) {
                archivedMails.remove(m);
                n++;
            }
        }
        return Json.write(sonuc(n > 0, n > 0 ? "" : "Mail bulunamadı"));
    }

    /** {Ticket,Goruldu,MailIDList(archive ids),...} -> clsSonucBool. */
    synchronized String mailArsivGorulduBilgisiDuzenle(Call c) throws Endpoints.HttpError {
        return setArchivedFlag(c, "Goruldu", "Goruldu");
    }

    /** {Ticket,Yildizli...,MailIDList} -> clsSonucBool (the star is the flag). */
    synchronized String mailArsivYildizliDurumuDuzenle(Call c) throws Endpoints.HttpError {
        Map<String, Object> p = c.json();
        String key = "Yildizli";
        for (String k : p.keySet()) {
            if (k.toLowerCase(Locale.ROOT).startsWith("yildiz") || k.equalsIgnoreCase("Bayrakli")) {
                key = k;
            }
        }
        return setArchivedFlag(c, key, "Bayrakli");
    }

    String setArchivedFlag(Call c, String paramKey, String field) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        boolean value = Boolean.TRUE.equals(Json.get(p, paramKey)) || "true".equals(Json.str(p, paramKey));
        int n = 0;
        for (String id : idList(p)) {
            Map<String, Object> m = archived(u, id);
            if (m != null) {
                m.put(field, value);
                n++;
            }
        }
        return Json.write(sonuc(n > 0, n > 0 ? "" : "Mail bulunamadı"));
    }

    /** {Ticket,...ids...,target folder} -> clsSonucBool: moves archived copies to another archive folder. */
    synchronized String mailArsivKlasoreTasi(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        String target = null;
        for (Map.Entry<String, Object> e : p.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            if ((k.contains("hedef") || k.contains("tasinacak") || k.contains("yeni")) && e.getValue() instanceof String) {
                target = (String) e.getValue();
            }
        }
        if (target == null || !isFolder(target)) {
            return Json.write(sonuc(false, "Klasör bulunamadı"));
        }
        int n = 0;
        for (String id : idList(p)) {
            Map<String, Object> m = archived(u, id);
            if (m != null) {
                m.put("_folder", target);
                n++;
            }
        }
        return Json.write(sonuc(n > 0, n > 0 ? "" : "Mail bulunamadı"));
    }

    /** {Ticket,MailHesaplariRef,Dil} -> [clsArsivKlasorleriReturn]: the folders holding archived mail. */
    synchronized String mailArsivKlasorleri(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> a = account(u, Json.str(c.json(), "MailHesaplariRef"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (a != null) {
            for (Object[] f : MAIL_FOLDERS) {
                int total = 0;
                int unseen = 0;
                for (Map<String, Object> m : archivedMails) {
                    if (a.get("ID").equals(m.get("_acc")) && f[0].equals(m.get("_folder"))) {
                        total++;
                        unseen += Boolean.TRUE.equals(m.get("Goruldu")) ? 0 : 1;
                    }
                }
                if (total > 0) {
                    out.add(Json.obj("MailKlasorTamAdi", f[0], "MailKlasorTamAdiEtiket", f[0],
                            "MailOrtakKlasorTipi", String.valueOf(f[2]), "ToplamMailSayisi", total,
                            "GoruntulenmemisMailSayisi", unseen));
                }
            }
        }
        return Json.write(out);
    }

    Map<String, Object> archived(Store.User u, String archiveId) {
        for (Map<String, Object> m : archivedMails) {
            if (String.valueOf(m.get("_archiveId")).equals(archiveId) && account(u, (String) m.get("_acc")) != null) {
                return m;
            }
        }
        return null;
    }

    Map<String, Object> archivedCopy(Map<String, Object> a, Map<String, Object> m) {
        for (Map<String, Object> x : archivedMails) {
            if (a.get("ID").equals(x.get("_acc")) && m.get("MailID").equals(x.get("MailID"))) {
                return x;
            }
        }
        return null;
    }

    static List<String> idList(Map<String, Object> p) {
        for (String k : new String[]{"MailIDList", "MailArsivIdList", "MailArsivId", "MailArsivIDList", "IDList"}) {
            Object v = Json.get(p, k);
            if (v != null) {
                return strings(v);
            }
        }
        return new ArrayList<>();
    }

    // ================================================================ mail archive rules

    /** {Ticket,MailHesaplariRef,Dil} -> [clsMailArsivFiltreleri] of that account. */
    synchronized String arsivFiltreleriListesiGetir(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        String acc = Json.str(c.json(), "MailHesaplariRef");
        List<Map<String, Object>> out = new ArrayList<>();
        if (account(u, acc) != null) {
            for (Map<String, Object> r : archiveRules) {
                if (acc.equals(r.get("MailHesaplariRef"))) {
                    out.add(r);
                }
            }
        }
        return Json.write(out);
    }

    /** {Ticket,MailArsivFiltreId,Dil} -> clsMailArsivFiltreleri; 404 when unknown. */
    synchronized String arsivFiltresiTekKayit(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> r = rule(u, Json.str(c.json(), "MailArsivFiltreId"));
        if (r == null) {
            throw new Endpoints.HttpError(404, "no archive rule");
        }
        return Json.write(r);
    }

    /** {Ticket,MailArsivFiltreleri,Dil} -> clsSonucBool. The rule must name one of the user's accounts. */
    synchronized String arsivFiltreleriKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> in = ruleInput(c);
        if (in == null || account(u, Json.str(in, "MailHesaplariRef")) == null) {
            return Json.write(sonuc(false, "Hesap bulunamadı"));
        }
        Map<String, Object> r = new LinkedHashMap<>(in);
        r.put("ID", newId());
        archiveRules.add(r);
        return Json.write(sonuc(true, ""));
    }

    /** {Ticket,MailArsivFiltreleri(with ID),Dil} -> clsSonucBool. */
    synchronized String arsivFiltreleriGuncelle(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> in = ruleInput(c);
        Map<String, Object> r = in == null ? null : rule(u, Json.str(in, "ID"));
        if (r == null) {
            return Json.write(sonuc(false, "Kural bulunamadı"));
        }
        Object id = r.get("ID");
        Object acc = r.get("MailHesaplariRef");
        r.putAll(in);
        r.put("ID", id);
        r.put("MailHesaplariRef", acc);
        return Json.write(sonuc(true, ""));
    }

    /** {Ticket,MailArsivFiltreId,Dil} -> clsSonucBool. */
    synchronized String arsivFiltreleriSil(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> r = rule(u, Json.str(c.json(), "MailArsivFiltreId"));
        if (r == null) {
            return Json.write(sonuc(false, "Kural bulunamadı"));
        }
        archiveRules.remove(r);
        return Json.write(sonuc(true, ""));
    }

    /**
     * paramMailArsivFiltresi -> MailArsivFiltresiResponse: the MailIDs in the folder that meet every
     * given criterion (address/server lists, subject/body words, star/seen/attachment type, dates).
     */
    synchronized String mailArsivFiltresi(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Map<String, Object> p = c.json();
        Map<String, Object> a = account(u, Json.str(p, "MailHesapID"));
        List<String> ids = new ArrayList<>();
        if (a == null) {
            return Json.write(Json.obj("HataKodu", 1, "Mesaj", "Hesap bulunamadı", "Sonuc", false, "MailArsivFiltresi", ids));
        }
        long before = longOr(Json.str(p, "TarihindenOnce"), Long.MAX_VALUE);
        long after = longOr(Json.str(p, "TarihindenSonra"), Long.MIN_VALUE);
        for (Map<String, Object> m : select(mails, a, Json.str(p, "KlasorTamAdi"), "", "", "")) {
            String from = strOr(m, "GonderenMail");
            String to = strOr(m, "GonderilenMail") + ", " + strOr(m, "CC");
            long time = m.get("_time") instanceof Number ? ((Number) m.get("_time")).longValue() : 0;
            boolean seen = Boolean.TRUE.equals(m.get("Goruldu"));
            boolean flagged = Boolean.TRUE.equals(m.get("Bayrakli"));
            boolean attached = !((List<?>) m.get("DosyaEkleri")).isEmpty();
            if (anyIn(strings(Json.get(p, "AdresindenGelenler")), from)
                    && anyIn(strings(Json.get(p, "SunucusundanGelenlerGetirEMLNesnesi")), from.replaceAll("^.*@", ""))
                    && anyIn(strings(Json.get(p, "AdresineGidenler")), to)
                    && anyIn(strings(Json.get(p, "SunucusunaGidenler")), to.replaceAll("[^,\\s]*@", ""))
                    && anyIn(strings(Json.get(p, "KonusundaGecenler")), strOr(m, "Konu"))
                    && anyIn(strings(Json.get(p, "IcerigindeGecenler")), strOr(m, "TextBody"))
                    && typeOk(Json.str(p, "YildizIsaretiAramaTipi"), flagged)
                    && typeOk(Json.str(p, "GoruntulenmeDurumuAramaTipi"), seen)
                    && typeOk(Json.str(p, "DosyaEkiAramaTipi"), attached)
                    && time < before && time > after) {
                ids.add(String.valueOf(m.get("MailID")));
            }
        }
        return Json.write(Json.obj("HataKodu", 0, "Mesaj", "", "Sonuc", true, "MailArsivFiltresi", ids));
    }

    static long longOr(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** No words given, or one of them in the text (case ignored). */
    static boolean anyIn(List<String> words, String text) {
        String t = text.toLowerCase(new Locale("tr"));
        for (String w : words) {
            if (t.contains(w.toLowerCase(new Locale("tr")))) {
                return true;
            }
        }
        return words.isEmpty();
    }

    /** Search type "0"/null all, "1" those with the property, "2" those without. */
    static boolean typeOk(String type, boolean has) {
        return !"1".equals(type) && !"2".equals(type) || "1".equals(type) == has;
    }

    /** {Ticket,MailArsivTalepleri:{MailHesaplariRef,MailID,MailKlasorTamAdi,MailSunucusundanSilinsinMi},Dil}: archives that mail. */
    @SuppressWarnings("unchecked")
    synchronized String mailArsivTalepleriKaydet(Call c) throws Endpoints.HttpError {
        Store.User u = user(c);
        Object r = Json.get(c.json(), "MailArsivTalepleri");
        Map<String, Object> t = r instanceof Map ? (Map<String, Object>) r : new LinkedHashMap<>();
        Map<String, Object> a = account(u, Json.str(t, "MailHesaplariRef"));
        List<Map<String, Object>> hit = a == null ? new ArrayList<>()
                : messages(a, Json.str(t, "MailKlasorTamAdi"), strings(Json.get(t, "MailID")));
        for (Map<String, Object> m : hit) {
            if (archivedCopy(a, m) == null) {
                Map<String, Object> copy = new LinkedHashMap<>(m);
                copy.put("_archiveId", newId());
                archivedMails.add(0, copy);
            }
            if (Boolean.TRUE.equals(Json.get(t, "MailSunucusundanSilinsinMi"))) {
                mails.remove(m);
            }
        }
        return Json.write(Json.obj("Mesaj", hit.isEmpty() ? "Mail bulunamadı" : "", "Sonuc", !hit.isEmpty()));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> ruleInput(Call c) {
        Object r = Json.get(c.json(), "MailArsivFiltreleri");
        return r instanceof Map ? (Map<String, Object>) r : null;
    }

    Map<String, Object> rule(Store.User u, String id) {
        Map<String, Object> r = find(archiveRules, "ID", id);
        return r != null && account(u, (String) r.get("MailHesaplariRef")) != null ? r : null;
    }

    // ================================================================ helpers

    /**
     * The file pages' endpoint object (registered before this one), whose archive maps the admin
     * pages here edit: found through its registered archive handler; null when it is not there.
     */
    static FileEndpoints filesOf(Endpoints e) {
        Endpoints.Handler h = e.find("KlasorunArsivGrubunuGetir");
        if (h == null) {
            return null;
        }
        for (java.lang.reflect.Field f : h.getClass().getDeclaredFields()) {
            if (f.getType() == FileEndpoints.class) {
                try {
                    f.setAccessible(true);
                    return (FileEndpoints) f.get(h);
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The signed-in user. Retrofit @Body objects carry the ticket as {"Ticket":{...,"Ticket":guid}}
     * in the body itself, which Call reads as a leading field; that case is read here.
     */
    @SuppressWarnings("unchecked")
    Store.User user(Call c) throws Endpoints.HttpError {
        Map<String, Object> body = Json.parseObject(c.body);
        Object t = body == null ? null : Json.get(body, "Ticket");
        if (t instanceof Map) {
            Store.User u = store.userByTicket(Json.str((Map<String, Object>) t, "Ticket"));
            if (u == null) {
                throw new Endpoints.HttpError(401, "unknown or closed ticket");
            }
            return u;
        }
        return c.user();
    }

    /** Plain field i after the leading JSON fields ("" when absent). */
    static String arg(Call c, int i) {
        return i < c.args().size() ? c.args().get(i) : "";
    }

    /**
     * The fields from raw index 'from' up to the language field, joined again with '~' (a text or
     * JSON value that itself holds '~'). Raw index counts the ticket as field 0.
     */
    static String joinedMiddle(Call c, int from) {
        String[] f = c.body.split("~", -1);
        if (f.length - 1 <= from) {
            return from < f.length ? f[from] : "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < f.length - 1; i++) {
            if (i > from) {
                sb.append('~');
            }
            sb.append(f[i]);
        }
        return sb.toString();
    }

    /** The rows from start (arg index startArg) to end (the next arg), bounds included as the app sends them. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, List<String> args, int startArg) {
        int start = startArg < args.size() ? Endpoints.parseIntOr(args.get(startArg), 0) : 0;
        int end = startArg + 1 < args.size() ? Endpoints.parseIntOr(args.get(startArg + 1), Integer.MAX_VALUE) : Integer.MAX_VALUE;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = Math.max(0, start); i < all.size() && i <= end; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> m : list) {
            if (value.equals(String.valueOf(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    static Map<String, Object> owned(List<Map<String, Object>> list, String id, Store.User u, String ownerKey) {
        Map<String, Object> m = find(list, "ID", id == null ? null : id.trim());
        return m != null && String.valueOf(u.id).equals(String.valueOf(m.get(ownerKey))) ? m : null;
    }

    /** '["a1", "b2"]' or '[a1, b2]' -> [a1, b2]. */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.startsWith("[")) {
            t = t.substring(1);
        }
        if (t.endsWith("]")) {
            t = t.substring(0, t.length() - 1);
        }
        for (String s : t.split(",")) {
            String v = s.trim().replace("\"", "");
            if (!v.isEmpty()) {
                out.add(v);
            }
        }
        return out;
    }

    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o != null && !o.toString().trim().isEmpty()) {
                    out.add(o.toString().trim());
                }
            }
        } else if (v != null) {
            out.addAll(ids(v.toString()));
        }
        return out;
    }

    @SafeVarargs
    static List<String> concat(List<String>... lists) {
        List<String> out = new ArrayList<>();
        for (List<String> l : lists) {
            out.addAll(l);
        }
        return out;
    }

    static String strOr(Map<String, Object> m, String key) {
        String v = Json.str(m, key);
        return v == null ? "" : v;
    }

    static Map<String, Object> sonuc(boolean ok, String message) {
        return Json.obj("HataKodu", ok ? 0 : 1, "Mesaj", message, "Sonuc", ok);
    }

    String newId() {
        return "nm" + (nextId++);
    }
}
