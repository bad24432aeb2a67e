package com.mimeren.bestloveframes;

import com.mimeren.bestloveframes.stubs.ServerStandIn;

import org.junit.rules.ExternalResource;

import java.io.File;

/**
 * Starts the server stand-in once per JVM (it stays up until the JVM ends) and points the app's
 * HTTP traffic at it through http.proxyHost/http.proxyPort, so the host names in the code stay.
 * Use as {@code @Rule public ServerRule server = new ServerRule();} (or as a @ClassRule).
 */
public class ServerRule extends ExternalResource {
    private static ServerStandIn server;

    @Override
    protected void before() throws Throwable {
        synchronized (ServerRule.class) {
            if (server == null) {
                server = ServerStandIn.start();
            }
        }
        server.useAsProxy();
    }

    public int port() {
        return server.port();
    }

    /** The served folder: request path "/data/admin/AppsData/x" is file data()/data/admin/AppsData/x. */
    public static File data() {
        return ServerStandIn.DATA;
    }
}
