/*
 * Checks HttpManager's cache modes against a local HttpServer whose answer is a running count of
 * its requests, so every network answer is different and a repeated value can only come from the
 * cache. setUp starts the server, builds the HttpManager singleton and empties its cache before
 * each test. The tests then compare the bodies returned through get with the server's hit count.
 */
package cn.com.pc.framwork.module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The cache modes that the app's requests choose: what comes from the network and what from the cache. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    /**
     * The first request gets "1", the second "2", and so on.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/n", exchange -> {
            byte[] body = String.valueOf(hits.incrementAndGet()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/n";
        // The singleton has to be built before get calls getInstance.
        new HttpManager.Builder(ApplicationProvider.getApplicationContext()).build();
        // Emptying the cache keeps an answer stored by an earlier test from serving CACHE_FIRST
        // here.
        HttpManager.deleteCache();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String get(HttpManager.RequestType type) throws IOException {
        return HttpManager.getInstance().syncRequest(url, type, HttpManager.RequestMode.GET, url, null, null).getResponse();
    }

    @Test
    public void cacheModes() throws IOException {
        assertEquals("1", get(HttpManager.RequestType.FORCE_NETWORK));
        assertEquals("2", get(HttpManager.RequestType.FORCE_NETWORK));
        // the last answer from the network is kept: cache first does not ask again
        assertEquals("2", get(HttpManager.RequestType.CACHE_FIRST));
        // Still 2 hits, which proves the CACHE_FIRST call above never reached the server.
        assertEquals(2, hits.get());
        assertEquals("3", get(HttpManager.RequestType.NETWORK_FIRST));

        // With the server down, NETWORK_FIRST falls back to the cached "3", while FORCE_NETWORK
        // must throw.
        server.stop(0);
        assertEquals("3", get(HttpManager.RequestType.NETWORK_FIRST));
        try {
            get(HttpManager.RequestType.FORCE_NETWORK);
            fail("no network and no cache in this mode");
        } catch (IOException expected) {
        }
    }

    @Test
    public void cacheFirstFetchesWhenNothingIsCached() throws IOException {
        assertEquals("1", get(HttpManager.RequestType.CACHE_FIRST));
        assertEquals("1", get(HttpManager.RequestType.CACHE_FIRST));
        // The empty cache sent only the first call to the network; the second was served from the
        // cache.
        assertEquals(1, hits.get());
    }
}
