// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (not app code): the in-memory store, seeded from seed.json
 * (one institution, its users with passwords, each user's private root folder).
 * Every method is synchronized: requests arrive on several threads.
 */
public final class Store {

    public static final class Institution {
        public String id;
        public int ref;
        public String name;
        public String alias;
        public String appType;
        public String modulePrefix;
        public String androidForcedVersion;
        public String androidInfoVersion;
        public String storeLink;
        public long chunkMaxBytes;
        public boolean boardVisible;
        public boolean mailVisible;
        public boolean smsAtLogin;
    }

    public static final class User {
        public int id;
        public String userName;
        public String password;
        public String fullName;
        public String email;
        public String phone;
        public String title;
        public boolean active;
        public long quotaBytes;
        public int rootFolderId;
        public long createdAt;
        public long lastLoginAt;
    }

    public static final class Folder {
        public int id;
        public int parentId;
        public String name;
        public int ownerId;
        public long createdAt;
        public boolean deleted;
    }

    public static final class FileEntry {
        public int id;
        public int folderId;
        public String name;
        public String type;
        public long size;
        public int ownerId;
        public long createdAt;
        public boolean deleted;
        /** The uploaded bytes (null for seeded entries). */
        public byte[] content;
        /** Earlier versions, oldest first (a new upload under the same name keeps the old one here). */
        public final List<FileEntry> olderVersions = new ArrayList<>();
    }

    public static final class FailedLogin {
        public int userId;
        public long at;
        public boolean shown;
    }

    public final Institution institution = new Institution();
    /** The seed as read (other areas' extra lists and user flags: AccountEndpoints). */
    public Map<String, Object> seed;
    private final List<User> users = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    private final List<FileEntry> files = new ArrayList<>();
    private final List<FailedLogin> failedLogins = new ArrayList<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    private final List<Map<String, Object>> slides = new ArrayList<>();
    private final List<Map<String, Object>> contracts = new ArrayList<>();
    /** ticket GUID -> user id */
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    public static Store load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        Store s = new Store();
        s.seed = seed;
        long now = System.currentTimeMillis();

        Map<String, Object> k = (Map<String, Object>) seed.get("institution");
        Institution in = s.institution;
        in.id = Json.str(k, "ID");
        in.ref = num(k, "Ref", 1).intValue();
        in.name = Json.str(k, "Adi");
        in.alias = Json.str(k, "Alias");
        in.appType = Json.str(k, "AppType");
        in.modulePrefix = strOr(k, "ModulOnEki", "");
        in.androidForcedVersion = strOr(k, "AndroidZorlamaVersiyonu", "");
        in.androidInfoVersion = strOr(k, "AndroidBilgilendirmeVersiyonu", "");
        in.storeLink = strOr(k, "GooglePlayStoreLink", "");
        in.chunkMaxBytes = num(k, "DosyaTekParcaMaksimumBoyutuByte", 10485760).longValue();
        in.boardVisible = bool(k, "TahtaGorunsunMu", true);
        in.mailVisible = bool(k, "DivvyMailGorunsunMu", false);
        in.smsAtLogin = bool(k, "GiristeSMSKontroluOlsunMu", false);

        for (Object o : list(seed, "users")) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.id = num(m, "ID", 0).intValue();
            u.userName = Json.str(m, "KullaniciAdi");
            u.password = Json.str(m, "Sifre");
            u.fullName = strOr(m, "AdiSoyadi", u.userName);
            u.email = strOr(m, "EMail", "");
            u.phone = strOr(m, "Telefon", "");
            u.title = strOr(m, "Unvani", "");
            u.active = bool(m, "Aktif", true);
            u.quotaBytes = num(m, "KotaByte", 1073741824L).longValue();
            u.rootFolderId = num(m, "KokKlasorID", 0).intValue();
            u.createdAt = now;
            u.lastLoginAt = now;
            s.users.add(u);
            s.nextId = Math.max(s.nextId, u.id + 1);
        }
        for (Object o : list(seed, "folders")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Folder f = new Folder();
            f.id = num(m, "ID", 0).intValue();
            f.parentId = num(m, "UstID", 0).intValue();
            f.name = Json.str(m, "KlasorAdi");
            f.ownerId = num(m, "SahipID", 0).intValue();
            f.createdAt = now;
            s.folders.add(f);
            s.nextId = Math.max(s.nextId, f.id + 1);
        }
        for (Object o : list(seed, "files")) {
            Map<String, Object> m = (Map<String, Object>) o;
            FileEntry f = new FileEntry();
            f.id = num(m, "ID", 0).intValue();
            f.folderId = num(m, "KlasorID", 0).intValue();
            f.name = Json.str(m, "DosyaAdi");
            f.type = strOr(m, "DosyaTuru", extension(f.name));
            f.size = num(m, "Boyut", 0).longValue();
            f.ownerId = num(m, "SahipID", 0).intValue();
            f.createdAt = now;
            s.files.add(f);
            s.nextId = Math.max(s.nextId, f.id + 1);
        }
        for (Object o : list(seed, "notifications")) {
            s.notifications.add((Map<String, Object>) o);
        }
        for (Object o : list(seed, "slides")) {
            s.slides.add((Map<String, Object>) o);
        }
        for (Object o : list(seed, "contracts")) {
            s.contracts.add((Map<String, Object>) o);
        }
        return s;
    }

    // ---------------------------------------------------------------- users and sessions

    public synchronized User userByName(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users) {
            if (u.userName.toLowerCase(Locale.ROOT).equals(name.trim().toLowerCase(Locale.ROOT))) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    /** Adds a user (sign-up) under a new id. */
    public synchronized void addUser(User u) {
        u.id = nextId++;
        users.add(u);
    }

    public synchronized User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Checks the password; a match opens a session and returns its ticket, a miss is recorded. */
    public synchronized String login(User u, String password) {
        if (u.password == null || !u.password.equals(password)) {
            FailedLogin f = new FailedLogin();
            f.userId = u.id;
            f.at = System.currentTimeMillis();
            failedLogins.add(f);
            return null;
        }
        String ticket = UUID.randomUUID().toString();
        sessions.put(ticket, u.id);
        u.lastLoginAt = System.currentTimeMillis();
        return ticket;
    }

    public synchronized User userByTicket(String ticket) {
        Integer id = ticket == null ? null : sessions.get(ticket.trim());
        return id == null ? null : userById(id);
    }

    public synchronized boolean hasSession(int userId) {
        return sessions.containsValue(userId);
    }

    public synchronized boolean logout(String ticket) {
        return ticket != null && sessions.remove(ticket.trim()) != null;
    }

    /** All failed logins of the user, oldest first. */
    public synchronized List<FailedLogin> failedLoginsOf(int userId) {
        List<FailedLogin> out = new ArrayList<>();
        for (FailedLogin f : failedLogins) {
            if (f.userId == userId) {
                out.add(f);
            }
        }
        return out;
    }

    /** The newest failed login of the user not yet reported, marked reported; null when none. */
    public synchronized FailedLogin takeLastFailedLogin(int userId) {
        FailedLogin last = null;
        for (FailedLogin f : failedLogins) {
            if (f.userId == userId && !f.shown) {
                last = f;
            }
        }
        for (FailedLogin f : failedLogins) {
            if (f.userId == userId) {
                f.shown = true;
            }
        }
        return last;
    }

    // ---------------------------------------------------------------- folders and files

    public synchronized Folder folder(int id) {
        for (Folder f : folders) {
            if (f.id == id && !f.deleted) {
                return f;
            }
        }
        return null;
    }

    /** True when the folder lies in the user's tree (their root or below it). */
    public synchronized boolean ownsFolder(User u, int folderId) {
        Folder f = folder(folderId);
        int guard = 0;
        while (f != null && guard++ < 1000) {
            if (f.id == u.rootFolderId) {
                return true;
            }
            f = folder(f.parentId);
        }
        return false;
    }

    public synchronized List<Folder> subFolders(int parentId) {
        List<Folder> out = new ArrayList<>();
        for (Folder f : folders) {
            if (f.parentId == parentId && !f.deleted) {
                out.add(f);
            }
        }
        return out;
    }

    public synchronized List<FileEntry> filesIn(int folderId) {
        List<FileEntry> out = new ArrayList<>();
        for (FileEntry f : files) {
            if (f.folderId == folderId && !f.deleted) {
                out.add(f);
            }
        }
        return out;
    }

    /** Creates a sub folder; null when the name is empty or already taken in that folder. */
    public synchronized Folder addFolder(User u, int parentId, String name) {
        String n = name == null ? "" : name.trim();
        if (n.isEmpty()) {
            return null;
        }
        for (Folder f : subFolders(parentId)) {
            if (f.name.equalsIgnoreCase(n)) {
                return null;
            }
        }
        Folder f = new Folder();
        f.id = nextId++;
        f.parentId = parentId;
        f.name = n;
        f.ownerId = u.id;
        f.createdAt = System.currentTimeMillis();
        folders.add(f);
        return f;
    }

    public synchronized FileEntry file(int id) {
        for (FileEntry f : files) {
            if (f.id == id && !f.deleted) {
                return f;
            }
        }
        return null;
    }

    /** Stores an uploaded file in the folder; a file of the same name there gets the new content. */
    public synchronized FileEntry putFile(User u, int folderId, String name, byte[] content) {
        FileEntry f = null;
        for (FileEntry e : filesIn(folderId)) {
            if (e.name.equalsIgnoreCase(name)) {
                f = e;
            }
        }
        if (f == null) {
            f = new FileEntry();
            f.id = nextId++;
            f.folderId = folderId;
            f.name = name;
            f.type = extension(name);
            f.ownerId = u.id;
            files.add(f);
        } else {
            FileEntry old = new FileEntry();
            old.id = nextId++;
            old.folderId = f.folderId;
            old.name = f.name;
            old.type = f.type;
            old.size = f.size;
            old.ownerId = f.ownerId;
            old.createdAt = f.createdAt;
            old.content = f.content;
            f.olderVersions.add(old);
        }
        f.content = content;
        f.size = content.length;
        f.createdAt = System.currentTimeMillis();
        return f;
    }

    /** The live folder list (files area; callers lock the store while they change it). */
    synchronized List<Folder> folderList() {
        return folders;
    }

    /** The live file list (files area; callers lock the store while they change it). */
    synchronized List<FileEntry> fileList() {
        return files;
    }

    public synchronized int newId() {
        return nextId++;
    }

    public synchronized List<FileEntry> filesOf(User u) {
        List<FileEntry> out = new ArrayList<>();
        for (FileEntry f : files) {
            if (f.ownerId == u.id && !f.deleted) {
                out.add(f);
            }
        }
        return out;
    }

    public synchronized long usedBytes(User u) {
        long sum = 0;
        for (FileEntry f : files) {
            if (f.ownerId == u.id) {
                sum += f.size;
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- other lists

    public synchronized List<Map<String, Object>> notificationsFor(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : notifications) {
            Object to = n.get("AliciID");
            if (to == null || ((Number) to).intValue() == u.id) {
                out.add(n);
            }
        }
        return out;
    }

    public synchronized List<Map<String, Object>> slides() {
        return new ArrayList<>(slides);
    }

    public synchronized List<Map<String, Object>> contracts() {
        return new ArrayList<>(contracts);
    }

    /** A contract or intro slide (OrtakMedyaModel fields) published after the seed. */
    public synchronized void addContract(Map<String, Object> contract) {
        contracts.add(contract);
    }

    public synchronized void addSlide(Map<String, Object> slide) {
        slides.add(slide);
    }

    // ---------------------------------------------------------------- helpers

    static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static Number num(Map<String, Object> m, String key, long def) {
        Object v = Json.get(m, key);
        return v instanceof Number ? (Number) v : def;
    }

    private static String strOr(Map<String, Object> m, String key, String def) {
        String v = Json.str(m, key);
        return v == null ? def : v;
    }

    private static boolean bool(Map<String, Object> m, String key, boolean def) {
        Object v = Json.get(m, key);
        return v instanceof Boolean ? (Boolean) v : def;
    }
}
