// Part of the server stand-in (stubs/server): a small local replacement for the app's server, not app code.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server (not app code). Serves both services over HTTPS on loopback:
 *   /DASMainMobileServices/Service.svc/&lt;Name&gt;  and  /DasMobileServices/Service.svc/&lt;Name&gt;
 * (service and endpoint names matched case-insensitively) and the analytics collector's /events and /apm,
 * with the store seeded from seed.json.
 * Unknown endpoints answer 404 and are logged and listed (see {@link Handle#unknownEndpoints()}).
 *
 * Command line: java standin.StandInServer [port] (default 8443, the port in the app's
 * R.string.domain; 443 for a domain without one, see {@link #portOf}). In a test:
 * StandInServer.Handle h = StandInServer.start(8443); ... h.stop();
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8443;
    /** The analytics collector's paths at the root (AppConnectCoreService), served by the "events" / "apm" endpoints. */
    static final List<String> COLLECTOR_PATHS = List.of("events", "apm");
    static final String KEYSTORE = "standin.p12";
    static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    /** A running server. */
    public static final class Handle {
        final HttpsServer server;
        final ExecutorService executor;
        final Store store;
        final List<String> unknown = Collections.synchronizedList(new ArrayList<>());
        final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

        Handle(HttpsServer server, ExecutorService executor, Store store) {
            this.server = server;
            this.executor = executor;
            this.store = store;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        public Store store() {
            return store;
        }

        /** Names of endpoints asked for but not served, in order (gaps to fill). */
        public List<String> unknownEndpoints() {
            synchronized (unknown) {
                return new ArrayList<>(unknown);
            }
        }

        /** The requests served so far, in order (what the app sent: name, body fields, ?param=). */
        public List<Call> calls() {
            synchronized (calls) {
                return new ArrayList<>(calls);
            }
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Handle h = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(h::stop));
        System.out.println("[standin] serving https://127.0.0.1:" + h.port() + "/ (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    /** The port a domain of R.string.domain implies: the one it names ("127.0.0.1:8443"), else https's 443. */
    public static int portOf(String domain) {
        int colon = domain.lastIndexOf(':');
        return colon < 0 ? 443 : Integer.parseInt(domain.substring(colon + 1));
    }

    /** Starts on 127.0.0.1:port with the data in stubs/server (found from the working directory up). */
    public static Handle start(int port) throws Exception {
        return start(port, dataDir());
    }

    public static Handle start(int port, File dir) throws Exception {
        warmUpJdkTls();
        Store store = Store.load(new File(dir, "seed.json"));
        Endpoints endpoints = new Endpoints(store);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, KEYSTORE))) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        Handle handle = new Handle(server, executor, store);
        server.createContext("/", ex -> serve(ex, endpoints, handle));
        server.start();
        return handle;
    }

    /**
     * Initializes the JDK's own TLS classes once, before anything else can put Conscrypt first among
     * the security providers (Robolectric does, per test): with Conscrypt 2.8 first, the JDK's TLS
     * class setup fails for the rest of the JVM (Conscrypt cannot answer its binary-curve query).
     * When Conscrypt is first already, this fails quietly and the TLS contexts below come from it.
     */
    public static synchronized void warmUpJdkTls() {
        try {
            SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
            jdk.init(null, null, null);
            jdk.createSSLEngine();
        } catch (Throwable ignored) {
            // Conscrypt came first: the default-provider contexts are used
        }
    }

    static void serve(HttpExchange ex, Endpoints endpoints, Handle handle) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] p = path.split("/");
            // "", service, "Service.svc", name
            String service = p.length == 4 ? p[1].toLowerCase(Locale.ROOT) : "";
            // the media host's API (thumbnails): /MedyaShowApi/api/<Kind>/<Name>
            boolean mediaApi = path.startsWith("/MedyaShowApi/api/") && p.length == 5;
            String name = p.length == 4 ? p[3] : mediaApi ? p[4] : path;
            // the analytics SDK's collector posts to the root of its host: /events, /apm
            boolean collector = p.length == 2 && COLLECTOR_PATHS.contains(p[1]);
            if (collector) {
                name = p[1];
            }
            boolean knownService = mediaApi || collector || (service.equals("dasmainmobileservices") || service.equals("dasmobileservices"))
                    && p[2].equalsIgnoreCase("Service.svc");
            Endpoints.Handler h = knownService ? endpoints.find(name) : null;
            if (h == null) {
                handle.unknown.add(name);
                log("404 unknown endpoint: " + name + " (" + path + ")");
                send(ex, 404, "");
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String param = queryParam(ex.getRequestURI().getRawQuery(), "param");
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + handle.port();
            }
            try {
                Call call = new Call(name, body, param, host, handle.store);
                endpoints.host = host;
                call.raw = raw;
                call.rawQuery = ex.getRequestURI().getRawQuery();
                handle.calls.add(call);
                String answer = h.handle(call);
                log("200 " + name);
                if (call.binaryAnswer != null) {
                    sendBytes(ex, call.binaryAnswer);
                } else {
                    send(ex, 200, answer);
                }
            } catch (Endpoints.HttpError e) {
                log(e.status + " " + name + ": " + e.getMessage());
                send(ex, e.status, "");
            }
        } catch (RuntimeException e) {
            log("500 " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    static void sendBytes(HttpExchange ex, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    static String queryParam(String rawQuery, String key) {
        if (rawQuery == null) {
            return null;
        }
        for (String kv : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            if (k.equalsIgnoreCase(key)) {
                return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String s) {
        System.out.println("[standin] " + s);
    }

    /** stubs/server: from -Dstandin.dir, else searched from the working directory upwards. */
    static File dataDir() {
        String prop = System.getProperty("standin.dir");
        if (prop != null) {
            return new File(prop);
        }
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (d != null) {
            File candidate = new File(d, "stubs/server");
            if (new File(candidate, "seed.json").isFile()) {
                return candidate;
            }
            if (new File(d, "seed.json").isFile() && new File(d, KEYSTORE).isFile()) {
                return d;
            }
            d = d.getParentFile();
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + System.getProperty("user.dir"));
    }
}
