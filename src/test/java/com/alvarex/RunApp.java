package com.alvarex;

import com.alvarex.backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

import java.util.TimeZone;

/**
 * The start command: starts the stand-in backend on this machine, points the app at it (system property
 * alvarex.backend, which EnvUtil.getTargetUrl applies), and runs an AppSession in Robolectric, the app's
 * host here. The user's steps come from standard input.
 */
public class RunApp {
    public static void main(String[] args) {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the phone's clock, in the zone of the app and its stand-in
        Backend backend = Backend.start(0);
        System.setProperty("alvarex.backend", backend.baseUrl());
        Result result = new JUnitCore().run(Request.method(AppSession.class, "run"));
        result.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        backend.stop();
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
