// Stand-in for the app's ad-config server (SplashActivity posts {"package_name": P} to the base URL
// under the "config_base_url" setting plus "config"): a small HTTP server on 127.0.0.1, on a free
// port, that answers with the config configs.json holds for P, or 404 for an unknown package.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {
    private final JsonObject configs;
    private final HttpServer server;

    public ConfigServer() throws IOException {
        configs = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/configserver/configs.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement config = configs.get(request.get("package_name").getAsString());
            byte[] answer = config == null ? new byte[0] : config.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(config == null ? 404 : 200, config == null ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The base URL to store under "config_base_url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
