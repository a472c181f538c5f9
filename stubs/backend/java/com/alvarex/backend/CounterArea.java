// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Ad view/click counters. The ads carry vc-uri/cc-uri/vc3d-uri/cc3d-uri pointing at
 * backend /counter/KIND?ad=ID&amp;pos=POSITION; each hit adds one to (KIND, POSITION, ID) and answers
 * the new count. backend /counter/stats answers every count (a test can check that the app reported
 * a view or a click).
 */
public final class CounterArea implements Area {

    private final Map<String, Integer> counts = new TreeMap<>();

    @Override
    public void register(Router router, Backend backend) {
        router.on(Backend.SELF_HOST, "/counter/stats", req -> {
            JsonObject out = new JsonObject();
            synchronized (counts) {
                for (Map.Entry<String, Integer> e : counts.entrySet()) out.addProperty(e.getKey(), e.getValue());
            }
            return Response.json(Json.obj("status", 0, "counts", out));
        });
        for (String kind : new String[]{"view", "click", "view3d", "click3d"}) {
            router.on(Backend.SELF_HOST, "/counter/" + kind, req -> {
                String ad = req.param("ad", "");
                String pos = req.param("pos", "");
                if (ad.isEmpty()) return Response.json(400, Json.obj("status", 400, "msg", "ad missing"));
                String key = kind + " " + pos + " " + ad;
                int n;
                synchronized (counts) {
                    n = counts.merge(key, 1, Integer::sum);
                }
                return Response.json(Json.obj("status", 0, "kind", kind, "pos", pos, "ad", ad, "count", n));
            });
        }
    }
}
