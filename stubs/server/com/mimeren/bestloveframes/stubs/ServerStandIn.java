// Stands in for the app's catalogue/content server: serves the files under stubs/server/data by
// request path (host ignored) and answers the one POST, api/setdownload, with a small JSON object.
package com.mimeren.bestloveframes.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ServerStandIn {
    /** The served folder, relative to the project directory (the working directory of Maven runs). */
    public static final File DATA = new File("stubs/server/data").getAbsoluteFile();

    private final File root;
    private final HttpServer server;

    public ServerStandIn(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // Daemon workers, so the server never keeps the JVM alive.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on an ephemeral port over {@link #DATA} and returns it running. */
    public static ServerStandIn start() throws IOException {
        return start(DATA, 0);
    }

    public static ServerStandIn start(File root, int port) throws IOException {
        ServerStandIn s = new ServerStandIn(root, port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's plain HTTP traffic (HttpURLConnection, so Volley, Picasso, Glide) here. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Through a proxy the request line holds an absolute URI; getPath() drops the host
            // and decodes escapes such as %20.
            String path = ex.getRequestURI().getPath();
            drain(ex.getRequestBody());
            byte[] body;
            String type;
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("api/setdownload")) {
                body = "{\"status\":\"1\",\"message\":\"ok\"}".getBytes("UTF-8");
                type = "application/json; charset=utf-8";
            } else {
                File file = new File(root, path);
                if (!file.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                body = Files.readAllBytes(file.toPath());
                type = contentType(file.getName());
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json":
                return "application/json; charset=utf-8";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "webp":
                return "image/webp";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }

    /** Manual start: {@code java ... ServerStandIn [port]}; serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ServerStandIn s = start(DATA, args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Serving " + DATA + " on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        Thread.currentThread().join();
    }
}
