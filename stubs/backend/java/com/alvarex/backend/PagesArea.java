// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * HTML pages from data/pages:
 * <ul>
 *   <li>each entry of data/pages/pages.json ({"host", "path", "file"}) is a route answering that file
 *       (the privacy dialog's two pages: the service agreement and the privacy policy). GET and HEAD;
 *       Last-Modified is the file's modification time, which ProtocolDialog.checkUpdate compares to
 *       decide whether the user must agree again.</li>
 *   <li>g.pconline.com.cn /best/app/rank (JuInterface.RANK_LIST, CommonWebViewActivity of sunplaza type 17):
 *       data/pages/rank.html with the home feed's deals (sections below 3) published by now, most goodCount (值) first, at
 *       most 10, each row a pconlinebestbuy://best-buy-article/ID?type=SECTION link (the deal's page).</li>
 *   <li>backend /pages/NAME: data/pages/NAME (ad landing pages; "to" of an ad may be
 *       "{base}/backend/pages/NAME").</li>
 * </ul>
 * "{base}" in a page is replaced with the backend's base URL. pages.json is read at start.
 */
public final class PagesArea implements Area {

    static final String INDEX = "pages/pages.json";

    @Override
    public void register(Router router, Backend backend) {
        for (JsonElement el : Json.array(backend.readJson(INDEX).getAsJsonObject(), "pages")) {
            JsonObject page = el.getAsJsonObject();
            String file = Json.str(page, "file", null);
            router.on(Json.str(page, "host", null), Json.str(page, "path", null),
                    req -> page(backend, backend.data("pages", file)));
        }
        router.on("g.pconline.com.cn", "/best/app/rank", req -> rank(backend));
        router.onPrefix(Backend.SELF_HOST, "/pages/", req -> {
            String name = req.path().substring("/pages/".length());
            if (name.isEmpty() || name.endsWith(".json")) return Response.text(404, "no page " + name);
            try {
                return page(backend, backend.data("pages", name));
            } catch (IllegalArgumentException e) {
                return Response.text(403, "outside the data directory");
            }
        });
    }

    static Response rank(Backend backend) throws Exception {
        Instant now = backend.now();
        List<JsonObject> deals = new ArrayList<>();
        for (JsonElement e : Json.array(backend.readJson(HomeArea.DATA).getAsJsonObject(), "topics")) {
            Instant published = Targeting.time(e.getAsJsonObject(), "auditAt");
            boolean deal = Json.integer(e.getAsJsonObject(), "section", 0) < 3;
            if (deal && published != null && !published.isAfter(now)) deals.add(e.getAsJsonObject());
        }
        deals.sort(Comparator.comparingInt((JsonObject t) -> Json.integer(t, "goodCount", 0)).reversed());
        StringBuilder rows = new StringBuilder();
        for (JsonObject t : deals.subList(0, Math.min(10, deals.size()))) {
            rows.append(String.format("<li><a href=\"pconlinebestbuy://best-buy-article/%d?type=%d\"><img src=\"%s\" width=\"80\">"
                            + " %s</a> <span class=\"price\">%s</span> <span class=\"worth\">%d 值</span></li>%n",
                    Json.integer(t, "topicId", 0), Json.integer(t, "section", 0), backend.fileUrl(Json.str(t, "cover", "")),
                    DetailArea.esc(Json.str(t, "title", "")), DetailArea.esc(Json.str(t, "priceDesc", "")), Json.integer(t, "goodCount", 0)));
        }
        Path file = backend.data("pages", "rank.html");
        String html = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{rows}", rows);
        return Response.html(html);
    }

    static Response page(Backend backend, Path file) throws Exception {
        if (!Files.isRegularFile(file)) return Response.text(404, "no page " + file.getFileName());
        String html = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", backend.baseUrl());
        return Response.html(html).lastModified(Files.getLastModifiedTime(file).toMillis());
    }
}
