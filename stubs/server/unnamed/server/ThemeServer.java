// Stands in for the app's PHP server (AppConfig.serverUrl + "/public_html/android_ads/"): the theme,
// slideshow and sticker lists, the download/like/error scripts and the theme files, served on
// 127.0.0.1 from stubs/data (the system property "themeserver.data" names another folder).
package unnamed.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's theme, slideshow and sticker requests from tab-separated files and folders
 * under the data directory: handle strips the base path, form merges the query and body fields,
 * and answer picks a list, a counter or a file by script name. Downloads, likes and error reports
 * live only in memory, so start() clears them and the static getters read them back; faces adds
 * the counted downloads to each row's download_count before sorting. A name it does not know, or a
 * file it cannot find, gets a 404 with no body.
 */
public final class ThemeServer {
    private static final String BASE = "/public_html/android_ads/";
    private static final String OK = "{\"success\":1}";
    private static final Map<String, Integer> downloads = new HashMap<>();
    private static final Map<String, Integer> likes = new HashMap<>();
    private static final List<String> errors = new ArrayList<>();
    private static HttpServer server;
    private static int port;

    /**
     * Clears the counts and error reports, starts the server if it is not running and returns its
     * base URL. A restart takes the port of the first start, since the app keeps some URLs in
     * static finals.
     */
    public static synchronized String start() throws IOException {
        downloads.clear();
        likes.clear();
        errors.clear();
        if (server == null) {
            // Port 0 on the first start lets the system pick a free port, and later starts reuse
            // the port stored below.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext(BASE, ThemeServer::handle);
            server.start();
            port = server.getAddress().getPort();
        }
        return "http://127.0.0.1:" + port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Downloads counted for a theme link since start(). */
    public static synchronized int downloads(String link) {
        return downloads.getOrDefault(link, 0);
    }

    /** Likes less unlikes for a theme link since start(). */
    public static synchronized int likes(String link) {
        return likes.getOrDefault(link, 0);
    }

    /** The "error" fields reported since start(), oldest first. */
    public static synchronized List<String> errorReports() {
        return new ArrayList<>(errors);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(BASE.length());
            byte[] body = answer(name, form(exchange));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                if (name.endsWith(".php")) {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The query's and the form body's fields (application/x-www-form-urlencoded). */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return form;
    }

    private static byte[] answer(String name, Map<String, String> form) throws IOException {
        String link = form.get("link");
        switch (name) {
            case "get_all_funny_camera_theme.php":
                return faces(byNumber("id").reversed());
            case "get_all_funny_camera_popular_theme.php":
                return faces(byNumber("download_count").reversed());
            case "get_all_funny_camera_oldest_theme.php":
                return faces(byNumber("id"));
            case "get_theme_slideshow_2018.php":
                return list("table_theme_slideshow_2018", rows("theme_slideshow_2018.tsv"));
            case "get_all_group_sticker.php":
                return list("table_group_sticker", rows("group_sticker.tsv"));
            case "update_download_funny_camera_theme.php":
                return count(downloads, link, 1);
            case "update_like_funny_theme.php":
                return count(likes, link, 1);
            case "update_sub_like_funny.php":
                return count(likes, link, -1);
            case "update_error_funny_face.php":
                synchronized (ThemeServer.class) {
                    errors.add(form.get("error"));
                }
                return OK.getBytes(UTF_8);
            default:
                return file(name);
        }
    }

    private static synchronized byte[] count(Map<String, Integer> counts, String link, int step) {
        if (link == null) {
            return "{\"success\":0}".getBytes(UTF_8);
        }
        counts.merge(link, step, Integer::sum);
        return OK.getBytes(UTF_8);
    }

    /** The face themes of face_funny.tsv, its download_count raised by the downloads counted. */
    private static byte[] faces(Comparator<Map<String, String>> order) throws IOException {
        List<Map<String, String>> rows = rows("face_funny.tsv");
        for (Map<String, String> row : rows) {
            row.put("download_count", "" + (Integer.parseInt(row.get("download_count")) + downloads(row.get("link"))));
        }
        rows.sort(order);
        return list("table_face_funny", rows);
    }

    private static Comparator<Map<String, String>> byNumber(String key) {
        return Comparator.comparingInt(row -> Integer.parseInt(row.get(key)));
    }

    private static Path data() {
        return Paths.get(System.getProperty("themeserver.data", "stubs/data")).toAbsolutePath().normalize();
    }

    /** A tab-separated file: a header line of field names, then one row a line. */
    private static List<Map<String, String>> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(data().resolve(file), UTF_8);
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                row.put(keys[i], i < values.length ? values[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static byte[] list(String table, List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("{\"success\":1,\"" + table + "\":[");
        for (Map<String, String> row : rows) {
            // Checking the last character puts a comma before every row and field but the first,
            // so an empty list gives {"success":1,"table":[]}.
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (Map.Entry<String, String> field : row.entrySet()) {
                json.append(json.charAt(json.length() - 1) == '{' ? "" : ",")
                        .append(quote(field.getKey())).append(':').append(quote(field.getValue()));
            }
            json.append('}');
        }
        return json.append("]}").toString().getBytes(UTF_8);
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    /**
     * A file of FACE_FUNNY, THEME_SLIDESHOW_2018 or GROUP_STICKER. FACE_FUNNY/LINK/LINK.ip is the
     * theme folder LINK zipped with its entries under LINK/ (DownloadTask unzips it into the style
     * folder); GROUP_STICKER/NAME.zip is the folder NAME zipped with its entries at the top
     * (FileDownloadTask unzips it into sticker/STYLE). Null when there is none.
     */
    private static byte[] file(String name) throws IOException {
        Path root = data();
        Path path = root.resolve(name).normalize();
        if (!path.startsWith(root) || !name.matches("(FACE_FUNNY|THEME_SLIDESHOW_2018|GROUP_STICKER)/.+")) {
            return null;
        }
        if (Files.isRegularFile(path)) {
            return Files.readAllBytes(path);
        }
        Path folder = path.getParent();
        if (name.startsWith("FACE_FUNNY/") && path.getFileName().toString().equals(folder.getFileName() + ".ip")
                && Files.isDirectory(folder)) {
            return zip(folder, folder.getParent());
        }
        folder = Paths.get(path.toString().replaceFirst("\\.zip$", ""));
        if (name.startsWith("GROUP_STICKER/") && name.endsWith(".zip") && Files.isDirectory(folder)) {
            return zip(folder, folder);
        }
        return null;
    }

    private static byte[] zip(Path folder, Path entriesFrom) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(entriesFrom.relativize(file).toString()));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
