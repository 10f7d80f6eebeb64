// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server (not app code): the account, settings and analytics endpoints — forgot password
 * and the reset / create-password link (special tickets), sign-up, FAQ, contracts, notifications,
 * profile, password change, failed logins, usage statistics, quick cleanup, the SMS (-501) and
 * authenticator (-515) login steps, billing and bank sign-in (payments are never taken, bank
 * sign-in is refused) and the analytics collector ("events", "apm" under the mobile service path).
 *
 * State that the shared Store does not hold lives in {@link State}, one per Store. Seed extras read
 * here: "sss" (FAQ list), user flags "SMSDogrulama" (true = SMS code at login) and
 * "AuthenticatorAnahtari" (Base32 TOTP secret = authenticator code at login).
 */
public final class AccountEndpoints {

    static final String RESET = "SifreSifirlama";
    static final String CREATE = "SifreBelirleme";

    /** A reset / create-password link ticket. */
    public static final class SpecialTicket {
        public final String id;
        public final int userId;
        public final String type;
        public boolean used;

        SpecialTicket(String id, int userId, String type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
        }
    }

    /** Area state kept beside the Store. */
    public static final class State {
        public final Map<String, SpecialTicket> specialTickets = new LinkedHashMap<>();
        /** Messages "sent" by mail or SMS: {To, Text}. */
        public final List<Map<String, Object>> outbox = new ArrayList<>();
        public final Map<Integer, String> loginSmsCodes = new HashMap<>();
        public final Map<Integer, Set<String>> approvedContracts = new HashMap<>();
        public final Map<Integer, String> photos = new HashMap<>();
        public final List<Map<String, Object>> securityLog = new ArrayList<>();
        /** user id -> the package the user asked for and has not paid. */
        public final Map<Integer, Map<String, Object>> unpaidSubscriptions = new HashMap<>();
        /** The bank's card holders the e-mail sign-up checks a card against: TCKN -> "first six/last four". */
        public final Map<String, String> bankCards = new HashMap<>();
        /** TCKNs whose card check passed (an e-mail sign-up may then create that user). */
        public final Set<String> cardChecked = new HashSet<>();
        /** The package catalogue (UrunDetayListesiGetir): seed "paketler", else the stand-in's own. */
        public final List<Map<String, Object>> packages = new ArrayList<>();
        /** Analytics items received: {Kind "events"/"apm", Key, Item}. */
        public final List<Map<String, Object>> collected = new ArrayList<>();
    }

    /**
     * All of this area's state lives only in memory, one State per Store, and nothing is
     * persisted; a Store that is no longer referenced drops its State from this weak map.
     */
    private static final Map<Store, State> STATES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    public static synchronized State state(Store store) {
        return STATES.computeIfAbsent(store, s -> new State());
    }

    static void register(Endpoints e) {
        Store store = e.store;
        State st = state(store);
        // password reset / create link
        e.add("SifreHatirlatSonucBool", c -> forgotPassword(store, st, c));
        e.add("OzelTicketGecerliMi", c -> Json.write(validTicket(st, c.field(0)) != null));
        e.add("SifreDegistirOzelTicketIle", c -> passwordByTicket(store, st, c));
        e.add("KullaniciyiAktiveEt", c -> activateByTicket(store, st, c));
        // sign-up
        e.add("SMSGonder", c -> smsCodeForSignUp(st, c));
        e.add("BurakDriveKullaniciTanimlaEmailIle", c -> signUp(store, st, c));
        // help, contracts
        e.add("SikcaSorulanSorularListesiGetir", c -> faq(store));
        e.add("KullanicininSozlesmeListesiniGetir", c -> contracts(store, st, c));
        e.add("SozlemeOnaylariKaydet", c -> approveContract(store, st, c));
        e.add("KullaniciSozlesmesiGetir", c -> contractText(store, c));
        e.add("LogolarTekKayitGetirDisaridanV2", c -> publishedItem(store, c));
        // notifications (rows are 1-based: start row ~ last row, as the bell list pages them)
        e.add("GelenBildirimleriGetir", c -> notifications(store, st, c));
        e.add("BildirimOkundu", c -> markRead(store, c));
        e.add("TumBildirimOkundu", c -> markAllRead(store, c));
        // profile and security
        e.add("ProfilResmiDegistir", c -> profilePhoto(st, c));
        e.add("KullanicininSonBasariliGirisKaydiniGetir", c -> Json.write(Endpoints.date(c.user().lastLoginAt)));
        e.add("SifreDegistir", c -> changePassword(store, c));
        e.add("HataliGirisListesiGetir", c -> failedLogins(store, c));
        e.add("KullanicininSifreDegisitirildiMi", c -> passwordSet(e, c));
        e.add("EkGuvenlikLoguOlustur", c -> securityLog(st, c));
        // usage
        e.add("DosyaIstatistikleriniGetir", c -> fileStatistics(store, c));
        e.add("DuvarimdakiDosyalarinEskiVersiyonlariniSil", c -> quickCleanup(store, c));
        // login steps asked for by user flags: wraps the password check
        Endpoints.Handler login = e.find("KullaniciAdiSfrDogruMuParam");
        if (login != null) {
            e.add("KullaniciAdiSfrDogruMuParam", c -> secondFactor(e, store, st, login, c));
        }
        // billing: nothing is ever paid; seeded subscriptions ("abonelikler") may carry a debt
        seedDebts(store, st);
        e.add("KullanicininAbonelikBilgileriAktifKaydiniGetir", c -> subscription(store, st, c));
        e.add("KullaniciOdemeBilgileriOzetGetir", c -> paymentSummary(st, c));
        e.add("PobKartBilgileriGetir", c -> savedCard(store, c));
        e.add("PobUrunListesiGetir", c -> pobPackages(store, st, c));
        e.add("PobUrunUyelikKaydet", c -> subscribe(st, c, c.field(1)));
        e.add("UrunUyelikKaydet", c -> subscribe(st, c, Json.write(c.json())));
        e.add("PobUrunUyelikGecikmisOdemeYap", c -> payDebt(st, c));
        e.add("UrunUyelikGecikmisOdemeYap", c -> payDebt(st, c));
        e.add("MakbuzBilgileriListesiGetir", c -> receipts(store, c));
        e.add("UrunDetayListesiGetir", c -> Json.write(packages(store, st)));
        e.add("KullaniciUyelikSilmeTalepleriVarMi", c -> {
            c.user();
            // A fixed answer: no deletion request is ever reported here.
            return Json.write(Json.obj("ID", 0, "Mesaj", "", "Sonuc", false));
        });
        // DK sign-up by e-mail: SMS code, card check against the bank's card holders, the passive account
        e.add("IsBankasiDogrulamaSMSGonder", c -> smsCodeForDkSignUp(st, c));
        e.add("IsBankasiKullaniciDogrulama", c -> cardCheck(st, c));
        e.add("IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli", c -> dkSignUp(store, st, c));
        // bank and payment-provider sign-in: refused (customer offers need the bank's yetki ID)
        for (String name : new String[]{"IBIslemBaslamaKoduUretPlatform", "IsBankasiTicketAl",
                "IsBankasiKullaniciBilgileriGetir", "DivvyDriveTicketAlBaslatma", "DivvyDriveTicketAl",
                "PobIslemBaslatmaKodlariKaydet", "MusteriHesaplariGetir", "UrunDetayListesiGetirYetkiIDIle"}) {
            e.add(name, c -> {
                // Every name in this list answers 403 whatever the body or user, so no bank or
                // payment-provider session is ever opened here.
                throw new Endpoints.HttpError(403, "bank / payment-provider sign-in is refused by the stand-in");
            });
        }
        // analytics collector: POST {"events":[...]} -> {"received":n}
        e.add("events", c -> collect(st, c, "events"));
        e.add("apm", c -> collect(st, c, "apm"));
    }

