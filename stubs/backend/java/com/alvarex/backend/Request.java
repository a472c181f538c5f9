// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request as the handlers see it: the original host and path (from the rewritten URL), the query
 * parameters, the form parameters of a urlencoded POST, headers and cookies.
 */
public final class Request {

    private final HttpExchange ex;
    private final String host;
    private final String path;
    private final Backend backend;
    private final Map<String, List<String>> query;
    private Map<String, List<String>> form;
    private byte[] body;
    private Map<String, String> cookies;

    Request(HttpExchange ex, String host, String rawPath, Backend backend) {
        this.ex = ex;
        this.host = host;
        this.path = decodePath(rawPath);
        this.backend = backend;
        this.query = parseParams(ex.getRequestURI().getRawQuery());
    }

    public Backend backend() { return backend; }

    /** Original host of the URL the app requested, e.g. "mrobot.pconline.com.cn". */
    public String host() { return host; }

    /** Original path, starting with '/', e.g. "/s/best/cms/getStartPic.xsp". */
    public String path() { return path; }

    /** "GET", "POST", "HEAD"... */
    public String method() { return ex.getRequestMethod().toUpperCase(Locale.ROOT); }

    public boolean isHead() { return "HEAD".equals(method()); }

    /** First value of a header, or null. */
    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** All query parameters (decoded, in request order). */
    public Map<String, List<String>> query() { return Collections.unmodifiableMap(query); }

    /** Query parameter, or null when absent. */
    public String query(String name) { return first(query, name); }

    /** Form parameter of a POST body (application/x-www-form-urlencoded), or null. */
    public String form(String name) throws IOException { return first(form(), name); }

    public Map<String, List<String>> form() throws IOException {
        if (form == null) {
            String ct = header("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                form = parseParams(new String(body(), StandardCharsets.UTF_8));
            } else {
                form = new LinkedHashMap<>();
            }
        }
        return form;
    }

    /** A parameter from the query or, failing that, from the form body. */
    public String param(String name) throws IOException {
        String v = query(name);
        return v != null ? v : form(name);
    }

    /** A parameter, or def when absent or blank. */
    public String param(String name, String def) throws IOException {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** An integer parameter, or def when absent or not a number. */
    public int intParam(String name, int def) throws IOException {
        String v = param(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The raw request body (read once). */
    public byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                body = out.toByteArray();
            }
        }
        return body;
    }

    /** Cookies of the Cookie header(s), e.g. cookie("common_session_id"). */
    public String cookie(String name) {
        if (cookies == null) {
            cookies = new LinkedHashMap<>();
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String h : headers) {
                    for (String part : h.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq <= 0) continue;
                        String k = part.substring(0, eq).trim();
                        if (!cookies.containsKey(k)) cookies.put(k, part.substring(eq + 1).trim());
                    }
                }
            }
        }
        return cookies.get(name);
    }

    /** Parses "a=1&b=x%20y" (also '+' as space). */
    public static Map<String, List<String>> parseParams(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    /** Decodes a query component (UTF-8, '+' is a space); bad escapes are kept as they are. */
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decodePath(String raw) {
        // '+' is literal in a path, so protect it from URLDecoder
        return decode(raw.replace("+", "%2B"));
    }

    private static String first(Map<String, List<String>> m, String name) {
        List<String> l = m.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }
}
