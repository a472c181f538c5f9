// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes a rewritten request {@code /HOST/PATH?QUERY} on (HOST, /PATH).
 *
 * <p>Exact routes are registered with {@link #on(String, String, Handler)}; routes that own a whole
 * subtree (static files, paths with ids in them) with {@link #onPrefix(String, String, Handler)}.
 * The host is compared without case and without a port. An exact route wins over a prefix route;
 * among prefix routes the longest prefix wins.
 *
 * <p>If the first segment is the backend's own address (an absolute URL the backend handed out that
 * got rewritten once more), that segment is dropped and routing starts again from the next one.
 */
public final class Router implements HttpHandler {

    private final Backend backend;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<String[]> prefixKeys = new ArrayList<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();

    Router(Backend backend) {
        this.backend = backend;
    }

    /** Registers a handler for exactly (host, path); path starts with '/'. */
    public synchronized Router on(String host, String path, Handler handler) {
        String key = key(host, path);
        if (exact.containsKey(key)) throw new IllegalStateException("route registered twice: " + key);
        exact.put(key, handler);
        return this;
    }

    /** Registers a handler for every path on host that starts with pathPrefix. */
    public synchronized Router onPrefix(String host, String pathPrefix, Handler handler) {
        String key = key(host, pathPrefix);
        if (prefix.containsKey(key)) throw new IllegalStateException("prefix registered twice: " + key);
        prefix.put(key, handler);
        prefixKeys.add(new String[]{normHost(host), pathPrefix});
        prefixKeys.sort((a, b) -> b[1].length() - a[1].length());
        return this;
    }

    /** The registered routes, "host path" per entry (prefix routes end with '*'). */
    public synchronized List<String> routes() {
        List<String> out = new ArrayList<>();
        for (String k : exact.keySet()) out.add(k);
        for (String[] p : prefixKeys) out.add(p[0] + " " + p[1] + "*");
        return out;
    }

    synchronized Handler find(String host, String path) {
        Handler h = exact.get(key(host, path));
        if (h != null) return h;
        String nh = normHost(host);
        for (String[] p : prefixKeys) {
            if (p[0].equals(nh) && path.startsWith(p[1])) return prefix.get(key(p[0], p[1]));
        }
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Response resp;
        Request req = null;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String[] hostAndPath = split(rawPath);
            // An absolute URL of this backend rewritten a second time: /127.0.0.1:PORT/HOST/PATH
            while (hostAndPath != null && backend.isOwnAddress(hostAndPath[0])) {
                hostAndPath = split(hostAndPath[1]);
            }
            if (hostAndPath == null) {
                resp = Response.json(404, Json.obj("status", 404, "msg",
                        "stand-in backend: expected /HOST/PATH, got " + rawPath));
            } else {
                req = new Request(ex, hostAndPath[0], hostAndPath[1], backend);
                Handler h = find(req.host(), req.path());
                if (h == null) {
                    backend.log("no route: " + req.method() + " " + req.host() + req.path());
                    resp = Response.json(404, Json.obj("status", 404, "msg",
                            "stand-in backend has no endpoint for " + req.host() + req.path()));
                } else {
                    resp = h.handle(req);
                    if (resp == null) resp = Response.text(500, "handler returned nothing");
                }
            }
        } catch (Exception e) {
            backend.log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            resp = Response.json(500, Json.obj("status", 500, "msg", String.valueOf(e)));
        }
        backend.logVerbose(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status());
        resp.write(ex);
    }

    /** "/host/rest/of/path" -> {host, "/rest/of/path"}; null when there is no host segment. */
    private static String[] split(String rawPath) {
        if (rawPath == null || rawPath.length() < 2 || rawPath.charAt(0) != '/') return null;
        int slash = rawPath.indexOf('/', 1);
        String host = slash < 0 ? rawPath.substring(1) : rawPath.substring(1, slash);
        String rest = slash < 0 ? "/" : rawPath.substring(slash);
        if (host.isEmpty()) return null;
        return new String[]{Request.decode(host), rest};
    }

    static String normHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(']') < colon) h = h.substring(0, colon);
        return h;
    }

    private static String key(String host, String path) {
        return normHost(host) + " " + path;
    }
}
