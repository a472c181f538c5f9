// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/**
 * backend /files/REL: the file data/files/REL (images of ads and feeds), with its Content-Type and
 * Last-Modified. URLs to these files are made with {@link Backend#fileUrl(String)}.
 */
public final class FilesArea implements Area {

    @Override
    public void register(Router router, Backend backend) {
        router.onPrefix(Backend.SELF_HOST, "/files/", req -> {
            String rel = req.path().substring("/files/".length());
            Path file;
            try {
                file = backend.data("files", rel);
            } catch (IllegalArgumentException e) {
                return Response.text(403, "outside the data directory");
            }
            if (rel.isEmpty() || !Files.isRegularFile(file)) return Response.text(404, "no file " + rel);
            return Response.bytes(contentType(rel), Files.readAllBytes(file))
                    .lastModified(Files.getLastModifiedTime(file).toMillis());
        });
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".css")) return "text/css; charset=utf-8";
        if (n.endsWith(".js")) return "application/javascript; charset=utf-8";
        return "application/octet-stream";
    }
}