    // ================================================================ reset / create link

    /** Body "schema JSON~email": the e-mail must be the user's; a reset link is mailed. */
    static String forgotPassword(Store store, State st, Call c) {
        Map<String, Object> schema = Json.parseObject(c.field(0));
        String name = schema == null ? null : Json.str(schema, "DasKullaniciAdi");
        String email = c.field(1);
        Store.User u = name == null ? null : store.userByName(name);
        if (u == null || u.email == null || u.email.isEmpty() || !u.email.equalsIgnoreCase(email.trim())) {
            return Json.write(Endpoints.boolSonuc(false, "Kullanıcı adı ile e-posta adresi eşleşmiyor", null));
        }
        issueLink(st, c, u, RESET);
        return Json.write(Endpoints.boolSonuc(true, "Şifre yenileme bağlantısı " + u.email + " adresine gönderildi", null));
    }

    static synchronized String issueLink(State st, Call c, Store.User u, String type) {
        SpecialTicket t = new SpecialTicket(UUID.randomUUID().toString(), u.id, type);
        st.specialTickets.put(t.id, t);
        String path = type.equals(RESET) ? "sifreyenileme" : "sifrebelirleme";
        String link = "https://" + c.host + "/app/" + path + "/" + t.id;
        // Nothing is mailed: the link is only appended to outbox, where the ticket id can be read
        // from the URL's last path segment.
        st.outbox.add(Json.obj("To", u.email, "Text", link));
        return link;
    }

    static synchronized SpecialTicket validTicket(State st, String id) {
        SpecialTicket t = st.specialTickets.get(id == null ? "" : id.trim());
        return t == null || t.used ? null : t;
    }

    /** Body "ticket~enc64(password)~LANG" -> {Sonuc, Mesaj = enc64(user name)}. */
    static String passwordByTicket(Store store, State st, Call c) throws Endpoints.HttpError {
        SpecialTicket t = validTicket(st, c.field(0));
        String password = ProtocolCipher.readEncryptedBase64(c.field(1));
        Store.User u = t == null ? null : store.userById(t.userId);
        if (u == null || password == null || password.isEmpty()) {
            return Json.write(Json.obj("Sonuc", false, "Mesaj", "Bağlantı geçersiz"));
        }
        synchronized (store) {
            u.password = password;
        }
        // a create-password link stays open for the activation that follows
        if (t.type.equals(RESET)) {
            t.used = true;
        }
        try {
            return Json.write(Json.obj("Sonuc", true, "Mesaj", ProtocolCipher.encryptToBase64(u.userName)));
        } catch (Exception e) {
            throw new Endpoints.HttpError(500, "cipher: " + e);
        }
    }

