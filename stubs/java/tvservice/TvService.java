/*
 * Stand-in for the TV service behind Config.path and Config.pathServer, which can't be had here.
 * It serves the content of tvservice.json and the images beside it, and keeps accounts in memory;
 * every answer is computed from the request and that state. It listens on the port of the
 * globaltv.path setting, and answers as the media host of home's icons to the proxy settings.
 */
package tvservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvService {

    private static TvService instance;

    private final JSONObject data;
    private final Map<String, JSONObject> accountsByMac = new HashMap<>();
    private final Set<String> soldCodes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private static final Pattern STREAM = Pattern.compile("/(\\w+)/([^/]+)/([^/]+)/(\\d+)\\.(ts|mkv)");
    private static final Pattern IMAGE = Pattern.compile("(?:/jsonAndroid)?/img/(\\w+\\.png)");

    private TvService() throws IOException, JSONException {
        data = new JSONObject(new String(read("tvservice.json"), StandardCharsets.UTF_8));
        int port = URI.create(System.getProperty("globaltv.path")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service once for this JVM and returns it. */
    public static synchronized TvService start() throws IOException, JSONException {
        if (instance == null) {
            instance = new TvService();
        }
        return instance;
    }

    /** A purchase: the code is activated once by adduserReactivation. */
    public synchronized void markSold(String code) {
        soldCodes.add(code);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            Matcher stream = STREAM.matcher(path);
            Matcher image = IMAGE.matcher(path);
            if (path.equals("/jsonAndroid/getBouquet.php")) {
                send(exchange, 200, (accountByCode(query.get("code")) == null ? new JSONArray() : data.getJSONArray("bouquet")).toString());
            } else if (path.equals("/jsonAndroid/getCategories.php")) {
                send(exchange, 200, new JSONObject().put("categorie_chaine", absolute(data.getJSONArray("categories"), base)).toString());
            } else if (path.equals("/jsonAndroid/getChaines.php")) {
                String categorieId = query.get("categorieId");
                JSONArray chaines = new JSONArray();
                JSONArray all = absolute(data.getJSONArray("chaines"), base);
                for (int i = 0; i < all.length(); i++) {
                    if ("9999".equals(categorieId) || all.getJSONObject(i).getString("categorieId").equals(categorieId)) {
                        chaines.put(all.getJSONObject(i));
                    }
                }
                send(exchange, 200, new JSONObject().put("chaine", chaines).toString());
            } else if (path.equals("/jsonAndroid/auth.php")) {
                send(exchange, 200, answer(accountsByMac.get(query.get("mac")), "0"));
            } else if (path.equals("/jsonAndroid/adduserDemo.php")) {
                JSONObject account = new JSONObject().put("code", digits(8)).put("password", digits(6))
                        .put("dateExpire", LocalDate.now().plusDays(2).toString()).put("rep", "0");
                accountsByMac.put(query.get("mac"), account);
                send(exchange, 200, answer(account, "0"));
            } else if (path.equals("/jsonAndroid/adduserReactivation.php")) {
                String code = query.get("code");
                JSONObject account = accountsByMac.get(query.get("mac"));
                boolean sold = account != null && soldCodes.remove(code);
                if (sold) {
                    account.put("code", code).put("password", digits(6))
                            .put("dateExpire", LocalDate.now().plusYears(1).toString()).put("rep", "1");
                }
                send(exchange, 200, answer(sold ? account : null, "2"));
            } else if (image.matches() && TvService.class.getResource(image.group(1)) != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, read(image.group(1)));
            } else if (stream.matches()) {
                JSONObject account = accountByCode(stream.group(2));
                boolean allowed = account != null && account.getString("password").equals(stream.group(3))
                        && (account.getString("dateExpire").equals("1970-01-01")
                        || !LocalDate.parse(account.getString("dateExpire")).isBefore(LocalDate.now()));
                if (!allowed) {
                    send(exchange, 403, "Forbidden");
                } else if (isItem(stream.group(1), Integer.parseInt(stream.group(4)), stream.group(5))) {
                    send(exchange, 200, "stream " + stream.group(4));
                } else {
                    send(exchange, 404, "Not found");
                }
            } else {
                send(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    // A live item is a channel of a live category, played as .ts; a movie item is a film or an
    // episode, played as .mkv.
    private boolean isItem(String mode, int id, String extension) throws JSONException {
        JSONArray chaines = data.getJSONArray("chaines");
        for (int i = 0; i < chaines.length(); i++) {
            if (chaines.getJSONObject(i).getInt("id") == id) {
                String type = categoryType(chaines.getJSONObject(i).getString("categorieId"));
                return mode.equals(type) && extension.equals(type.equals("live") ? "ts" : "mkv");
            }
        }
        return false;
    }

    private String categoryType(String categorieId) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (String.valueOf(categories.getJSONObject(i).getInt("id")).equals(categorieId)) {
                return categories.getJSONObject(i).getString("category_type");
            }
        }
        return "";
    }

    private JSONObject accountByCode(String code) throws JSONException {
        for (JSONObject account : accountsByMac.values()) {
            if (account.getString("code").equals(code)) {
                return account;
            }
        }
        return null;
    }

    // [{"mac":"1", code, password, dateExpire, rep}] for an account, [{"mac":refused}] else
    private String answer(JSONObject account, String refused) throws JSONException {
        JSONObject status = new JSONObject().put("mac", account == null ? refused : "1");
        if (account != null) {
            for (String key : new String[] {"code", "password", "dateExpire", "rep"}) {
                status.put(key, account.getString(key));
            }
        }
        return new JSONArray().put(status).toString();
    }

    // A copy in which the image paths of the data file are addresses on this service
    private JSONArray absolute(JSONArray items, String base) throws JSONException {
        JSONArray copy = new JSONArray(items.toString());
        for (int i = 0; i < copy.length(); i++) {
            JSONObject item = copy.getJSONObject(i);
            for (String key : new String[] {"icon_app", "coverMovie", "movie_image"}) {
                if (item.optString(key).startsWith("/")) {
                    item.put(key, base + item.getString(key));
                }
            }
        }
        return copy;
    }

    private String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = TvService.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
