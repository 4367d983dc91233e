// Stand-in for the app's own HTTP servers (see the class comment below).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * Stand-in for the app's own servers (every host in constants/ApiUrls, all under .example), which
 * can't be had here. It listens on 127.0.0.1 at the ports the URLs name (80 for the online URLs);
 * the hosts file stubs/hosts, passed as -Djdk.net.hosts.file, maps each host to 127.0.0.1.
 *
 * Each request is answered from the data folder given at the start:
 * - DATA/HOST/PATH.json holds the "info" of the answer, sent in the envelope that
 *   http/BaseResponseHandler reads: {"response_status":"success","msg":"","info":...}.
 * - DATA/HOST/PATH.body.json, if present, is sent as the whole body instead (e.g. a failure status).
 * - DATA/HOST/PATH as a plain file (an image, a page) is sent as it is.
 * - For ".php" paths the query's m and a name the file: DATA/HOST/shopx.php/M/A.json.
 * - No file: the envelope with an empty info object.
 * Every request (method, host, path, query and form params) is kept in {@link #requests()} and
 * appended to DATA/requests.log.
 * Once the data folder has a Comet/get answer, the live room's socket stand-in (StandInSocket)
 * listens at the address it names, and each request answered with success is handed to it.
 * Robolectric may load this class in more than one sandbox class loader of one JVM, so the running
 * servers and their state are kept in JDK types under a system property that all of them share.
 */
public final class StandInServer {
    /** The ports the app's URLs name. */
    public static final int[] PORTS = {80, 1001, 1002, 1101, 2001, 2002, 3002, 4000, 5002, 5005, 7000};

    /** One logged request. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String host, String path, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    private static final String STATE = "standin.server.state";

    private final List<HttpServer> servers;
    /** Each request as {method, host, path, params}. */
    private final List<Object[]> log;
    private final AtomicReference<File> dataDir;
    /** The running StandInSocket (a Closeable and a BiConsumer of path and params), or null. */
    private final AtomicReference<Object> roomSocket;

    @SuppressWarnings("unchecked")
    private StandInServer(Object[] state) {
        this.servers = (List<HttpServer>) state[0];
        this.log = (List<Object[]>) state[1];
        this.dataDir = (AtomicReference<File>) state[2];
        this.roomSocket = (AtomicReference<Object>) state[3];
    }

    /** Starts the server once per process on the given data folder, or points it at a new one. */
    public static StandInServer start(File dataDir) throws IOException {
        synchronized (System.getProperties()) {
            Object[] state = (Object[]) System.getProperties().get(STATE);
            if (state == null) {
                state = new Object[] {new ArrayList<HttpServer>(), Collections.synchronizedList(new ArrayList<Object[]>()),
                        new AtomicReference<File>(), new AtomicReference<Object>()};
                StandInServer server = new StandInServer(state);
                for (int port : PORTS) {
                    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                    http.createContext("/", server::handle);
                    http.start();
                    server.servers.add(http);
                }
                System.getProperties().put(STATE, state);
            }
            StandInServer server = new StandInServer(state);
            server.dataDir.set(dataDir);
            server.log.clear();
            return server;
        }
    }

    public static void stop() {
        synchronized (System.getProperties()) {
            Object[] state = (Object[]) System.getProperties().remove(STATE);
            if (state != null) {
                StandInServer server = new StandInServer(state);
                for (HttpServer http : server.servers) {
                    http.stop(0);
                }
                Object roomSocket = server.roomSocket.getAndSet(null);
                if (roomSocket != null) {
                    try {
                        ((Closeable) roomSocket).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** The requests received since the last start, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Request> requests() {
        List<Request> requests = new ArrayList<>();
        synchronized (log) {
            for (Object[] entry : log) {
                requests.add(new Request((String) entry[0], (String) entry[1], (String) entry[2], (Map<String, String>) entry[3]));
            }
        }
        return requests;
    }

    /** The requests whose path ends with the given text. */
    public List<Request> requests(String pathSuffix) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.endsWith(pathSuffix)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, Charset.forName("UTF-8")), params);
            }
            Request request = new Request(exchange.getRequestMethod(), host, path, params);
            log.add(new Object[] {request.method, host, path, params});
            appendLog(request);

            String key = host + path;
            if (path.endsWith(".php") && params.containsKey("m") && params.containsKey("a")) {
                key = key + "/" + params.get("m") + "/" + params.get("a");
            }
            File dir = dataDir.get();
            BiConsumer<String, Map<String, String>> room = roomSocket(dir);
            byte[] answer;
            String contentType = "application/json; charset=utf-8";
            File whole = new File(dir, key + ".body.json");
            File info = new File(dir, key + ".json");
            File plain = new File(dir, key);
            if (whole.isFile()) {
                answer = Files.readAllBytes(whole.toPath());
            } else if (info.isFile()) {
                answer = envelope(new String(Files.readAllBytes(info.toPath()), Charset.forName("UTF-8")));
            } else if (plain.isFile()) {
                answer = Files.readAllBytes(plain.toPath());
                String guessed = Files.probeContentType(plain.toPath());
                contentType = guessed != null ? guessed : "application/octet-stream";
            } else {
                answer = envelope("{}");
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
            if (room != null && new String(answer, Charset.forName("UTF-8")).contains("\"response_status\":\"success\"")) {
                room.accept(path, params);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The room socket, started at the address the data folder's Comet/get answer names once there
     * is one; null before. It is made in the system class loader, out of Robolectric's sandbox.
     */
    @SuppressWarnings("unchecked")
    private BiConsumer<String, Map<String, String>> roomSocket(File dir) {
        synchronized (roomSocket) {
            if (roomSocket.get() == null && new File(dir, StandInSocket.COMET).isFile()) {
                try {
                    roomSocket.set(Class.forName("standin.StandInSocket", true, ClassLoader.getSystemClassLoader())
                            .getConstructor(AtomicReference.class).newInstance(dataDir));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return (BiConsumer<String, Map<String, String>>) roomSocket.get();
        }
    }

    private static byte[] envelope(String info) {
        String body = "{\"response_status\":\"success\",\"msg\":\"\",\"info\":" + info.trim() + "}";
        return body.getBytes(Charset.forName("UTF-8"));
    }

    private void appendLog(Request request) {
        File dir = dataDir.get();
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "requests.log"), true)) {
            out.write((request + "\n").getBytes(Charset.forName("UTF-8")));
        } catch (IOException ignored) {
            // the in-memory log still holds it
        }
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
