// Stand-in for the online video search API (YouTube Data v3 shaped): a small HTTP server on 127.0.0.1 serving a catalogue file.
package videoapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET .../search (video ids matching a query) and GET .../videos (a category's chart, or
 * the videos of an id list) from the catalogue file stubs/videoapi/catalogue.tsv (one video a
 * line: videoId, categoryId, title, channelId, channelTitle, publishedAt, viewCount, duration).
 * Pages hold maxResults items (default 5); the next page's token carries the list and the offset.
 * Requests without a key are refused (403). Thumbnails are served at /vi/{videoId}/mqdefault.png.
 * Start it with {@link #start(int)} (port 0 picks a free port) and point the app's base-URL setting
 * at {@link #getBaseUrl()}.
 */
public final class VideoApiServer {

    /** The catalogue used when none is named: the system property videoapi.catalogue, else this. */
    public static final String DEFAULT_CATALOGUE = "stubs/videoapi/catalogue.tsv";

    /** A 1x1 grey PNG, the picture of every thumbnail. */
    private static final byte[] THUMBNAIL_PNG = {
            (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x08, 0x00, 0x00, 0x00, 0x00, 0x3A, 0x7E, (byte) 0x9B,
            0x55, 0x00, 0x00, 0x00, 0x0A, 0x49, 0x44, 0x41, 0x54, 0x78, (byte) 0x9C, 0x63, 0x68, 0x00, 0x00, 0x00,
            (byte) 0x82, 0x00, (byte) 0x81, 0x77, (byte) 0xCD, 0x72, (byte) 0xB6, 0x00, 0x00, 0x00, 0x00, 0x49,
            0x45, 0x4E, 0x44, (byte) 0xAE, 0x42, 0x60, (byte) 0x82
    };

    /** One catalogue line. */
    private static final class Video {
        String id;
        String categoryId;
        String title;
        String channelId;
        String channelTitle;
        String publishedAt;
        long viewCount;
        String duration;
    }

    private final HttpServer server;
    private final List<Video> catalogue;
    private final Map<String, Video> byId = new HashMap<>();

    private VideoApiServer(HttpServer server, List<Video> catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        for (Video video : catalogue) {
            byId.put(video.id, video);
        }
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) serving the default catalogue. */
    public static VideoApiServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("videoapi.catalogue", DEFAULT_CATALOGUE)));
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) serving the given catalogue file. */
    public static VideoApiServer start(int port, File catalogueFile) throws IOException {
        List<Video> videos = readCatalogue(catalogueFile);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VideoApiServer apiServer = new VideoApiServer(httpServer, videos);
        httpServer.createContext("/", apiServer::handle);
        httpServer.start();
        return apiServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's API client takes (requests go to its "search" and "videos"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Video> readCatalogue(File file) throws IOException {
        List<Video> videos = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (cells.length < 8) {
                    throw new IOException("catalogue line with " + cells.length + " cells: " + line);
                }
                Video video = new Video();
                video.id = cells[0];
                video.categoryId = cells[1];
                video.title = cells[2];
                video.channelId = cells[3];
                video.channelTitle = cells[4];
                video.publishedAt = cells[5];
                video.viewCount = Long.parseLong(cells[6]);
                video.duration = cells[7];
                videos.add(video);
            }
        }
        return videos;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "method not allowed");
                return;
            }
            // Any GET path starting /vi/ and ending .png gets the same one-pixel image, while real
            // thumbnails come as JPEG from a separate image host.
            if (path.startsWith("/vi/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", THUMBNAIL_PNG);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String key = query.get("key");
            // Any non-blank key passes; the real API also checks the key and refuses an invalid
            // one, not just a missing one.
            if (key == null || key.trim().isEmpty()) {
                sendError(exchange, 403, "The request is missing a valid API key.");
                return;
            }
            // Only the path's ending is checked, so /search or /videos under any prefix is served,
            // where the real API answers only under /youtube/v3/.
            if (path.endsWith("/search")) {
                search(exchange, query);
            } else if (path.endsWith("/videos")) {
                videos(exchange, query);
            } else {
                sendError(exchange, 404, "not found: " + path);
            }
        } catch (IllegalArgumentException e) {
            sendError(exchange, 400, e.getMessage());
        } finally {
            exchange.close();
        }
    }

    /** search: the videos whose title or channel holds every word of q, as id items. */
    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        // The real search ranks by relevance, also returns channels and playlists unless
        // type=video, and answers without q; this keeps only videos whose title plus channel title
        // contain every word, and an absent or blank q gives no items.
        String q = query.get("q");
        List<Video> matches = new ArrayList<>();
        if (q != null && !q.trim().isEmpty()) {
            String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (Video video : catalogue) {
                String text = (video.title + " " + video.channelTitle).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    if (!text.contains(word)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    matches.add(video);
                }
            }
        }
        int offset = readOffset(query.get("pageToken"), "S");
        int pageSize = pageSize(query);
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "youtube#searchListResponse");
        JsonArray items = new JsonArray();
        // Items carry only the id, whereas the real search adds a snippet when part asks for it;
        // part is not read here at all.
        for (Video video : page(matches, offset, pageSize)) {
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.id);
            item.add("id", id);
            items.add(item);
        }
        if (offset + pageSize < matches.size()) {
            // Page tokens here are readable offsets, e.g. S5 after a first page of 5; the real
            // API's tokens are opaque, so a client should only pass them back.
            reply.addProperty("nextPageToken", "S" + (offset + pageSize));
        }
        reply.add("pageInfo", pageInfo(matches.size(), pageSize));
        reply.add("items", items);
        sendJson(exchange, reply);
    }

    /** videos: the given ids (id=a,b,c) in that order, else the chart of videoCategoryId. */
    private void videos(HttpExchange exchange, Map<String, String> query) throws IOException {
        String ids = query.get("id");
        // A missing part defaults to snippet, where the real API rejects a request without part;
        // names are matched as substrings of the whole value.
        String part = query.containsKey("part") ? query.get("part") : "snippet";
        List<Video> selected = new ArrayList<>();
        String nextPageToken = null;
        int total;
        int pageSize = pageSize(query);
        if (ids != null) {
            for (String id : ids.split(",")) {
                Video video = byId.get(id.trim());
                if (video != null) {
                    selected.add(video);
                }
            }
            total = selected.size();
        } else {
            // With no id, the real videos list needs chart=mostPopular or myRating and fails
            // otherwise; here chart is never read and the category's videos, or the whole
            // catalogue, ranked by viewCount, are returned.
            String category = query.get("videoCategoryId");
            String token = query.get("pageToken");
            int offset = 0;
            if (token != null && !token.isEmpty()) {
                // "C<category>_<offset>": the next page names no category of its own.
                if (!token.startsWith("C") || token.indexOf('_') < 0) {
                    throw new IllegalArgumentException("invalid pageToken: " + token);
                }
                category = token.substring(1, token.indexOf('_'));
                offset = readOffset(token.substring(token.indexOf('_') + 1), "");
            }
            List<Video> chart = new ArrayList<>();
            for (Video video : catalogue) {
                if (category == null || category.isEmpty() || category.equals(video.categoryId)) {
                    chart.add(video);
                }
            }
            Collections.sort(chart, (a, b) -> Long.compare(b.viewCount, a.viewCount));
            selected = page(chart, offset, pageSize);
            total = chart.size();
            if (offset + pageSize < chart.size()) {
                nextPageToken = "C" + (category == null ? "" : category) + "_" + (offset + pageSize);
            }
        }
        String host = "http://127.0.0.1:" + getPort();
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "youtube#videoListResponse");
        if (nextPageToken != null) {
            reply.addProperty("nextPageToken", nextPageToken);
        }
        reply.add("pageInfo", pageInfo(total, pageSize));
        JsonArray items = new JsonArray();
        for (Video video : selected) {
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", video.id);
            if (part.contains("snippet")) {
                JsonObject snippet = new JsonObject();
                snippet.addProperty("publishedAt", video.publishedAt);
                snippet.addProperty("channelId", video.channelId);
                snippet.addProperty("title", video.title);
                snippet.addProperty("channelTitle", video.channelTitle);
                snippet.addProperty("categoryId", video.categoryId);
                JsonObject medium = new JsonObject();
                medium.addProperty("url", host + "/vi/" + video.id + "/mqdefault.png");
                medium.addProperty("width", 320);
                medium.addProperty("height", 180);
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("medium", medium);
                snippet.add("thumbnails", thumbnails);
                item.add("snippet", snippet);
            }
            if (part.contains("statistics")) {
                JsonObject statistics = new JsonObject();
                statistics.addProperty("viewCount", String.valueOf(video.viewCount));
                item.add("statistics", statistics);
            }
            if (part.contains("contentDetails")) {
                JsonObject contentDetails = new JsonObject();
                contentDetails.addProperty("duration", video.duration);
                item.add("contentDetails", contentDetails);
            }
            items.add(item);
        }
        reply.add("items", items);
        sendJson(exchange, reply);
    }

    private static int pageSize(Map<String, String> query) {
        String maxResults = query.get("maxResults");
        if (maxResults == null || maxResults.isEmpty()) {
            return 5;
        }
        try {
            int size = Integer.parseInt(maxResults);
            if (size < 0 || size > 50) {
                throw new IllegalArgumentException("maxResults out of range: " + maxResults);
            }
            return size;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("invalid maxResults: " + maxResults);
        }
    }

    /** The offset a page token carries after its prefix; 0 without a token. */
    private static int readOffset(String token, String prefix) {
        if (token == null || token.isEmpty()) {
            return 0;
        }
        if (!token.startsWith(prefix)) {
            throw new IllegalArgumentException("invalid pageToken: " + token);
        }
        try {
            int offset = Integer.parseInt(token.substring(prefix.length()));
            if (offset < 0) {
                throw new IllegalArgumentException("invalid pageToken: " + token);
            }
            return offset;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("invalid pageToken: " + token);
        }
    }

    private static List<Video> page(List<Video> videos, int offset, int pageSize) {
        if (offset >= videos.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(videos.subList(offset, Math.min(videos.size(), offset + pageSize)));
    }

    private static JsonObject pageInfo(int total, int pageSize) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", pageSize);
        return pageInfo;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        // Real error bodies also hold an errors array and a status; this one has only code and
        // message.
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        send(exchange, code, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
