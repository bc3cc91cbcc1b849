// Backend stand-in for the shop app: the frame (HTTPS on 443; HTTP on 80, which refuses POSTs),
// routing, the in-memory store seeded from stubs/server/seed.json, the token check, paging, date
// ranges and JSON replies.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One endpoint: the request parameters and the shop named by shop_id (or user_id), or null. */
    interface Api {
        Reply call(Map<String, String> p, JSONObject shop) throws Exception;
    }

    /** A reply; a null body is answered 404 (no such file). */
    static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** The stand-in's state. Lists hold the records as JSON objects with String values. */
    public static final class Store {
        final List<JSONObject> shops, orders, cashOrders, members, codes, categories, dishes, tags,
                opinions = new ArrayList<>(), visits = new ArrayList<>(), updates = new ArrayList<>();
        final JSONObject version;
        final String headUrl;

        Store(JSONObject seed) {
            shops = list(seed, "shops");
            orders = list(seed, "orders");
            cashOrders = list(seed, "cash_orders");
            members = list(seed, "members");
            codes = list(seed, "exchange_codes");
            categories = list(seed, "categories");
            dishes = list(seed, "dishes");
            tags = list(seed, "tags");
            version = seed.getJSONObject("version");
            headUrl = seed.getString("head_url");
        }

        public List<JSONObject> getShops() { return shops; }
        public List<JSONObject> getOrders() { return orders; }
        public List<JSONObject> getCashOrders() { return cashOrders; }
        public List<JSONObject> getMembers() { return members; }
        public List<JSONObject> getExchangeCodes() { return codes; }
        public List<JSONObject> getDishes() { return dishes; }
        public List<JSONObject> getOpinions() { return opinions; }
        public List<JSONObject> getVisits() { return visits; }
        public List<JSONObject> getUpdates() { return updates; }
        public JSONObject getVersion() { return version; }
    }

    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final int PAGE_SIZE = 10;
    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static Store store;
    private static long startTime;
    private static int seq = 1000;

    private StubServer() {
    }

    public static Store store() {
        return store;
    }

    public static synchronized void start() {
        if (store != null) {
            return;
        }
        startTime = now();
        try {
            Store seeded = new Store(load(System.getProperty("stub.seed", "stubs/server/seed.json")));
            ShopApi.register(ROUTES);
            OrderApi.register(ROUTES);
            MemberApi.register(ROUTES);
            MenuApi.register(ROUTES);
            FinanceApi.register(ROUTES);
            HttpServer http = HttpServer.create();
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
            }
            try {
                http.bind(new InetSocketAddress("127.0.0.1", 80), 50);
                https.bind(new InetSocketAddress("127.0.0.1", 443), 50);
            } catch (java.net.BindException e) {
                http.stop(0);
                throw new IllegalStateException("backend stand-in: port 80 or 443 on 127.0.0.1 is"
                        + " already bound (another stand-in running?)", e);
            }
            store = seeded;
            http.start();
            https.start();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static void main(String[] args) {
        start();
        JSONObject shop = store.shops.get(0);
        System.out.println("Backend stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
        System.out.println("Seeded login: account " + shop.getString("account") + ", password "
                + shop.getString("password"));
    }

    // ---- TLS: a self-signed certificate for the four host names, made once with keytool ----

    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("stub.keystore", "target/stubserver.jks"));
        char[] pass = "changeit".toCharArray();
        if (!file.exists()) {
            File dir = file.getAbsoluteFile().getParentFile();
            dir.mkdirs();
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-dname", "CN=api.shop.example", "-ext",
                    "SAN=dns:api.shop.example,dns:api.orderhub.example,dns:api.vendor.example,"
                            + "dns:api.store.example,dns:localhost",
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            String out = text(p.getInputStream());
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + out);
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS tables are built once, on the first engine; a test runner's Conscrypt
        // provider (when first) cannot build them, so they are built here without it.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        java.security.Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
        return ctx;
    }

    // ---- Request handling ----

    private static void handle(HttpExchange ex) {
        try {
            String raw = ex.getRequestURI().getPath();
            String path = raw.toLowerCase(Locale.ROOT);
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(text(ex.getRequestBody()), p);
            Reply r;
            if ("POST".equals(ex.getRequestMethod()) && !(ex instanceof HttpsExchange)) {
                ex.sendResponseHeaders(403, -1); // the API takes its forms over HTTPS only
                return;
            }
            synchronized (StubServer.class) {
                r = route(path, raw, p);
            }
            if (r.body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(200, r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }

    /** A route ending in "/" takes every path under it, the rest of the path (as sent) in "file". */
    private static Reply route(String path, String raw, Map<String, String> p) throws Exception {
        Api api = ROUTES.get(path);
        for (Map.Entry<String, Api> e : ROUTES.entrySet()) {
            if (api == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                api = e.getValue();
                p.put("file", raw.substring(e.getKey().length()));
            }
        }
        if (api == null) {
            return fail(404, "没有这个接口: " + path);
        }
        String id = p.containsKey("shop_id") ? p.get("shop_id") : p.get("user_id");
        JSONObject shop = id == null ? null : find(store.shops, "uuid", id);
        if (p.containsKey("token") && (shop == null || !p.get("token").equals(shop.getString("token")))) {
            return fail(4200, "账号已在其他设备登录，请重新登录");
        }
        if (p.containsKey("shop_id") && shop == null) {
            return fail(1, "门店不存在");
        }
        return api.call(p, shop);
    }

    private static String text(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void form(String text, Map<String, String> p) throws java.io.IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- Replies ----

    static Reply reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return new Reply("application/json;charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object data) {
        return reply(0, "成功", data);
    }

    static Reply fail(int code, String msg) {
        return reply(code, msg, new JSONArray());
    }

    /** The page named by the 1-based "page" parameter, or code 1 past the end (an empty page 1 too). */
    static List<JSONObject> slice(List<JSONObject> rows, Map<String, String> p) {
        int from = (Math.max(1, (int) num(p.get("page"))) - 1) * PAGE_SIZE;
        return from >= rows.size() ? null : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    static Reply page(List<JSONObject> rows, Map<String, String> p) {
        List<JSONObject> page = slice(rows, p);
        return page == null ? fail(1, "没有更多数据") : ok(page);
    }

    // ---- Store queries shared by the areas ----

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** The records that pass, newest first. */
    static List<JSONObject> select(List<JSONObject> list, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        return out;
    }

    /** This shop's app orders in a status, created within the date condition. */
    static List<JSONObject> appOrders(String shopId, String status, String cond) {
        long[] r = range(cond);
        return select(store.orders, o -> shopId.equals(o.getString("shop_id"))
                && status.equals(o.getString("status")) && within(o, r));
    }

    /** This shop's cash-register orders (status "0" unpaid, "1" paid); member null = both kinds. */
    static List<JSONObject> cashOrders(String shopId, String status, String cond, Boolean member) {
        long[] r = range(cond);
        return select(store.cashOrders, o -> shopId.equals(o.getString("shop_id"))
                && status.equals(o.getString("status")) && within(o, r)
                && (member == null || member.booleanValue() == !"0".equals(o.getString("phone"))));
    }

    static synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- Numbers and times ----

    static double num(Object s) {
        try {
            return Double.parseDouble(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v + 1e-9);
    }

    static double sum(List<JSONObject> rows, String key) {
        double s = 0;
        for (JSONObject o : rows) {
            s += num(o.get(key));
        }
        return s;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static long dayStart(LocalDate d) {
        return d.atStartOfDay().toEpochSecond(ZONE);
    }

    /**
     * [from, to) in unix seconds (GMT+8) for "yyyy-MM-dd", "yyyy-MM", "day" (today), "week" (the
     * app's title range: today-7 to today) or "month" (近一月: today-30 to today); anything else is all time.
     */
    static long[] range(String cond) {
        LocalDate t = today();
        String c = cond == null ? "" : cond.trim();
        if (c.equals("day") || c.equals("week") || c.equals("month")) {
            int back = c.equals("day") ? 0 : c.equals("week") ? 7 : 30;
            return new long[] {dayStart(t.minusDays(back)), dayStart(t.plusDays(1))};
        }
        if (c.matches("\\d{4}-\\d{2}-\\d{2}")) {
            LocalDate d = LocalDate.parse(c);
            return new long[] {dayStart(d), dayStart(d.plusDays(1))};
        }
        if (c.matches("\\d{4}-\\d{1,2}")) {
            LocalDate d = LocalDate.of(Integer.parseInt(c.substring(0, 4)), Integer.parseInt(c.substring(5)), 1);
            return new long[] {dayStart(d), dayStart(d.plusMonths(1))};
        }
        return new long[] {Long.MIN_VALUE, Long.MAX_VALUE};
    }

    static boolean within(JSONObject o, long[] r) {
        long t = o.getLongValue("create_time");
        return t >= r[0] && t < r[1];
    }

    // ---- Seed ----

    private static JSONObject load(String path) throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)),
                StandardCharsets.UTF_8), Feature.OrderedField);
        for (String key : new String[] {"orders", "cash_orders"}) {
            JSONArray expanded = new JSONArray();
            for (Object o : seed.getJSONArray(key)) {
                expanded.addAll(repeat((JSONObject) o));
            }
            seed.put(key, expanded);
        }
        times(seed);
        return seed;
    }

    /** "repeat": n makes n copies, ids and plate codes suffixed -1..-n, num counting up, each 10 minutes earlier. */
    private static List<JSONObject> repeat(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        int n = o.containsKey("repeat") ? o.getIntValue("repeat") : 0;
        if (n == 0) {
            out.add(o);
        }
        for (int i = 0; i < n; i++) {
            JSONObject c = o.clone();
            c.remove("repeat");
            for (String k : new String[] {"uuid", "order_id", "order_code", "plate_code"}) {
                if (c.containsKey(k)) {
                    c.put(k, c.getString(k) + "-" + (i + 1));
                }
            }
            if (c.containsKey("num")) {
                c.put("num", String.valueOf(c.getIntValue("num") + i));
            }
            c.put("back", i * 600);
            out.add(c);
        }
        return out;
    }

    /**
     * Seed times relative to the start: {"day": d, "at": "HH:mm"} becomes create_time on the GMT+8
     * day d days back (a time later than now today is squeezed into the part of today gone by);
     * {"days": n} becomes end_time n days from now. Cancelled orders get a cancel_time.
     */
    private static void times(Object node) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) {
                times(o);
            }
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.containsKey("day")) {
                long start = dayStart(today().minusDays(o.getIntValue("day")));
                String at = o.containsKey("at") ? o.getString("at") : "12:00";
                long t = start + LocalTime.parse(at).toSecondOfDay() - o.getIntValue("back");
                if (t > startTime) {
                    t = start + (t - start) * (startTime - start) / 86400;
                }
                o.put("create_time", String.valueOf(t));
                if ("5".equals(o.getString("status")) && !o.containsKey("cancel_time")) {
                    o.put("cancel_time", String.valueOf(Math.min(startTime, t + 900)));
                }
                o.remove("day");
                o.remove("at");
                o.remove("back");
            }
            if (o.containsKey("days")) {
                o.put("end_time", String.valueOf(startTime + o.getLongValue("days") * 86400));
                o.remove("days");
            }
            for (Object v : o.values()) {
                times(v);
            }
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) {
            out.add((JSONObject) o);
        }
        return out;
    }
}
