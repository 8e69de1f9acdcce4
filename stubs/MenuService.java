/*
 * A stand-in for the canteen menu web service, for tests and local runs.
 *
 * Answers GET requests on http://127.0.0.1:PORT/service.php with XML documents computed
 * from the tab-separated files of a data folder (first line of each file: column names):
 *   ?schoolType&id=N                                  school types (school_types.tsv)
 *   ?schools&id=N                                     schools (schools.tsv)
 *   ?week=W&year=Y&id=N&school=S&institute=I&weeks=K  menus of institute I (menu_types.tsv and
 *                      plan-I.tsv), Monday to Friday of the K weeks starting at week W of year Y
 * Anything else: 404 with an empty body.
 * Run alone: java stubs/MenuService.java PORT [DATA_FOLDER]   (DATA_FOLDER defaults to stubs/data)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MenuService {

    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String[] WEEKDAYS = {"lun", "mar", "mer", "gio", "ven"};

    public static HttpServer start(int port, String dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service.php", exchange -> handle(exchange, Path.of(dataFolder)));
        server.createContext("/", exchange -> reply(exchange, 404, null));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/MenuService.java PORT [DATA_FOLDER]");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data");
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/service.php");
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        boolean known = exchange.getRequestMethod().equals("GET")
                && exchange.getRequestURI().getPath().equals("/service.php");
        String xml = known ? answer(parseQuery(exchange.getRequestURI().getRawQuery()), data) : null;
        reply(exchange, xml == null ? 404 : 200, xml);
    }

    private static String answer(Map<String, String> query, Path data) throws IOException {
        if (query.containsKey("schoolType")) {
            return list("tipi_scuola", "tipo_scuola", read(data.resolve("school_types.tsv")));
        }
        if (query.containsKey("schools")) {
            return list("scuole", "scuola", read(data.resolve("schools.tsv")));
        }
        try {
            int week = Integer.parseInt(query.get("week"));
            int year = Integer.parseInt(query.get("year"));
            int weeks = Integer.parseInt(query.get("weeks"));
            int institute = Integer.parseInt(query.get("institute"));
            return weeks < 1 || weeks > 53 ? null : menus(data, institute, year, week, weeks);
        } catch (NumberFormatException e) {
            return null; // an unknown query, or a missing or non-numeric parameter
        }
    }

    private static String menus(Path data, int institute, int year, int week, int weeks) throws IOException {
        Path planFile = data.resolve("plan-" + institute + ".tsv");
        if (!Files.exists(planFile)) {
            return XML_HEADER + "<menus/>";
        }
        List<Map<String, String>> plan = read(planFile);
        Calendar monday = Calendar.getInstance();
        monday.clear();
        monday.set(Calendar.YEAR, year);
        monday.set(Calendar.WEEK_OF_YEAR, week);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        StringBuilder xml = new StringBuilder(XML_HEADER).append("<menus>");
        for (Map<String, String> type : read(data.resolve("menu_types.tsv"))) {
            if (type.get("istituto_id").equals(String.valueOf(institute))) {
                xml.append("<tipo>");
                for (String field : new String[] {"nome", "icon", "prezzo", "ordine"}) {
                    element(xml, field, type.get(field));
                }
                for (int day = 0; day < weeks * 7; day++) {
                    if (day % 7 < WEEKDAYS.length) {
                        Calendar date = (Calendar) monday.clone();
                        date.add(Calendar.DAY_OF_MONTH, day);
                        menu(xml, date, plan, WEEKDAYS[day % 7], type.get("ordine"));
                    }
                }
                xml.append("</tipo>");
            }
        }
        return xml.append("</menus>").toString();
    }

    /** Appends one type's menu of one date; a weekday whose entries have no courses is a closing day. */
    private static void menu(StringBuilder xml, Calendar date, List<Map<String, String>> plan, String weekday,
            String ordine) {
        List<Map<String, String>> entries = plan.stream().filter(row -> row.get("giorno").equals(weekday)).toList();
        boolean closed = entries.stream()
                .allMatch(row -> (row.get("primo") + row.get("secondo") + row.get("dessert")).isEmpty());
        Map<String, String> entry = entries.stream()
                .filter(row -> closed || row.get("ordine").equals(ordine)).findFirst().orElse(null);
        if (entry != null) {
            xml.append("<menu>");
            element(xml, "giorno", String.format(Locale.ROOT, "%02d.%02d.%04d", date.get(Calendar.DAY_OF_MONTH),
                    date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR)));
            for (String field : new String[] {"titolo", "primo", "secondo", "dessert", "osservazioni"}) {
                element(xml, field, entry.get(field));
            }
            xml.append("</menu>");
        }
    }

    private static String list(String root, String item, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder(XML_HEADER).append('<').append(root).append('>');
        for (Map<String, String> row : rows) {
            xml.append('<').append(item).append('>');
            row.forEach((name, value) -> element(xml, name, value));
            xml.append("</").append(item).append('>');
        }
        return xml.append("</").append(root).append('>').toString();
    }

    /** Reads a tab-separated file whose first line names the columns: one map per record. */
    private static List<Map<String, String>> read(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < values.length ? values[i].trim() : "");
            }
            if (!line.isBlank()) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** Sends an XML body with status 200, or no body at all when body is null. */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
