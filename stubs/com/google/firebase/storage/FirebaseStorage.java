// Stand-in for Firebase Storage: files kept in memory by path and served over HTTP on a loopback port.
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    /** File bytes by path, e.g. "images/folder/name.jpg". */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The port of the HTTP server, which is started on first use. GET /<path> answers the file, or 404. */
    synchronized int port() throws IOException {
        if (server == null) {
            // Plain loopback HTTP with no token, unlike Firebase's HTTPS download URLs.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "storage-stand-in-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }
}
