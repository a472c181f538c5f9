// Part of the stand-in backend (stubs/backend): a loopback HTTP server that replaces the app's
// unreachable backend hosts in tests. Not part of the app.
package com.alvarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * The stand-in backend: an HTTP server on 127.0.0.1 that answers the requests the app would send to
 * its backend hosts. The app, when started with the system property {@code alvarex.backend}, sends
 * {@code scheme://HOST/PATH?QUERY} to {@code BASE/HOST/PATH?QUERY}; {@link Router} routes on
 * (HOST, PATH). Answers are computed from the files under the data directory (read again on every
 * request, so a test may edit them) and from the request. The users ({@link #users()}) are the
 * exception: read once, then kept and changed in memory for the backend's lifetime.
 *
 * <p>The backend's own things (files, counters, route list) live under the pseudo-host
 * {@value #SELF_HOST}: {@code BASE/backend/...}.
 *
 * <p>Data directory: {@code -Dalvarex.backend.data=DIR}, else the first {@code stubs/backend/data}
 * found from the working directory upwards.
 */
public final class Backend {

    /** Pseudo-host for URLs that point at the backend itself (files, counters). */
    public static final String SELF_HOST = "backend";

    /** Every area of endpoints; a new area is added here. A fresh instance per running backend. */
    static final List<Supplier<Area>> AREAS = Arrays.asList(
            SelfArea::new,
            FilesArea::new,
            CounterArea::new,
            LaunchAdArea::new,
            PagesArea::new,
            HomeArea::new,
            GoodsPriceArea::new,
            PersonalArea::new,
            ArticleArea::new,
            SearchArea::new,
            DetailArea::new,
            LoginArea::new,
            CategoryArea::new,
            ListsArea::new,
            BaoliaoArea::new,
            CommentArea::new,
            UserPageArea::new,
            AccountArea::new,
            SignArea::new,
            MyArea::new,
            FeedbackArea::new,
            UpdateArea::new,
            ExchangeArea::new,
            PushArea::new,
            AnalyticsArea::new,
            OrderArea::new,
            OldArea::new,
            ShowOrderArea::new,
            FindArea::new,
            SubscribeArea::new,
            NegativeArea::new,
            PhotoArea::new,
            ArticleCouponArea::new
    );

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final Router router;
    private final String baseUrl;
    private final int port;
    private JsonObject users;
    private volatile Clock clock = Clock.systemUTC();
    private final boolean verbose = Boolean.getBoolean("alvarex.backend.verbose");

    private Backend(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        if (!Files.isDirectory(this.dataDir)) throw new IOException("no data directory: " + this.dataDir);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = server.getAddress().getPort();
        this.baseUrl = "http://127.0.0.1:" + this.port;
        this.router = new Router(this);
        for (Supplier<Area> area : AREAS) area.get().register(router, this);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data directory. */
    public static Backend start(int port) {
        return start(port, defaultDataDir());
    }

    public static Backend start(int port, Path dataDir) {
        try {
            return new Backend(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:43210" (no trailing slash); the value for -Dalvarex.backend. */
    public String baseUrl() { return baseUrl; }

    public int port() { return port; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Router router() { return router; }

    public Path dataDir() { return dataDir; }

    /** A file under the data directory; refuses paths that leave it. */
    public Path data(String relative) {
        return within(dataDir, relative);
    }

    /** A file under data/SUBDIR; refuses paths that leave that subdirectory (for paths taken from URLs). */
    public Path data(String subdir, String relative) {
        return within(dataDir.resolve(subdir).normalize(), relative);
    }

    private static Path within(Path dir, String relative) {
        Path p = dir.resolve(relative).normalize();
        if (!p.startsWith(dir)) throw new IllegalArgumentException("outside " + dir + ": " + relative);
        return p;
    }

    /** Reads and parses a JSON data file (fresh on every call). */
    public JsonElement readJson(String relative) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(data(relative)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The users of data/personal/users.json, read on first use and then kept in memory: the areas
     * change them (accounts, sign-ins, points, favorites…) while holding this object's lock.
     */
    public synchronized JsonObject users() {
        if (users == null) users = readJson(PersonalArea.DATA).getAsJsonObject();
        return users;
    }

    /** Absolute URL of something the backend serves, e.g. url("backend/files/images/a.png"). */
    public String url(String hostAndPath) {
        return baseUrl + "/" + (hostAndPath.startsWith("/") ? hostAndPath.substring(1) : hostAndPath);
    }

    /** URL of a file under data/files, e.g. fileUrl("images/a.png"). */
    public String fileUrl(String relativeToFiles) {
        return url(SELF_HOST + "/files/" + relativeToFiles);
    }

    /** Replaces "{base}" in a data string with the base URL. */
    public String expand(String template) {
        return template == null ? null : template.replace("{base}", baseUrl);
    }

    /** The time answers are computed for (the system clock unless a test set another). */
    public Instant now() { return clock.instant(); }

    public void setClock(Clock clock) { this.clock = clock == null ? Clock.systemUTC() : clock; }

    boolean isOwnAddress(String hostSegment) {
        String h = hostSegment.toLowerCase();
        return h.equals("127.0.0.1:" + port) || h.equals("localhost:" + port);
    }

    void log(String msg) {
        System.err.println("[stand-in backend] " + msg);
    }

    void logVerbose(String msg) {
        if (verbose) log(msg);
    }

    static Path defaultDataDir() {
        String prop = System.getProperty("alvarex.backend.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/backend/data");
            if (Files.isDirectory(candidate)) return candidate;
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/backend/data not found; set -Dalvarex.backend.data");
    }

    /** Starts the backend on the port given (default 0 = any free port) and prints its base URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend b = start(port);
        System.out.println(b.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }
}
