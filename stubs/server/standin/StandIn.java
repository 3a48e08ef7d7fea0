package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (every host the code names, http and https, the documentation IPs included). It is
 * not the real backend: a small working replacement that runs on 127.0.0.1, for the start (AppRunner) and the tests
 * only. The app reaches it through JVM settings made by {@link #start()}, never through a change of its URLs:
 * <ul>
 * <li>http.proxyHost/https.proxyHost point at the front port: plain requests come in absolute form, https ones as
 * CONNECT, tunnelled to a TLS listener whose certificate names the code's https hosts (data/https-hosts.txt);</li>
 * <li>javax.net.ssl.trustStore points at that certificate, so the app's TLS clients trust it;</li>
 * <li>surefire's argLine gives jdk.net.hosts.file (data/hosts): the JVM resolves no name through DNS.</li>
 * </ul>
 * Each part registers its paths in a handler file of its own ({@code <Part>Handlers.register(StandIn)}); all of them
 * share one {@link Store}, seeded from the plain files in data/.
 */
public final class StandIn {

    /** One path's answer: computed from the call and the store. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** The parts of ../shared/notes/parts-files.tsv (some in two files); a part's handlers live in {@code standin.<Part>Handlers}. */
    private static final String[] PARTS = {"Core", "Shell", "Home", "HomeForum", "Find", "Chat", "Property",
            "PropertyService", "Door", "House", "Community", "User", "Finance", "Nfc", "Discovery", "Merchant", "Shopmod"};

    public static final File DIR = new File("stubs/server/standin");
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StandIn running;

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private String registering;
    private final List<String> log = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;

    private StandIn() {
        for (String part : PARTS) {
            registering = part;
            try {
                Class.forName("standin." + part + "Handlers").getMethod("register", StandIn.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that part has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
    }

    /**
     * Starts the stand-in once per JVM (a later call gives a fresh store) and points the JVM's clients at it.
     */
    public static synchronized StandIn start() {
        if (running == null) {
            Object previous = System.getProperties().get("standin.stop");
            if (previous instanceof Runnable) {
                ((Runnable) previous).run(); // one started in another class loader (Robolectric's sandbox)
            }
            try {
                running = new StandIn();
                running.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server", e);
            }
            System.getProperties().put("standin.stop", (Runnable) running::stop);
        } else {
            running.store.reset();
            synchronized (running.log) {
                running.log.clear();
            }
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        if (running == this) {
            running = null;
        }
    }

    /**
     * Registers a path. {@code pattern} is "/a/{id}/b" (any host) or "host/a/{id}" (that host only); method "*" takes
     * any method. The first registered match answers.
     */
    public void on(String method, String pattern, Handler handler) {
        Route added = new Route(method, pattern, handler, registering);
        for (Route route : routes) {
            if (route.method.equals(method) && java.util.Objects.equals(route.host, added.host) && route.path.pattern().equals(added.path.pattern())) {
                System.out.println("standin: " + method + " " + pattern + " of " + registering + " is " + route.part + "'s already");
            }
        }
        routes.add(added);
    }

    /** Each request seen, as "METHOD host/path -> status", oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        front = new ServerSocket(0, 50, loopback);
        pool.execute(this::accept);
        String port = String.valueOf(front.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
    }

    /** The TLS listener's key: made once with the JDK's keytool, for the code's https hosts; trusted by this JVM. */
    private static SSLContext tls() throws Exception {
        File dir = new File("target/standin");
        File keys = new File(dir, "standin-" + ProcessHandle.current().pid() + ".p12"); // one a JVM: test JVMs run side by side
        keys.deleteOnExit();
        if (!keys.exists()) {
            dir.mkdirs();
            StringBuilder san = new StringBuilder("dns:localhost,ip:127.0.0.1");
            for (String host : Files.readAllLines(new File(DIR, "data/https-hosts.txt").toPath())) {
                if (!host.trim().isEmpty() && !host.startsWith("#")) {
                    san.append(host.matches("[0-9.]+") ? ",ip:" : ",dns:").append(host.trim());
                }
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "standin",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in server", "-ext", "SAN=" + san).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", keys.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(store, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), null, null);
        return context;
    }

    /** The proxy front: CONNECT is tunnelled to the TLS listener, a plain request to the http listener. */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                head.write(b);
                if (b == '\n') {
                    break;
                }
            }
            String line = head.toString(StandardCharsets.ISO_8859_1.name());
            int port = http.getAddress().getPort();
            if (line.startsWith("CONNECT ")) {
                // the rest of the CONNECT header, then the tunnel
                for (int b, last = 0, run = 0; run < 2 && (b = in.read()) != -1; last = b) {
                    run = b == '\n' ? run + 1 : (b == '\r' ? run : 0);
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                head.reset();
                port = https.getAddress().getPort();
            }
            try (Socket server = new Socket("127.0.0.1", port)) {
                server.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(in, server));
                pipe(server, c);
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                to.getOutputStream().write(buffer, 0, n);
                to.getOutputStream().flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            pipe(from.getInputStream(), to);
        } catch (IOException ignored) {
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        int status = 404;
        try {
            Route route = null;
            for (Route r : routes) {
                if (r.matches(call)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                status = call.send(404, Call.error("404", "no such path on the stand-in: " + call.method + " " + call.path));
            } else {
                Object answer;
                synchronized (store) {
                    answer = route.handler.handle(call);
                }
                status = call.sent() ? call.status() : call.send(200, answer);
            }
        } catch (Call.Failure failure) {
            status = call.send(failure.status, failure.body);
        } catch (Exception e) {
            e.printStackTrace();
            status = call.send(500, Call.error("500", String.valueOf(e)));
        } finally {
            String entry = call.method + " " + call.host + call.path + " -> " + status;
            synchronized (log) {
                log.add(entry);
            }
            if (Boolean.getBoolean("standin.log")) {
                System.out.println("standin: " + entry);
            }
            exchange.close();
        }
    }

    private static final class Route {
        final String method;
        final String host;
        final Pattern path;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final String part;

        Route(String method, String pattern, Handler handler, String part) {
            this.method = method;
            this.handler = handler;
            this.part = part;
            int slash = pattern.indexOf('/');
            host = slash > 0 ? pattern.substring(0, slash) : null;
            Matcher vars = Pattern.compile("\\{(\\w+)}").matcher(pattern.substring(Math.max(slash, 0)));
            StringBuffer regex = new StringBuffer();
            while (vars.find()) {
                names.add(vars.group(1));
                vars.appendReplacement(regex, "([^/]*)");
            }
            vars.appendTail(regex);
            path = Pattern.compile(regex.toString().replace(".", "\\."));
        }

        boolean matches(Call call) {
            if (!method.equals("*") && !method.equalsIgnoreCase(call.method) || host != null && !host.equalsIgnoreCase(call.host)) {
                return false;
            }
            Matcher m = path.matcher(call.path);
            if (!m.matches()) {
                return false;
            }
            for (int i = 0; i < names.size(); i++) {
                call.vars.put(names.get(i), Call.decode(m.group(i + 1)));
            }
            return true;
        }
    }
}
