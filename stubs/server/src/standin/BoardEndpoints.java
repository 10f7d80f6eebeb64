// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * Stand-in server (not app code): the board ("Tahta") endpoints and their in-memory store.
 * Every call carries ?param=&lt;JSON&gt; with the Ticket object and Dil; enums arrive as "0", "1"...
 * Boards hold lists, lists hold cards; cards carry labels, assigned users, comments and attached
 * files. Deleting a list or card marks it deleted (it shows among the deleted items and can be
 * restored); each change is written to the board's log. Rights: the owner may do all; a user the
 * board is shared with reads it and may edit cards (Duzenleyebilir), manage lists, labels and the
 * board (Yonetebilir) and share it (Paylasabilir) as granted.
 */
public final class BoardEndpoints {

    static final int AKTIF = 0, ARSIV = 1, SILINMIS = 2;
    // log modules and operations (the app's TahtaLoglariModulleri / TahtaLoglariIslemleri numbers)
    static final int M_PANO = 0, M_LISTE = 1, M_KART = 2;
    static final int PANO_EKLEME = 0, PANO_GUNCELLEME = 1, PANO_SILME = 2, PANO_ARSIVLEME = 3, PANO_ARSIVDEN = 4,
            PAYLASIM_EKLEME = 5, PAYLASIM_SILME = 6, PAYLASIM_GUNCELLEME = 7, GRUP_EKLEME = 8, GRUP_SILME = 9,
            GRUP_GUNCELLEME = 10, ETIKET_EKLEME = 11, ETIKET_GUNCELLEME = 12, ETIKET_SILME = 13,
            LISTE_EKLEME = 14, LISTE_GUNCELLEME = 15, LISTE_SILME = 16, LISTE_ARSIVLEME = 17, LISTE_ARSIVDEN = 18,
            LISTE_KURTARMA = 19, LISTE_TASIMA = 20, KART_EKLEME = 21, KART_GUNCELLEME = 22, KART_SILME = 23,
            KART_ARSIVLEME = 24, KART_ARSIVDEN = 25, KART_KURTARMA = 26, KART_KULLANICI_ATAMA = 27,
            KART_KULLANICI_CIKARTMA = 28, KART_TARIH_ATAMA = 29, KART_TARIH_IPTAL = 30, KART_TASIMA = 31,
            KART_ETIKET_ATAMA = 32, KART_ETIKET_CIKARTMA = 33, KART_DOSYA_EKLEME = 35, KART_DOSYA_SILME = 36,
            KART_YORUM_EKLEME = 37;

    static final class Board {
        String id;
        int ownerId;
        String name;
        String color;
        int state;
        long createdAt;
        final List<Label> labels = new ArrayList<>();
        final List<Share> shares = new ArrayList<>();
    }

    static final class BoardList {
        String id;
        String boardId;
        String name;
        int state;
        int order;
        long createdAt;
    }

    static final class Card {
        String id;
        String boardId;
        String listId;
        String name;
        String description = "";
        int order;
        int state;
        long createdAt;
        long due;
        final List<Item> labels = new ArrayList<>();
        final List<Item> users = new ArrayList<>();
        final List<Item> comments = new ArrayList<>();
        final List<Item> files = new ArrayList<>();
    }

    static final class Label {
        String id;
        String name;
        String color;
        long createdAt;
    }

    /** A card's label (ref = board label id), assigned user (user), comment (text) or file (ref, text, link). */
    static final class Item {
        String id;
        String ref;
        int user;
        String text;
        String link;
        long at;
    }

    static final class Share {
        String id;
        int userId;
        String groupRef;
        boolean edit;
        boolean share;
        boolean manage;
        long at;
    }

    static final class Log {
        String id;
        String boardId;
        String cardId;
        int module;
        int op;
        String objectId;
        String name;
        int userId;
        long at;
    }

    /** Rights of one user on one board. */
    static final class Rights {
        final boolean edit, share, manage;

        Rights(boolean edit, boolean share, boolean manage) {
            this.edit = edit;
            this.share = share;
            this.manage = manage;
        }
    }

    private static final Map<Store, BoardEndpoints> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

    final Store store;
    final List<Board> boards = new ArrayList<>();
    final List<BoardList> lists = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Log> logs = new ArrayList<>();
    private int nextId = 1;

    BoardEndpoints(Store store) {
        this.store = store;
    }

    /** The board store of a running server (tests read it to check what the app did). */
    public static BoardEndpoints of(Store store) {
        return BY_STORE.get(store);
    }

    interface BoardHandler {
        String handle(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError;
    }

    public static void register(Endpoints e) {
        BoardEndpoints b = new BoardEndpoints(e.store);
        BY_STORE.put(e.store, b);
        b.on(e, "YaklasanKartlariGetir", b::yaklasanKartlar);
        b.on(e, "PanoListesiGetir", b::panoListesi);
        b.on(e, "PanoBilgileriKaydet", b::panoKaydet);
        b.on(e, "PanoBilgileriGuncelle", b::panoGuncelle);
        b.on(e, "PanoBilgileriArsivle", (c, u, p) -> b.panoDurum(u, p, ARSIV, PANO_ARSIVLEME));
        b.on(e, "PanoBilgileriArsivdenGeriYukle", (c, u, p) -> b.panoDurum(u, p, AKTIF, PANO_ARSIVDEN));
        b.on(e, "PanoBilgileriSil", (c, u, p) -> b.panoDurum(u, p, SILINMIS, PANO_SILME));
        b.on(e, "PanoDetaylariGetir", b::panoDetaylari);
        b.on(e, "PanoSilinmisOgelerGetir", b::silinmisOgeler);
        b.on(e, "PanoLoglariGetir", (c, u, p) -> b.loglar(u, p, false));
        b.on(e, "KartLoglariGetir", (c, u, p) -> b.loglar(u, p, true));
        b.on(e, "PanoListeleriKaydet", b::listeKaydet);
        b.on(e, "PanoListeleriGuncelle", b::listeGuncelle);
        b.on(e, "PanoListelerSil", b::listeSil);
        b.on(e, "TumKartlariArsivle", b::tumKartlariArsivle);
        b.on(e, "KartBilgileriKaydet", b::kartKaydet);
        b.on(e, "TekKartBilgileriGetir", b::tekKart);
        b.on(e, "KartBilgileriGuncelle", b::kartGuncelle);
        b.on(e, "KartBilgileriArsivle", (c, u, p) -> b.kartDurum(u, p, ARSIV, KART_ARSIVLEME));
        b.on(e, "KartBilgileriArsivdenCikart", (c, u, p) -> b.kartDurum(u, p, AKTIF, KART_ARSIVDEN));
        b.on(e, "KartBilgileriSil", (c, u, p) -> b.kartDurum(u, p, SILINMIS, KART_SILME));
        b.on(e, "KartEklenenAciklamalariGetir", b::yorumlar);
        b.on(e, "KartAciklamalariKaydet", b::yorumKaydet);
        b.on(e, "KartaEklenenDosyalariGetir", b::dosyalar);
        b.on(e, "KartaEklenenDosyalarKaydet", b::dosyaKaydet);
        b.on(e, "KartaEklenenDosyalarSil", b::dosyaSil);
        b.on(e, "KartaEtiketEkle", b::kartaEtiketEkle);
        b.on(e, "KartEtiketiSil", b::kartEtiketiSil);
        b.on(e, "PanoEtiketleriEkle", b::etiketEkle);
        b.on(e, "PanoEtiketleriGuncelle", b::etiketGuncelle);
        b.on(e, "PanoEtiketleriSil", b::etiketSil);
        b.on(e, "KartaAtananKullaniciEkle", b::kullaniciAta);
        b.on(e, "KartaAtananKullanicilarSil", b::kullaniciCikar);
        b.on(e, "PanoBilgileriPaylasilanKullanicilarEkle", b::paylasimEkle);
        b.on(e, "PanoBilgileriPaylasilanKullanicilarGuncelle", b::paylasimGuncelle);
        b.on(e, "PanoBilgileriPaylasilanKullanicilarSil", b::paylasimSil);
        b.on(e, "PanoKartAra", b::kartAra);
        b.on(e, "DASKullanicilariniOzetListesiGetir", b::kullanicilar);
    }

