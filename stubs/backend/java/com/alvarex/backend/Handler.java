// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

/** One endpoint: computes the answer to a request. */
@FunctionalInterface
public interface Handler {
    Response handle(Request req) throws Exception;
}