    /** Body "ticket~LANG": activates the user of a create-password link whose password is set. */
    static String activateByTicket(Store store, State st, Call c) {
        SpecialTicket t = validTicket(st, c.field(0));
        Store.User u = t == null || !t.type.equals(CREATE) ? null : store.userById(t.userId);
        if (u == null || u.password == null || u.password.isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "Hesap etkinleştirilemedi", null));
        }
        synchronized (store) {
            u.active = true;
        }
        t.used = true;
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    // ================================================================ sign-up

    /** Body "app type~country code~number~LANG" -> the code sent to that number (the app compares it). */
    static String smsCodeForSignUp(State st, Call c) {
        String number = "+" + c.field(1) + c.field(2);
        String code = sixDigits();
        synchronized (st) {
            st.outbox.add(Json.obj("To", number, "Text", code));
        }
        // The code is only queued in outbox and also returned in the answer for the app to compare
        // itself; no SMS is sent, and signUp never checks it.
        return Json.write(code);
    }

    /**
     * Body "full name~e-mail~e-mail~LANG~mac~device~phone~birth date~" -> {ID, Mesaj}: a passive
     * user named by the e-mail, without password, and a create-password link mailed to it.
     */
    @SuppressWarnings("unchecked")
    static String signUp(Store store, State st, Call c) {
        String fullName = c.field(0).trim();
        String email = c.field(1).trim();
        if (fullName.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.write(Json.obj("ID", -507, "Mesaj", "Hatalı veri girdiniz"));
        }
        if (store.userByName(email) != null) {
            return Json.write(Json.obj("ID", -1, "Mesaj", "Bu e-posta adresi ile kayıtlı bir kullanıcı var"));
        }
        Map<String, Object> seedUser = Json.obj("ID", 0, "KullaniciAdi", email, "AdiSoyadi", fullName,
                "EMail", email, "Telefon", c.field(6), "Aktif", false);
        Store.User u = new Store.User();
        u.userName = email;
        u.fullName = fullName;
        u.email = email;
        u.phone = c.field(6);
        u.title = "";
        u.active = false;
        // Every e-mail sign-up gets the same fixed quota of 1073741824 bytes (1 GiB), whatever the
        // package catalogue holds.
        u.quotaBytes = 1073741824L;
        u.createdAt = System.currentTimeMillis();
        u.lastLoginAt = u.createdAt;
        synchronized (store) {
            store.addUser(u);
            // the new user's private root folder
            Store.Folder root = store.addFolder(u, 0, "ÖZEL DOSYALAR " + u.id);
            u.rootFolderId = root == null ? 0 : root.id;
            seedUser.put("ID", u.id);
            ((List<Object>) store.seed.computeIfAbsent("users", k -> new ArrayList<>())).add(seedUser);
        }
        issueLink(st, c, u, CREATE);
        return Json.write(Json.obj("ID", u.id, "Mesaj", ""));
    }

    // ================================================================ DK sign-up by e-mail

    /** Body "code~country code~number~LANG": the app's code is sent to the number -> clsBoolSonuc. */
    static String smsCodeForDkSignUp(State st, Call c) {
        String code = c.field(0);
        String number = "+" + c.field(1) + c.field(2);
        if (!code.matches("\\d{6}") || c.field(2).isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "SMS gönderilemedi", null));
        }
        synchronized (st) {
            // As on the other SMS paths, the code the app chose only lands in outbox; no message
            // is delivered.
            st.outbox.add(Json.obj("To", number, "Text", code));
        }
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    /** Body "enc64(first six/last four/TCKN)~LANG" -> clsBoolSonuc: the card is the TCKN holder's bank card. */
    static String cardCheck(State st, Call c) {
        String plain = ProtocolCipher.readEncryptedBase64(c.field(0));
        int cut = plain == null ? -1 : plain.lastIndexOf('/');
        boolean ok = false;
        if (cut > 0) {
            String tckn = plain.substring(cut + 1).trim();
            synchronized (st) {
                // The card is compared only with the bankCards map held here, as the exact string
                // "first six/last four"; no bank is asked.
                ok = plain.substring(0, cut).equals(st.bankCards.get(tckn));
                if (ok) {
                    st.cardChecked.add(tckn);
                }
            }
        }
        // the app drops every "" from this answer before parsing it: no empty strings in it
        return Json.write(Endpoints.boolSonuc(ok, ok ? "Kart doğrulandı" : "Kart bilgileri doğrulanamadı", "0"));
    }

    /**
     * Body "full name~TCKN~e-mail~LANG~mac~device~phone~birth date~address~country code" -> {ID, Mesaj}:
     * a passive user named by the TCKN whose card check passed, and a create-password link mailed.
     */
    @SuppressWarnings("unchecked")
    static String dkSignUp(Store store, State st, Call c) {
        String fullName = c.field(0).trim();
        String tckn = c.field(1).trim();
        String email = c.field(2).trim();
        synchronized (st) {
            if (!st.cardChecked.contains(tckn)) {
                return Json.write(Json.obj("ID", -1, "Mesaj", "Kimlik doğrulaması yapılmadı"));
            }
        }
        if (fullName.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.write(Json.obj("ID", -507, "Mesaj", "Hatalı veri girdiniz"));
        }
        if (store.userByName(tckn) != null) {
            return Json.write(Json.obj("ID", -1, "Mesaj", "Bu kimlik numarası ile kayıtlı bir kullanıcı var"));
        }
        Store.User u = new Store.User();
        u.userName = tckn;
        u.fullName = fullName;
        u.email = email;
        u.phone = "+" + c.field(9) + c.field(6);
        u.title = "";
        u.active = false;
        u.quotaBytes = 1073741824L;
        u.createdAt = System.currentTimeMillis();
        u.lastLoginAt = u.createdAt;
        synchronized (store) {
            store.addUser(u);
            Store.Folder root = store.addFolder(u, 0, "ÖZEL DOSYALAR " + u.id);
            u.rootFolderId = root == null ? 0 : root.id;
            ((List<Object>) store.seed.computeIfAbsent("users", k -> new ArrayList<>())).add(Json.obj("ID", u.id,
                    "KullaniciAdi", tckn, "AdiSoyadi", fullName, "EMail", email, "Telefon", u.phone, "Aktif", false,
                    "KullaniciTipi", 2, "DogumTarihi", c.field(7), "Adres", c.field(8)));
        }
        synchronized (st) {
            st.cardChecked.remove(tckn);
        }
        issueLink(st, c, u, CREATE);
        return Json.write(Json.obj("ID", u.id, "Mesaj", ""));
    }

    // ================================================================ packages

    /** The catalogue, smallest first as listed: the seed's "paketler" or a free one and three paid ones. */
    @SuppressWarnings("unchecked")
    static synchronized List<Map<String, Object>> packages(Store store, State st) {
        if (st.packages.isEmpty()) {
            Object seeded = store.seed.get("paketler");
            if (seeded instanceof List) {
                for (Object o : (List<Object>) seeded) {
                    st.packages.add((Map<String, Object>) o);
                }
            } else {
                st.packages.add(pkg("DK_MINI", "Mini Kasa", "1GB", "0.00", 1024, true));
                st.packages.add(pkg("DK_STANDART", "Standart Kasa", "25GB", "9.99", 25600, false));
                st.packages.add(pkg("DK_BUYUK", "Büyük Kasa", "100GB", "24.99", 102400, false));
                st.packages.add(pkg("DK_DEV", "Dev Kasa", "500GB", "79.99", 512000, false));
            }
        }
        return st.packages;
    }

    static Map<String, Object> pkg(String code, String name, String size, String price, int mb, boolean free) {
        return Json.obj("product_code", code, "product_name", name, "safe_size", size, "safe_price", price,
                "currency_code", "TRY", "KotaMiktariMB", mb, "UcretsizMi", free);
    }

    static String freePackageSize(Store store, State st) {
        for (Map<String, Object> p : packages(store, st)) {
            if (Boolean.TRUE.equals(p.get("UcretsizMi"))) {
                return String.valueOf(p.get("safe_size"));
            }
        }
        return "UCRETSIZ";
    }

    // ================================================================ help, contracts

    /** The FAQ of the seed ("sss"), ordered by SiraNo. */
    @SuppressWarnings("unchecked")
    static String faq(Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (List<Object>) store.seed.getOrDefault("sss", new ArrayList<>())) {
            list.add((Map<String, Object>) o);
        }
        list.sort((a, b) -> Long.compare(num(a.get("SiraNo")), num(b.get("SiraNo"))));
        return Json.write(list);
    }

    /** Contracts with KullaniciAdi = the user's name once the user approved them, "" before. */
    static String contracts(Store store, State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Set<String> approved;
        synchronized (st) {
            approved = new HashSet<>(st.approvedContracts.getOrDefault(u.id, new HashSet<>()));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : store.contracts()) {
            Map<String, Object> m = new LinkedHashMap<>(k);
            m.put("KullaniciAdi", approved.contains(String.valueOf(num(k.get("ID")))) ? u.userName : "");
            out.add(m);
        }
        return Json.write(out);
    }

    /** Body "WT~contract id~LANG" -> the contract with its text (Dosya), for a signed-in user. */
    static String contractText(Store store, Call c) throws Endpoints.HttpError {
        c.user();
        for (Map<String, Object> k : store.contracts()) {
            if (String.valueOf(num(k.get("ID"))).equals(c.field(1))) {
                return Json.write(k);
            }
        }
        throw new Endpoints.HttpError(404, "no contract " + c.field(1));
    }

    /** JSON {Alias = enc64(app type), Dil, ID, Tur} -> one intro slide or contract with its file (Dosya). */
    static String publishedItem(Store store, Call c) throws Endpoints.HttpError {
        Map<String, Object> p = c.json();
        String alias = p == null ? null : ProtocolCipher.readEncryptedBase64(Json.str(p, "Alias"));
        if (alias == null || !store.institution.appType.equalsIgnoreCase(alias)) {
            throw new Endpoints.HttpError(404, "no institution for alias");
        }
        List<Map<String, Object>> all = new ArrayList<>(store.slides());
        all.addAll(store.contracts());
        for (Map<String, Object> m : all) {
            if (num(m.get("ID")) == num(Json.get(p, "ID"))
                    && (m.get("Tur") == null || String.valueOf(m.get("Tur")).equals(String.valueOf(Json.get(p, "Tur"))))) {
                return Json.write(m);
            }
        }
        throw new Endpoints.HttpError(404, "no published item " + Json.get(p, "ID"));
    }

    /** Body "WT~{KullaniciAdi,LogolarRef,Tarih}~LANG" -> {Sonuc}. */
    static String approveContract(Store store, State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> a = Json.parseObject(c.field(1));
        String ref = a == null ? null : String.valueOf(num(Json.get(a, "LogolarRef")));
        boolean known = false;
        for (Map<String, Object> k : store.contracts()) {
            known |= String.valueOf(num(k.get("ID"))).equals(ref);
        }
        if (!known) {
            return Json.write(Endpoints.boolSonuc(false, "Sözleşme bulunamadı", null));
        }
        synchronized (st) {
            st.approvedContracts.computeIfAbsent(u.id, k -> new HashSet<>()).add(ref);
        }
        return Json.write(Endpoints.boolSonuc(true, "", null));
    }

    // ================================================================ notifications

    /** Body "WT~DDP~first row~last row~unreadOnly" (rows 1-based; 0~0 = counts only). */
    static String notifications(Store store, State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int first = Math.max(1, Endpoints.intOr(a, 0, 1));
        int last = Endpoints.intOr(a, 1, 0);
        boolean unreadOnly = a.size() > 2 && a.get(2).equalsIgnoreCase("true");
        int unread = 0;
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> n : store.notificationsFor(u)) {
            boolean read = isRead(n);
            if (!read) {
                unread++;
            }
            if (!unreadOnly || !read) {
                matching.add(n);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = first - 1; i < matching.size() && i < last; i++) {
            Map<String, Object> n = new LinkedHashMap<>(matching.get(i));
            n.put("SiraNo", String.valueOf(i + 1));
            n.put("OkunduMu", String.valueOf(isRead(n)));
            n.putIfAbsent("Mesaj", "");
            n.putIfAbsent("BildirimTuru", 0);
            n.putIfAbsent("DosyaAdi", "");
            n.putIfAbsent("KlasorAdi", "");
            n.putIfAbsent("Kategori", "");
            n.putIfAbsent("GondermeTarihi", Endpoints.date(System.currentTimeMillis()));
            Store.User from = store.userById((int) num(n.get("GonderenID")));
            if (from == null) {
                from = u;
            }
            n.put("Gonderen", Json.obj("AdiSoyadi", from.fullName, "KullaniciAdi", from.userName,
                    "EMail", from.email, "KurumRef", store.institution.ref, "ID", from.id,
                    "Resim", st.photos.getOrDefault(from.id, "")));
            page.add(n);
        }
        return Json.write(Json.obj(
                "GelenBildirimler", page,
                "ToplamOkunmamisBildirimSayisi", unread,
                "ToplamKayitSayisi", matching.size()));
    }

    /** Body "WT~DDP~notification id" -> true; 404 when the user has no such notification. */
    static String markRead(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String id = c.args().isEmpty() ? "" : c.args().get(c.args().size() - 1);
        for (Map<String, Object> n : store.notificationsFor(u)) {
            if (String.valueOf(num(n.get("ID"))).equals(id) || String.valueOf(n.get("ID")).equals(id)) {
                synchronized (store) {
                    n.put("OkunduMu", true);
                }
                return "true";
            }
        }
        throw new Endpoints.HttpError(404, "no notification " + id + " for " + u.userName);
    }

    /** ?param={Ticket:{...},Dil} -> clsSonucBool; every notification of the user is read. */
    static String markAllRead(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int n = 0;
        for (Map<String, Object> m : store.notificationsFor(u)) {
            synchronized (store) {
                if (!isRead(m)) {
                    m.put("OkunduMu", true);
                    n++;
                }
            }
        }
        return Json.write(Json.obj("HataKodu", 0, "Mesaj", n + " bildirim okundu", "Sonuc", true));
    }

    static boolean isRead(Map<String, Object> n) {
        return "true".equalsIgnoreCase(String.valueOf(n.get("OkunduMu")));
    }

    // ================================================================ profile and security

    /** Body "WT~DDP~data URI" ("" removes the picture) -> true. */
    static String profilePhoto(State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        String image = c.args().isEmpty() ? "" : c.args().get(c.args().size() - 1);
        if (!image.isEmpty()) {
            int comma = image.indexOf(',');
            try {
                // The picture is decoded only to reject bad Base64; the data URI is kept as sent,
                // in memory, and returned as Resim in notifications.
                Base64.getMimeDecoder().decode(image.substring(comma + 1));
            } catch (IllegalArgumentException e) {
                return "false";
            }
        }
        synchronized (st) {
            if (image.isEmpty()) {
                st.photos.remove(u.id);
            } else {
                st.photos.put(u.id, image);
            }
        }
        return "true";
    }

    /** Body "WT~user name~old~new~schema" -> true once the old password matched and the new one is set. */
    static String changePassword(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 3) {
            throw new Endpoints.HttpError(400, "SifreDegistir needs user, old and new password");
        }
        String old = a.get(1);
        String neu = a.get(2);
        synchronized (store) {
            if (u.password == null || !u.password.equals(old) || neu.isEmpty() || neu.equals(old)) {
                return "false";
            }
            u.password = neu;
        }
        return "true";
    }

    /** Body "WT~LANG" -> [{ClientTuru, Tip, Tarih}], newest first. */
    static String failedLogins(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<Object> out = new ArrayList<>();
        for (Store.FailedLogin f : store.failedLoginsOf(u.id)) {
            // Each entry carries fixed values: ClientTuru is always Android and Tip always
            // HataliSifre, whatever the failed attempt was.
            out.add(0, Json.obj("ClientTuru", "Android", "Tip", "HataliSifre", "Tarih", Endpoints.date(f.at)));
        }
        return Json.write(out);
    }

    /** ?param={KullaniciAdiSfr: enc64(user), Dil} -> clsBoolSonuc: Sonuc = the user has a password. */
    static String passwordSet(Endpoints e, Call c) {
        Store.User u = e.userByNameOrEncrypted(Json.str(c.json(), "KullaniciAdiSfr"));
        boolean set = u != null && u.password != null && !u.password.isEmpty();
        return Json.write(Endpoints.boolSonuc(set, u == null ? "Kullanıcı bulunamadı" : "", null));
    }

    /** ?param={Ticket:{...}, EkGunvelikLogTipi} -> true; the entry is kept in the security log. */
    static String securityLog(State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Object type = Json.get(c.json(), "EkGunvelikLogTipi");
        synchronized (st) {
            st.securityLog.add(Json.obj("KullaniciID", u.id, "Tip", type, "Tarih", System.currentTimeMillis()));
        }
        return "true";
    }

    // ================================================================ usage

    static final String[][] KINDS = {
            {"1", "Resim", "jpg,jpeg,png,gif,bmp,webp,heic"},
            {"2", "Video", "mp4,3gp,mkv,avi,mov,webm"},
            {"3", "Ses", "mp3,wav,m4a,aac,ogg,amr"},
            {"4", "Belge", "pdf,doc,docx,xls,xlsx,ppt,pptx,txt,odt,rtf,csv"}};

    /** Body "WT~schema~LANG" -> [{DosyaTuru, Aciklama, Sayisi}] of the user's files, kinds with files only. */
    static String fileStatistics(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        int[] counts = new int[KINDS.length + 1];
        for (Store.FileEntry f : store.filesOf(u)) {
            String ext = Store.extension(f.name);
            int k = KINDS.length;
            for (int i = 0; i < KINDS.length; i++) {
                if (("," + KINDS[i][2] + ",").contains("," + ext + ",") && !ext.isEmpty()) {
                    k = i;
                }
            }
            counts[k]++;
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i <= KINDS.length; i++) {
            if (counts[i] > 0) {
                out.add(Json.obj("DosyaTuru", i < KINDS.length ? Integer.parseInt(KINDS[i][0]) : 5,
                        "Aciklama", i < KINDS.length ? KINDS[i][1] : "Diğer", "Sayisi", counts[i]));
            }
        }
        return Json.write(out);
    }

    /**
     * JSON {KlasorSemaRefListesi, KacVersiyonSonrasini, KaliciSilinsinMi, AltKlasorleredeBakilsinMi,
     * Ticket, ...} -> clsBoolSonuc, Data = how many old versions were removed: each file of the
     * chosen folders (and their sub folders when asked) keeps its newest versions up to
     * KacVersiyonSonrasini (the current one counts), older ones are dropped.
     */
    @SuppressWarnings("unchecked")
    static String quickCleanup(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> p = c.json();
        Object refs = Json.get(p, "KlasorSemaRefListesi");
        List<Object> chosen = refs instanceof List ? (List<Object>) refs : new ArrayList<>();
        if (chosen.isEmpty()) {
            return Json.write(Endpoints.boolSonuc(false, "Klasör seçilmedi", null));
        }
        boolean deep = Boolean.TRUE.equals(Json.get(p, "AltKlasorleredeBakilsinMi"));
        long keep = Math.max(1, num(Json.get(p, "KacVersiyonSonrasini")));
        List<Integer> folders = new ArrayList<>();
        for (Object f : chosen) {
            int id = (int) num(f);
            if (!store.ownsFolder(u, id)) {
                return Json.write(Endpoints.boolSonuc(false, "Klasör bulunamadı", null));
            }
            folders.add(id);
        }
        int removed = 0;
        synchronized (store) {
            for (int i = 0; i < folders.size(); i++) {
                if (deep) {
                    for (Store.Folder sub : store.subFolders(folders.get(i))) {
                        if (!folders.contains(sub.id)) {
                            folders.add(sub.id);
                        }
                    }
                }
                for (Store.FileEntry f : store.filesIn(folders.get(i))) {
                    while (f.olderVersions.size() > keep - 1) {
                        f.olderVersions.remove(0);
                        removed++;
                    }
                }
            }
        }
        return Json.write(Endpoints.boolSonuc(true, removed + " eski sürüm silindi", String.valueOf(removed)));
    }

    // ================================================================ SMS / authenticator step

    /**
     * The password check first; a user whose seed asks for an SMS code or an authenticator code gets
     * -501 / -515 (no session) until the request carries the right DogrulamaKodu: -506 / -514 for a
     * wrong one. An SMS code is sent (to the outbox) when none is pending or the code is "".
     */
    @SuppressWarnings("unchecked")
    static String secondFactor(Endpoints e, Store store, State st, Endpoints.Handler login, Call c)
            throws Endpoints.HttpError {
        String answer = login.handle(c);
        Map<String, Object> a = Json.parseObject(answer);
        int id = a == null ? 0 : (int) num(Json.get(a, "KullaniciId"));
        Store.User u = id > 0 ? store.userById(id) : null;
        Map<String, Object> flags = u == null ? null : seedUser(store, u.id);
        if (flags == null) {
            return answer;
        }
        boolean sms = Boolean.TRUE.equals(Json.get(flags, "SMSDogrulama"));
        String secret = Json.str(flags, "AuthenticatorAnahtari");
        if (!sms && (secret == null || secret.isEmpty())) {
            return answer;
        }
        String code = Json.str(c.json(), "DogrulamaKodu");
        code = code == null ? "" : code.trim();
        int refused;
        if (sms) {
            synchronized (st) {
                String pending = st.loginSmsCodes.get(u.id);
                if (pending != null && !code.isEmpty() && pending.equals(code)) {
                    st.loginSmsCodes.remove(u.id);
                    return answer;
                }
                if (pending == null || code.isEmpty()) {
                    pending = sixDigits();
                    st.loginSmsCodes.put(u.id, pending);
                    // The login code is only queued in outbox for the user's phone; no SMS is
                    // sent, so the code has to be read from there.
                    st.outbox.add(Json.obj("To", u.phone, "Text", pending));
                    refused = -501;
                } else {
                    refused = -506;
                }
            }
        } else {
            if (!code.isEmpty() && totpMatches(secret, code)) {
                return answer;
            }
            refused = code.isEmpty() ? -515 : -514;
        }
        store.logout(Json.str(a, "Ticket"));
        return Json.write(Endpoints.ticketAnswer(u.userName, refused, Endpoints.ZERO_TICKET));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seedUser(Store store, int id) {
        for (Object o : (List<Object>) store.seed.getOrDefault("users", new ArrayList<>())) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (num(m.get("ID")) == id) {
                return m;
            }
        }
        return null;
    }

    /** RFC 6238 TOTP (SHA-1, 6 digits, 30 s), this step or the one before or after. */
    static boolean totpMatches(String base32Secret, String code) {
        byte[] key = base32(base32Secret);
        long step = System.currentTimeMillis() / 30000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(key, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    public static String totp(byte[] key, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0x0f;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        String t = s.replace("=", "").replace(" ", "").toUpperCase(Locale.ROOT);
        ByteBuffer out = ByteBuffer.allocate(t.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char ch : t.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(ch);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }

    // ================================================================ billing (never paid)

    /** The user's subscription seeded under "abonelikler" (by KullaniciAdi), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> seededSubscription(Store store, String userName) {
        for (Object o : (List<Object>) store.seed.getOrDefault("abonelikler", new ArrayList<>())) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (userName.equals(m.get("KullaniciAdi"))) {
                return m;
            }
        }
        return null;
    }

    /** A seeded subscription's unpaid amount ("Borc") is the user's debt from the start. */
    static void seedDebts(Store store, State st) {
        for (Store.User u : store.users()) {
            Map<String, Object> sub = seededSubscription(store, u.userName);
            if (sub != null && parseDouble(String.valueOf(sub.get("Borc"))) > 0) {
                st.unpaidSubscriptions.put(u.id, Json.obj("Siparis", sub.get("Paket"),
                        "Tutar", parseDouble(String.valueOf(sub.get("Borc"))), "Tarih", num(sub.get("BorcTarihi"))));
            }
        }
    }

    /**
     * Body "WT~LANG" -> the active subscription: the seeded paid package on its bank account, else
     * the free package (nothing is ever paid here).
     */
    static String subscription(Store store, State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        long now = System.currentTimeMillis();
        Map<String, Object> sub = seededSubscription(store, u.userName);
        for (Map<String, Object> p : sub == null ? new ArrayList<Map<String, Object>>() : packages(store, st)) {
            if (p.get("product_code").equals(sub.get("Paket"))) {
                // BitisTarihi is always NO_DATE and OdemeTalimatiID always null here, because no
                // payment order is ever created.
                return Json.write(Json.obj(
                        "AktifMi", true, "BankaHesapID", String.valueOf(sub.get("BankaHesapID")),
                        "BankaHesapNo", sub.get("BankaHesapNo"), "BankaSubeAdi", sub.get("BankaSubeAdi"),
                        "BankaSubeKodu", Math.max(0, num(sub.get("BankaSubeKodu"))), "BaslangicTarihi", Endpoints.date(num(sub.get("Baslangic"))),
                        "BitisTarihi", Endpoints.NO_DATE, "DefaultMu", false, "ID", String.valueOf(num(sub.get("ID"))),
                        "IndirimliMi", false, "KotaMiktariMB", p.get("KotaMiktariMB"),
                        "KullaniciAbonelikPaketKriterKodu", p.get("safe_size"), "KullaniciAdi", u.userName,
                        "OdemeTalimatiID", null, "PaketTutari", p.get("safe_price"), "SistemSaati", Endpoints.date(now),
                        "Tutar", parseDouble(String.valueOf(p.get("safe_price"))), "UcretsizMi", false));
            }
        }
        return Json.write(Json.obj(
                "AktifMi", true, "BankaHesapID", "0", "BankaHesapNo", null, "BankaSubeAdi", null,
                "BankaSubeKodu", 0, "BaslangicTarihi", Endpoints.date(u.createdAt), "BitisTarihi", Endpoints.NO_DATE,
                "DefaultMu", true, "ID", "0", "IndirimliMi", false,
                "KotaMiktariMB", (int) (u.quotaBytes / (1024 * 1024)), "KullaniciAbonelikPaketKriterKodu", freePackageSize(store, st),
                "KullaniciAdi", u.userName, "OdemeTalimatiID", null, "PaketTutari", "0",
                "SistemSaati", Endpoints.date(now), "Tutar", 0, "UcretsizMi", true));
    }

    /** Body "...~user~count~TR" -> the user's receipts seeded under "makbuzlar", newest first, at most count. */
    @SuppressWarnings("unchecked")
    static String receipts(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int max = Endpoints.intOr(a, a.size() - 2, Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) store.seed.getOrDefault("makbuzlar", new ArrayList<>())) {
            if (u.userName.equals(((Map<String, Object>) o).get("KullaniciAdi")) && out.size() < max) {
                out.add(0, o);
            }
        }
        return Json.write(out);
    }

    /** Body "WT~LANG~Android" -> the payment summary: in debt for a package asked for and not paid. */
    static String paymentSummary(State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> unpaid;
        synchronized (st) {
            unpaid = st.unpaidSubscriptions.get(u.id);
        }
        long since = unpaid == null ? 0 : num(unpaid.get("Tarih"));
        int days = unpaid == null ? 0 : (int) ((System.currentTimeMillis() - since) / 86400000L);
        double debt = unpaid == null ? 0 : ((Number) unpaid.get("Tutar")).doubleValue();
        // Every warning flag except SonGunUyarisiGoster is fixed at false and
        // OdemeTarihineKalanGunSayisi is fixed at 0; only the debt, its date and the unpaid days
        // vary.
        return Json.write(Json.obj(
                "BesGunUyarisiGoster", false, "BesGunUyarisiGosterTarihi", Endpoints.NO_DATE,
                "BorcluMu", unpaid != null, "KullaniciTanimlamaTarihi", Endpoints.date(u.createdAt),
                "OdemeAlindiUyarisiGoster", false,
                "OdemeTarihi", unpaid == null ? Endpoints.NO_DATE : Endpoints.date(since),
                "OdemeTarihineKalanGunSayisi", 0, "OdenmeyenGunSayisi", days,
                "OnGunUyarisiGoster", false, "OnGunUyarisiGosterTarihi", Endpoints.NO_DATE,
                "PasiveCekmeyeKalanGun", unpaid == null ? 0 : Math.max(0, 30 - days),
                "SonGunUyarisiGoster", unpaid != null, "ToplamBorc", debt, "IndirimliMi", false,
                "FreemiumBitmisPaketSecmemis", false, "UcretsizeGectiMi", false));
    }

    /**
     * Body "WT~LANG" -> the saved card: the one on the user's seeded subscription ("Kart"), else none ("null"
     * masked number: no card is ever accepted here).
     */
    static String savedCard(Store store, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> sub = seededSubscription(store, u.userName);
        Object card = sub == null ? null : sub.get("Kart");
        // MaskedCreditCard is the literal string "null" when no card is seeded, and no card can be
        // added here.
        return Json.write(Json.obj("ID", card == null ? "" : String.valueOf(num(sub.get("ID"))), "AktifMi", card != null,
                "KayitTarihi", card == null ? Endpoints.NO_DATE : Endpoints.date(num(sub.get("Baslangic"))),
                "KullaniciAdi", u.userName, "MaskedCreditCard", card == null ? "null" : card));
    }

    /** Body "WT~LANG" -> {list: the catalogue as the card provider lists it, [{id, name, price, description, UcretsizMi}]}. */
    static String pobPackages(Store store, State st, Call c) throws Endpoints.HttpError {
        c.user();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : packages(store, st)) {
            list.add(Json.obj("id", p.get("product_code"), "name", p.get("product_name"), "price", p.get("safe_price"),
                    "description", p.get("safe_size"), "UcretsizMi", p.get("UcretsizMi")));
        }
        return Json.write(Json.obj("list", Json.write(list)));
    }

    /** A package order: recorded as unpaid; the payment is refused. */
    static String subscribe(State st, Call c, String order) throws Endpoints.HttpError {
        Store.User u = c.user();
        Map<String, Object> o = Json.parseObject(order);
        Object amount = o == null ? null : Json.get(o, "Tutar");
        if (amount == null && o != null) {
            amount = Json.get(o, "PaketTutari");
        }
        double tutar = amount instanceof Number ? ((Number) amount).doubleValue() : parseDouble(String.valueOf(amount));
        synchronized (st) {
            st.unpaidSubscriptions.put(u.id, Json.obj("Siparis", order, "Tutar", tutar, "Tarih", System.currentTimeMillis()));
        }
        // Every order fails with HataKodu 1; it is only kept in unpaidSubscriptions, so
        // paymentSummary then shows the user as in debt.
        return Json.write(Json.obj("HataKodu", 1, "Mesaj", "Ödeme alınamadı", "Sonuc", false, "Data", null));
    }

    /** Paying the overdue amount: refused, the debt stays. */
    static String payDebt(State st, Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        boolean inDebt;
        synchronized (st) {
            inDebt = st.unpaidSubscriptions.containsKey(u.id);
        }
        // Paying always fails, and the debt recorded in unpaidSubscriptions is never cleared here.
        return Json.write(Json.obj("HataKodu", 1, "Mesaj", inDebt ? "Ödeme alınamadı" : "Ödenmemiş borç yok",
                "Sonuc", false, "Data", null));
    }

    // ================================================================ analytics collector

    /** POST {"events":[...]} with header X-AppConnect-Key -> {"received": n}; the items are kept. */
    @SuppressWarnings("unchecked")
    static String collect(State st, Call c, String kind) throws Endpoints.HttpError {
        // No header is read, so any X-AppConnect-Key or none is accepted; both kinds expect their
        // items under "events", and items are only kept in memory.
        Map<String, Object> body = Json.parseObject(c.body);
        Object items = body == null ? null : body.get("events");
        if (!(items instanceof List)) {
            throw new Endpoints.HttpError(400, "collector body needs an \"events\" list");
        }
        synchronized (st) {
            for (Object item : (List<Object>) items) {
                st.collected.add(Json.obj("Kind", kind, "Item", item));
            }
        }
        return Json.write(Json.obj("received", ((List<Object>) items).size()));
    }

    // ================================================================ helpers

    static String sixDigits() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
