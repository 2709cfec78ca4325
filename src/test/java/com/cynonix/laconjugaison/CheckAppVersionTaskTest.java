/*
 * Tests CheckAppVersionTask against a local HTTP server whose reply is chosen through the URL
 * path, and against the same URL after that server has stopped.
 */
package com.cynonix.laconjugaison;

import com.cynonix.laconjugaison.async.CheckAppVersionTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: a served version string against the installed versionName (1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAppVersionTaskTest {

    @Test
    public void newVersionOnlyWhenTheServedOneDiffers() throws Exception {
        // Serves its path as the version: /1.0 -> "1.0".
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // substring(1) drops the leading slash, and the length passed to
                // sendResponseHeaders is the exact byte count of the reply.
                byte[] version = exchange.getRequestURI().getPath().substring(1).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, version.length);
                exchange.getResponseBody().write(version);
                exchange.close();
            }
        });
        server.start();
        // Binding to port 0 let the system pick a free port, which is read back here through
        // getAddress.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/";

        // get blocks until the task's result is ready, so each assertion sees a finished request.
        assertFalse(new CheckAppVersionTask().execute(url + "1.0").get());
        assertTrue(new CheckAppVersionTask().execute(url + "1.1").get());
        server.stop(0);
        // With the server stopped the request fails, and the task then reports no new version.
        assertFalse(new CheckAppVersionTask().execute(url + "1.1").get());
    }
}
