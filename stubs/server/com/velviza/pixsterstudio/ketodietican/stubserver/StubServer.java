/*
 * Answers are computed from data.json and from lists this object holds, so they come out the same
 * on every run. Contacts, forum posts and uploaded images last only as long as one started server,
 * whereas the live services answer from their own stores and keep what is sent to them.
 */
package com.velviza.pixsterstudio.ketodietican.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the web services the app calls, none of which can be reached here: the food service (search, nutrients
 * of a text, item by id or barcode, exercises), recipe search (old and new paths), the barcode product database,
 * recipe import from a web page, SendGrid marketing contacts, the Fitbit web API and the old forum's PHP pages.
 * One JDK HTTP server on 127.0.0.1 at a free port serves each endpoint under the real service's path and computes each
 * answer from the request's values over data.json beside this file; an unknown item gets the answer the real service
 * gives for none. {@link #start()} points the app's service settings (system properties kd.url.*, read by
 * util.ServiceUrls) at it; tests run it through {@link Listener} (surefire) or call start() themselves.
 */
public final class StubServer {
    static final String DATA = "stubs/server/com/velviza/pixsterstudio/ketodietican/stubserver/data.json";
    /** Each setting and the path under the server that stands for the service's base address. */
    static final String[][] SETTINGS = {
            {"kd.url.nutritionix", "v2/"}, {"kd.url.edamam", ""}, {"kd.url.openfoodfacts", ""},
            {"kd.url.recipeparser", "RecipeParser-master/"}, {"kd.url.studio", ""}, {"kd.url.functions", ""},
            {"kd.url.sendgrid", "v3/marketing/"}, {"kd.url.fitbit", "1/"}, {"kd.url.forum", "protracker/forum/"},
            {"kd.url.forum.webservice", "protracker/forum/"}, {"kd.url.forum.host", "protracker/forum/"},
            {"kd.url.forum.login", "protracker/forum/"}};
    static final String BASE = "kd.stub.base";

    private static HttpServer server;
    private static ExecutorService executor;

    /** Starts the server once per JVM (the same address for every later caller) and sets the settings to it. */
    public static synchronized String start() {
        String running = System.getProperty(BASE);
        if (running != null) return running;
        try {
            StubServer stub = new StubServer(JsonParser.parseString(
                    Files.readString(Paths.get(System.getProperty("kd.stub.data", DATA)))).getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", stub::handle);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String[] s : SETTINGS) System.setProperty(s[0], base + s[1]);
        System.setProperty(BASE, base);
        return base;
    }

    /** Stops the server this class started and clears the settings. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        for (String[] s : SETTINGS) System.clearProperty(s[0]);
        System.clearProperty(BASE);
    }

    /** Surefire listener (pom): the server runs for the whole test run. */
    public static class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            start();
        }

        @Override
        public void testRunFinished(Result result) {
            stop();
        }
    }

    // ------------------------------------------------------------------------------------------ data and state

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter FORUM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final JsonObject data;
    private final int[] attrs;
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>(), questions = new ArrayList<>(), answers = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();

