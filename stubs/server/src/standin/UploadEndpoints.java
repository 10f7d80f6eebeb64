// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in server (not app code): upload, download, media lists and the media backup (sync)
 * endpoints. An upload is a metadata record (DosyaMetaDataKaydiOlusturHashsiz*), pieces sent raw
 * (UploadFileParcaliHashsizStream) or as base64 text (UploadFileParcaliHashsizbase64 /
 * UploadFileParcaliHashsiz), and a publish call (ParcaliDosyalariYayinlaVeLogla*) that joins the
 * pieces into a file of the target folder. Downloads hand that content back in 1 MiB parts.
 */
public final class UploadEndpoints {

    /** The app asks for a file's parts by ceil(size / 1 MiB) (DownloadManager), so parts are 1 MiB. */
    static final int DOWNLOAD_PART = 1024 * 1024;
    static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    static final String[] VIDEO = {"mp4", "3gp", "mkv", "avi", "mov", "webm"};
    static final String[] AUDIO = {"mp3", "wav", "m4a", "aac", "ogg", "amr"};

    /** One upload between its metadata record and its publishing. */
    static final class Upload {
        String id;
        int userId;
        int folderId;
        String name;
        long size;
        int pieceCount;
        final Map<Integer, byte[]> pieces = new TreeMap<>();
        Integer publishedFileId;
    }

    final Endpoints e;
    final Store store;
    final Map<String, Upload> uploads = new HashMap<>();

    private UploadEndpoints(Endpoints e) {
        this.e = e;
        this.store = e.store;
    }

    private static final Map<Store, UploadEndpoints> BY_STORE = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The file an id names: a published upload's metadata id (what the app keeps after uploading) or a file id. */
    public static int fileId(Store store, String id) {
        UploadEndpoints u = BY_STORE.get(store);
        if (u != null && id != null) {
            synchronized (u.uploads) {
                Upload up = u.uploads.get(id.trim().toUpperCase(Locale.ROOT));
                if (up != null && up.publishedFileId != null) {
                    return up.publishedFileId;
                }
            }
        }
        return Endpoints.parseIntOr(id, -1);
    }

    static void register(Endpoints e) {
        UploadEndpoints u = new UploadEndpoints(e);
        BY_STORE.put(e.store, u);
        e.add("DosyaMetaDataKaydiOlusturHashsiz", u::metaDataKaydiOlustur);
        e.add("UploadFileParcaliHashsizStream", u::parcaYukleStream);
        e.add("UploadFileParcaliHashsizbase64", u::parcaYukleBase64);
        e.add("UploadFileParcaliHashsiz", u::parcaYukleHex);
        e.add("ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol", u::yayinla);
        e.add("ParcaliDosyalariYayinlaVeLoglaHashsiz", u::yayinla);
        e.add("DosyaMevcutMu", u::dosyaMevcutMu);
        e.add("KlasorYolundanKlasorOlusturIDGetir", u::klasorYolundanKlasorOlustur);
        e.add("KlasorDosyaSayilariniGetir", u::klasorDosyaSayilari);
        e.add("DosyaBilgileriGetir", u::dosyaBilgileri);
        e.add("DosyaParcalariniIndir", u::dosyaParcasiIndir);
        e.add("TumMultiMedyaGetir", u::tumMultiMedya);
        e.add("AktifKlasorunOzelIcerikListesiniGetir", u::ozelIcerikListesi);
        e.add("ThumbnailGoster", u::thumbnail);
    }

    // ================================================================ upload

