/*
 * Replacement for the app's servers (not served): the account, device and health backend
 * (ApiClient.API_BASE_URL), its dial store, the update server (OTA_BASE_URL) and the weather
 * server (WEATHER_BASE_URL), all on one port of this machine. Plain JDK, state in memory; dial,
 * firmware, device and weather data come from the data folder (stubs/server/data).
 *
 * Rules, from ApiClient and ServerApi: a 2xx body is the bean itself (no envelope); calls the app
 * reads as a String get an empty body or a JSON array; an error is a non-2xx reply with
 * {"code": N}. SMS and e-mail codes go to the log, as there is no gateway.
 *
 * Start: java stubs/server/BackendServer.java [port] [data folder]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final long ACCESS_TTL = 2 * 3600_000L;
    static final long REFRESH_TTL = 30 * 24 * 3600_000L;
    /** A replaced refresh token still works this long: the app may refresh twice at once. */
    static final long REFRESH_GRACE = 60_000L;
    static final long CODE_TTL = 10 * 60_000L;
    static final long SMS_INTERVAL = 60_000L;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = new BackendServer(port, data, System.out::println);
        System.out.println("Backend replacement on http://127.0.0.1:" + server.port());
    }

    /** An error reply: HTTP status and the code the app reads. */
    static class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    class Req {
        HttpExchange ex;
        Matcher path;
        Map<String, String> query = new HashMap<>();
        Map<String, Object> body = new HashMap<>();

        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        String q(String key) {
            String v = query.get(key);
            if (v == null) throw new ApiError(400, 400, "missing " + key);
            return v;
        }

        String s(String key) {
            Object v = body.get(key);
            return v == null ? null : String.valueOf(v);
        }

        String need(String key) {
            String v = s(key);
            if (v == null || v.isEmpty()) throw new ApiError(400, 400, "missing " + key);
            return v;
        }

        /** The user of the Bearer access token: 1000 when it is missing or unknown, 1008 when expired. */
        Map<String, Object> user() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            Token t = h == null || !h.startsWith("Bearer ") ? null : accessTokens.get(h.substring(7));
            if (t == null) throw new ApiError(401, 1000, "token invalid");
            if (t.expires < now()) throw new ApiError(401, 1008, "token expired");
            return users.get(t.userId);
        }

        /** The current user, who must be the one the path names (1004 otherwise). */
        Map<String, Object> self() {
            Map<String, Object> u = user();
            if (!u.get("id").equals(path.group(1))) throw new ApiError(403, 1004, "access denied");
            return u;
        }
    }

    static class Token {
        final String userId, refresh;
        long expires;

        Token(String userId, String refresh, long expires) {
            this.userId = userId;
            this.refresh = refresh;
            this.expires = expires;
        }
    }

    static class Code {
        final String code;
        final long expires, sent;

        Code(String code, long sent) {
            this.code = code;
            this.sent = sent;
            this.expires = sent + CODE_TTL;
        }
    }

    private final HttpServer http;
    private final File files;
    private final Consumer<String> log;
    private final SecureRandom random = new SecureRandom();
    private final long started = now();
    private final List<Object[]> routes = new ArrayList<>();

    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Token> accessTokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    /** SMS codes by phone, reset codes by e-mail. */
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final Map<String, Map<String, Object>> relations = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> attributes = new HashMap<>();
    final Map<String, Map<String, TreeMap<Long, Double>>> series = new HashMap<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final Map<String, Integer> downloads = new HashMap<>();
    final List<Object> firmwareReports = new ArrayList<>();
    final Map<String, Object> store, releases, weather;
    /** md5 and size of every file under data/files, by its path there. */
    final Map<String, String[]> fileInfo = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BackendServer(int port, File data, Consumer<String> log) throws IOException {
        this.log = log;
        files = new File(data, "files");
        store = (Map<String, Object>) Json.parse(read(new File(data, "store.json")));
        releases = (Map<String, Object>) Json.parse(read(new File(data, "releases.json")));
        weather = (Map<String, Object>) Json.parse(read(new File(data, "weather.json")));
        for (Object d : (List<Object>) Json.parse(read(new File(data, "devices.json")))) {
            devices.put((String) ((Map<String, Object>) d).get("id"), (Map<String, Object>) d);
        }
        indexFiles(files, "");
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private void indexFiles(File dir, String prefix) throws IOException {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                indexFiles(f, prefix + f.getName() + "/");
            } else {
                byte[] bytes = Files.readAllBytes(f.toPath());
                fileInfo.put(prefix + f.getName(), new String[]{md5(bytes), String.valueOf(bytes.length)});
            }
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void route(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out = new byte[0];
        String type = "application/json;charset=UTF-8";
        try {
            Object result = dispatch(ex, ex.getRequestBody().readAllBytes());
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else if (result != null) {
                out = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            ApiError error = e instanceof ApiError ? (ApiError) e : new ApiError(400, 400, "bad request: " + e);
            status = error.status;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", error.code);
            json.put("message", error.getMessage());
            out = Json.write(json).getBytes(StandardCharsets.UTF_8);
            log.accept(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + error.code + " " + error.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object dispatch(HttpExchange ex, byte[] in) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (!route[0].equals(ex.getRequestMethod()) || !m.matches()) continue;
            Req r = new Req();
            r.ex = ex;
            r.path = m;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) r.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (in.length > 0) {
                Object body = Json.parse(new String(in, StandardCharsets.UTF_8));
                if (!(body instanceof Map)) throw new ApiError(400, 400, "body must be a JSON object");
                r.body = (Map<String, Object>) body;
            }
            return ((Handler) route[2]).handle(r);
        }
        throw new ApiError(404, 404, "no such path");
    }

    private void addRoutes() {
        String id = "([^/]+)";
        // accounts
        route("POST", "/api/v1/auth/register", r -> {
            String email = r.need("email");
            if (!email.contains("@")) throw new ApiError(400, 400, "bad e-mail");
            if (findUser(email) != null) throw new ApiError(409, 2002, "already registered");
            return createUser(email, null, r.need("password"), r.s("nickname"), r.s("regApp"));
        });
        route("POST", "/api/v1/auth/register/sms", r -> {
            String phone = r.need("phone");
            if (findUser(phone) != null) throw new ApiError(409, 2002, "already registered");
            useCode(phone, r.need("code"), 2099);
            return createUser(null, phone, r.need("password"), r.s("nickname"), r.s("regApp"));
        });
        route("POST", "/api/v1/auth/login", r -> {
            Map<String, Object> u = findUser(r.need("username"));
            String password = u == null ? null : passwords.get(u.get("id"));
            if (password == null || !password.equals(r.s("password"))) {
                throw new ApiError(401, 1003, "wrong account or password");
            }
            return issueTokens((String) u.get("id"));
        });
        route("POST", "/api/v1/auth/login/sms", r -> {
            Map<String, Object> u = registeredPhone(r.need("phone"));
            useCode(r.s("phone"), r.need("code"), 2099);
            return issueTokens((String) u.get("id"));
        });
        route("POST", "/api/v1/auth/login/one", r -> {
            // Stand-in for the carrier's check of the one-key token: the sign-in stand-in's token is
            // "ONEKEY:" and the number it vouches for. A new number gets an account, as with SMS
            // registration.
            String token = r.need("loginToken");
            String phone = token.startsWith("ONEKEY:") ? token.substring(7) : "";
            if (!phone.matches("\\+?[0-9]{5,20}")) throw new ApiError(401, 1003, "token not accepted");
            Map<String, Object> u = findUser(phone);
            if (u == null) {
                u = createUser(null, phone, null, phone.substring(Math.max(0, phone.length() - 6)), r.s("authApp"));
            }
            return issueTokens((String) u.get("id"));
        });
        route("POST", "/api/v1/auth/token", r -> {
            Token t = refreshTokens.get(r.need("refreshToken"));
            if (t == null) throw new ApiError(401, 1000, "refresh token invalid");
            if (t.expires < now()) throw new ApiError(401, 1008, "refresh token expired");
            t.expires = Math.min(t.expires, now() + REFRESH_GRACE);
            return issueTokens(t.userId);
        });
        route("POST", "/api/v1/auth/logout", r -> {
            String refresh = r.s("token");
            refreshTokens.remove(refresh);
            accessTokens.values().removeIf(t -> t.refresh.equals(refresh));
            return null;
        });
        route("POST", "/api/v1/users/sms", r -> {
            String phone = r.need("phone");
            String action = r.s("action");
            if ("LOGIN".equals(action)) registeredPhone(phone);
            if ("REGISTER".equals(action) && findUser(phone) != null) throw new ApiError(409, 2002, "already registered");
            sendCode(phone, "SMS to " + phone + " (" + action + "): code ");
            return null;
        });
        route("POST", "/api/v1/users/sms/verify", r -> {
            Code c = codes.get(r.need("phone"));
            if (c == null || c.expires < now() || !c.code.equals(r.s("code"))) throw new ApiError(400, 2099, "bad code");
            return null;
        });
        route("POST", "/api/v1/users/password/sms", r -> {
            String phone = r.need("phone");
            registeredPhone(phone);
            sendCode(phone, "SMS to " + phone + " (RESET): code ");
            return null;
        });
        route("POST", "/api/v1/users/password/email", r -> {
            Map<String, Object> u = findUser(r.need("email"));
            if (u == null || u.get("email") == null) throw new ApiError(404, 2001, "e-mail not registered");
            sendCode((String) u.get("email"), "E-mail to " + u.get("email") + ": password reset code ");
            return null;
        });
        route("POST", "/api/v1/users/password/reset", r -> {
            boolean byPhone = r.s("phone") != null;
            Map<String, Object> u = byPhone ? registeredPhone(r.s("phone")) : findUser(r.need("email"));
            if (u == null) throw new ApiError(404, 2001, "not registered");
            useCode(byPhone ? r.s("phone") : (String) u.get("email"), r.need("token"), byPhone ? 2099 : 2050);
            passwords.put((String) u.get("id"), r.need("password"));
            return null;
        });
        route("POST", "/api/v1/users/password/change", r -> {
            Map<String, Object> u = r.user();
            if (!r.need("oldPassword").equals(passwords.get(u.get("id")))) throw new ApiError(400, 1010, "old password wrong");
            passwords.put((String) u.get("id"), r.need("newPassword"));
            return null;
        });
        route("GET", "/api/v1/users/current", Req::user);
        route("PUT", "/api/v1/users/" + id, r -> {
            Map<String, Object> u = r.self();
            String email = r.s("email");
            if (email != null && !email.isEmpty() && !email.equalsIgnoreCase((String) u.get("email"))) {
                if (findUser(email) != null) throw new ApiError(409, 2002, "e-mail in use");
                u.put("email", email);
            }
            if (r.s("nickname") != null) u.put("nickname", r.s("nickname"));
            return u;
        });
        route("POST", "/api/v1/users/" + id + "/phone", r -> {
            Map<String, Object> u = r.self();
            String phone = r.need("phone");
            Map<String, Object> other = findUser(phone);
            if (other != null && other != u) throw new ApiError(409, 2002, "phone in use");
            useCode(phone, r.need("code"), 2099);
            u.put("phone", phone);
            return u;
        });
        route("POST", "/api/v1/users/" + id + "/picture", r -> {
            Map<String, Object> u = r.self();
            String attachment = r.need("attachment");
            if (attachment.startsWith("http://") || attachment.startsWith("https://")) {
                u.put("picture", attachment);
                return u;
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(attachment.substring(attachment.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, 400, "attachment is neither a URL nor base64");
            }
            String name = u.get("id") + "-" + (avatars.size() + 1) + ".jpg";
            avatars.put(name, image);
            u.put("picture", r.base() + "/files/avatars/" + name);
            return u;
        });
        // devices bound to users, and what is uploaded for them
        route("POST", "/api/v1/relations", r -> {
            Map<String, Object> u = r.user();
            if (!u.get("id").equals(r.s("fromId"))) throw new ApiError(403, 1004, "access denied");
            String toId = r.need("toId");
            if (!devices.containsKey(toId)) throw new ApiError(404, 3001, "device id does not exist");
            for (Map<String, Object> rel : relations.values()) {
                if (!rel.get("toId").equals(toId)) continue;
                if (!rel.get("fromId").equals(u.get("id"))) throw new ApiError(409, 11013, "bound to another account");
                return relationJson(rel);
            }
            Map<String, Object> rel = new LinkedHashMap<>();
            rel.put("id", newId());
            rel.put("fromId", u.get("id"));
            rel.put("toId", toId);
            rel.put("name", r.s("name") != null ? r.s("name") : devices.get(toId).get("name"));
            rel.put("createdAt", now());
            relations.put((String) rel.get("id"), rel);
            return relationJson(rel);
        });
        route("GET", "/api/v1/relations/search/fromId/" + id, r -> {
            r.self();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> rel : relations.values()) {
                if (rel.get("fromId").equals(r.path.group(1))) list.add(relationJson(rel));
            }
            if (list.isEmpty()) throw new ApiError(404, 11010, "no bound devices");
            return list;
        });
        route("POST", "/api/v1/relations/batch", r -> {
            Map<String, Object> u = r.user();
            List<Object> list = new ArrayList<>();
            for (Object relId : (List<?>) r.body.getOrDefault("id", new ArrayList<>())) {
                Map<String, Object> rel = relations.get(String.valueOf(relId));
                if (rel != null && rel.get("fromId").equals(u.get("id"))) list.add(relationJson(rel));
            }
            return list;
        });
        // The app's unbind (DeviceManagerActivity.unBindDevices) is this GET, read as a String,
        // so it removes the relation with what was uploaded for it and answers an empty body.
        route("GET", "/api/v1/relations/" + id, r -> {
            String relId = ownRelation(r).get("id").toString();
            relations.remove(relId);
            attributes.remove(relId);
            series.remove(relId);
            return null;
        });
        route("PUT", "/api/v1/relations/" + id, r -> {
            Map<String, Object> rel = ownRelation(r);
            rel.put("name", r.need("name"));
            return relationJson(rel);
        });
        route("GET", "/api/v1/attributes/relation/" + id, r ->
                attributes.getOrDefault(ownRelation(r).get("id").toString(), new LinkedHashMap<>()));
        route("POST", "/api/v1/attributes/relation/" + id, r -> {
            attributes.computeIfAbsent(ownRelation(r).get("id").toString(), k -> new LinkedHashMap<>()).putAll(r.body);
            return null;
        });
        route("POST", "/api/v1/attributes/relation/" + id + "/ts", r -> {
            Map<String, TreeMap<Long, Double>> s = series.computeIfAbsent(ownRelation(r).get("id").toString(), k -> new HashMap<>());
            for (Map.Entry<String, Object> key : r.body.entrySet()) {
                TreeMap<Long, Double> values = s.computeIfAbsent(key.getKey(), k -> new TreeMap<>());
                for (Map.Entry<?, ?> point : ((Map<?, ?>) key.getValue()).entrySet()) {
                    values.put(Long.parseLong(point.getKey().toString()), Double.parseDouble(point.getValue().toString()));
                }
            }
            return null;
        });
        route("GET", "/api/v1/attributes/relation/" + id + "/ts/stat", this::stat);
        route("POST", "/api/v1/devices/" + id + "/firmware", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> device = devices.get(r.path.group(1));
            if (device == null) throw new ApiError(404, 3001, "device id does not exist");
            boolean bound = relations.values().stream()
                    .anyMatch(rel -> rel.get("toId").equals(device.get("id")) && rel.get("fromId").equals(u.get("id")));
            if (!bound) throw new ApiError(403, 1004, "access denied");
            device.put("firmware", r.need("firmware"));
            return null;
        });
        // dial store
        route("GET", "/store/api/v1/stores/" + id + "/collections", r -> {
            List<Object> list = new ArrayList<>();
            for (Object c : (List<?>) store.get("collections")) {
                Map<?, ?> col = (Map<?, ?>) c;
                if (!r.query.getOrDefault("status", "ACTIVE").equals(col.get("status"))) continue;
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", col.get("id"));
                json.put("descriptions", descriptions(col.get("names"), null, null));
                list.add(json);
            }
            return page(list, Integer.parseInt(r.query.getOrDefault("page", "1")), Integer.parseInt(r.query.getOrDefault("size", "20")));
        });
        route("POST", "/store/api/v1/stores/" + id + "/products", r -> {
            List<Object> list = new ArrayList<>();
            for (Object p : (List<?>) store.get("products")) {
                Map<?, ?> product = (Map<?, ?>) p;
                if (matches(product, r.body)) list.add(productJson(product, r.base()));
            }
            return page(list, ((Number) r.body.getOrDefault("page", 1L)).intValue(), ((Number) r.body.getOrDefault("size", 15L)).intValue());
        });
        route("GET", "/store/api/v1/variants/" + id + "/download", r -> {
            for (Object p : (List<?>) store.get("products")) {
                Map<?, ?> product = (Map<?, ?>) p;
                if (variantId(product).equalsIgnoreCase(r.path.group(1))) {
                    downloads.merge(product.get("id").toString(), 1, Integer::sum);
                    return fileJson((String) product.get("file"), r.base());
                }
            }
            throw new ApiError(404, 4041, "no such variant");
        });
        route("GET", "/files/avatars/" + id, r -> {
            byte[] image = avatars.get(r.path.group(1));
            if (image == null) throw new ApiError(404, 4041, "no such file");
            return image;
        });
        route("GET", "/files/(.+)", r -> {
            String name = URLDecoder.decode(r.path.group(1), "UTF-8");
            if (!fileInfo.containsKey(name)) throw new ApiError(404, 4041, "no such file");
            return Files.readAllBytes(new File(files, name).toPath());
        });
        // update server
        route("POST", "/api/v1/release/last", r -> {
            checkApp(r);
            String firmwareId = r.q("firmware_id"), current = r.q("firmware_version");
            Map<?, ?> latest = null;
            for (Object o : (List<?>) releases.get("releases")) {
                Map<?, ?> rel = (Map<?, ?>) o;
                if (rel.get("firmware_id").equals(firmwareId)
                        && (latest == null || compareVersions((String) rel.get("version"), (String) latest.get("version")) > 0)) {
                    latest = rel;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("newVersion", latest != null && compareVersions((String) latest.get("version"), current) > 0);
            info.put("firmware_version", latest == null ? current : latest.get("version"));
            if (latest != null) {
                String file = (String) latest.get("file");
                info.put("link", r.base() + "/files/" + file + "?v=" + latest.get("version"));
                info.put("md5", fileInfo.get(file)[0]);
                info.put("description", latest.get("description"));
                info.put("release_at", latest.get("release_at"));
            }
            return info;
        });
        route("POST", "/api/v1/release/report", r -> {
            checkApp(r);
            firmwareReports.add(r.body);
            log.accept("Update report: " + Json.write(r.body));
            return null;
        });
        // weather server
        route("GET", "/v2/daily", this::daily);
    }

    // ----- accounts

    private Map<String, Object> findUser(String account) {
        for (Map<String, Object> u : users.values()) {
            if (account.equalsIgnoreCase((String) u.get("email")) || account.equals(u.get("phone"))) return u;
        }
        return null;
    }

    private Map<String, Object> registeredPhone(String phone) {
        Map<String, Object> u = findUser(phone);
        if (u == null || !phone.equals(u.get("phone"))) throw new ApiError(404, 2001, "phone not registered");
        return u;
    }

    private Map<String, Object> createUser(String email, String phone, String password, String nickname, String regApp) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", newId());
        u.put("email", email);
        u.put("phone", phone);
        u.put("nickname", nickname);
        u.put("picture", null);
        u.put("regApp", regApp);
        u.put("createdAt", now());
        users.put((String) u.get("id"), u);
        passwords.put((String) u.get("id"), password);
        return u;
    }

    private Map<String, Object> issueTokens(String userId) {
        String access = newId() + newId(), refresh = newId() + newId();
        refreshTokens.put(refresh, new Token(userId, refresh, now() + REFRESH_TTL));
        accessTokens.put(access, new Token(userId, refresh, now() + ACCESS_TTL));
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("accessToken", access);
        auth.put("refreshToken", refresh);
        auth.put("expiresIn", ACCESS_TTL / 1000);
        return auth;
    }

    private void sendCode(String to, String message) {
        if (!to.contains("@") && !to.matches("\\+?[0-9]{5,20}")) throw new ApiError(400, 2098, "cannot send to " + to);
        Code last = codes.get(to);
        if (last != null && now() - last.sent < SMS_INTERVAL) throw new ApiError(429, 2097, "too many codes");
        Code c = new Code(String.format("%06d", random.nextInt(1_000_000)), now());
        codes.put(to, c);
        log.accept(message + c.code);
    }

    /** Checks and spends the code sent to phone or e-mail; wrong or expired gives errorCode. */
    private void useCode(String to, String code, int errorCode) {
        Code c = codes.get(to);
        if (c == null || c.expires < now() || !c.code.equals(code)) throw new ApiError(400, errorCode, "wrong code");
        codes.remove(to);
    }

    private String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ----- relations and health data

    private Map<String, Object> ownRelation(Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> rel = relations.get(r.path.group(1));
        if (rel == null) throw new ApiError(404, 4041, "no such relation");
        if (!rel.get("fromId").equals(u.get("id"))) throw new ApiError(403, 1004, "access denied");
        return rel;
    }

    private Map<String, Object> relationJson(Map<String, Object> rel) {
        Map<String, Object> json = new LinkedHashMap<>(rel);
        json.put("to", devices.get(rel.get("toId")));
        return json;
    }

    /**
     * Aggregates of each key's uploaded values per bucket, key after key, every bucket from
     * startTs to endTs (empty ones as 0): buckets of interval ms, or calendar months when
     * intervalType is "m".
     */
    private Object stat(Req r) {
        ownRelation(r);
        Map<String, TreeMap<Long, Double>> s = series.getOrDefault(r.path.group(1), new HashMap<>());
        long start = Long.parseLong(r.q("startTs")), end = Long.parseLong(r.q("endTs")), interval = Long.parseLong(r.q("interval"));
        boolean months = "m".equals(r.query.get("intervalType"));
        if (!months && interval <= 0 || (end - start) / (months ? 28 * 86400_000L : interval) > 10_000) {
            throw new ApiError(400, 400, "bad interval");
        }
        List<Long> starts = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        for (long t = start; t < end; ) {
            starts.add(t);
            if (months) {
                c.add(Calendar.MONTH, 1);
                t = c.getTimeInMillis();
            } else {
                t += interval;
            }
        }
        List<Object> out = new ArrayList<>();
        for (String key : r.q("keys").split(",")) {
            TreeMap<Long, Double> values = s.getOrDefault(key, new TreeMap<>());
            for (int i = 0; i < starts.size(); i++) {
                long to = i + 1 < starts.size() ? starts.get(i + 1) : end + 1;
                double sum = 0, min = 0, max = 0;
                int count = 0;
                for (double v : values.subMap(starts.get(i), to).values()) {
                    min = count == 0 ? v : Math.min(min, v);
                    max = count == 0 ? v : Math.max(max, v);
                    sum += v;
                    count++;
                }
                Map<String, Object> agg = new LinkedHashMap<>();
                for (String a : r.q("aggs").toLowerCase(Locale.ROOT).split(",")) {
                    agg.put(a, a.equals("avg") ? (count == 0 ? 0 : sum / count) : a.equals("max") ? max
                            : a.equals("min") ? min : a.equals("sum") ? sum : (Object) count);
                }
                Map<String, Object> bucket = new LinkedHashMap<>();
                bucket.put("key", key);
                bucket.put("ts", starts.get(i));
                bucket.put("aggValue", agg);
                out.add(bucket);
            }
        }
        return out;
    }

    // ----- dial store

    private static Map<String, Object> page(List<Object> all, int page, int size) {
        Map<String, Object> json = new LinkedHashMap<>();
        int from = Math.max(0, (page - 1) * size);
        json.put("page", page);
        json.put("size", size);
        json.put("total", all.size());
        json.put("data", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
        return json;
    }

    /** Whether a product answers the store request: ids, collections, dial version, device needs. */
    private static boolean matches(Map<?, ?> product, Map<String, Object> request) {
        if (!anyIs(request.get("productId"), product.get("id"))) return false;
        if (!anyIs(request.get("collection"), product.get("collection"))) return false;
        if (!anyIs(request.get("majorVersion"), product.get("majorVersion"))) return false;
        Map<?, ?> needs = (Map<?, ?>) product.get("attribute");
        Map<?, ?> device = (Map<?, ?>) request.get("attribute");
        if (needs != null) {
            for (Map.Entry<?, ?> need : needs.entrySet()) {
                if (device == null || !String.valueOf(need.getValue()).equals(String.valueOf(device.get(need.getKey())))) return false;
            }
        }
        return true;
    }

    /** True when the filter is absent or one of its values equals the value (ignoring case). */
    private static boolean anyIs(Object filter, Object value) {
        if (filter == null) return true;
        for (Object f : (List<?>) filter) {
            if (String.valueOf(f).equalsIgnoreCase(String.valueOf(value))) return true;
        }
        return false;
    }

    private static String variantId(Map<?, ?> product) {
        return product.get("id") + "-" + product.get("version");
    }

    private Map<String, Object> productJson(Map<?, ?> p, String base) {
        String id = (String) p.get("id");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("productType", "WATCH_DIAL");
        json.put("status", "ACTIVE");
        json.put("createdAt", started);
        json.put("updatedAt", started);
        Map<String, Object> additional = new LinkedHashMap<>();
        additional.put("download", downloads.getOrDefault(id, 0));
        json.put("additionalInfo", additional);
        json.put("image", fileJson((String) p.get("image"), base));
        json.put("descriptions", descriptions(p.get("names"), p.get("texts"), id));
        Map<String, Object> variant = new LinkedHashMap<>();
        variant.put("id", variantId(p));
        variant.put("productId", id);
        variant.put("version", p.get("version"));
        variant.put("price", 0);
        variant.put("status", "ACTIVE");
        variant.put("createdAt", started);
        variant.put("file", fileJson((String) p.get("file"), base));
        variant.put("optionValues", new ArrayList<>());
        List<Object> variants = new ArrayList<>();
        variants.add(variant);
        json.put("variants", variants);
        json.put("offCarriage", false);
        return json;
    }

    private static List<Object> descriptions(Object names, Object texts, String productId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<?, ?> name : ((Map<?, ?>) names).entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("language", name.getKey());
            d.put("name", name.getValue());
            if (productId != null) {
                d.put("productId", productId);
                d.put("description", texts == null ? "" : ((Map<?, ?>) texts).get(name.getKey()));
            }
            list.add(d);
        }
        return list;
    }

    private Map<String, Object> fileJson(String name, String base) {
        String[] info = fileInfo.get(name);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", name);
        json.put("md5", info[0]);
        json.put("size", Integer.parseInt(info[1]));
        json.put("originalFilename", name.substring(name.lastIndexOf('/') + 1));
        json.put("mimeType", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        json.put("url", base + "/files/" + name);
        json.put("createdAt", started);
        return json;
    }

    // ----- update server

    private void checkApp(Req r) {
        Object secret = ((Map<?, ?>) releases.get("apps")).get(r.q("app_id"));
        if (secret == null || !secret.equals(r.q("app_secret"))) throw new ApiError(403, 1004, "unknown app");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ----- weather server

    /** Daily forecasts for the data folder's place nearest to location "lat:lon". */
    private Object daily(Req r) {
        String[] latLon = r.q("location").split(":");
        double lat, lon;
        try {
            lat = Double.parseDouble(latLon[0]);
            lon = Double.parseDouble(latLon[1]);
        } catch (RuntimeException e) {
            throw new ApiError(400, 400, "location must be lat:lon");
        }
        Map<?, ?> place = null;
        double best = Double.MAX_VALUE;
        for (Object o : (List<?>) weather.get("places")) {
            Map<?, ?> p = (Map<?, ?>) o;
            double dLat = ((Number) p.get("lat")).doubleValue() - lat, dLon = ((Number) p.get("lon")).doubleValue() - lon;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                place = p;
            }
        }
        Map<?, ?> allTexts = (Map<?, ?>) weather.get("texts");
        Map<?, ?> texts = (Map<?, ?>) allTexts.get(r.query.getOrDefault("language", "en"));
        if (texts == null) texts = (Map<?, ?>) allTexts.get("en");
        List<?> days = (List<?>) place.get("days");
        java.time.LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.of((String) place.get("timezone"))).toLocalDate();
        List<Object> daily = new ArrayList<>();
        int count = Integer.parseInt(r.query.getOrDefault("days", "3"));
        for (int i = 0; i < count; i++) {
            java.time.LocalDate date = today.plusDays(i);
            // Unlike a forecast service, the days do not follow real weather: each date takes the
            // nearest place's entry at its day of year modulo the list length, so a given date
            // always gets the same entry.
            Map<?, ?> day = (Map<?, ?>) days.get(date.getDayOfYear() % days.size());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("date", date.toString());
            json.put("code_day", day.get("code"));
            json.put("text_day", texts.get(day.get("code")));
            json.put("high", day.get("high"));
            json.put("low", day.get("low"));
            daily.add(json);
        }
        Map<String, Object> location = new LinkedHashMap<>();
        for (String key : new String[]{"name", "country", "path", "timezone"}) location.put(key, place.get(key));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", location);
        result.put("daily", daily);
        List<Object> results = new ArrayList<>();
        results.add(result);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("results", results);
        return json;
    }

    /** Just enough JSON: objects become LinkedHashMaps, arrays Lists, numbers Long or Double. */
    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("expected } at " + i);
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("expected ] at " + i);
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("unexpected " + c + " at " + i);
            return num.matches("-?\\d{1,18}") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(c);
                }
            }
            return sb.toString();
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (e.getValue() == null) continue;
                    sb.append(sep);
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    sb.append(sep);
                    write(o, sb);
                    sep = ",";
                }
                sb.append(']');
            } else if (v instanceof String) {
                quote((String) v, sb);
            } else if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
                sb.append(((Double) v).longValue());
            } else {
                sb.append(v);
            }
        }

        private static void quote(String str, StringBuilder sb) {
            sb.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
