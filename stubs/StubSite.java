/*
 * Stand-in for the two servers the app reads and that can't be had here: the article site
 * (http://articles.example/category/{category}/page/N) and the config API
 * (http://config.example/getAppConfig.php?appid=...). The app reaches it through the JVM's proxy
 * setting (http.proxyHost/http.proxyPort = this machine), so the URLs in its code stay as written.
 *
 * Data, read again on every request: <data>/articles/<category>.tsv, one article a line
 * (title, url, time, read count, text, tab-separated), served PAGE_SIZE a page; and
 * <data>/config/<appid>.json, served as it is; an unknown appid gets {"success":false}.
 *
 * Run: java stubs/StubSite.java [port, default 8089] [data folder, default stubs/data]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubSite {
    static final int PAGE_SIZE = 3;

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/category/", exchange -> articles(exchange, data));
        server.createContext("/getAppConfig.php", exchange -> config(exchange, data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("stand-in site on 127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * /category/{category}/page/{n}: the list markup that MakeMoneyParse reads, with the last-page
     * link only when there is more than one page; past the last page, 404.
     */
    static void articles(HttpExchange exchange, Path data) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String category = parts[2];
        int page = Integer.parseInt(parts[4]);
        Path file = data.resolve("articles").resolve(category + ".tsv");
        List<String> lines = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        }
        int lastPage = Math.max(1, (lines.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page < 1 || page > lastPage) {
            send(exchange, 404, "text/html", "<html><body>404</body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (String line : lines.subList((page - 1) * PAGE_SIZE, Math.min(lines.size(), page * PAGE_SIZE))) {
            String[] f = line.split("\t");
            html.append("<div class=\"kratos-entry-border-new\">")
                    .append("<header class=\"kratos-entry-header-new\"><h2 class=\"kratos-entry-title-new\">")
                    .append("<a href=\"").append(escape(f[1])).append("\">").append(escape(f[0])).append("</a></h2></header>")
                    .append("<div class=\"kratos-post-meta-new\"><a>").append(escape(f[2])).append("</a> <a>")
                    .append(escape(category)).append("</a> <a>").append(escape(f[3])).append("</a></div>")
                    .append("<div class=\"kratos-entry-content-new\"><p>").append(escape(f[4])).append("</p></div>")
                    .append("</div>\n");
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/category/" + category + "/page/";
        if (lastPage > 1) {
            html.append("<div id=\"page-footer\"><a class=\"extend\" title=\"尾页\" href=\"").append(base).append(lastPage)
                    .append("\">尾页</a></div>\n");
        }
        html.append("</body></html>");
        send(exchange, 200, "text/html", html.toString());
    }

    /** /getAppConfig.php?appid=X: the config of that appid. */
    static void config(HttpExchange exchange, Path data) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String appid = query == null ? "" : query.replaceFirst("^.*appid=([^&]*).*$", "$1");
        Path file = data.resolve("config").resolve(appid + ".json");
        String body = Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                : "{\"success\":false}";
        send(exchange, 200, "application/json", body);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
