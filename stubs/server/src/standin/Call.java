package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not app code): one request as the handlers see it.
 * body = the raw POST body; param = the decoded ?param= value (or null); host = the Host header
 * the client used (host:port), which is also the address this server gives out for itself.
 */
public final class Call {

    public final String name;
    public final String body;
    public final String param;
    public final String host;
    final Store store;

    /** The raw POST body and query string (binary piece uploads read these); set by the server. */
    public byte[] raw = new byte[0];
    public String rawQuery;
    /** When a handler sets this, the server sends these bytes (file content) instead of the text. */
    public byte[] binaryAnswer;

    private final List<String> fields;
    private final List<Map<String, Object>> leadingJson = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public Call(String name, String body, String param, String host, Store store) {
        this.name = name;
        this.body = body == null ? "" : body;
        this.param = param;
        this.host = host;
        this.store = store;
        List<String> f = new ArrayList<>();
        for (String s : this.body.split("~", -1)) {
            f.add(s.trim());
        }
        this.fields = Collections.unmodifiableList(f);
        boolean leading = true;
        for (String s : fields) {
            Map<String, Object> m = leading ? Json.parseObject(s) : null;
            if (m != null) {
                leadingJson.add(m);
            } else {
                leading = false;
                args.add(s);
            }
        }
    }

    /** Field i of the '~'-joined body ("" when absent). */
    public String field(int i) {
        return i < fields.size() ? fields.get(i) : "";
    }

    /** The plain fields after the leading JSON ones (ticket, schema parameter). */
    public List<String> args() {
        return args;
    }

    /** The JSON request object: ?param= if given, else the body. */
    public Map<String, Object> json() {
        Map<String, Object> m = Json.parseObject(param);
        return m != null ? m : Json.parseObject(body);
    }

    /**
     * The signed-in user: by the ticket in the leading JSON fields or in the JSON request;
     * requests without a ticket (the file browser sends "KID~folder~...") name the user id first,
     * which must have an open session. No user -> 401.
     */
    @SuppressWarnings("unchecked")
    public Store.User user() throws Endpoints.HttpError {
        String ticket = null;
        List<Map<String, Object>> sources = new ArrayList<>(leadingJson);
        sources.add(json());
        for (Map<String, Object> m : sources) {
            Object t = Json.get(m, "Ticket");
            if (t instanceof Map) {
                // a param object: {"Ticket":{"KullaniciAdi":..,"KullaniciId":..,"Ticket":..},"Dil":..}
                t = Json.get((Map<String, Object>) t, "Ticket");
            }
            if (t != null) {
                ticket = t.toString();
                break;
            }
        }
        if (ticket != null) {
            Store.User u = store.userByTicket(ticket);
            if (u == null) {
                throw new Endpoints.HttpError(401, "unknown or closed ticket");
            }
            return u;
        }
        int id = args.isEmpty() ? -1 : Endpoints.parseIntOr(args.get(0), -1);
        Store.User u = store.userById(id);
        if (u == null || !store.hasSession(u.id)) {
            throw new Endpoints.HttpError(401, "no ticket and no signed-in user id");
        }
        return u;
    }
}