    /**
     * "WT~KID~folderRef~name~size~false~~pieceCount~pieceSize~LANG[~share JSON]" -> {DosyaMetaDataID,
     * Guid, Hata, KotaHataKodu, TempID}. A file larger than the free quota: KotaHataKodu 1.
     */
    String metaDataKaydiOlustur(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 7) {
            throw new Endpoints.HttpError(400, "metadata record needs user, folder, name, size, ..., piece count");
        }
        int folderId = Endpoints.parseIntOr(a.get(1), -1);
        e.requireOwned(u, folderId);
        String name = a.get(2);
        long size = parseLongOr(a.get(3), -1);
        int pieces = Endpoints.parseIntOr(a.get(6), -1);
        if (name.isEmpty() || size < 0 || pieces < 0 || (size > 0 && pieces == 0)) {
            throw new Endpoints.HttpError(400, "bad file name, size or piece count");
        }
        if (size > u.quotaBytes - store.usedBytes(u)) {
            return Json.write(metaAnswer(Endpoints.ZERO_TICKET, "Kota yetersiz: dosya yüklenemedi", 1));
        }
        Upload up = new Upload();
        up.id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        up.userId = u.id;
        up.folderId = folderId;
        up.name = name;
        up.size = size;
        up.pieceCount = pieces;
        synchronized (uploads) {
            uploads.put(up.id, up);
        }
        return Json.write(metaAnswer(up.id, null, 0));
    }

    static Map<String, Object> metaAnswer(String id, String error, int quotaCode) {
        return Json.obj("DosyaMetaDataID", id, "Guid", id, "Hata", error, "KotaHataKodu", quotaCode, "TempID", id);
    }

    /**
     * ?ticket=&dosyaMetaDataID=&herbirParcaninBoyutuByte=&dosyaParcaSiraNo=&parcaHash= with the
     * piece as the raw body -> {Hash (MD5 of what arrived), dosyaParcaSiraNo}.
     */
    String parcaYukleStream(Call c) throws Endpoints.HttpError {
        String q = c.rawQuery;
        Store.User u = userOfTicket(StandInServer.queryParam(q, "ticket"));
        return storePiece(u, StandInServer.queryParam(q, "dosyaMetaDataID"),
                StandInServer.queryParam(q, "dosyaParcaSiraNo"),
                StandInServer.queryParam(q, "herbirParcaninBoyutuByte"),
                StandInServer.queryParam(q, "parcaHash"), c.raw);
    }

    /** "metaId~pieceNo~pieceSize~hash~WT~base64" -> as the stream form (the legacy manager sends "null" as ticket). */
    String parcaYukleBase64(Call c) throws Endpoints.HttpError {
        Upload up = upload(c.field(0));
        Store.User u = store.userByTicket(ticketOf(c.field(4)));
        if (u == null) {
            u = store.hasSession(up.userId) ? store.userById(up.userId) : null;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(c.field(5));
        } catch (IllegalArgumentException ex) {
            throw new Endpoints.HttpError(400, "piece is not base64");
        }
        return storePiece(u, c.field(0), c.field(1), c.field(2), c.field(3), data);
    }

    /** "metaId~pieceNo~pieceSize~hash~WT~hex" (bytes as "0A-FF-...") -> as the stream form. */
    String parcaYukleHex(Call c) throws Endpoints.HttpError {
        String hex = c.field(5).replace("-", "");
        if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            throw new Endpoints.HttpError(400, "piece is not hex");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return storePiece(store.userByTicket(ticketOf(c.field(4))), c.field(0), c.field(1), c.field(2), c.field(3), data);
    }

    String storePiece(Store.User u, String metaId, String no, String size, String hash, byte[] data)
            throws Endpoints.HttpError {
        Upload up = upload(metaId);
        if (u == null || u.id != up.userId) {
            throw new Endpoints.HttpError(401, "piece of another user's upload or no session");
        }
        int n = Endpoints.parseIntOr(no == null ? "" : no, -1);
        if (n < 0 || n >= up.pieceCount) {
            throw new Endpoints.HttpError(400, "piece " + no + " outside 0.." + (up.pieceCount - 1));
        }
        String got = md5(data);
        boolean intact = (hash == null || hash.equalsIgnoreCase(got))
                && (size == null || Endpoints.parseIntOr(size, data.length) == data.length);
        if (intact) {
            synchronized (uploads) {
                up.pieces.put(n, data);
            }
        }
        return Json.write(Json.obj("Hash", got, "dosyaParcaSiraNo", n));
    }

    /**
     * "WT~metaId~schema~~false~LANG" -> {DosyaMetaDataID, ..., KotaHataKodu}: joins the pieces into
     * the file. A piece missing or a size that does not add up: 400 (the app tries again).
     */
    String yayinla(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        Upload up = upload(a.isEmpty() ? "" : a.get(0));
        if (up.userId != u.id) {
            throw new Endpoints.HttpError(403, "upload of another user");
        }
        synchronized (uploads) {
            if (up.publishedFileId != null) {
                return Json.write(metaAnswer(up.id, null, 0));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < up.pieceCount; i++) {
                byte[] p = up.pieces.get(i);
                if (p == null) {
                    throw new Endpoints.HttpError(400, "piece " + i + " of " + up.name + " not uploaded");
                }
                out.write(p, 0, p.length);
            }
            if (out.size() != up.size) {
                throw new Endpoints.HttpError(400, up.name + ": pieces give " + out.size() + " bytes, expected " + up.size);
            }
            if (up.size > u.quotaBytes - store.usedBytes(u)) {
                return Json.write(metaAnswer(up.id, "Kota yetersiz: dosya yayınlanamadı", 1));
            }
            if (!store.ownsFolder(u, up.folderId)) {
                throw new Endpoints.HttpError(404, "target folder is gone");
            }
            Store.FileEntry f = store.putFile(u, up.folderId, up.name, out.toByteArray());
            up.publishedFileId = f.id;
            up.pieces.clear();
        }
        return Json.write(metaAnswer(up.id, null, 0));
    }

    // ================================================================ media backup (sync)

    /** "WT~KID~name~folderId~size~MD5~..." -> true when the folder holds that file with that content. */
    String dosyaMevcutMu(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 4) {
            return "false";
        }
        int folderId = Endpoints.parseIntOr(a.get(2), -1);
        if (!store.ownsFolder(u, folderId)) {
            return "false";
        }
        long size = parseLongOr(a.get(3), -1);
        String hash = a.size() > 4 ? a.get(4) : "";
        for (Store.FileEntry f : store.filesIn(folderId)) {
            if (f.name.equalsIgnoreCase(a.get(1)) && f.size == size
                    && (f.content == null || hash.isEmpty() || md5(f.content).equalsIgnoreCase(hash))) {
                return "true";
            }
        }
        return "false";
    }

    /** "WT~a/b/c~ownerFolderId~schema" -> the id of folder c (created with a and b where missing), bare. */
    String klasorYolundanKlasorOlustur(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        if (a.size() < 2) {
            throw new Endpoints.HttpError(400, "needs a path and the folder it starts from");
        }
        int id = Endpoints.parseIntOr(a.get(1), -1);
        e.requireOwned(u, id);
        for (String part : a.get(0).split("/")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            Store.Folder next = null;
            for (Store.Folder f : store.subFolders(id)) {
                if (f.name.equalsIgnoreCase(part.trim())) {
                    next = f;
                }
            }
            if (next == null) {
                next = store.addFolder(u, id, part);
            }
            id = next.id;
        }
        return String.valueOf(id);
    }

    /** "WT~KID~folderId~..." -> {DosyaSayisi, KlasorSayisi, DosyaBoyutu} of the whole subtree. */
    String klasorDosyaSayilari(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int folderId = Endpoints.parseIntOr(a.size() > 1 ? a.get(1) : "", -1);
        e.requireOwned(u, folderId);
        long[] counts = new long[3];
        count(folderId, counts);
        return Json.write(Json.obj("DosyaSayisi", String.valueOf(counts[0]), "KlasorSayisi", String.valueOf(counts[1]),
                "DosyaBoyutu", counts[2]));
    }

    void count(int folderId, long[] counts) {
        for (Store.FileEntry f : store.filesIn(folderId)) {
            counts[0]++;
            counts[2] += f.size;
        }
        for (Store.Folder f : store.subFolders(folderId)) {
            counts[1]++;
            count(f.id, counts);
        }
    }

    // ================================================================ download

    /**
     * "WT~KID~fileId~LANG~openAfter~true~share JSON" -> the file with DosyaParcalari [{ID, SiraNo, Boyut}];
     * a file no longer there -> clsBoolSonuc Sonuc false.
     */
    String dosyaBilgileri(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        Store.FileEntry f;
        try {
            f = ownedFile(u, c.args(), 1);
        } catch (Endpoints.HttpError missing) {
            // the app asks again on an empty answer; an answer without parts ends its download as failed
            return Json.write(Endpoints.boolSonuc(false, "Dosya bulunamadı", null));
        }
        Map<String, Object> answer = e.fileJson(f);
        List<Object> parts = new ArrayList<>();
        long size = f.content == null ? 0 : f.content.length;
        for (int i = 0; (long) i * DOWNLOAD_PART < size; i++) {
            long len = Math.min(DOWNLOAD_PART, size - (long) i * DOWNLOAD_PART);
            parts.add(Json.obj("ID", String.valueOf(i), "SiraNo", i, "Boyut", len));
        }
        answer.put("DosyaParcalari", parts);
        return Json.write(answer);
    }

    /** "WT~KID~fileId~partId~isLast~DDP~LANG~openAfter~share JSON" -> the part's bytes. */
    String dosyaParcasiIndir(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        Store.FileEntry f = ownedFile(u, a, 1);
        int part = Endpoints.parseIntOr(a.size() > 2 ? a.get(2) : "", -1);
        long from = (long) part * DOWNLOAD_PART;
        if (f.content == null || part < 0 || from >= f.content.length) {
            throw new Endpoints.HttpError(404, "no part " + part + " of file " + f.id);
        }
        int to = (int) Math.min(f.content.length, from + DOWNLOAD_PART);
        byte[] b = new byte[to - (int) from];
        System.arraycopy(f.content, (int) from, b, 0, b.length);
        c.binaryAnswer = b;
        return "";
    }

    Store.FileEntry ownedFile(Store.User u, List<String> a, int index) throws Endpoints.HttpError {
        Store.FileEntry f = store.file(Endpoints.parseIntOr(a.size() > index ? a.get(index) : "", -1));
        if (f == null || !store.ownsFolder(u, f.folderId)) {
            throw new Endpoints.HttpError(404, "no such file in " + u.userName + "'s tree");
        }
        return f;
    }

    // ================================================================ media lists

    /**
     * "WT~DDP~type~from~to~[]~requestId" (type 0 photos, 1 videos, 2 audio, 4 all; rows from..to,
     * 1-based) -> {DosyaListesi (newest first), ToplamKayitSayisi}.
     */
    String tumMultiMedya(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int type = Endpoints.intOr(a, 0, 4);
        int from = Math.max(1, Endpoints.intOr(a, 1, 1));
        int to = Endpoints.intOr(a, 2, Integer.MAX_VALUE);
        List<Store.FileEntry> all = new ArrayList<>();
        collectMedia(u.rootFolderId, type, all);
        all.sort(Comparator.comparingLong((Store.FileEntry f) -> f.createdAt).reversed());
        List<Object> page = new ArrayList<>();
        for (int i = from - 1; i < all.size() && i < to; i++) {
            page.add(e.fileJson(all.get(i)));
        }
        return Json.write(Json.obj("DosyaListesi", page, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", all.size()));
    }

    /** "WT~DDP~folderId~type~..." -> the folder's media files of that type (DosyaListesi). */
    String ozelIcerikListesi(Call c) throws Endpoints.HttpError {
        Store.User u = c.user();
        List<String> a = c.args();
        int folderId = Endpoints.intOr(a, 0, -1);
        e.requireOwned(u, folderId);
        int type = Endpoints.intOr(a, 1, 4);
        List<Object> list = new ArrayList<>();
        for (Store.FileEntry f : store.filesIn(folderId)) {
            if (isMedia(f.name, type)) {
                list.add(e.fileJson(f));
            }
        }
        return Json.write(Json.obj("DosyaListesi", list, "KlasorSema", new ArrayList<>(), "ToplamKayitSayisi", list.size()));
    }

    /**
     * Media host: ?sid=&tid=fileTempId (DosyaTempID, the file id or an older version's own id) -> the
     * picture's own bytes as its thumbnail; files that are no picture have none (404).
     */
    String thumbnail(Call c) throws Endpoints.HttpError {
        int tid = Endpoints.parseIntOr(String.valueOf(StandInServer.queryParam(c.rawQuery, "tid")), -1);
        Store.FileEntry f = store.file(tid);
        synchronized (store) {
            for (Store.FileEntry cur : store.fileList()) {
                for (Store.FileEntry v : cur.olderVersions) {
                    if (v.id == tid && !cur.deleted) {
                        f = v;
                    }
                }
            }
        }
        if (f == null || f.deleted || f.content == null || !isMedia(f.name, 0)) {
            throw new Endpoints.HttpError(404, "no picture with temp id " + StandInServer.queryParam(c.rawQuery, "tid"));
        }
        c.binaryAnswer = f.content;
        return "";
    }

    void collectMedia(int folderId, int type, List<Store.FileEntry> out) {
        for (Store.FileEntry f : store.filesIn(folderId)) {
            if (isMedia(f.name, type)) {
                out.add(f);
            }
        }
        for (Store.Folder f : store.subFolders(folderId)) {
            collectMedia(f.id, type, out);
        }
    }

    static boolean isMedia(String name, int type) {
        String ext = Store.extension(name);
        boolean image = contains(IMAGE, ext);
        boolean video = contains(VIDEO, ext);
        boolean audio = contains(AUDIO, ext);
        switch (type) {
            case 0:
                return image;
            case 1:
                return video;
            case 2:
                return audio;
            default:
                return image || video || audio;
        }
    }

    // ================================================================ helpers

    Upload upload(String id) throws Endpoints.HttpError {
        synchronized (uploads) {
            Upload up = id == null ? null : uploads.get(id.trim().toUpperCase(Locale.ROOT));
            if (up == null) {
                throw new Endpoints.HttpError(404, "no upload with metadata id " + id);
            }
            return up;
        }
    }

    Store.User userOfTicket(String ticketJson) throws Endpoints.HttpError {
        Store.User u = store.userByTicket(ticketOf(ticketJson));
        if (u == null) {
            throw new Endpoints.HttpError(401, "unknown or closed ticket");
        }
        return u;
    }

    /** The GUID of a ticket given as {"KullaniciAdi","KullaniciId","Ticket"} or bare. */
    static String ticketOf(String s) {
        Map<String, Object> m = Json.parseObject(s);
        return m != null ? Json.str(m, "Ticket") : s;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static boolean contains(String[] list, String s) {
        for (String x : list) {
            if (x.equals(s)) {
                return true;
            }
        }
        return false;
    }

    static long parseLongOr(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException ex) {
            return def;
        }
    }
}