    void on(Endpoints e, String name, BoardHandler h) {
        e.add(name, c -> {
            Store.User u = c.user();
            Map<String, Object> p = c.json();
            synchronized (this) {
                return h.handle(c, u, p == null ? Json.obj() : p);
            }
        });
    }

    // ================================================================ boards

    /** {} -> clsYaklasanKartlar: the active cards of the user's active boards by due date. */
    String yaklasanKartlar(Call c, Store.User u, Map<String, Object> p) {
        Calendar cal = Calendar.getInstance(new Locale("tr", "TR"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long dayAfter = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, -2);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.add(Calendar.DAY_OF_MONTH, 7);
        long nextWeek = cal.getTimeInMillis();
        long now = System.currentTimeMillis();
        List<Object> gecen = new ArrayList<>(), bugun = new ArrayList<>(), yarin = new ArrayList<>(),
                hafta = new ArrayList<>(), sonra = new ArrayList<>(), yok = new ArrayList<>();
        for (Card k : cards) {
            Board b = board(k.boardId);
            BoardList l = list(k.listId);
            if (k.state != AKTIF || b == null || b.state != AKTIF || l == null || l.state != AKTIF || rights(u, b) == null) {
                continue;
            }
            Map<String, Object> j = cardJson(k);
            if (k.due == 0) {
                yok.add(j);
            } else if (k.due < now) {
                gecen.add(j);
            } else if (k.due < tomorrow) {
                bugun.add(j);
            } else if (k.due < dayAfter) {
                yarin.add(j);
            } else if (k.due < nextWeek) {
                hafta.add(j);
            } else {
                sonra.add(j);
            }
        }
        return Json.write(Json.obj("TarihiGecenler", gecen, "Bugun", bugun, "Yarin", yarin, "BuHafta", hafta,
                "Sonra", sonra, "BitisYok", yok));
    }

    /** {Durumu} -> clsPanoListesi: the user's own boards and the boards shared with them in that state. */
    String panoListesi(Call c, Store.User u, Map<String, Object> p) {
        int state = num(p, "Durumu", AKTIF);
        List<Object> own = new ArrayList<>();
        List<Object> shared = new ArrayList<>();
        for (Board b : boards) {
            if (b.state != state) {
                continue;
            }
            if (b.ownerId == u.id) {
                own.add(boardJson(b));
            } else {
                Share s = userShare(b, u.id);
                if (s != null) {
                    shared.add(shareJson(b, s, true));
                }
            }
        }
        return Json.write(Json.obj("KullanicininKendiPanolari", own, "KullaniciyaPaylasilanPanolar", shared,
                "Mesaj", "", "Sonuc", true));
    }

    /**
     * {PanoBilgileri{Adi,Renk[,ID]}} -> clsPanoKaydetSonuc with the new board's id. With the ID of a
     * board the user can see, its lists, cards and labels are copied into the new board.
     */
    String panoKaydet(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pb = map(p, "PanoBilgileri");
        String name = trim(Json.str(pb, "Adi"));
        if (name.isEmpty()) {
            return Json.write(Json.obj("Mesaj", "Pano adı boş olamaz", "PanoID", null, "Sonuc", false));
        }
        Board b = new Board();
        b.id = newId();
        b.ownerId = u.id;
        b.name = name;
        b.color = orDefault(Json.str(pb, "Renk"), "#3699FF");
        b.state = AKTIF;
        b.createdAt = System.currentTimeMillis();
        boards.add(b);
        Board source = board(Json.str(pb, "ID"));
        if (source != null && rights(u, source) != null) {
            copyContent(source, b);
        }
        log(u, b, null, M_PANO, PANO_EKLEME, b.id, b.name);
        return Json.write(Json.obj("Mesaj", "", "PanoID", b.id, "Sonuc", true));
    }

    void copyContent(Board from, Board to) {
        java.util.HashMap<String, String> labelIds = new java.util.HashMap<>();
        for (Label l : from.labels) {
            Label n = new Label();
            n.id = newId();
            n.name = l.name;
            n.color = l.color;
            n.createdAt = System.currentTimeMillis();
            to.labels.add(n);
            labelIds.put(l.id, n.id);
        }
        for (BoardList l : new ArrayList<>(lists)) {
            if (!l.boardId.equals(from.id) || l.state == SILINMIS) {
                continue;
            }
            BoardList nl = newList(to, l.name, l.order);
            nl.state = l.state;
            for (Card k : new ArrayList<>(cards)) {
                if (!k.listId.equals(l.id) || k.state == SILINMIS) {
                    continue;
                }
                Card nk = newCard(to, nl, k.name, k.order);
                nk.description = k.description;
                nk.due = k.due;
                nk.state = k.state;
                for (Item i : k.labels) {
                    Item ni = item(labelIds.get(i.ref));
                    nk.labels.add(ni);
                }
            }
        }
    }

    /** {PanoBilgileri{ID,Adi,Renk}} -> clsSonucBool; needs Yonetebilir. */
    String panoGuncelle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pb = map(p, "PanoBilgileri");
        Board b = board(Json.str(pb, "ID"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.manage) {
            return fail(r == null ? "Pano bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String name = trim(Json.str(pb, "Adi"));
        if (name.isEmpty()) {
            return fail("Pano adı boş olamaz");
        }
        b.name = name;
        b.color = orDefault(Json.str(pb, "Renk"), b.color);
        log(u, b, null, M_PANO, PANO_GUNCELLEME, b.id, b.name);
        return ok();
    }

    /** {PanoBilgileriRef} -> clsSonucBool: archive, restore or delete the board; needs Yonetebilir. */
    String panoDurum(Store.User u, Map<String, Object> p, int state, int op) {
        Board b = board(Json.str(p, "PanoBilgileriRef"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || b.state == SILINMIS) {
            return fail("Pano bulunamadı");
        }
        if (!r.manage) {
            return fail("Yetkiniz bulunmamaktadır.");
        }
        b.state = state;
        log(u, b, null, M_PANO, op, b.id, b.name);
        return ok();
    }

    /**
     * {PanoID, PanoDurumlari, ListelerGelsinMi} -> clsPanoDetaylari. Active view: active lists with
     * their active cards; archived view: lists with their archived cards, and archived lists.
     */
    String panoDetaylari(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError {
        Board b = visibleBoard(u, Json.str(p, "PanoID"));
        boolean archived = num(p, "PanoDurumlari", AKTIF) == ARSIV;
        List<Object> listeler = new ArrayList<>();
        if (Boolean.TRUE.equals(Json.get(p, "ListelerGelsinMi"))) {
            for (BoardList l : listsOf(b)) {
                if (l.state == SILINMIS || (!archived && l.state != AKTIF)) {
                    continue;
                }
                List<Object> kartlar = new ArrayList<>();
                for (Card k : cardsOf(l)) {
                    if (k.state == (archived ? ARSIV : AKTIF)) {
                        kartlar.add(cardJson(k));
                    }
                }
                if (archived && l.state == AKTIF && kartlar.isEmpty()) {
                    continue;
                }
                listeler.add(listJson(l, kartlar));
            }
        }
        List<Object> etiketler = new ArrayList<>();
        for (Label l : b.labels) {
            etiketler.add(labelJson(b, l));
        }
        List<Object> kullanicilar = new ArrayList<>();
        List<Object> ldap = new ArrayList<>();
        for (Share s : b.shares) {
            if (s.groupRef == null) {
                kullanicilar.add(shareJson(b, s, false));
            }
            ldap.add(ldapJson(b, s));
        }
        Map<String, Object> out = deleted(b);
        out.put("Listeler", listeler);
        out.put("PanoBilgileri", boardJson(b));
        out.put("PanoEtiketleri", etiketler);
        out.put("PanoPaylasilanKullaniciLdapNesnesi", ldap);
        out.put("PanoPaylasilanKullanicilar", kullanicilar);
        out.put("PanoProjeBilgileri", new ArrayList<>());
        return Json.write(out);
    }

    /** {PanoID} -> clsPanoSilinmisOgeler. */
    String silinmisOgeler(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError {
        return Json.write(deleted(visibleBoard(u, Json.str(p, "PanoID"))));
    }

    Map<String, Object> deleted(Board b) {
        List<Object> kartlar = new ArrayList<>();
        List<Object> listeler = new ArrayList<>();
        for (BoardList l : listsOf(b)) {
            if (l.state == SILINMIS) {
                listeler.add(listJson(l, new ArrayList<>()));
            }
            for (Card k : cardsOf(l)) {
                if (k.state == SILINMIS) {
                    kartlar.add(cardJson(k));
                }
            }
        }
        return Json.obj("SilinmisKartlar", kartlar, "SilinmisListeler", listeler);
    }

    /** {PanoID[, KartID], BaslangicNo, BitisNo} -> clsTahtaLoglari list, newest first. */
    String loglar(Store.User u, Map<String, Object> p, boolean ofCard) throws Endpoints.HttpError {
        String cardId = Json.str(p, "KartID");
        Board b;
        if (ofCard) {
            Card k = card(cardId);
            b = k == null ? null : board(k.boardId);
            if (b == null || rights(u, b) == null) {
                throw new Endpoints.HttpError(404, "no card " + cardId);
            }
        } else {
            b = visibleBoard(u, Json.str(p, "PanoID"));
        }
        int from = num(p, "BaslangicNo", 0);
        int to = num(p, "BitisNo", Integer.MAX_VALUE - 1);
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (int n = logs.size() - 1; n >= 0; n--) {
            Log l = logs.get(n);
            if (!l.boardId.equals(b.id) || (ofCard && !cardId.equals(l.cardId))) {
                continue;
            }
            if (i >= from && i <= to) {
                out.add(Json.obj("Adi", l.name, "AdiSoyadi", userName(l.userId), "ID", l.id, "Islem", l.op,
                        "KullaniciRef", String.valueOf(l.userId), "Modul", l.module, "TahtaNesneID", l.objectId,
                        "Tarih", Endpoints.date(l.at)));
            }
            i++;
        }
        return Json.write(out);
    }

    // ================================================================ lists

    /** {Listeler{Adi,SiraNo,PanoBilgileriRef}} -> clsSonucBool; needs Yonetebilir. */
    String listeKaydet(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pl = map(p, "Listeler");
        Board b = board(Json.str(pl, "PanoBilgileriRef"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.manage) {
            return fail(r == null ? "Pano bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String name = trim(Json.str(pl, "Adi"));
        if (name.isEmpty()) {
            return fail("Liste adı boş olamaz");
        }
        int order = num(pl, "SiraNo", 0);
        BoardList l = newList(b, name, order > 0 ? order : listsOf(b).size() + 1);
        log(u, b, null, M_LISTE, LISTE_EKLEME, l.id, l.name);
        return ok();
    }

    /** {Listeler{ID[,Adi][,SiraNo][,Durumu]}} -> clsSonucBool: rename, move, archive or restore. */
    String listeGuncelle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pl = map(p, "Listeler");
        BoardList l = list(Json.str(pl, "ID"));
        Board b = l == null ? null : board(l.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.manage) {
            return fail(r == null ? "Liste bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String name = trim(Json.str(pl, "Adi"));
        if (!name.isEmpty() && !name.equals(l.name)) {
            l.name = name;
            log(u, b, null, M_LISTE, LISTE_GUNCELLEME, l.id, l.name);
        }
        int order = num(pl, "SiraNo", 0);
        if (order > 0 && order != l.order) {
            l.order = order;
            log(u, b, null, M_LISTE, LISTE_TASIMA, l.id, l.name);
        }
        if (Json.get(pl, "Durumu") != null) {
            int state = num(pl, "Durumu", l.state);
            if (state != l.state) {
                int op = state == ARSIV ? LISTE_ARSIVLEME : state == SILINMIS ? LISTE_SILME
                        : l.state == SILINMIS ? LISTE_KURTARMA : LISTE_ARSIVDEN;
                l.state = state;
                log(u, b, null, M_LISTE, op, l.id, l.name);
            }
        }
        return ok();
    }

    /** {ListeID} -> clsSonucBool: the list goes to the deleted items; needs Yonetebilir. */
    String listeSil(Call c, Store.User u, Map<String, Object> p) {
        BoardList l = list(Json.str(p, "ListeID"));
        Board b = l == null ? null : board(l.boardId);
        Rights r = b == null || l.state == SILINMIS ? null : rights(u, b);
        if (r == null || !r.manage) {
            return fail(r == null ? "Liste bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        l.state = SILINMIS;
        log(u, b, null, M_LISTE, LISTE_SILME, l.id, l.name);
        return ok();
    }

    /** {ListeRef, PanoBilgileriRef} -> clsSonucBool: archives every active card of the list. */
    String tumKartlariArsivle(Call c, Store.User u, Map<String, Object> p) {
        BoardList l = list(Json.str(p, "ListeRef"));
        Board b = l == null ? null : board(l.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Liste bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        for (Card k : cardsOf(l)) {
            if (k.state == AKTIF) {
                k.state = ARSIV;
                log(u, b, k.id, M_KART, KART_ARSIVLEME, k.id, k.name);
            }
        }
        return ok();
    }

    // ================================================================ cards

    /** {KartBilgileri{Adi,PanoRef,ListelerRef,SiraNo,Aciklama[,BitisTarihi]}} -> clsSonucBool; needs Duzenleyebilir. */
    String kartKaydet(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pk = map(p, "KartBilgileri");
        BoardList l = list(Json.str(pk, "ListelerRef"));
        Board b = l == null || l.state == SILINMIS ? null : board(l.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Liste bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String name = trim(Json.str(pk, "Adi"));
        if (name.isEmpty()) {
            return fail("Kart adı boş olamaz");
        }
        int order = num(pk, "SiraNo", 0);
        Card k = newCard(b, l, name, order > 0 ? order : lastOrder(l) + 1);
        k.description = orDefault(Json.str(pk, "Aciklama"), "");
        k.due = parseDate(Json.str(pk, "BitisTarihi"));
        log(u, b, k.id, M_KART, KART_EKLEME, k.id, k.name);
        return ok();
    }

    /** {KartID} -> clsKartBilgileri with labels, users, comments and files; 404 when not visible. */
    String tekKart(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError {
        return Json.write(cardJson(visibleCard(u, Json.str(p, "KartID"))));
    }

    /**
     * {KartBilgileri{ID[,Adi][,Aciklama][,BitisTarihi][,ListelerRef][,SiraNo][,Durumu]}} -> clsSonucBool.
     * Fields left out stay; another list moves the card there (to the end unless SiraNo is given).
     */
    String kartGuncelle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pk = map(p, "KartBilgileri");
        Card k = card(Json.str(pk, "ID"));
        Board b = k == null ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        boolean changed = false;
        String name = trim(Json.str(pk, "Adi"));
        if (!name.isEmpty() && !name.equals(k.name)) {
            k.name = name;
            changed = true;
        }
        String desc = Json.str(pk, "Aciklama");
        if (desc != null && !desc.equals(k.description)) {
            k.description = desc;
            changed = true;
        }
        if (changed) {
            log(u, b, k.id, M_KART, KART_GUNCELLEME, k.id, k.name);
        }
        if (Json.get(pk, "BitisTarihi") != null) {
            long due = parseDate(Json.str(pk, "BitisTarihi"));
            if (due != k.due) {
                k.due = due;
                log(u, b, k.id, M_KART, due == 0 ? KART_TARIH_IPTAL : KART_TARIH_ATAMA, k.id, k.name);
            }
        }
        String listId = Json.str(pk, "ListelerRef");
        int order = num(pk, "SiraNo", 0);
        if (listId != null && !listId.equals(k.listId)) {
            BoardList target = list(listId);
            if (target == null || !target.boardId.equals(b.id) || target.state == SILINMIS) {
                return fail("Liste bulunamadı");
            }
            k.listId = target.id;
            k.order = order > 0 ? order : lastOrder(target) + 1;
            log(u, b, k.id, M_KART, KART_TASIMA, k.id, k.name);
        } else if (order > 0) {
            k.order = order;
        }
        if (Json.get(pk, "Durumu") != null) {
            int state = num(pk, "Durumu", k.state);
            if (state != k.state) {
                int op = state == ARSIV ? KART_ARSIVLEME : state == SILINMIS ? KART_SILME
                        : k.state == SILINMIS ? KART_KURTARMA : KART_ARSIVDEN;
                k.state = state;
                log(u, b, k.id, M_KART, op, k.id, k.name);
            }
        }
        return ok();
    }

    /** {KartID,...} -> clsSonucBool: archive, un-archive or delete the card; needs Duzenleyebilir. */
    String kartDurum(Store.User u, Map<String, Object> p, int state, int op) {
        Card k = card(Json.str(p, "KartID"));
        Board b = k == null ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        k.state = state;
        log(u, b, k.id, M_KART, op, k.id, k.name);
        return ok();
    }

    /** {KartId} -> clsKartAciklamalari list, newest first. */
    String yorumlar(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError {
        Card k = visibleCard(u, Json.str(p, "KartId"));
        return Json.write(commentsJson(k));
    }

    /** {KartAciklamalari{KartRef,Aciklama}} -> clsSonucBool. */
    String yorumKaydet(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pa = map(p, "KartAciklamalari");
        Card k = card(Json.str(pa, "KartRef"));
        Board b = k == null ? null : board(k.boardId);
        if (b == null || rights(u, b) == null) {
            return fail("Kart bulunamadı");
        }
        String text = Json.str(pa, "Aciklama");
        if (trim(text).isEmpty()) {
            return fail("Yorum boş olamaz");
        }
        Item i = item(null);
        i.user = u.id;
        i.text = text;
        k.comments.add(i);
        log(u, b, k.id, M_KART, KART_YORUM_EKLEME, i.id, text);
        return ok();
    }

    /** {KartId} -> clsKartaEklenenDosyalar list. */
    String dosyalar(Call c, Store.User u, Map<String, Object> p) throws Endpoints.HttpError {
        Card k = visibleCard(u, Json.str(p, "KartId"));
        return Json.write(filesJson(k));
    }

    /** {KartaEklenenDosyalar{KartRef,DosyaMetaDataID,DosyaAdi,DosyaLink}} -> clsSonucBool; needs Duzenleyebilir. */
    String dosyaKaydet(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pd = map(p, "KartaEklenenDosyalar");
        Card k = card(Json.str(pd, "KartRef"));
        Board b = k == null ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String fileId = Json.str(pd, "DosyaMetaDataID");
        if (trim(fileId).isEmpty()) {
            return fail("Dosya bulunamadı");
        }
        Item i = item(fileId);
        i.user = u.id;
        i.text = orDefault(Json.str(pd, "DosyaAdi"), "");
        i.link = orDefault(Json.str(pd, "DosyaLink"), "");
        k.files.add(i);
        log(u, b, k.id, M_KART, KART_DOSYA_EKLEME, i.id, i.text);
        return ok();
    }

    /** {ID} -> clsSonucBool: detaches the file from its card. */
    String dosyaSil(Call c, Store.User u, Map<String, Object> p) {
        String id = Json.str(p, "ID");
        for (Card k : cards) {
            for (Item i : k.files) {
                if (i.id.equals(id)) {
                    Board b = board(k.boardId);
                    Rights r = rights(u, b);
                    if (r == null || !r.edit) {
                        return fail("Yetkiniz bulunmamaktadır.");
                    }
                    k.files.remove(i);
                    log(u, b, k.id, M_KART, KART_DOSYA_SILME, i.id, i.text);
                    return ok();
                }
            }
        }
        return fail("Dosya bulunamadı");
    }

    // ================================================================ labels

    /** {KartID, PanoEtiketleriRef, PanoBilgileriRef} -> clsSonucBool: puts a board label on the card. */
    String kartaEtiketEkle(Call c, Store.User u, Map<String, Object> p) {
        Card k = card(Json.str(p, "KartID"));
        Board b = k == null || !k.boardId.equals(Json.str(p, "PanoBilgileriRef")) ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        Label l = label(b, Json.str(p, "PanoEtiketleriRef"));
        if (l == null) {
            return fail("Etiket bulunamadı");
        }
        for (Item i : k.labels) {
            if (i.ref.equals(l.id)) {
                return fail("Etiket karta zaten eklenmiş");
            }
        }
        k.labels.add(item(l.id));
        log(u, b, k.id, M_KART, KART_ETIKET_ATAMA, l.id, l.name);
        return ok();
    }

    /** {KartID, KartaEklenenEtiketlerID, PanoBilgileriRef} -> clsSonucBool: takes the label off the card. */
    String kartEtiketiSil(Call c, Store.User u, Map<String, Object> p) {
        Card k = card(Json.str(p, "KartID"));
        Board b = k == null || !k.boardId.equals(Json.str(p, "PanoBilgileriRef")) ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        String id = Json.str(p, "KartaEklenenEtiketlerID");
        for (Item i : k.labels) {
            if (i.id.equals(id)) {
                k.labels.remove(i);
                Label l = label(b, i.ref);
                log(u, b, k.id, M_KART, KART_ETIKET_CIKARTMA, i.ref, l == null ? "" : l.name);
                return ok();
            }
        }
        return fail("Etiket bulunamadı");
    }

    /** {PanoEtiketleri{Adi,Renk,PanoBilgileriRef}} -> clsSonucBool: a new board label. */
    String etiketEkle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pe = map(p, "PanoEtiketleri");
        Board b = board(Json.str(pe, "PanoBilgileriRef"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Pano bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        Label l = new Label();
        l.id = newId();
        l.name = orDefault(Json.str(pe, "Adi"), "");
        l.color = orDefault(Json.str(pe, "Renk"), "#3699FF");
        l.createdAt = System.currentTimeMillis();
        b.labels.add(l);
        log(u, b, null, M_PANO, ETIKET_EKLEME, l.id, l.name);
        return ok();
    }

    /** {PanoEtiketleri{ID,Adi,Renk}} -> clsSonucBool. */
    String etiketGuncelle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> pe = map(p, "PanoEtiketleri");
        String id = Json.str(pe, "ID");
        for (Board b : boards) {
            Label l = label(b, id);
            if (l != null) {
                Rights r = rights(u, b);
                if (r == null || !r.edit) {
                    return fail("Yetkiniz bulunmamaktadır.");
                }
                l.name = orDefault(Json.str(pe, "Adi"), l.name);
                l.color = orDefault(Json.str(pe, "Renk"), l.color);
                log(u, b, null, M_PANO, ETIKET_GUNCELLEME, l.id, l.name);
                return ok();
            }
        }
        return fail("Etiket bulunamadı");
    }

    /** {PanoEtiketleriRef, PanoBilgileriRef} -> clsSonucBool: removes the label from the board and its cards. */
    String etiketSil(Call c, Store.User u, Map<String, Object> p) {
        Board b = board(Json.str(p, "PanoBilgileriRef"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Pano bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        Label l = label(b, Json.str(p, "PanoEtiketleriRef"));
        if (l == null) {
            return fail("Etiket bulunamadı");
        }
        b.labels.remove(l);
        for (Card k : cards) {
            if (k.boardId.equals(b.id)) {
                k.labels.removeIf(i -> i.ref.equals(l.id));
            }
        }
        log(u, b, null, M_PANO, ETIKET_SILME, l.id, l.name);
        return ok();
    }

    // ================================================================ card members

    /** {KartID, EklenenKullaniciID} -> clsSonucBool: the owner or a user the board is shared with. */
    String kullaniciAta(Call c, Store.User u, Map<String, Object> p) {
        Card k = card(Json.str(p, "KartID"));
        Board b = k == null ? null : board(k.boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !r.edit) {
            return fail(r == null ? "Kart bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        int userId = Endpoints.parseIntOr(orDefault(Json.str(p, "EklenenKullaniciID"), ""), -1);
        Store.User target = store.userById(userId);
        if (target == null || rights(target, b) == null) {
            return fail("Kullanıcı bu panoya erişemiyor");
        }
        for (Item i : k.users) {
            if (i.user == userId) {
                return fail("Kullanıcı karta zaten atanmış");
            }
        }
        Item i = item(null);
        i.user = userId;
        k.users.add(i);
        log(u, b, k.id, M_KART, KART_KULLANICI_ATAMA, String.valueOf(userId), target.fullName);
        return ok();
    }

    /** {ID} -> clsSonucBool: removes that assignment. */
    String kullaniciCikar(Call c, Store.User u, Map<String, Object> p) {
        String id = Json.str(p, "ID");
        for (Card k : cards) {
            for (Item i : k.users) {
                if (i.id.equals(id)) {
                    Board b = board(k.boardId);
                    Rights r = rights(u, b);
                    if (r == null || (!r.edit && i.user != u.id)) {
                        return fail("Yetkiniz bulunmamaktadır.");
                    }
                    k.users.remove(i);
                    log(u, b, k.id, M_KART, KART_KULLANICI_CIKARTMA, String.valueOf(i.user), userName(i.user));
                    return ok();
                }
            }
        }
        return fail("Atama bulunamadı");
    }

    // ================================================================ sharing

    /**
     * {PanoPaylasilanKullanicilar{PanoRef, Kullanici{ID} | LDAPNesneleriRef, Duzenleyebilir,
     * Paylasabilir, Yonetebilir}} -> clsSonucBool; needs Paylasabilir.
     */
    String paylasimEkle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> ps = map(p, "PanoPaylasilanKullanicilar");
        String boardId = Json.str(ps, "PanoRef");
        if (boardId == null) {
            boardId = Json.str(map(ps, "PanoBilgileri"), "ID");
        }
        Board b = board(boardId);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !(r.share || r.manage)) {
            return fail(r == null ? "Pano bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        Map<String, Object> ku = map(ps, "Kullanici");
        String group = Json.str(ps, "LDAPNesneleriRef");
        Share s = new Share();
        s.id = newId();
        s.at = System.currentTimeMillis();
        s.edit = Boolean.TRUE.equals(Json.get(ps, "Duzenleyebilir"));
        s.share = Boolean.TRUE.equals(Json.get(ps, "Paylasabilir"));
        s.manage = Boolean.TRUE.equals(Json.get(ps, "Yonetebilir"));
        if (Json.str(ku, "ID") != null) {
            Store.User target = store.userById(Endpoints.parseIntOr(Json.str(ku, "ID"), -1));
            if (target == null) {
                return fail("Kullanıcı bulunamadı");
            }
            if (target.id == b.ownerId || userShare(b, target.id) != null) {
                return fail("Pano bu kullanıcıyla zaten paylaşılmış");
            }
            s.userId = target.id;
            b.shares.add(s);
            log(u, b, null, M_PANO, PAYLASIM_EKLEME, String.valueOf(target.id), target.fullName);
        } else if (group != null && !group.isEmpty()) {
            for (Share o : b.shares) {
                if (group.equals(o.groupRef)) {
                    return fail("Pano bu grupla zaten paylaşılmış");
                }
            }
            s.groupRef = group;
            b.shares.add(s);
            log(u, b, null, M_PANO, GRUP_EKLEME, group, groupName(group));
        } else {
            return fail("Kullanıcı seçilmedi");
        }
        return ok();
    }

    /** {PanoPaylasilanKullanicilar{ID, Duzenleyebilir, Paylasabilir, Yonetebilir}} -> clsSonucBool. */
    String paylasimGuncelle(Call c, Store.User u, Map<String, Object> p) {
        Map<String, Object> ps = map(p, "PanoPaylasilanKullanicilar");
        Board b = shareBoard(Json.str(ps, "ID"));
        Share s = b == null ? null : share(b, Json.str(ps, "ID"));
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !(r.share || r.manage)) {
            return fail(r == null ? "Paylaşım bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        s.edit = Boolean.TRUE.equals(Json.get(ps, "Duzenleyebilir"));
        s.share = Boolean.TRUE.equals(Json.get(ps, "Paylasabilir"));
        s.manage = Boolean.TRUE.equals(Json.get(ps, "Yonetebilir"));
        log(u, b, null, M_PANO, s.groupRef == null ? PAYLASIM_GUNCELLEME : GRUP_GUNCELLEME,
                s.groupRef == null ? String.valueOf(s.userId) : s.groupRef,
                s.groupRef == null ? userName(s.userId) : groupName(s.groupRef));
        return ok();
    }

    /** {ID} -> clsSonucBool: stops sharing; a user may also leave a board shared with them. */
    String paylasimSil(Call c, Store.User u, Map<String, Object> p) {
        String id = Json.str(p, "ID");
        Board b = shareBoard(id);
        Share s = b == null ? null : share(b, id);
        Rights r = b == null ? null : rights(u, b);
        if (r == null || !(r.share || r.manage || s.userId == u.id)) {
            return fail(r == null ? "Paylaşım bulunamadı" : "Yetkiniz bulunmamaktadır.");
        }
        b.shares.remove(s);
        for (Card k : cards) {
            if (k.boardId.equals(b.id) && s.groupRef == null) {
                k.users.removeIf(i -> i.user == s.userId);
            }
        }
        log(u, b, null, M_PANO, s.groupRef == null ? PAYLASIM_SILME : GRUP_SILME,
                s.groupRef == null ? String.valueOf(s.userId) : s.groupRef,
                s.groupRef == null ? userName(s.userId) : groupName(s.groupRef));
        return ok();
    }

    /**
     * Body "WT~KrmRef~query~offset~limit~..." -> {KullaniciListesiSonuc: "&lt;JSON list of clsKullanici&gt;"}:
     * the active users whose name or user name holds the query.
     */
    String kullanicilar(Call c, Store.User u, Map<String, Object> p) {
        List<String> a = c.args();
        String q = a.size() > 1 ? a.get(1).toLowerCase(new Locale("tr")) : "";
        int offset = Endpoints.intOr(a, 2, 0);
        int limit = Endpoints.intOr(a, 3, Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Store.User x : store.users()) {
            if (!x.active || !(x.fullName.toLowerCase(new Locale("tr")).contains(q)
                    || x.userName.toLowerCase(new Locale("tr")).contains(q))) {
                continue;
            }
            if (i >= offset && out.size() < limit) {
                out.add(userJson(x.id));
            }
            i++;
        }
        return Json.write(Json.obj("KullaniciListesiSonuc", Json.write(out), "ToplamKayitSayisi", i));
    }

    // ================================================================ search

    /** {AranacakMetin, BaslangicNo, BitisNo} -> clsKartAramaSonuc over the cards the user can see. */
    String kartAra(Call c, Store.User u, Map<String, Object> p) {
        Locale tr = new Locale("tr");
        String q = trim(Json.str(p, "AranacakMetin")).toLowerCase(tr);
        int from = num(p, "BaslangicNo", 0);
        int to = num(p, "BitisNo", Integer.MAX_VALUE - 1);
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Card k : cards) {
            Board b = board(k.boardId);
            BoardList l = list(k.listId);
            if (q.isEmpty() || k.state == SILINMIS || b == null || b.state == SILINMIS || l == null
                    || l.state == SILINMIS || rights(u, b) == null) {
                continue;
            }
            if (k.name.toLowerCase(tr).contains(q) || k.description.toLowerCase(tr).contains(q)) {
                if (i >= from && i <= to) {
                    out.add(cardJson(k));
                }
                i++;
            }
        }
        return Json.write(Json.obj("KartListesi", out, "ToplamKayitSayisi", i));
    }

    // ================================================================ setup (tests: what another user made)

    /** A board owned by the user, with lists of the given names; returns its id. */
    public synchronized String addBoard(int ownerId, String name, String... listNames) {
        Board b = new Board();
        b.id = newId();
        b.ownerId = ownerId;
        b.name = name;
        b.color = "#3699FF";
        b.createdAt = System.currentTimeMillis();
        boards.add(b);
        for (String l : listNames) {
            newList(b, l, listsOf(b).size() + 1);
        }
        return b.id;
    }

    /** A card at the end of the board's list of that name; returns its id. */
    public synchronized String addCard(String boardId, String listName, String name) {
        Board b = board(boardId);
        for (BoardList l : listsOf(b)) {
            if (l.name.equals(listName)) {
                return newCard(b, l, name, lastOrder(l) + 1).id;
            }
        }
        throw new IllegalArgumentException("no list " + listName);
    }

    /** Shares the board with the user with the given rights. */
    public synchronized void share(String boardId, int userId, boolean edit, boolean share, boolean manage) {
        Share s = new Share();
        s.id = newId();
        s.userId = userId;
        s.edit = edit;
        s.share = share;
        s.manage = manage;
        s.at = System.currentTimeMillis();
        board(boardId).shares.add(s);
    }

    /** A user group of the owner (ShareEndpoints' group data, as the Users_Groups screen makes it); returns its id. */
    public synchronized String addGroup(int ownerId, String name) {
        ShareEndpoints.Group g = new ShareEndpoints.Group();
        g.id = java.util.UUID.randomUUID().toString();
        g.name = name;
        g.ownerId = ownerId;
        g.kurumRef = store.institution.ref;
        g.type = 3;
        g.at = System.currentTimeMillis();
        synchronized (store) {
            ShareEndpoints.state(store).groups.add(g);
        }
        return g.id;
    }

    /** The names of the active boards shared with the user (what their board list shows as shared). */
    public synchronized List<String> sharedBoardNames(int userId) {
        List<String> out = new ArrayList<>();
        for (Board b : boards) {
            if (b.state == AKTIF && b.ownerId != userId && userShare(b, userId) != null) {
                out.add(b.name);
            }
        }
        return out;
    }

    // ================================================================ JSON shapes

    Map<String, Object> userJson(int id) {
        Store.User x = store.userById(id);
        return Json.obj("ID", String.valueOf(id),
                "KullaniciAdi", x == null ? "" : x.userName,
                "KullaniciId", String.valueOf(id),
                "AdiSoyadi", userName(id),
                "EMail", x == null ? "" : x.email,
                "Durum", "Aktif");
    }

    Map<String, Object> boardJson(Board b) {
        return Json.obj("Adi", b.name, "Durumu", b.state, "ID", b.id, "KullaniciRef", String.valueOf(b.ownerId),
                "PanoSahibi", userJson(b.ownerId), "Renk", b.color);
    }

    Map<String, Object> shareJson(Board b, Share s, boolean withBoard) {
        return Json.obj("Duzenleyebilir", s.edit, "ID", s.id,
                "Kullanici", s.groupRef == null ? userJson(s.userId) : null,
                "LDAPNesneleriRef", s.groupRef,
                "PanoBilgileri", withBoard ? boardJson(b) : null,
                "PanoRef", b.id, "PanoSahibi", userJson(b.ownerId), "Paylasabilir", s.share,
                "Tarih", Endpoints.date(s.at), "Yonetebilir", s.manage);
    }

    Map<String, Object> ldapJson(Board b, Share s) {
        boolean user = s.groupRef == null;
        return Json.obj("AdiSoyadi", user ? userName(s.userId) : "", "Duzenleyebilir", s.edit, "ID", s.id,
                "KullaniciAdi", user ? userJson(s.userId).get("KullaniciAdi") : "",
                "KullaniciID", user ? String.valueOf(s.userId) : "0",
                "LdapNesnesi", s.groupRef, "LdapNesnesiAdi", user ? "" : groupName(s.groupRef),
                "LdapNesnesiTipi", user ? null : 2, "Paylasabilir", s.share,
                "Tarih", Endpoints.date(s.at), "Yonetebilir", s.manage);
    }

    /** The name of a group shared with, as the group lists show it. */
    String groupName(String ref) {
        synchronized (store) {
            for (ShareEndpoints.Group g : ShareEndpoints.state(store).groups) {
                if (g.id.equals(ref)) {
                    return g.name;
                }
            }
        }
        return ref;
    }

    Map<String, Object> labelJson(Board b, Label l) {
        return Json.obj("Adi", l.name, "ID", l.id, "PanoBilgileriRef", b.id, "Renk", l.color,
                "Tarih", Endpoints.date(l.createdAt));
    }

    Map<String, Object> listJson(BoardList l, List<Object> kartlar) {
        return Json.obj("Adi", l.name, "Durumu", l.state, "ID", l.id, "KartBilgileri", kartlar,
                "PanoBilgileriRef", l.boardId, "SiraNo", l.order, "Tarih", Endpoints.date(l.createdAt));
    }

    Map<String, Object> cardJson(Card k) {
        Board b = board(k.boardId);
        BoardList l = list(k.listId);
        List<Object> etiketler = new ArrayList<>();
        for (Item i : k.labels) {
            Label lb = label(b, i.ref);
            etiketler.add(Json.obj("ID", i.id, "KartID", k.id, "PanoEtiketleriRef", i.ref,
                    "Adi", lb == null ? "" : lb.name, "Renk", lb == null ? "#FFFFFF" : lb.color,
                    "Tarih", Endpoints.date(i.at)));
        }
        List<Object> kullanicilar = new ArrayList<>();
        for (Item i : k.users) {
            kullanicilar.add(Json.obj("ID", i.id, "KartRef", k.id, "KullaniciRef", String.valueOf(i.user),
                    "AdiSoyadi", userName(i.user), "Tarih", Endpoints.date(i.at)));
        }
        return Json.obj("ID", k.id, "PanoRef", k.boardId, "ListelerRef", k.listId, "Adi", k.name,
                "SiraNo", k.order, "Aciklama", k.description, "Tarih", Endpoints.date(k.createdAt),
                "BitisTarihi", k.due == 0 ? Endpoints.NO_DATE : Endpoints.date(k.due), "Durumu", k.state,
                "ListeAdi", l == null ? "" : l.name, "PanoAdi", b == null ? "" : b.name,
                "KartProjeBilgileri", new ArrayList<>(), "KartaAtananKullanicilar", kullanicilar,
                "KartaEklenenAciklamalar", commentsJson(k), "KartaEklenenEtiketler", etiketler,
                "KartaEklenenDosyalar", filesJson(k));
    }

    List<Object> commentsJson(Card k) {
        List<Object> out = new ArrayList<>();
        for (int n = k.comments.size() - 1; n >= 0; n--) {
            Item i = k.comments.get(n);
            out.add(Json.obj("ID", i.id, "KartRef", k.id, "KullaniciRef", String.valueOf(i.user),
                    "Aciklama", i.text, "YanitID", null, "Tarih", Endpoints.date(i.at)));
        }
        return out;
    }

    List<Object> filesJson(Card k) {
        List<Object> out = new ArrayList<>();
        for (Item i : k.files) {
            out.add(Json.obj("ID", i.id, "DosyaMetaDataID", i.ref, "KartRef", k.id, "DosyaAdi", i.text,
                    "DosyaLink", i.link, "Tarih", Endpoints.date(i.at)));
        }
        return out;
    }

    // ================================================================ store helpers

    String newId() {
        return String.valueOf(9000 + nextId++);
    }

    Item item(String ref) {
        Item i = new Item();
        i.id = newId();
        i.ref = ref;
        i.at = System.currentTimeMillis();
        return i;
    }

    BoardList newList(Board b, String name, int order) {
        BoardList l = new BoardList();
        l.id = newId();
        l.boardId = b.id;
        l.name = name;
        l.order = order;
        l.state = AKTIF;
        l.createdAt = System.currentTimeMillis();
        lists.add(l);
        return l;
    }

    Card newCard(Board b, BoardList l, String name, int order) {
        Card k = new Card();
        k.id = newId();
        k.boardId = b.id;
        k.listId = l.id;
        k.name = name;
        k.order = order;
        k.state = AKTIF;
        k.createdAt = System.currentTimeMillis();
        cards.add(k);
        return k;
    }

    void log(Store.User u, Board b, String cardId, int module, int op, String objectId, String name) {
        Log l = new Log();
        l.id = newId();
        l.boardId = b.id;
        l.cardId = cardId;
        l.module = module;
        l.op = op;
        l.objectId = objectId;
        l.name = name;
        l.userId = u.id;
        l.at = System.currentTimeMillis();
        logs.add(l);
    }

    Board board(String id) {
        for (Board b : boards) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    BoardList list(String id) {
        for (BoardList l : lists) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    Card card(String id) {
        for (Card k : cards) {
            if (k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    static Label label(Board b, String id) {
        if (b != null) {
            for (Label l : b.labels) {
                if (l.id.equals(id)) {
                    return l;
                }
            }
        }
        return null;
    }

    static Share userShare(Board b, int userId) {
        for (Share s : b.shares) {
            if (s.groupRef == null && s.userId == userId) {
                return s;
            }
        }
        return null;
    }

    static Share share(Board b, String id) {
        for (Share s : b.shares) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    Board shareBoard(String shareId) {
        for (Board b : boards) {
            if (share(b, shareId) != null) {
                return b;
            }
        }
        return null;
    }

    /** The user's rights on a board that is not deleted; null when they may not see it. */
    Rights rights(Store.User u, Board b) {
        if (b == null || b.state == SILINMIS) {
            return null;
        }
        if (b.ownerId == u.id) {
            return new Rights(true, true, true);
        }
        Share s = userShare(b, u.id);
        return s == null ? null : new Rights(s.edit || s.manage, s.share, s.manage);
    }

    Board visibleBoard(Store.User u, String id) throws Endpoints.HttpError {
        Board b = board(id);
        if (rights(u, b) == null) {
            throw new Endpoints.HttpError(404, "no board " + id + " for " + u.userName);
        }
        return b;
    }

    Card visibleCard(Store.User u, String id) throws Endpoints.HttpError {
        Card k = card(id);
        if (k == null || rights(u, board(k.boardId)) == null) {
            throw new Endpoints.HttpError(404, "no card " + id + " for " + u.userName);
        }
        return k;
    }

    List<BoardList> listsOf(Board b) {
        List<BoardList> out = new ArrayList<>();
        for (BoardList l : lists) {
            if (l.boardId.equals(b.id)) {
                out.add(l);
            }
        }
        out.sort(Comparator.comparingInt(l -> l.order));
        return out;
    }

    List<Card> cardsOf(BoardList l) {
        List<Card> out = new ArrayList<>();
        for (Card k : cards) {
            if (k.listId.equals(l.id)) {
                out.add(k);
            }
        }
        out.sort(Comparator.comparingInt(k -> k.order));
        return out;
    }

    int lastOrder(BoardList l) {
        int max = 0;
        for (Card k : cardsOf(l)) {
            if (k.state != SILINMIS) {
                max = Math.max(max, k.order);
            }
        }
        return max;
    }

    String userName(int id) {
        Store.User x = store.userById(id);
        return x == null ? "" : x.fullName;
    }

    static String ok() {
        return Json.write(Json.obj("HataKodu", 0, "Mesaj", "", "Sonuc", true));
    }

    static String fail(String message) {
        return Json.write(Json.obj("HataKodu", -1, "Mesaj", message, "Sonuc", false));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = Json.get(m, key);
        return v instanceof Map ? (Map<String, Object>) v : Json.obj();
    }

    /** A number or an enum sent as "0", "1"...; def when absent or not a number. */
    static int num(Map<String, Object> m, String key, int def) {
        Object v = Json.get(m, key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        return v == null ? def : Endpoints.parseIntOr(v.toString(), def);
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static String orDefault(String s, String def) {
        return s == null || s.trim().isEmpty() ? def : s;
    }

    /** "/Date(ms)/", "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd" -> ms; 0 for none (or the year-1 date). */
    static long parseDate(String s) {
        String t = trim(s).replaceAll("\\s+", " ");
        if (t.isEmpty()) {
            return 0;
        }
        if (t.startsWith("/Date(")) {
            long ms;
            try {
                String n = t.substring(6, t.indexOf(')'));
                int cut = Math.max(n.indexOf('+', 1), n.indexOf('-', 1));
                ms = Long.parseLong(cut > 0 ? n.substring(0, cut) : n);
            } catch (RuntimeException e) {
                return 0;
            }
            return ms < 0 ? 0 : ms;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.ROOT);
                fmt.setLenient(false);
                // the app writes (and shows) the due time in Turkish time (CommonFeaturesController)
                fmt.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                return fmt.parse(t).getTime();
            } catch (ParseException ignored) {
                // next form
            }
        }
        return 0;
    }
}
