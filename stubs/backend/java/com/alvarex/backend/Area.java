// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

/**
 * A group of endpoints of one area of the app (launch ad, privacy pages, home feed, accounts...).
 * Each area registers its handlers on the router; add new areas to {@link Backend#AREAS}.
 */
public interface Area {
    void register(Router router, Backend backend);
}
