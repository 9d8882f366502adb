/*
 * Stand-in for the feed servers behind https://content.example/feeds/{Links,OldPapers,JobAlerts}.json
 * and https://materials.example/myJSON/main/Studymaterials.json, which can't be had here. It serves
 * the JSON file of this folder named by the last part of the request path, read anew on each
 * request, over HTTPS on 127.0.0.1:443 with the key that start.sh makes.
 * Run: java FeedServer.java FOLDER KEYSTORE PASSWORD
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {

    public static void main(String[] args) throws Exception {
        final Path folder = Paths.get(args[0]);
        char[] password = args[2].toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(args[1]), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            Path name = Paths.get(exchange.getRequestURI().getPath()).getFileName();
            Path file = name == null ? null : folder.resolve(name);
            byte[] body = file != null && name.toString().endsWith(".json") && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            int status = body == null ? 404 : 200;
            if (body == null) {
                body = "{\"error\": \"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("feeds served from " + folder.toAbsolutePath());
    }
}
