package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend API, not part of the app: a server on a free loopback port that
 * answers the app's requests from catalogue.json and from what it was sent while it runs (favorites
 * and history), and serves the movie files, honouring byte ranges, at a limited rate.
 */
public class ApiServer {
    private final HttpServer server;
    private final JsonObject catalogue;
    private final int bytesPerSecond;
    private final Set<String> favorites = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> history = new ConcurrentHashMap<>();
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public ApiServer(int bytesPerSecond) throws IOException {
        this.bytesPerSecond = bytesPerSecond;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try (InputStream in = ApiServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", getBaseUrl())).getAsJsonObject();
        }
        server.createContext("/tvseries/detail", exchange -> answer(exchange, detailWithRelated(body(exchange).get("id").getAsString())));
        server.createContext("/tvseries/favorite", exchange -> {
            JsonObject request = body(exchange);
            String id = request.get("id").getAsString();
            if (request.get("favorite").getAsBoolean()) {
                favorites.add(id);
            } else {
                favorites.remove(id);
            }
            answer(exchange, new JsonPrimitive(find("series", id) != null));
        });
        server.createContext("/tvseries/history", exchange -> {
            JsonObject request = body(exchange);
            String id = request.get("tvSeriesId").getAsString();
            history.computeIfAbsent(id, key -> new JsonObject()).addProperty(request.get("episodeId").getAsString(),
                    request.get("lastPosition").getAsLong() + "/" + request.get("total").getAsLong());
            if (!request.get("history").getAsBoolean()) {
                history.remove(id);
            }
            answer(exchange, new JsonPrimitive(find("series", id) != null));
        });
        server.createContext("/tvseries/play", exchange -> answer(exchange, episode(query(exchange))));
        server.createContext("/movie/download", exchange -> answer(exchange, movieFile(body(exchange))));
        server.createContext("/file/", this::sendFile);
        server.createContext("/image/", this::sendImage);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Holds back the answers to the app's requests until release(), as a slow network would.
     */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject find(String list, String id) {
        for (JsonElement item : catalogue.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject detail(String id) {
        JsonObject series = find("series", id);
        if (series == null) {
            return null;
        }
        JsonObject detail = series.deepCopy();
        detail.remove("related");
        detail.addProperty("favorite", favorites.contains(id));
        JsonObject seriesHistory = new JsonObject();
        seriesHistory.add("metadata", history.getOrDefault(id, new JsonObject()).deepCopy());
        detail.add("history", seriesHistory);
        return detail;
    }

    private JsonObject detailWithRelated(String id) {
        JsonObject detail = detail(id);
        if (detail == null) {
            return null;
        }
        JsonArray listBlock = new JsonArray();
        for (JsonElement related : find("series", id).getAsJsonArray("related")) {
            JsonObject block = new JsonObject();
            block.add("title", related.getAsJsonObject().get("title"));
            JsonArray items = new JsonArray();
            for (JsonElement item : related.getAsJsonObject().getAsJsonArray("items")) {
                items.add(detail(item.getAsString()));
            }
            block.add("items", items);
            listBlock.add(block);
        }
        JsonObject result = new JsonObject();
        result.add("detail", detail);
        result.add("listBlock", listBlock);
        return result;
    }

    private JsonObject episode(String episodeId) {
        for (JsonElement series : catalogue.getAsJsonArray("series")) {
            for (String videos : new String[]{"videos", "videoGroup"}) {
                JsonObject group = series.getAsJsonObject().getAsJsonObject(videos);
                for (JsonElement episode : group == null ? new JsonArray() : group.getAsJsonArray("episodes")) {
                    if (episode.getAsJsonObject().get("id").getAsString().equals(episodeId)) {
                        return episode.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private JsonObject movieFile(JsonObject request) {
        JsonObject movie = find("movies", request.get("id").getAsString());
        for (JsonElement file : movie == null ? new JsonArray() : movie.getAsJsonArray("files")) {
            if (file.getAsJsonObject().get("resolution").getAsString().equals(request.get("resolution").getAsString())) {
                JsonObject result = file.getAsJsonObject().deepCopy();
                result.add("id", movie.get("id"));
                JsonObject movix = movie.deepCopy();
                movix.remove("files");
                result.add("movix", movix);
                return result;
            }
        }
        return null;
    }

    private long fileSize(String key) {
        for (JsonElement movie : catalogue.getAsJsonArray("movies")) {
            for (JsonElement file : movie.getAsJsonObject().getAsJsonArray("files")) {
                if (file.getAsJsonObject().get("key").getAsString().equals(key)) {
                    return file.getAsJsonObject().get("size").getAsLong();
                }
            }
        }
        return -1;
    }

    /**
     * The byte at an offset of every movie file: files are generated, not stored.
     */
    public static byte byteAt(long offset) {
        return (byte) (offset % 251);
    }

    private void sendFile(HttpExchange exchange) throws IOException {
        long size = fileSize(exchange.getRequestURI().getPath().substring("/file/".length()));
        if (size < 0) {
            send(exchange, 404, new byte[0]);
            return;
        }
        long start = 0;
        long end = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            start = Long.parseLong(bounds[0]);
            if (!bounds[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(bounds[1]));
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
        byte[] chunk = new byte[Math.max(1, bytesPerSecond / 20)];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long offset = start; offset <= end; ) {
                int length = (int) Math.min(chunk.length, end - offset + 1);
                for (int i = 0; i < length; i++) {
                    chunk[i] = byteAt(offset + i);
                }
                out.write(chunk, 0, length);
                out.flush();
                offset += length;
                Thread.sleep(50);
            }
        } catch (InterruptedException | IOException e) {
            exchange.close();
        }
    }

    /**
     * Every poster is the same placeholder, poster.png.
     */
    private void sendImage(HttpExchange exchange) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/poster.png")) {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            send(exchange, 200, in.readAllBytes());
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static String query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange, JsonElement result) throws IOException {
        try {
            gate.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (result == null) {
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject response = new JsonObject();
        response.add("result", result);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
