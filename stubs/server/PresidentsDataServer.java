/*
 * Stand-in for the app's data server, http://presidents-data.example/currentPresidentsWorldWide/,
 * whose code can't be had. Run it with `java stubs/server/PresidentsDataServer.java 8080`.
 *
 * It serves, from the files beside it: POST getHomeNewsUpdates.php (the newest few news items),
 * getAllNews.php (every news item, newest first), getPresident.php and getAllAnthems.php, each a
 * JSON array built from the data/*.jsonl file of one object a line; GET Flags/, presidentImages/
 * and NewsImages/ files; 404 for anything else. The app reaches it through the JVM's proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>) with its URLs unchanged.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class PresidentsDataServer {

    static final String ROOT = "/currentPresidentsWorldWide/";
    static final int HOME_NEWS_COUNT = 3;
    static final Set<String> IMAGE_FOLDERS = Set.of("Flags", "presidentImages", "NewsImages");
    static final Pattern NEWS_TIME = Pattern.compile("\"news_time\"\\s*:\\s*\"([^\"]*)\"");

    /** The folder of the data and image files, as seen from the project root, where it is started. */
    static final Path HERE = Path.of("stubs/server");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PresidentsDataServer::handle);
        server.start();
        System.out.println("Presidents data server stand-in on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String name = path.startsWith(ROOT) ? path.substring(ROOT.length()) : "";
        int slash = name.indexOf('/');
        try {
            if (method.equals("POST") && name.equals("getHomeNewsUpdates.php")) {
                sendJson(exchange, newestNews().stream().limit(HOME_NEWS_COUNT).collect(Collectors.toList()));
            } else if (method.equals("POST") && name.equals("getAllNews.php")) {
                sendJson(exchange, newestNews());
            } else if (method.equals("POST") && name.equals("getPresident.php")) {
                sendJson(exchange, records("presidents"));
            } else if (method.equals("POST") && name.equals("getAllAnthems.php")) {
                sendJson(exchange, records("anthems"));
            } else if (method.equals("GET") && slash > 0 && IMAGE_FOLDERS.contains(name.substring(0, slash))
                    && Files.isRegularFile(HERE.resolve(name))) {
                send(exchange, 200, "image/png", Files.readAllBytes(HERE.resolve(name)));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The non-blank lines of data/<name>.jsonl, one JSON object each. */
    static List<String> records(String name) throws IOException {
        return Files.readAllLines(HERE.resolve("data/" + name + ".jsonl"), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank())
                .collect(Collectors.toList());
    }

    /** News items sorted by news_time, "yyyy-MM-dd HH:mm:ss", which sorts as text; newest first. */
    static List<String> newestNews() throws IOException {
        return records("news").stream()
                .sorted(Comparator.comparing(PresidentsDataServer::newsTime).reversed())
                .collect(Collectors.toList());
    }

    static String newsTime(String record) {
        Matcher matcher = NEWS_TIME.matcher(record);
        return matcher.find() ? matcher.group(1) : "";
    }

    static void sendJson(HttpExchange exchange, List<String> objects) throws IOException {
        String body = "[" + String.join(",", objects) + "]";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
