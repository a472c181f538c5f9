// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonArray;

/** backend /routes: the list of registered (host, path) routes, to see what the stand-in answers. */
public final class SelfArea implements Area {
    @Override
    public void register(Router router, Backend backend) {
        router.on(Backend.SELF_HOST, "/routes", req -> {
            JsonArray routes = new JsonArray();
            for (String r : router.routes()) routes.add(r);
            return Response.json(Json.obj("status", 0, "base", backend.baseUrl(),
                    "data", backend.dataDir().toString(), "routes", routes));
        });
    }
}
