// Stand-in for the app's content web service, which can't be had here. It answers the calls of
// com.dormelio.helper.iCMSWebservice (GET /<method>?product=<id>[&id=<parent>][&n=<count>]) with a
// JSON array of string arrays, from the rows of a tab-separated data file read at each request:
// kind, product, parent, then the row's columns.
// Run: java stubs/service/ContentService.java stubs/service/content.tsv 8089
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentService {
    static final Map<String, String> KINDS = Map.of(
            "GetProduct", "product", "GetClasses", "class", "GetGroups", "group", "GetNews", "news",
            "GetRandomGroupsByProduct", "group", "GetRandomNewsByProduct", "news", "MyApps", "app");

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String kind = KINDS.get(exchange.getRequestURI().getPath().substring(1));
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            List<String[]> found = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
                String[] row = line.split("\t", -1);
                if (row[0].equals(kind) && row[1].equals(query.get("product"))
                        && (!query.containsKey("id") || row[2].equals(query.get("id"))))
                    found.add(Arrays.copyOfRange(row, 3, row.length));
            }
            if (query.containsKey("n")) {
                Collections.shuffle(found);
                found = found.subList(0, Math.min(found.size(), Integer.parseInt(query.get("n"))));
            }
            StringBuilder json = new StringBuilder("[");
            for (String[] row : found) {
                json.append(json.length() > 1 ? ",[" : "[");
                for (int i = 0; i < row.length; i++)
                    json.append(i > 0 ? ",\"" : "\"").append(row[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                json.append(']');
            }
            byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(kind == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("content service on port " + args[1] + " with " + args[0]);
    }
}
