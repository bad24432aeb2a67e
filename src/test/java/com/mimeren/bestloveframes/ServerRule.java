package com.mimeren.bestloveframes;

import com.mimeren.bestloveframes.stubs.ServerStandIn;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;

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
        useAsProxy();
    }

    /** Sends the app's HTTP traffic to the stand-in (again, after cutDownloads). */
    public void useAsProxy() {
        server.useAsProxy();
    }

    public int port() {
        return server.port();
    }

    /** The served folder: request path "/data/admin/AppsData/x" is file data()/data/admin/AppsData/x. */
    public static File data() {
        return ServerStandIn.DATA;
    }

    /**
     * Until useAsProxy, each answer gives its file's whole length but sends half of it, then
     * resets the connection (broken) or sends the rest a second later.
     */
    public void cutDownloads(boolean broken) throws IOException {
        ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = cut.accept();
                    daemon(() -> half(socket, broken));
                }
            } catch (IOException e) {
            }
        });
        System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
    }

    private static void half(Socket socket, boolean broken) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            String path = URI.create(in.readLine().split(" ")[1]).getPath();
            while (!in.readLine().isEmpty()) {
            }
            byte[] body = Files.readAllBytes(new File(data(), path).toPath());
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
            out.write(body, 0, body.length / 2);
            out.flush();
            Thread.sleep(broken ? 300 : 1000);
            if (broken) s.setSoLinger(true, 0);
            else out.write(body, body.length / 2, body.length - body.length / 2);
        } catch (Exception e) {
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }
}