    private StubServer(JsonObject data) {
        this.data = data;
        JsonArray order = data.getAsJsonArray("nutrient_order");
        attrs = new int[order.size()];
        for (int i = 0; i < attrs.length; i++) attrs[i] = order.get(i).getAsInt();
        JsonObject forum = data.getAsJsonObject("forum");
        forum.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject().deepCopy()));
        for (JsonElement q : forum.getAsJsonArray("questions")) {
            JsonObject copy = q.getAsJsonObject().deepCopy();
            copy.addProperty("qid", questions.size() + 1);
            questions.add(copy);
        }
        for (JsonElement a : forum.getAsJsonArray("answers")) {
            JsonObject copy = a.getAsJsonObject().deepCopy();
            copy.addProperty("a_id", answers.size() + 1);
            answers.add(copy);
        }
    }

    // ------------------------------------------------------------------------------------------ plumbing

    /** A request: method, path, query and form values, JSON body, uploaded files, and the address it was sent to. */
    static final class Req {
        String method, path, base;
        final Map<String, List<String>> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        String param(String key) {
            JsonElement e = json.get(key);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
            if (query.containsKey(key)) return query.get(key).get(0);
            return form.containsKey(key) ? form.get(key).get(0) : null;
        }

        String param(String key, String def) {
            String v = param(key);
            return v == null ? def : v;
        }

        List<String> all(String key) {
            return query.getOrDefault(key, List.of());
        }
    }

    record Res(int code, String type, byte[] body) {
        static Res json(int code, Object body) {
            return new Res(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Res text(String body) {
            return new Res(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = route(read(ex));
        } catch (RuntimeException e) {
            res = Res.json(500, map("message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type());
        ex.sendResponseHeaders(res.code(), res.body().length == 0 ? -1 : res.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body());
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        parsePairs(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        } else if (type.contains("x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Multipart form: text parts become form values, file parts are kept as bytes under their field name. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name.group(1), bytes);
            else r.form.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /**
     * No credentials are checked here. A call without the Nutritionix app id and key, the Edamam
     * app_id and app_key, the SendGrid bearer token or a Fitbit OAuth token is answered as if
     * signed in, where the live services reject it with 401. Edamam v2's required type parameter
     * is ignored as well.
     */
    private Res route(Req r) {
        String p = r.path;
        switch (p) {
            case "/v2/search/instant": return searchInstant(r);
            case "/v2/natural/nutrients": return naturalNutrients(r);
            case "/v2/search/item": return searchItem(r);
            case "/v2/natural/exercise": return naturalExercise(r);
            case "/search": return edamamSearch(r);
            case "/api/recipes/v2": return edamamV2(r, null);
            case "/api/recipes/v2/by-uri": return edamamV2(r, r.all("uri"));
            case "/RecipeParser-master/scrappers.php": return recipeParser(r);
            case "/v3/marketing/contacts": return "PUT".equals(r.method) ? addContacts(r) : deleteContacts(r);
            case "/v3/marketing/contacts/search": return searchContacts(r);
            default: break;
        }
        Matcher m;
        if ((m = Pattern.compile("/api/recipes/v2/([^/]+)").matcher(p)).matches()) return edamamById(r, m.group(1));
        if ((m = Pattern.compile("/api/v([02])/product/([^/.]+)(\\.json)?").matcher(p)).matches())
            return product(r, m.group(2), m.group(1).equals("2"));
        if ((m = Pattern.compile("/1/user/[^/]+/activities/date/([^/]+)\\.json").matcher(p)).matches())
            return fitbitDay(m.group(1));
        if (Pattern.matches("/1/user/[^/]+/profile\\.json", p)) return Res.json(200, map("user", data.getAsJsonObject("fitbit").get("user")));
        if ((m = Pattern.compile("(?:/protracker)?/forum/images/([^/]+)").matcher(p)).matches()) return image(m.group(1));
        if ((m = Pattern.compile("/protracker/forum/([A-Za-z0-9_]+)\\.php").matcher(p)).matches()) return forum(r, m.group(1));
        if ((m = Pattern.compile("/img/([^/]+)").matcher(p)).matches()) return image(m.group(1));
        return Res.json(404, map("message", "Not found"));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static boolean isTrue(String v, boolean def) {
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    // ------------------------------------------------------------------------------------------ food service

    private Iterable<JsonElement> foods() {
        return data.getAsJsonArray("foods");
    }

    private Iterable<JsonElement> branded() {
        return data.getAsJsonArray("branded");
    }

    private JsonObject food(String name) {
        for (JsonElement f : foods()) if (f.getAsJsonObject().get("name").getAsString().equals(name)) return f.getAsJsonObject();
        throw new IllegalStateException("data.json names no food " + name);
    }

    /** Names a food goes by: its own, in each locale, with simple plural and singular forms. */
    private static List<String> namesOf(JsonObject food) {
        List<String> names = new ArrayList<>();
        names.add(food.get("name").getAsString());
        if (food.has("names")) food.getAsJsonObject("names").entrySet().forEach(e -> names.add(e.getValue().getAsString()));
        List<String> forms = new ArrayList<>();
        for (String n : names) {
            n = n.toLowerCase(Locale.ROOT);
            forms.addAll(List.of(n, n + "s", n + "es"));
            if (n.endsWith("s")) forms.add(n.substring(0, n.length() - 1));
        }
        return forms;
    }

    private static String localName(JsonObject food, String locale) {
        if (locale != null && food.has("names") && food.getAsJsonObject("names").has(locale))
            return food.getAsJsonObject("names").get(locale).getAsString();
        return food.get("name").getAsString();
    }

    /** Nutrient amounts (by attribute id) of the given grams of a food. */
    private Map<Integer, Double> nutrients(JsonObject food, double grams) {
        Map<Integer, Double> n = new LinkedHashMap<>();
        JsonArray per100 = food.getAsJsonArray("n");
        for (int i = 0; i < attrs.length; i++) n.put(attrs[i], per100.get(i).getAsDouble() * grams / 100.0);
        return n;
    }

    private static List<Map<String, Object>> fullNutrients(Map<Integer, Double> n) {
        List<Map<String, Object>> list = new ArrayList<>();
        new TreeMap<>(n).forEach((attr, v) -> list.add(map("attr_id", attr, "value", round(v))));
        return list;
    }

    private String img(Req r, String name) {
        // Every picture link points at this server's own /img/ path rather than at the photo
        // addresses on the services' image hosts.
        return r.base + "img/" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_") + ".png";
    }

    /** A food of a nutrients or item answer, with its values for qty x unit weighing grams. */
    private Map<String, Object> fullFood(Req r, JsonObject food, boolean isBranded, double qty, String unit, double grams) {
        Map<Integer, Double> n = nutrients(food, grams);
        String locale = r.param("locale");
        String name = isBranded ? food.get("name").getAsString() : localName(food, locale);
        List<Map<String, Object>> alt = null;
        if (food.has("measures")) {
            alt = new ArrayList<>();
            int seq = 1;
            for (JsonElement e : food.getAsJsonArray("measures")) {
                JsonArray m = e.getAsJsonArray();
                alt.add(map("serving_weight", m.get(1).getAsDouble(), "measure", m.get(0).getAsString(), "seq", seq++, "qty", m.get(2).getAsDouble()));
            }
        }
        Map<String, Object> photo = map("thumb", img(r, "food " + name), "highres", img(r, "food " + name), "is_user_uploaded", false);
        return map("food_name", name, "brand_name", isBranded ? food.get("brand").getAsString() : null,
                "serving_qty", qty, "serving_unit", unit, "serving_weight_grams", round(grams),
                "nf_calories", round(n.get(208)), "nf_total_fat", round(n.get(204)), "nf_saturated_fat", round(n.get(606)),
                "nf_cholesterol", round(n.get(601)), "nf_sodium", round(n.get(307)), "nf_total_carbohydrate", round(n.get(205)),
                "nf_dietary_fiber", round(n.get(291)), "nf_sugars", round(n.get(269)), "nf_protein", round(n.get(203)),
                "nf_potassium", round(n.get(306)), "nf_p", null, "full_nutrients", fullNutrients(n),
                "nix_brand_name", isBranded ? food.get("brand").getAsString() : null,
                "nix_brand_id", isBranded ? food.get("nix_brand_id").getAsString() : null,
                "nix_item_name", isBranded ? name : null, "nix_item_id", isBranded ? food.get("nix_item_id").getAsString() : null,
                "upc", food.has("upc") ? food.get("upc").getAsString() : null,
                "consumed_at", OffsetDateTime.now().toString(), "metadata", map("is_raw_food", false),
                "source", isBranded ? 8 : 1, "ndb_no", null,
                "tags", isBranded ? null : map("item", food.get("name").getAsString(), "measure", null, "quantity", String.valueOf(qty),
                        "food_group", food.get("group").getAsInt(), "tag_id", food.get("tag_id").getAsInt()),
                "alt_measures", alt, "lat", null, "lng", null, "meal_type", mealType(), "photo", photo,
                "sub_recipe", null, "class_code", null, "brick_code", null, "tag_id", null);
    }

    private static int mealType() {
        int h = LocalDateTime.now().getHour();
        return h < 11 ? 1 : h < 16 ? 3 : h < 21 ? 5 : 7;
    }

    private Map<String, Object> servingFood(Req r, JsonObject food, boolean isBranded) {
        JsonArray s = food.getAsJsonArray("serving");
        return fullFood(r, food, isBranded, s.get(0).getAsDouble(), s.get(1).getAsString(), s.get(2).getAsDouble());
    }

    /** The nutrients of a restaurant dish's label (ids ascending): protein, fat, carbs, kcal, sugars, fiber, sodium, cholesterol, trans and saturated fat. */
    private static final List<Integer> LABEL_NUTRIENTS = List.of(203, 204, 205, 208, 269, 291, 307, 601, 605, 606);

    /** search/instant: foods whose names hold the query (or the query holds the name); brand_ids lists a brand's items. */
    private Res searchInstant(Req r) {
        String q = r.param("query", "").trim().toLowerCase(Locale.ROOT);
        String locale = r.param("locale");
        boolean detailed = isTrue(r.param("detailed"), false);
        List<String> brands = r.param("brand_ids") == null ? List.of() : Arrays.asList(r.param("brand_ids").toLowerCase(Locale.ROOT).split(","));
        List<Map<String, Object>> common = new ArrayList<>(), brandedOut = new ArrayList<>();
        if (isTrue(r.param("common"), true) && !q.isEmpty() && brands.isEmpty()) {
            for (JsonElement e : foods()) {
                JsonObject f = e.getAsJsonObject();
                if (namesOf(f).stream().noneMatch(n -> n.contains(q) || containsWord(q, n))) continue;
                JsonArray s = f.getAsJsonArray("serving");
                Map<String, Object> item = map("food_name", localName(f, locale), "serving_unit", s.get(1).getAsString(),
                        "tag_name", f.get("name").getAsString(), "serving_qty", s.get(0).getAsDouble(), "common_type", null,
                        "tag_id", f.get("tag_id").getAsString(), "photo", map("thumb", img(r, "food " + f.get("name").getAsString())),
                        "locale", locale == null ? "en_US" : locale);
                if (detailed) {
                    item.put("serving_weight_grams", s.get(2).getAsDouble());
                    item.put("full_nutrients", fullNutrients(nutrients(f, s.get(2).getAsDouble())));
                }
                common.add(item);
            }
        }
        if (isTrue(r.param("branded"), true) && (!q.isEmpty() || !brands.isEmpty())) {
            for (JsonElement e : branded()) {
                JsonObject f = e.getAsJsonObject();
                String brand = f.get("brand").getAsString(), name = f.get("name").getAsString();
                if (!brands.isEmpty() && !brands.contains(f.get("nix_brand_id").getAsString()) && !brands.contains(brand.toLowerCase(Locale.ROOT))) continue;
                String text = (brand + " " + name).toLowerCase(Locale.ROOT);
                if (!q.isEmpty() && !text.contains(q) && !containsWord(q, name.toLowerCase(Locale.ROOT))) continue;
                JsonArray s = f.getAsJsonArray("serving");
                Map<Integer, Double> n = nutrients(f, s.get(2).getAsDouble());
                Map<String, Object> item = map("food_name", name, "serving_unit", s.get(1).getAsString(),
                        "nix_brand_id", f.get("nix_brand_id").getAsString(), "brand_name_item_name", brand + " " + name,
                        "serving_qty", s.get(0).getAsDouble(), "nf_calories", round(n.get(208)), "photo", map("thumb", img(r, "item " + name)),
                        "brand_name", brand, "region", 1, "brand_type", f.get("brand_type").getAsInt(),
                        "nix_item_id", f.get("nix_item_id").getAsString(), "locale", locale == null ? "en_US" : locale);
                if (detailed) {
                    item.put("serving_weight_grams", s.get(2).getAsDouble());
                    // A restaurant's dish carries its label's nutrients, which the older restaurant menu reads by position.
                    if (f.get("brand_type").getAsInt() == 1) {
                        n.keySet().retainAll(LABEL_NUTRIENTS);
                        n.putIfAbsent(605, 0.0); // trans fat: data.json holds none
                    }
                    item.put("full_nutrients", fullNutrients(n));
                }
                brandedOut.add(item);
            }
        }
        return Res.json(200, map("common", common, "branded", brandedOut));
    }

    private static boolean containsWord(String text, String word) {
        return Pattern.compile("(?<![\\p{L}])" + Pattern.quote(word) + "(?![\\p{L}])").matcher(text).find();
    }

    /** Splits a free text into its items: "2 eggs, 1 cup spinach and 3 slices bacon". */
    private static List<String> items(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.toLowerCase(Locale.ROOT).split("\\s*(?:,|;|\\n|\\band\\b|\\bwith\\b)\\s*"))
            if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static final List<String> NUMBER_WORDS = List.of("zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve");
    private static final Map<String, Double> UNIT_GRAMS = Map.of("g", 1.0, "gram", 1.0, "kg", 1000.0, "oz", 28.35,
            "ounce", 28.35, "lb", 453.6, "pound", 453.6);

    /** natural/nutrients: each item of the text matched to a food, at the amount and measure the text gives. */
    private Res naturalNutrients(Req r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String item : items(r.param("query", ""))) {
            JsonObject best = null;
            Matcher bestMatch = null;
            for (JsonElement e : foods()) {
                for (String n : namesOf(e.getAsJsonObject())) {
                    Matcher m = Pattern.compile("(?<![\\p{L}])" + Pattern.quote(n) + "(?![\\p{L}])").matcher(item);
                    if (m.find() && (bestMatch == null || n.length() > bestMatch.group().length())) {
                        best = e.getAsJsonObject();
                        bestMatch = m;
                    }
                }
            }
            if (best == null) continue;
            String rest = (item.substring(0, bestMatch.start()) + " " + item.substring(bestMatch.end())).trim()
                    .replaceAll("(\\d)([a-z])", "$1 $2");
            double qty = 1;
            List<String> words = new ArrayList<>(Arrays.asList(rest.split("\\s+")));
            words.removeIf(w -> w.isEmpty() || w.equals("of"));
            Matcher num = Pattern.compile("^(\\d+)/(\\d+)|^(\\d+(?:\\.\\d+)?)(?:\\s+(\\d+)/(\\d+))?").matcher(String.join(" ", words));
            if (num.find()) {
                qty = num.group(1) != null ? Double.parseDouble(num.group(1)) / Double.parseDouble(num.group(2))
                        : Double.parseDouble(num.group(3)) + (num.group(4) != null ? Double.parseDouble(num.group(4)) / Double.parseDouble(num.group(5)) : 0);
                words = new ArrayList<>(Arrays.asList(String.join(" ", words).substring(num.end()).trim().split("\\s+")));
                words.removeIf(String::isEmpty);
            }
            while (!words.isEmpty() && (NUMBER_WORDS.contains(words.get(0)) || List.of("a", "an", "half", "dozen").contains(words.get(0)))) {
                String w = words.remove(0);
                qty *= w.equals("half") ? 0.5 : w.equals("dozen") ? 12 : NUMBER_WORDS.contains(w) ? NUMBER_WORDS.indexOf(w) : 1;
            }
            String unit = null;
            double grams = 0;
            for (String w : words) {
                String single = w.replaceAll("(es|s)$", "");
                for (JsonElement e : best.getAsJsonArray("measures")) {
                    JsonArray m = e.getAsJsonArray();
                    String name = m.get(0).getAsString();
                    if (unit == null && (name.equals(w) || name.equals(single) || name.equals(w.replaceAll("s$", "")))) {
                        unit = name;
                        grams = qty * m.get(1).getAsDouble() / m.get(2).getAsDouble();
                    }
                }
                if (unit == null && (UNIT_GRAMS.containsKey(w) || UNIT_GRAMS.containsKey(single))) {
                    unit = UNIT_GRAMS.containsKey(w) ? w : single;
                    grams = qty * UNIT_GRAMS.get(unit);
                }
            }
            if (unit == null) {
                JsonArray s = best.getAsJsonArray("serving");
                unit = s.get(1).getAsString();
                grams = qty * s.get(2).getAsDouble() / s.get(0).getAsDouble();
            }
            found.add(fullFood(r, best, false, qty, unit, grams));
        }
        if (found.isEmpty()) return Res.json(404, map("message", "We couldn't match any of your foods"));
        return Res.json(200, map("foods", found));
    }

    /** search/item: a branded food by its item id or by its barcode. */
    private Res searchItem(Req r) {
        String id = r.param("nix_item_id"), upc = r.param("upc");
        for (JsonElement e : branded()) {
            JsonObject f = e.getAsJsonObject();
            if ((id != null && id.equals(f.get("nix_item_id").getAsString())) || (upc != null && f.has("upc") && sameCode(upc, f.get("upc").getAsString())))
                return Res.json(200, map("foods", List.of(servingFood(r, f, true))));
        }
        return Res.json(404, map("message", "resource not found"));
    }

    private static boolean sameCode(String a, String b) {
        return a.replaceFirst("^0+", "").equals(b.replaceFirst("^0+", ""));
    }

    /** natural/exercise: each activity named in the text, for the minutes (or distance) it gives, burnt at the body weight sent. */
    private Res naturalExercise(Req r) {
        double weight = Double.parseDouble(r.param("weight_kg", "70"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String item : items(r.param("query", ""))) {
            for (JsonElement e : data.getAsJsonArray("exercises")) {
                JsonObject x = e.getAsJsonObject();
                String word = null;
                for (JsonElement w : x.getAsJsonArray("words")) if (word == null && containsWord(item, w.getAsString())) word = w.getAsString();
                if (word == null) continue;
                double minutes = x.get("minutes").getAsDouble();
                Matcher d = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(minutes?|mins?|hours?|hrs?|h)\\b").matcher(item);
                Matcher km = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(miles?|mi|km|kilomet(?:er|re)s?)\\b").matcher(item);
                if (d.find()) minutes = Double.parseDouble(d.group(1)) * (d.group(2).startsWith("h") ? 60 : 1);
                else if (km.find() && x.has("kmh"))
                    minutes = Double.parseDouble(km.group(1)) * (km.group(2).startsWith("mi") ? 1.609 : 1) / x.get("kmh").getAsDouble() * 60;
                double met = x.get("met").getAsDouble();
                String name = x.get("name").getAsString();
                found.add(map("tag_id", x.get("tag_id").getAsInt(), "user_input", word, "duration_min", round(minutes), "met", met,
                        "nf_calories", round(met * weight * minutes / 60), "photo", map("highres", img(r, "exercise " + name),
                                "thumb", img(r, "exercise " + name), "is_user_uploaded", false),
                        "compendium_code", x.get("compendium_code").getAsInt(), "name", name, "description", null, "benefits", null));
                break;
            }
        }
        if (found.isEmpty()) return Res.json(404, map("message", "We couldn't match any of your exercises"));
        return Res.json(200, map("exercises", found));
    }

    // ------------------------------------------------------------------------------------------ recipes

    /** code, attribute id (-1: carbs less fiber), label, unit, daily value (0: none), schema.org tag, digest parent. */
    private static final String[][] RECIPE_NUTRIENTS = {
            {"ENERC_KCAL", "208", "Energy", "kcal", "2000", null, null}, {"FAT", "204", "Fat", "g", "65", "fatContent", ""},
            {"FASAT", "606", "Saturated", "g", "20", "saturatedFatContent", "FAT"}, {"FATRN", "605", "Trans", "g", "0", "transFatContent", "FAT"},
            {"FAMS", "645", "Monounsaturated", "g", "0", null, "FAT"}, {"FAPU", "646", "Polyunsaturated", "g", "0", null, "FAT"},
            {"CHOCDF", "205", "Carbs", "g", "300", "carbohydrateContent", ""}, {"CHOCDF.net", "-1", "Carbohydrates (net)", "g", "0", null, "CHOCDF"},
            {"FIBTG", "291", "Fiber", "g", "25", "fiberContent", "CHOCDF"}, {"SUGAR", "269", "Sugars", "g", "0", "sugarContent", "CHOCDF"},
            {"SUGAR.added", "539", "Sugars, added", "g", "0", null, "CHOCDF"}, {"PROCNT", "203", "Protein", "g", "50", "proteinContent", ""},
            {"CHOLE", "601", "Cholesterol", "mg", "300", "cholesterolContent", ""}, {"NA", "307", "Sodium", "mg", "2400", "sodiumContent", ""},
            {"CA", "301", "Calcium", "mg", "1000", null, ""}, {"MG", "304", "Magnesium", "mg", "400", null, ""},
            {"K", "306", "Potassium", "mg", "3500", null, ""}, {"FE", "303", "Iron", "mg", "18", null, ""},
            {"ZN", "309", "Zinc", "mg", "15", null, ""}, {"P", "305", "Phosphorus", "mg", "1000", null, ""},
            {"VITA_RAE", "320", "Vitamin A", "µg", "900", null, ""}, {"VITC", "401", "Vitamin C", "mg", "90", null, ""},
            {"THIA", "404", "Thiamin (B1)", "mg", "1.2", null, ""}, {"RIBF", "405", "Riboflavin (B2)", "mg", "1.3", null, ""},
            {"NIA", "406", "Niacin (B3)", "mg", "16", null, ""}, {"VITB6A", "415", "Vitamin B6", "mg", "1.7", null, ""},
            {"FOLDFE", "435", "Folate equivalent (total)", "µg", "400", null, ""}, {"FOLFD", "417", "Folate (food)", "µg", "0", null, ""},
            {"FOLAC", "431", "Folic acid", "µg", "0", null, ""}, {"VITB12", "418", "Vitamin B12", "µg", "2.4", null, ""},
            {"VITD", "328", "Vitamin D", "µg", "20", null, ""}, {"TOCPHA", "323", "Vitamin E", "mg", "15", null, ""},
            {"VITK1", "430", "Vitamin K", "µg", "120", null, ""}, {"Sugar.alcohol", "299", "Sugar alcohols", "g", "0", null, ""},
            {"WATER", "255", "Water", "g", "0", null, ""}};

    private Iterable<JsonElement> recipes() {
        return data.getAsJsonArray("recipes");
    }

    private static String uri(JsonObject recipe) {
        return "http://www.edamam.com/ontologies/edamam.owl#recipe_" + recipe.get("id").getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** A recipe in the recipe search's shape; weights and nutrients are summed from its ingredients' foods. */
    private Map<String, Object> recipe(Req r, JsonObject rec) {
        Map<Integer, Double> totals = new LinkedHashMap<>();
        List<Map<String, Object>> ingredients = new ArrayList<>();
        double weight = 0;
        for (JsonElement e : rec.getAsJsonArray("ingredients")) {
            JsonArray i = e.getAsJsonArray();
            JsonObject food = food(i.get(1).getAsString());
            double grams = 0;
            for (JsonElement m : food.getAsJsonArray("measures"))
                if (m.getAsJsonArray().get(0).getAsString().equals(i.get(3).getAsString()))
                    grams = i.get(2).getAsDouble() * m.getAsJsonArray().get(1).getAsDouble() / m.getAsJsonArray().get(2).getAsDouble();
            weight += grams;
            nutrients(food, grams).forEach((k, v) -> totals.merge(k, v, Double::sum));
            ingredients.add(map("text", i.get(0).getAsString(), "quantity", i.get(2).getAsDouble(), "measure", i.get(3).getAsString(),
                    "food", food.get("name").getAsString(), "weight", round(grams), "foodCategory", "group " + food.get("group").getAsInt(),
                    "foodId", "food_" + food.get("tag_id").getAsInt(), "image", img(r, "food " + food.get("name").getAsString())));
        }
        Map<String, Object> total = new LinkedHashMap<>(), daily = new LinkedHashMap<>();
        Map<String, Map<String, Object>> digestByCode = new LinkedHashMap<>();
        List<Map<String, Object>> digest = new ArrayList<>();
        for (String[] n : RECIPE_NUTRIENTS) {
            double q = n[1].equals("-1") ? totals.getOrDefault(205, 0.0) - totals.getOrDefault(291, 0.0) : totals.getOrDefault(Integer.parseInt(n[1]), 0.0);
            double rdi = Double.parseDouble(n[4]);
            total.put(n[0], map("label", n[2], "quantity", round(q), "unit", n[3]));
            if (rdi > 0) daily.put(n[0], map("label", n[2], "quantity", round(100 * q / rdi), "unit", "%"));
            if (n[6] == null) continue;
            Map<String, Object> d = map("label", n[2], "tag", n[0], "schemaOrgTag", n[5], "total", round(q), "hasRDI", rdi > 0,
                    "daily", rdi > 0 ? round(100 * q / rdi) : 0.0, "unit", n[3], "sub", new ArrayList<>());
            if (n[6].isEmpty()) {
                digest.add(d);
                digestByCode.put(n[0], d);
            } else {
                d.remove("sub");
                @SuppressWarnings("unchecked") List<Object> sub = (List<Object>) digestByCode.get(n[6]).get("sub");
                sub.add(d);
            }
        }
        String image = img(r, "recipe " + rec.get("label").getAsString());
        Map<String, Object> images = new LinkedHashMap<>();
        for (Object[] size : new Object[][]{{"THUMBNAIL", 100}, {"SMALL", 200}, {"REGULAR", 300}, {"LARGE", 600}})
            images.put((String) size[0], map("url", image, "width", size[1], "height", size[1]));
        JsonArray time = rec.getAsJsonArray("time");
        return map("uri", uri(rec), "label", rec.get("label").getAsString(), "image", image, "images", images,
                "source", rec.get("source").getAsString(), "url", rec.get("url").getAsString(), "shareAs", rec.get("url").getAsString(),
                "yield", rec.get("yield").getAsDouble(), "dietLabels", strings(rec, "dietLabels"), "healthLabels", strings(rec, "healthLabels"),
                "cautions", strings(rec, "cautions"), "ingredientLines", ingredients.stream().map(i -> i.get("text")).toList(),
                "ingredients", ingredients, "calories", round(totals.getOrDefault(208, 0.0)), "totalWeight", round(weight),
                "totalTime", time.get(0).getAsDouble() + time.get(1).getAsDouble(), "cuisineType", strings(rec, "cuisineType"),
                "mealType", strings(rec, "mealType"), "dishType", strings(rec, "dishType"),
                "totalNutrients", total, "totalDaily", daily, "digest", digest);
    }

    private static final List<String> STOP_WORDS = List.of("recipe", "recipes", "keto", "food", "the", "with", "and", "of");

    /** The recipes the query and the filters (diet, health, mealType, dishType, cuisineType, calories, time, ingr, nutrients[X], excluded) let through. */
    private List<Map<String, Object>> findRecipes(Req r) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        r.query.forEach((k, v) -> params.put(k.toLowerCase(Locale.ROOT), v));
        List<String> words = new ArrayList<>();
        for (String w : params.getOrDefault("q", List.of("")).get(0).toLowerCase(Locale.ROOT).split("[^\\p{L}0-9]+"))
            if (w.length() > 1 && !STOP_WORDS.contains(w)) words.add(w.replaceAll("(es|s)$", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : recipes()) {
            JsonObject rec = e.getAsJsonObject();
            Map<String, Object> recipe = recipe(r, rec);
            String text = (rec.get("label").getAsString() + " " + recipe.get("ingredientLines") + " " + recipe.get("dishType")).toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && words.stream().noneMatch(text::contains)) continue;
            if (!labels(params.get("diet"), recipe.get("dietLabels"), true) || !labels(params.get("health"), recipe.get("healthLabels"), true)
                    || !labels(params.get("mealtype"), recipe.get("mealType"), false) || !labels(params.get("dishtype"), recipe.get("dishType"), false)
                    || !labels(params.get("cuisinetype"), recipe.get("cuisineType"), false)) continue;
            double servings = (double) recipe.get("yield");
            if (!inRange(params.get("calories"), (double) recipe.get("calories") / servings)
                    || !inRange(params.get("time"), (double) recipe.get("totalTime"))
                    || !inRange(params.get("ingr"), rec.getAsJsonArray("ingredients").size())) continue;
            boolean keep = true;
            for (Map.Entry<String, List<String>> p : params.entrySet()) {
                Matcher code = Pattern.compile("nutrients\\[(.+)]").matcher(p.getKey());
                if (!code.matches()) continue;
                @SuppressWarnings("unchecked") Map<String, Object> n = (Map<String, Object>) ((Map<String, Object>) recipe.get("totalNutrients")).get(code.group(1).toUpperCase(Locale.ROOT));
                keep &= n != null && inRange(p.getValue(), (double) n.get("quantity") / servings);
            }
            for (String x : params.getOrDefault("excluded", List.of())) keep &= !text.contains(x.toLowerCase(Locale.ROOT));
            if (keep) out.add(recipe);
        }
        return out;
    }

    /** Every value asked (all) or any value asked (not all) stands among the recipe's labels; none asked lets all through. */
    private static boolean labels(List<String> asked, Object have, boolean all) {
        if (asked == null || asked.isEmpty()) return true;
        List<String> own = new ArrayList<>();
        for (Object o : (List<?>) have) own.add(o.toString().toLowerCase(Locale.ROOT));
        return all ? asked.stream().allMatch(a -> own.contains(a.toLowerCase(Locale.ROOT)))
                : asked.stream().anyMatch(a -> own.contains(a.toLowerCase(Locale.ROOT)));
    }

    /** "MIN+", "MIN-MAX" or "MAX". */
    private static boolean inRange(List<String> range, double v) {
        if (range == null || range.isEmpty() || range.get(0).isBlank()) return true;
        String s = range.get(0).trim();
        if (s.endsWith("+")) return v >= Double.parseDouble(s.substring(0, s.length() - 1));
        int dash = s.indexOf('-', 1);
        if (dash > 0) return v >= Double.parseDouble(s.substring(0, dash)) && v <= Double.parseDouble(s.substring(dash + 1));
        return v <= Double.parseDouble(s);
    }

    /** Old recipe search: search?q=&from=&to= answers a page of hits; search?r=uri answers those recipes as a list. */
    private Res edamamSearch(Req r) {
        if (!r.all("r").isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : recipes()) if (r.all("r").contains(uri(e.getAsJsonObject()))) list.add(recipe(r, e.getAsJsonObject()));
            return Res.json(200, list);
        }
        List<Map<String, Object>> found = findRecipes(r);
        int from = Integer.parseInt(r.param("from", "0")), to = Integer.parseInt(r.param("to", "10"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (int i = from; i < Math.min(to, found.size()); i++) hits.add(map("recipe", found.get(i), "bookmarked", false, "bought", false));
        return Res.json(200, map("q", r.param("q", ""), "from", from, "to", Math.min(to, found.size()), "more", to < found.size(),
                "count", found.size(), "hits", hits));
    }

    /** Recipe search: 20 hits a page, the next page's link carries _cont; by-uri answers the recipes named. */
    private Res edamamV2(Req r, List<String> uris) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (uris != null) {
            for (JsonElement e : recipes()) if (uris.contains(uri(e.getAsJsonObject()))) found.add(recipe(r, e.getAsJsonObject()));
        } else {
            found = findRecipes(r);
        }
        // _cont here is the plain index of the next hit, so the next link's _cont=20 starts the
        // second page. The live recipe API hands out an opaque continuation token instead, which a
        // client cannot compute.
        int start = Integer.parseInt(r.param("_cont", "0")), end = Math.min(start + 20, found.size());
        List<Map<String, Object>> hits = new ArrayList<>();
        for (int i = start; i < end; i++) {
            String id = ((String) found.get(i).get("uri")).replaceFirst(".*#recipe_", "");
            hits.add(map("recipe", found.get(i), "_links", map("self", map("href", r.base + "api/recipes/v2/" + id + "?type=public", "title", "Self"))));
        }
        Map<String, Object> links = new LinkedHashMap<>();
        if (end < found.size()) {
            StringBuilder next = new StringBuilder(r.base + "api/recipes/v2?");
            r.query.forEach((k, vs) -> vs.forEach(v -> {
                if (!k.equals("_cont")) next.append(enc(k)).append('=').append(enc(v)).append('&');
            }));
            links.put("next", map("href", next + "_cont=" + end, "title", "Next page"));
        }
        return Res.json(200, map("from", found.isEmpty() ? 0 : start + 1, "to", end, "count", found.size(), "_links", links, "hits", hits));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private Res edamamById(Req r, String id) {
        for (JsonElement e : recipes())
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return Res.json(200, map("recipe", recipe(r, e.getAsJsonObject()), "_links", map()));
        return Res.json(404, List.of(map("errorCode", "not_found", "message", "Recipe with id " + id + " not found")));
    }

    /** Recipe import: scrappers.php?url= answers the recipe whose page is that address, else an empty recipe. */
    private Res recipeParser(Req r) {
        String url = r.param("url", "").trim();
        for (JsonElement e : recipes()) {
            JsonObject rec = e.getAsJsonObject();
            if (!samePage(url, rec.get("url").getAsString())) continue;
            JsonArray time = rec.getAsJsonArray("time");
            int prep = time.get(0).getAsInt(), cook = time.get(1).getAsInt();
            return Res.json(200, map("status_list", 1, "message", "Data found", "recipe", map(
                    "title", rec.get("label").getAsString(), "description", "", "credits", rec.get("source").getAsString(),
                    "photo_url", img(r, "recipe " + rec.get("label").getAsString()), "source_url", rec.get("url").getAsString(),
                    "yield", rec.get("yield").getAsInt() + " servings", "time", map("prep", prep, "cook", cook, "total", prep + cook),
                    "ingredients", List.of(map("name", "", "list", recipe(r, rec).get("ingredientLines"))),
                    "instructions", List.of(map("name", "", "list", strings(rec, "instructions"))), "notes", List.of())));
        }
        return Res.json(200, map("status_list", 0, "message", "Data not found", "recipe", map(
                "title", "", "description", "", "credits", "", "photo_url", "", "source_url", url, "yield", "",
                "time", map("prep", 0, "cook", 0, "total", 0), "ingredients", List.of(map("name", "", "list", List.of())),
                "instructions", List.of(map("name", "", "list", List.of())), "notes", List.of())));
    }

    private static boolean samePage(String a, String b) {
        String pa = a.toLowerCase(Locale.ROOT).replaceFirst("^https?://(www\\.)?", "").replaceFirst("/+$", "");
        return !pa.isEmpty() && pa.equals(b.toLowerCase(Locale.ROOT).replaceFirst("^https?://(www\\.)?", "").replaceFirst("/+$", ""));
    }

    // ------------------------------------------------------------------------------------------ barcode products

    /** code, attribute id, factor from the food's unit, unit. */
    private static final Object[][] PRODUCT_NUTRIMENTS = {
            {"energy-kcal", 208, 1.0, "kcal"}, {"energy", 208, 4.184, "kJ"}, {"fat", 204, 1.0, "g"}, {"saturated-fat", 606, 1.0, "g"},
            {"carbohydrates", 205, 1.0, "g"}, {"sugars", 269, 1.0, "g"}, {"fiber", 291, 1.0, "g"}, {"proteins", 203, 1.0, "g"},
            {"sodium", 307, 0.001, "g"}, {"salt", 307, 0.0025, "g"}, {"cholesterol", 601, 0.001, "g"}, {"potassium", 306, 0.001, "g"},
            {"calcium", 301, 0.001, "g"}, {"iron", 303, 0.001, "g"}, {"vitamin-a", 320, 0.000001, "g"}, {"vitamin-c", 401, 0.001, "g"}};

    /** Product database: api/v0|v2/product/{code}.json answers the product with that barcode. */
    private Res product(Req r, String code, boolean v2) {
        for (JsonElement e : branded()) {
            JsonObject f = e.getAsJsonObject();
            if (!f.has("upc") || !sameCode(code, f.get("upc").getAsString())) continue;
            double grams = f.getAsJsonArray("serving").get(2).getAsDouble();
            Map<Integer, Double> per100 = nutrients(f, 100);
            Map<String, Object> n = new LinkedHashMap<>();
            for (Object[] x : PRODUCT_NUTRIMENTS) {
                String key = (String) x[0];
                double v = per100.getOrDefault((Integer) x[1], 0.0) * (Double) x[2];
                n.put(key, v);
                n.put(key + "_100g", v);
                n.put(key + "_serving", v * grams / 100);
                n.put(key + "_unit", x[3]);
                n.put(key + "_value", v);
            }
            String image = img(r, "item " + f.get("name").getAsString());
            return Res.json(200, map("code", code, "status", 1, "status_verbose", "product found", "product", map(
                    "code", code, "product_name", f.get("name").getAsString(), "brands", f.get("brand").getAsString(),
                    "serving_size", grams + " g", "serving_quantity", grams, "nutrition_data_per", "100g",
                    "image_url", image, "image_front_url", image, "image_small_url", image, "nutriments", n)));
        }
        return Res.json(v2 ? 404 : 200, map("code", code, "status", 0, "status_verbose", "product not found"));
    }

    // ------------------------------------------------------------------------------------------ SendGrid contacts

    /** PUT contacts: adds (or updates) each contact by its e-mail, with the lists named. */
    private Res addContacts(Req r) {
        if (!r.json.has("contacts") || r.json.getAsJsonArray("contacts").isEmpty())
            return Res.json(400, map("errors", List.of(map("field", "contacts", "message", "contacts is required"))));
        // The change is made before the 202 goes out, so an immediate search already finds the
        // contact. The live SendGrid service queues the upsert as a job and can take minutes
        // before search sees it.
        synchronized (contacts) {
            for (JsonElement e : r.json.getAsJsonArray("contacts")) {
                String email = e.getAsJsonObject().get("email").getAsString().toLowerCase(Locale.ROOT);
                Map<String, Object> c = contacts.stream().filter(x -> x.get("email").equals(email)).findFirst().orElse(null);
                if (c == null) {
                    c = map("id", UUID.randomUUID().toString(), "email", email, "list_ids", new ArrayList<String>(), "created_at", OffsetDateTime.now().toString());
                    contacts.add(c);
                }
                c.put("updated_at", OffsetDateTime.now().toString());
                @SuppressWarnings("unchecked") List<String> lists = (List<String>) c.get("list_ids");
                if (r.json.has("list_ids")) r.json.getAsJsonArray("list_ids").forEach(l -> {
                    if (!lists.contains(l.getAsString())) lists.add(l.getAsString());
                });
            }
        }
        return Res.json(202, map("job_id", UUID.randomUUID().toString()));
    }

    /** contacts/search: the contacts whose e-mail the query (email LIKE 'x%' or email = 'x') picks. */
    private Res searchContacts(Req r) {
        // Only one email LIKE or email = clause is understood, with % as the sole wildcard, and
        // any other query gets 400. The live search accepts full SGQL with other fields and
        // operators.
        Matcher m = Pattern.compile("(?i)email\\s+(LIKE|=)\\s+'([^']*)'").matcher(r.param("query", ""));
        if (!m.find()) return Res.json(400, map("errors", List.of(map("field", "query", "message", "Invalid query"))));
        String regex = m.group(1).equals("=") ? Pattern.quote(m.group(2)) : Arrays.stream(m.group(2).split("%", -1)).map(Pattern::quote)
                .reduce((a, b) -> a + ".*" + b).orElse("");
        List<Map<String, Object>> result;
        synchronized (contacts) {
            result = contacts.stream().filter(c -> Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher((String) c.get("email")).matches()).toList();
        }
        return Res.json(200, map("result", result, "contact_count", result.size(), "_metadata", map("self", r.base + "v3/marketing/contacts/search")));
    }

    /** DELETE contacts?ids=a,b (or delete_all_contacts=true). */
    private Res deleteContacts(Req r) {
        if (!"DELETE".equals(r.method)) return Res.json(405, map("errors", List.of(map("message", "method not allowed"))));
        String ids = r.param("ids");
        boolean all = isTrue(r.param("delete_all_contacts"), false);
        if (ids == null && !all) return Res.json(400, map("errors", List.of(map("field", "ids", "message", "ids or delete_all_contacts is required"))));
        synchronized (contacts) {
            // Removal is done before the 202 is sent, while the live service queues deletions as a
            // job.
            contacts.removeIf(c -> all || Arrays.asList(ids.split(",")).contains((String) c.get("id")));
        }
        return Res.json(202, map("job_id", UUID.randomUUID().toString()));
    }

    // ------------------------------------------------------------------------------------------ Fitbit

    /** activities/date/{date}.json: the day's steps from the data (none: 0), with the distance and calories they make. */
    private Res fitbitDay(String date) {
        LocalDate day;
        try {
            day = date.equals("today") ? LocalDate.now() : LocalDate.parse(date);
        } catch (RuntimeException e) {
            return Res.json(400, map("errors", List.of(map("errorType", "validation", "fieldName", "date",
                    "message", "Invalid date:" + date))));
        }
        JsonObject steps = data.getAsJsonObject("fitbit").getAsJsonObject("steps");
        int n = steps.has(day.toString()) ? steps.get(day.toString()).getAsInt() : 0;
        // Distance, calories and active minutes are fixed multiples of the step count, and the
        // goals and BMR are constants, where the live Fitbit API reports what the tracker and the
        // user's settings give. For example, 10000 steps make 7.62 km, 400 activity calories, 1800
        // calories out and 83 lightly active minutes.
        double km = round(n * 0.000762);
        int active = n / 120;
        return Res.json(200, map("activities", List.of(),
                "goals", map("activeMinutes", 30, "caloriesOut", 2500, "distance", 8.05, "floors", 10, "steps", 10000),
                "summary", map("activityCalories", (int) (n * 0.04), "caloriesBMR", 1400, "caloriesOut", 1400 + (int) (n * 0.04),
                        "distances", List.of(map("activity", "total", "distance", km), map("activity", "tracker", "distance", km)),
                        "fairlyActiveMinutes", active / 2, "lightlyActiveMinutes", active, "marginalCalories", (int) (n * 0.02),
                        "sedentaryMinutes", 1440 - active * 2, "steps", n, "veryActiveMinutes", active / 2)));
    }

    // ------------------------------------------------------------------------------------------ old forum

    private JsonObject user(String email) {
        for (JsonObject u : users) if (email != null && u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private String profileUrl(Req r, JsonObject u) {
        return u != null && u.has("profile") ? r.base + "protracker/forum/images/" + u.get("profile").getAsString()
                : r.base + "protracker/forum/images/t2.jpg";
    }

    private String saveImage(byte[] bytes, String prefix) {
        String name = prefix + images.size() + ".png";
        images.put(name, bytes);
        return name;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The forum's PHP pages over an in-memory store of users, questions and answers that the posts add to. */
    private Res forum(Req r, String page) {
        synchronized (users) {
            switch (page) {
                case "login": {
                    String name = r.param("Username", ""), password = r.param("Password", "");
                    for (JsonObject u : users)
                        if ((u.get("email").getAsString().equalsIgnoreCase(name) || u.get("name").getAsString().equals(name))
                                && u.get("password").getAsString().equals(password))
                            return Res.json(200, map("status_message", "Login Successfully.", "Username", u.get("name").getAsString()));
                    return Res.json(200, map("status_message", "Invalid Username or Password.", "Username", ""));
                }
                case "add_topic": {
                    JsonObject q = new JsonObject();
                    q.addProperty("qid", questions.size() + 1);
                    for (String k : List.of("email", "name", "topic", "description", "qtype")) q.addProperty(k, r.param(k, ""));
                    if (q.get("email").getAsString().isEmpty()) return Res.json(200, map("status_message", "Not Registered"));
                    q.addProperty("datetime", LocalDateTime.now().format(FORUM_TIME));
                    if (r.files.containsKey("q_image")) q.addProperty("q_image", saveImage(r.files.get("q_image"), "q"));
                    questions.add(q);
                    return Res.json(200, map("status_message", "update Successfully."));
                }
                case "profile": {
                    String email = r.param("email", "");
                    JsonObject u = user(email);
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (JsonObject q : questions) {
                        if (!q.get("email").getAsString().equalsIgnoreCase(email)) continue;
                        long replies = answers.stream().filter(a -> a.get("qid").getAsInt() == q.get("qid").getAsInt()).count();
                        JsonObject asker = user(q.get("email").getAsString());
                        list.add(map("Qid", q.get("qid").getAsString(), "topic", str(q, "topic"), "description", str(q, "description"),
                                "name", asker != null ? asker.get("name").getAsString() : str(q, "name"), "email", q.get("email").getAsString(),
                                "Qtype", str(q, "qtype"), "Datetime", str(q, "datetime"), "reply", String.valueOf(replies),
                                "profile", profileUrl(r, asker), "q_image", q.has("q_image") ? r.base + "protracker/forum/images/" + str(q, "q_image") : ""));
                    }
                    return Res.json(200, map("Name", u != null ? u.get("name").getAsString() : "", "Email", email,
                            "profile", profileUrl(r, u), "response", list));
                }
                case "Photos": {
                    JsonObject u = user(r.param("email"));
                    if (u == null || !r.files.containsKey("image")) return Res.json(200, map("status_message", "Not Registered"));
                    u.addProperty("profile", saveImage(r.files.get("image"), "p"));
                    return Res.json(200, map("status_message", "Image Uploaded Successfully."));
                }
                case "anspagination": {
                    String qid = r.param("qid", "");
                    int pageNo = Math.max(1, Integer.parseInt(r.param("page", "1").trim()));
                    List<JsonObject> all = answers.stream().filter(a -> a.get("qid").getAsString().equals(qid)).toList();
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (JsonObject a : all.subList(Math.min(all.size(), (pageNo - 1) * 10), Math.min(all.size(), pageNo * 10))) {
                        JsonObject u = user(a.get("email").getAsString());
                        list.add(map("a_id", a.get("a_id").getAsString(), "answer", str(a, "answer"),
                                "name", u != null ? u.get("name").getAsString() : str(a, "name"), "profile", profileUrl(r, u),
                                "Datetime", str(a, "datetime"), "email", a.get("email").getAsString(),
                                "a_image", a.has("a_image") ? r.base + "protracker/forum/images/" + str(a, "a_image") : ""));
                    }
                    return Res.json(200, map("response", list, "totalpage", String.valueOf((all.size() + 9) / 10), "total_ans", String.valueOf(all.size())));
                }
                case "add_answer": {
                    if (user(r.param("a_email")) == null) return Res.text("Not Registered");
                    JsonObject a = new JsonObject();
                    a.addProperty("a_id", answers.size() + 1);
                    a.addProperty("qid", Integer.parseInt(r.param("id", "0").trim()));
                    a.addProperty("email", r.param("a_email"));
                    a.addProperty("name", r.param("a_name", ""));
                    a.addProperty("answer", r.param("a_answer", ""));
                    a.addProperty("datetime", LocalDateTime.now().format(FORUM_TIME));
                    if (r.files.containsKey("a_image")) a.addProperty("a_image", saveImage(r.files.get("a_image"), "a"));
                    answers.add(a);
                    return Res.text("Answer Added Successfully.");
                }
                case "report1": {
                    reports.add(r.param("id", "") + " " + r.param("email", ""));
                    return Res.json(200, map("status_message", "Reported Successfully."));
                }
                default:
                    return Res.json(404, map("status_message", "Not found"));
            }
        }
    }

    // ------------------------------------------------------------------------------------------ images

    /** A stored upload, or a plain placeholder of one colour (taken from the name) for any other picture. */
    private Res image(String name) {
        byte[] stored;
        synchronized (users) {
            stored = images.get(name);
        }
        if (stored != null) return new Res(200, "image/png", stored);
        // Any picture name not uploaded here gets a 64 by 64 single-colour PNG with status 200, so
        // a picture link never fails the way a missing photo on a live host would.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Res(200, "image/png", out.toByteArray());
    }
}
