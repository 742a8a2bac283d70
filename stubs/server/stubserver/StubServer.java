/*
 * Stands in for the app's own server (which can't be had): a small working replacement on the
 * JDK's com.sun.net.httpserver.HttpServer. Endpoints under /api/1/1/ are answered by Api (the
 * contract is shared/SERVER-API.md, read off api/ReqUtil.kt); any other path is object storage
 * for the app's OSS client: PUT stores the bytes, GET/HEAD serve them back.
 * Start: StubServer.start(0) in a test (0 = a free port), or main [port] (default 8080).
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String API_PREFIX = "/api/1/1/";
    static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Api api = new Api(store);

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    public int port() { return http.getAddress().getPort(); }

    /** scheme://host:port with no trailing slash, the form the app's domain setting takes. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The stores, for tests to read and change. */
    public Store store() { return store; }

    /** Creates an unpaid user with a password and a token, as captcha registration would. */
    public Store.StubUser addUser(String account, String password) {
        synchronized (store) {
            Store.StubUser u = store.createUser(account, System.currentTimeMillis());
            u.password = password;
            store.issueToken(u);
            return u;
        }
    }

    // ---- HTTP ----

    /** A failure answered with a non-2xx status and {message}. */
    static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: method, path below /api/1/1/ (or the whole path), query, headers, body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final byte[] body;

        Req(HttpExchange ex, String path, byte[] body) {
            this.exchange = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        String q(String name) { return query.get(name); }

        String require(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new HttpError(400, "缺少参数 " + name);
            return v;
        }

        long requireLong(String name) {
            try {
                return Long.parseLong(require(name));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "参数 " + name + " 格式错误");
            }
        }

        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                int status = 200;
                ObjectNode reply;
                try {
                    if (!path.startsWith(API_PREFIX)) throw new HttpError(404, "接口不存在");
                    reply = api.handle(new Req(ex, path.substring(API_PREFIX.length()), body));
                } catch (HttpError e) {
                    status = e.status;
                    reply = JSON.createObjectNode().put("message", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply = JSON.createObjectNode().put("message", "服务器错误，请稍后重试。");
                }
                send(ex, status, "application/json;charset=UTF-8", JSON.writeValueAsBytes(reply));
            } else {
                objectStorage(ex, path, body);
            }
        }
    }

    private void objectStorage(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", store.randomString(24, "0123456789ABCDEF"));
        switch (method) {
            // The object service takes POST as a multipart form upload, but this stub stores the
            // raw body of a POST under the request path exactly as it does for PUT.
            case "PUT", "POST" -> {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                synchronized (store) {
                    store.objects.put(path, new Store.StoredObject(body, type == null ? "application/octet-stream" : type));
                }
                objectHeaders(ex, body);
                send(ex, 200, null, new byte[0]);
            }
            case "GET", "HEAD" -> {
                Store.StoredObject o;
                synchronized (store) {
                    o = store.objects.get(path);
                }
                if (o == null) {
                    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                            + "<Message>The specified key does not exist.</Message></Error>";
                    send(ex, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
                } else {
                    objectHeaders(ex, o.bytes());
                    if (method.equals("HEAD")) {
                        ex.getResponseHeaders().set("Content-Type", o.contentType());
                        ex.getResponseHeaders().set("Content-Length", String.valueOf(o.bytes().length));
                        ex.sendResponseHeaders(200, -1);
                    } else {
                        send(ex, 200, o.contentType(), o.bytes());
                    }
                }
            }
            case "DELETE" -> {
                synchronized (store) {
                    store.objects.remove(path);
                }
                send(ex, 204, null, null);
            }
            default -> send(ex, 405, null, new byte[0]);
        }
    }

    /** ETag (MD5) and CRC-64/ECMA-182 headers, as the object service answers. */
    private static void objectHeaders(HttpExchange ex, byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(md5) + "\"");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
    }

    private static long crc64(byte[] bytes) {
        final long poly = 0xC96C5795D7870F42L;
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ poly : crc >>> 1;
        }
        return ~crc;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (bytes == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
