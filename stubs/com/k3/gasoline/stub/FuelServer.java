/*
 * Stand-in for the app's fuel-price servers: the proxy (ProxyApi, base URL setting
 * gasoline.proxy.url) and the price service (TankkausApi, base URL setting gasoline.tankkaus.url).
 * A small HTTP server on 127.0.0.1 that answers from the users and stations of a data file
 * (stations.txt beside this file), keeping price updates in memory:
 *   GET  /fuel/stations[?since=<seconds>]  the stations, or those changed at or after the time
 *   GET  /user                             the profile of the Basic-authorized user, else 401
 *   POST /stations/{id}/prices             sets the prices of a JSON list of {name, price}; auth
 * Start: java -cp <classes and libraries> com.k3.gasoline.stub.FuelServer [port] [data file]
 */
package com.k3.gasoline.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FuelServer {
    public static final String DEFAULT_DATA = "stubs/com/k3/gasoline/stub/stations.txt";
    public static final String[] FUELS = {"95E10", "98E5", "Diesel"};
    private static final Pattern PRICES = Pattern.compile("/stations/(\\d+)/prices");

    private final HttpServer server;
    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final Map<Integer, String[]> stations = new LinkedHashMap<>();
    private final Map<Integer, Map<String, BigDecimal>> prices = new LinkedHashMap<>();
    private final Map<Integer, Long> changed = new LinkedHashMap<>();
    private volatile boolean failing;

    private FuelServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(";", -1);
            if (f[0].equals("user")) {
                users.put(f[1], f);
            } else if (f[0].equals("station")) {
                int id = Integer.parseInt(f[1]);
                stations.put(id, f);
                Map<String, BigDecimal> p = new LinkedHashMap<>();
                for (int i = 0; i < FUELS.length; i++) {
                    if (!f[11 + i].isEmpty()) {
                        p.put(FUELS[i], new BigDecimal(f[11 + i]));
                    }
                }
                prices.put(id, p);
                changed.put(id, parseDate(f[14]));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FuelServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static FuelServer start(int port, File data) throws IOException {
        return new FuelServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        FuelServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("-Dgasoline.proxy.url=" + s.getProxyUrl());
        System.out.println("-Dgasoline.tankkaus.url=" + s.getTankkausUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getProxyUrl() {
        return "http://127.0.0.1:" + getPort() + "/fuel/";
    }

    public String getTankkausUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Points the app (in this JVM) at this server through its URL settings. */
    public FuelServer useForApp() {
        System.setProperty("gasoline.proxy.url", getProxyUrl());
        System.setProperty("gasoline.tankkaus.url", getTankkausUrl());
        return this;
    }

    /** While set, every request answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public synchronized BigDecimal getPrice(int stationId, String fuel) {
        Map<String, BigDecimal> p = prices.get(stationId);
        return p == null ? null : p.get(fuel);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String method = exchange.getRequestMethod();
            Matcher m = PRICES.matcher(path);
            if (failing) {
                send(exchange, 500, "{\"error\":\"failing\"}");
            } else if (method.equals("GET") && path.equals("/fuel/stations")) {
                String since = query(uri, "since");
                send(exchange, 200, stationsJson(since == null ? Long.MIN_VALUE : Long.parseLong(since) * 1000).toString());
            } else if (method.equals("GET") && path.equals("/user")) {
                String[] user = authorized(exchange);
                if (user == null) {
                    send(exchange, 401, "{\"error\":\"unauthorized\"}");
                } else {
                    send(exchange, 200, userJson(user).toString());
                }
            } else if (method.equals("POST") && m.matches()) {
                String body = new String(readAll(exchange), StandardCharsets.UTF_8);
                if (authorized(exchange) == null) {
                    send(exchange, 401, "{\"error\":\"unauthorized\"}");
                } else if (!updatePrices(Integer.parseInt(m.group(1)), JsonParser.parseString(body).getAsJsonArray())) {
                    send(exchange, 404, "{\"error\":\"no such station\"}");
                } else {
                    send(exchange, 204, null);
                }
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    /** Sets the prices of a list of {name, price} (a missing price removes one) and marks the station changed now. */
    private synchronized boolean updatePrices(int stationId, JsonArray list) {
        Map<String, BigDecimal> p = prices.get(stationId);
        if (p == null) {
            return false;
        }
        for (JsonElement e : list) {
            JsonObject fp = e.getAsJsonObject();
            JsonElement price = fp.get("price");
            if (price == null || price.isJsonNull()) {
                p.remove(fp.get("name").getAsString());
            } else {
                p.put(fp.get("name").getAsString(), price.getAsBigDecimal());
            }
        }
        changed.put(stationId, System.currentTimeMillis());
        return true;
    }

    private synchronized JsonArray stationsJson(long sinceMillis) {
        JsonArray result = new JsonArray();
        for (Map.Entry<Integer, String[]> entry : stations.entrySet()) {
            int id = entry.getKey();
            if (changed.get(id) < sinceMillis) {
                continue;
            }
            String[] f = entry.getValue();
            JsonObject station = new JsonObject();
            station.addProperty("id", id);
            station.addProperty("name", f[2]);
            station.addProperty("latitude", Double.parseDouble(f[8]));
            station.addProperty("longitude", Double.parseDouble(f[9]));
            station.addProperty("address", f[10]);
            JsonObject chain = new JsonObject();
            chain.addProperty("id", Integer.parseInt(f[3]));
            chain.addProperty("name", f[4]);
            JsonObject type = new JsonObject();
            type.addProperty("id", Integer.parseInt(f[5]));
            type.addProperty("name", f[6]);
            JsonArray fuelPrices = new JsonArray();
            for (Map.Entry<String, BigDecimal> p : prices.get(id).entrySet()) {
                JsonObject fp = new JsonObject();
                fp.addProperty("name", p.getKey());
                fp.addProperty("price", p.getValue());
                fuelPrices.add(fp);
            }
            JsonObject data = new JsonObject();
            data.add("Station", station);
            data.add("Chain", chain);
            data.add("Country", idObject(1));
            data.add("StationType", type);
            data.add("Municipality", idObject(Integer.parseInt(f[7])));
            data.add("fuelPrices", fuelPrices);
            data.addProperty("lastChanged", formatDate(changed.get(id)));
            result.add(data);
        }
        return result;
    }

    private static JsonObject userJson(String[] f) {
        JsonObject user = new JsonObject();
        user.addProperty("id", Integer.parseInt(f[3]));
        user.addProperty("nickname", f[4]);
        user.addProperty("first_name", f[5]);
        user.addProperty("last_name", f[6]);
        user.add("Country", idObject(1));
        user.add("Municipality", idObject(Integer.parseInt(f[7])));
        return user;
    }

    private static JsonObject idObject(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    /** The user whose Basic credentials the request carries, or null. */
    private String[] authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        String[] user = colon < 0 ? null : users.get(credentials.substring(0, colon));
        return user != null && user[2].equals(credentials.substring(colon + 1)) ? user : null;
    }

    private static String query(URI uri, String name) {
        String q = uri.getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static long parseDate(String text) {
        try {
            return dateFormat().parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static String formatDate(long millis) {
        return dateFormat().format(new Date(millis));
    }
}
