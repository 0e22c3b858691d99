package com.braletec.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (stubs/): a small HTTP server on 127.0.0.1 with an in-memory
 * store. Each part registers the paths the client calls in a file of its own (XxxHandlers), and
 * answers JSON computed from what earlier calls stored. Run alone with: java ... BackendServer PORT
 */
public class BackendServer {

    /** One request: its form, query and multipart fields, and uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The request's cookies (name to value), e.g. the session id a login handed out. */
        public final Map<String, String> cookies = new HashMap<>();
        /** Headers to answer with, e.g. Set-Cookie. */
        public final Map<String, String> answerHeaders = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String p(String name) {
            return params.get(name);
        }

        public int i(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        /** @return an object answered as JSON, or a String / byte[] answered as it is */
        Object handle(Req req) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public BackendServer() {
        StartHandlers.register(this);
        AccountHandlers.register(this);
        HomeHandlers.register(this);
        LibraryHandlers.register(this);
        MarketHandlers.register(this);
        MoneyHandlers.register(this);
        ActivityHandlers.register(this);
        CircleHandlers.register(this);
        VideoHandlers.register(this);
    }

    /** @param path as the client's @HttpRequest names it, e.g. "appImg/findAppDetailImage.action" */
    public void on(String path, Handler handler) {
        handlers.put(clean(path), handler);
    }

    private static String clean(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        HomeHandlers.HOST_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req(clean(ex.getRequestURI().getRawPath()));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) req.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        Handler h = handlers.get(req.path);
        byte[] stored = h == null ? picture(req.path) : null;
        if (stored != null) h = r -> stored;
        int code = HttpURLConnection.HTTP_OK;
        byte[] out;
        try {
            if (h == null) {
                code = HttpURLConnection.HTTP_NOT_FOUND;
                out = ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object r = h.handle(req);
                out = r instanceof byte[] ? (byte[]) r
                        : (r instanceof String ? (String) r : gson.toJson(r)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> e : req.answerHeaders.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The bytes uploaded for the picture stored under the path (its phUrl or phThumbnailUrl), or null. */
    private byte[] picture(String path) {
        for (Map<String, Object> p : store.table("pictures")) {
            if (path.equals(p.get("phUrl")) || path.equals(p.get("phThumbnailUrl"))) {
                Map<String, Object> file = store.first("picture_files", "phId", p.get("phId"));
                if (file != null) return (byte[]) file.get("bytes");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its text fields and files. */
    private static void multipart(byte[] body, String boundary, Req req) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int ni = headers.indexOf("name=\"");
            if (ni < 0) continue;
            String name = headers.substring(ni + 6, headers.indexOf('"', ni + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new BackendServer().start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }
}
