// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** An answer: status, headers and body. HEAD requests get the headers without the body. */
public final class Response {

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final List<String[]> headers = new ArrayList<>();

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    public static Response json(JsonElement body) { return json(200, body); }

    public static Response json(int status, JsonElement body) {
        return new Response(status, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8)).header("Cache-Control", "no-store");
    }

    public static Response html(String html) {
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] body) {
        return new Response(200, contentType, body);
    }

    /** Adds a header (e.g. Set-Cookie; may be called more than once for the same name). */
    public Response header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    /** Sets Last-Modified from a time in milliseconds (HTTP date, GMT, whole seconds). */
    public Response lastModified(long millis) {
        return header("Last-Modified", httpDate(millis));
    }

    /** Adds a Set-Cookie header with Path=/. */
    public Response cookie(String name, String value) {
        return header("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public int status() { return status; }

    public byte[] body() { return body; }

    public static String httpDate(long millis) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(
                Instant.ofEpochSecond(millis / 1000).atOffset(ZoneOffset.UTC));
    }

    void write(HttpExchange ex) throws IOException {
        try {
            if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
            for (String[] h : headers) ex.getResponseHeaders().add(h[0], h[1]);
            if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                ex.sendResponseHeaders(status, -1);
            } else if (body.length == 0) {
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.sendResponseHeaders(status, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }
}
