/*
 * Stand-in for the app's backend API (every api.*.example host of the code) and for the pan-tilt
 * camera, on this machine: HTTPS on 127.0.0.1:443, plain HTTP on :80 (the code's http calls) and
 * the camera's CGI on :8081 behind HTTP Digest. It keeps its data in memory, seeded by seed():
 * accounts, projects, cameras, users, schedules, time-lapse settings, visit records, reports,
 * uploads and the material inventory. The build maps the hosts to 127.0.0.1 and trusts its
 * certificate (build-android.sh); nothing in the app names this machine.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final Gson gson = new Gson();
    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    static Backend running;

    // ---- data ----
    public final Map<String, Map<String, String>> accounts = new LinkedHashMap<>(); // email -> account
    public final Map<String, String> tokens = new LinkedHashMap<>();                 // token -> email
    public final List<Map<String, String>> projects = new ArrayList<>();
    public final List<Map<String, String>> cameras = new ArrayList<>();
    public final Map<String, Map<String, String>> schedules = new LinkedHashMap<>();  // projectId/cameraId
    public final Map<String, Map<String, String>> customTimelapse = new LinkedHashMap<>(); // cameraId
    public final List<Map<String, String>> visits = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<String> uploads = new ArrayList<>();                          // "project/camera/name"
    public final List<Map<String, String>> drafts = new ArrayList<>();
    public final List<Map<String, String>> forms = new ArrayList<>();
    public final List<String> ptzCommands = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();                         // "METHOD /path" of every API call
    public final List<String> clearTokens = new ArrayList<>();                      // "METHOD /path" of calls with a token over plain HTTP
    public final List<String> dropped = new ArrayList<>();                          // "METHOD /path" answered by closing the connection
    public final List<String> closedDays = new ArrayList<>();                       // yyyyMMdd without images or chunks
    int nextId = 100;

    /** Starts the servers once in this JVM and gives them fresh seed data. */
    public static synchronized Backend start() throws Exception {
        Backend data = new Backend();
        data.seed();
        if (running == null) {
            serve();
        }
        running = data;
        return data;
    }

    public static Map<String, String> map(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    void seed() {
        account("1", "demo@sitecam.example", "demo123", "Demo", "Admin", "0", "0", "1,2", "1");
        account("2", "free@sitecam.example", "free123", "Free", "Viewer", "1", "1", "1", "1");
        account("3", "ravi@acme.example", "ravi123", "Ravi", "Kumar", "1", "0", "1,2", "1");
        account("4", "support@sitecam.example", "support123", "Site", "Support", "2", "0", "1", "1");
        account("5", "meera@acme.example", "meera123", "Meera", "Shah", "1", "0", "1", "0");
        projects.add(map("id", "1", "project_name", "Tower A", "project_active", "1", "company", "Acme Build", "material", "1",
                "email_enforced", "1", "email_domain", "acme.example"));
        projects.add(map("id", "2", "project_name", "Metro Depot", "project_active", "1", "company", "Acme Build", "material", "0",
                "email_enforced", "0", "email_domain", ""));
        projects.add(map("id", "3", "project_name", "Old Yard", "project_active", "0", "company", "Acme Build", "material", "0",
                "email_enforced", "0", "email_domain", ""));
        camera("11", "1", "1", "fixed", "[]", "0", "1", "1", "ptz.sitecam.example:8081", "15");
        camera("12", "1", "1", "pantilt", "[\"0 deg\",\"90 deg\",\"180 deg\"]", "0", "0", "0", "", "300");
        camera("13", "1", "1", "fixed", "[]", "1", "0", "0", "", "45");
        camera("14", "1", "0", "fixed", "[]", "0", "0", "0", "", "9000");
        camera("21", "2", "1", "fixed", "[]", "0", "0", "0", "", "121");
        schedules.put("1/11", map("emails", "site@acme.example", "subject", "Daily images", "hour", "07:30",
                "sun", "0", "mon", "1", "tue", "1", "wed", "1", "thu", "1", "fri", "1", "sat", "0"));
        customTimelapse.put("11", map("type", "1 week", "start_date", "null", "end_date", "null", "start_time", "08:00",
                "end_time", "18:00", "timelapse_fps", "15", "ct_resolution", "1920x1080"));
        drafts.add(map("id", "501", "project_id", "1", "entry_name", "Cement delivery", "supplier_name", "Acme Supplies",
                "create_at", "2024-03-05T04:30:00.000Z", "user_name", "Demo Admin"));
        drafts.add(map("id", "502", "project_id", "1", "entry_name", "Steel rods", "supplier_name", "Iron Works",
                "create_at", "2024-03-06T09:15:00.000Z", "user_name", "Ravi Kumar"));
        form("601", "501", "1", "1", "1", "50", "bags");
        form("602", "501", "2", "2", "2", "12", "tonnes");
        form("603", "502", "2", "2", "2", "8", "tonnes");
        form("604", "", "1", "1", "2", "20", "bags");
        closedDays.add("20240303");
    }

    void account(String id, String email, String password, String first, String last, String userCode, String free,
                 String projectIds, String active) {
        accounts.put(email, map("id", id, "email", email, "password", password, "firstname", first, "lastname", last,
                "user_code", userCode, "free", free, "project_ids", projectIds, "project_id", projectIds.split(",")[0],
                "contactNo", "98765000" + id, "active", active, "lanlazo_user", "0"));
    }

    void camera(String id, String project, String active, String type, String angles, String cam360, String cctv,
                String ptz, String port, String diff) {
        cameras.add(map("camera_id", id, "project_id", project, "camera_active", active, "camera_type", type,
                "camera_angles", angles, "cam_360", cam360, "cctv", cctv, "channel_1", "stream" + id, "vod", cctv,
                "ptz", ptz, "cctv_id", ptz.equals("1") ? "admin" : "", "cctv_pwd", ptz.equals("1") ? "ptz123" : "",
                "cctv_port", port, "diff", diff));
    }

    void form(String id, String entry, String heading, String name, String sub, String quantity, String unit) {
        forms.add(map("id", id, "project_id", "1", "entry_id", entry, "material_heading_id", heading, "material_name_id", name,
                "sub_heading_id", sub, "dc_no", "DC-" + id, "vehicle_no", "KA01-" + id, "supplier_name", "Acme Supplies",
                "desc", "Delivered at gate 2", "quantity", quantity, "rate", "350", "remark", "ok", "unit", unit,
                "purchase_order_number", "PO-" + id));
    }

    static final String[][] HEADINGS = {{"1", "Civil"}, {"2", "Structural"}};
    static final String[][] NAMES = {{"1", "Cement"}, {"2", "Steel"}};
    static final String[][] SUB_HEADINGS = {{"1", "OPC 53"}, {"2", "TMT 12mm"}};

    // ---- servers ----
    /** Binds the three servers; ones that another class loader of this JVM bound are stopped first. */
    @SuppressWarnings("unchecked")
    static void serve() throws Exception {
        List<HttpServer> old = (List<HttpServer>) System.getProperties().get("backend.servers");
        if (old != null) for (HttpServer server : old) server.stop(0);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        for (HttpServer server : Arrays.asList(https, http)) {
            server.createContext("/", ex -> handle(ex, false));
            server.start();
        }
        camera.createContext("/", ex -> handle(ex, true));
        camera.start();
        System.getProperties().put("backend.servers", Arrays.asList(https, http, camera));
    }

    static void handle(HttpExchange ex, boolean camera) throws IOException {
        if (running.dropped.contains(ex.getRequestMethod() + " " + ex.getRequestURI().getPath())) {
            ex.close();
            return;
        }
        try {
            Reply reply;
            synchronized (Backend.class) {
                reply = camera ? running.ptz(ex) : running.api(ex);
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
            ex.sendResponseHeaders(reply.status, reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static class Reply {
        int status = 200;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", type);
        }
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply success(Object value) {
        return json(200, Map.of("success", value));
    }

    static Reply error(String message) {
        return json(200, Map.of("error", message));
    }

    static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) if (value.equals(m.get(key))) return m;
        return null;
    }

    // ---- the API ----
    Reply api(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        requests.add(method + " " + path);
        if (path.startsWith("/media/")) return media(path);
        if (method.equals("POST") && path.equals("/api/login")) return login(form(body));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !(ex instanceof HttpsExchange)) clearTokens.add(method + " " + path);
        String email = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (email == null) return json(401, Map.of("message", "Unauthenticated."));
        Map<String, String> me = accounts.get(email);
        String route = method + " " + path;
        Matcher m;
        if (route.equals("GET /api/user")) return success(me);
        if (route.equals("GET /api/project")) return projects(me);
        if ((m = match("GET /api/camera/(\\d+)", route)) != null) return success(cameras(m.group(1)));
        if ((m = match("POST /api/userlog/(\\d*)/app_log_record", route)) != null) {
            visits.add(form(body));
            return success("Visit recorded.");
        }
        if ((m = match("GET /api/camera/(\\d+)/chunks_resource/date/(\\d{8})", route)) != null) return chunks(m.group(1), m.group(2));
        if ((m = match("GET /api/camera/(\\d+)/list/images/date/(\\d{8})", route)) != null) return images(m.group(1), m.group(2));
        if ((m = match("GET /api/image/([\\w-]+)/list/url", route)) != null)
            return success(Map.of("image_url", "https://api.camera-service.example/media/image/" + m.group(1) + ".png"));
        if ((m = match("GET /api/camera/(\\d+)/list/timelapse", route)) != null) return timelapse(m.group(1));
        if ((m = match("GET /api/project/(\\d+)/camera/all/split-screen", route)) != null) return splitScreen(m.group(1));
        if ((m = match("GET /api/project/(\\d+)/users", route)) != null) return users(m.group(1));
        if ((m = match("GET /api/project/(\\d+)/camera/status", route)) != null) return status(m.group(1));
        if (route.equals("POST /api/user/passwordchange")) return password(me, form(body));
        if ((m = match("GET /api/project/(\\d+)/email/enforce", route)) != null) return enforce(m.group(1));
        if (route.equals("POST /api/users")) return createUser(form(body));
        if ((m = match("PUT /api/users/(\\d+)", route)) != null) return updateUser(m.group(1), form(body));
        if ((m = match("(GET|POST) /api/project/(\\d+)/camera/(\\d+)/email-scheduler", route)) != null)
            return schedule(m.group(1), m.group(2) + "/" + m.group(3), form(body));
        if ((m = match("(GET|POST) /api/camera/(\\d+)/timelapse/custom", route)) != null) return custom(m.group(1), m.group(2), form(body));
        if ((m = match("GET /api/camera/(\\d+)/reset_timelapse_setting", route)) != null) {
            customTimelapse.remove(m.group(1));
            return success("Setting reset.");
        }
        if ((m = match("POST /api/project/(\\d+)/report", route)) != null) return report(me, m.group(1), form(body));
        if ((m = match("POST /api/project/(\\d+)/camera/(\\d+)/upload", route)) != null)
            return upload(m.group(1), m.group(2), ex.getRequestHeaders().getFirst("Content-Type"), body);
        if ((m = match("GET /api/project/(\\d+)/material/drafts", route)) != null) return success(select(drafts, "project_id", m.group(1)));
        if ((m = match("GET /api/project/(\\d+)/material/forms", route)) != null) return submittedForms(m.group(1));
        if ((m = match("GET /api/material/draft/(\\d+)/forms", route)) != null) return success(named(select(forms, "entry_id", m.group(1))));
        if ((m = match("GET /api/project/(\\d+)/material/catalog", route)) != null) return catalog();
        if ((m = match("DELETE /api/material/(draft|form)/(\\d+)", route)) != null) return delete(m.group(1), m.group(2));
        if ((m = match("PUT /api/material/form/(\\d+)", route)) != null) return updateForm(m.group(1), form(body));
        return json(404, Map.of("message", "Not found: " + route));
    }

    /** A date as the time-lapse form sends it, such as "2024-3-5". */
    static LocalDate day(String date) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern("y-M-d"));
    }

    static Matcher match(String pattern, String route) {
        Matcher m = Pattern.compile(pattern).matcher(route);
        return m.matches() ? m : null;
    }

    Reply login(Map<String, String> f) {
        Map<String, String> a = accounts.get(f.getOrDefault("email", ""));
        if (a == null || !a.get("password").equals(f.get("password"))) return error("Invalid email or password.");
        if (!a.get("active").equals("1")) return error("Your account is not active.");
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.get("email"));
        return success(map("token_type", "Bearer", "access_token", token, "user_code", a.get("user_code"), "user_id", a.get("id"),
                "first_name", a.get("firstname"), "last_name", a.get("lastname"), "email", a.get("email"),
                "free", a.get("free"), "lanlazo_user", a.get("lanlazo_user")));
    }

    Reply projects(Map<String, String> me) {
        List<String> mine = Arrays.asList(me.get("project_ids").split(","));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : projects) {
            if (mine.contains(p.get("id")) || p.get("project_active").equals("0")) out.add(p);
        }
        return success(out);
    }

    List<Map<String, String>> cameras(String projectId) {
        return select(cameras, "project_id", projectId);
    }

    static List<Map<String, String>> select(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) if (value.equals(m.get(key))) out.add(m);
        return out;
    }

    /** A site works every day but its seeded closed days, from 9 to 15 o'clock, one image every two hours. */
    boolean closed(String day) {
        return closedDays.contains(day);
    }

    Reply images(String cameraId, String day) {
        if (closed(day)) return error("No images found for this date.");
        List<Map<String, String>> out = new ArrayList<>();
        for (int hour = 9; hour <= 15; hour += 2) {
            out.add(map("image_id", cameraId + "-" + day + "-" + hour, "updated_time", String.format("%02d:00:00", hour)));
        }
        return success(out);
    }

    Reply chunks(String cameraId, String day) {
        if (closed(day)) return error("No video found for this date.");
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            out.add(map("chunk_id", cameraId + "-" + day + "-" + i, "Sign_url", "http://api.sitecam.example/media/chunk/" + cameraId + "-" + day + "-" + i + ".mp4",
                    "started_at", String.format("10:%02d:00", i * 15)));
        }
        return success(out);
    }

    /** "success", its "timelapse" and "custom_timelapse", and the latter's "details" are JSON text, as the players read them. */
    Reply timelapse(String cameraId) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("timelapse", gson.toJson(Map.of("url", "https://api.lensview.example/media/timelapse/" + cameraId + ".mp4")));
        Map<String, String> custom = customTimelapse.get(cameraId);
        Map<String, String> cam = find(cameras, "camera_id", cameraId);
        if (cam != null && cam.get("camera_type").equals("pantilt")) out.put("custom_timelapse", "Not enabled.");
        else if (custom == null) out.put("custom_timelapse", "No video found");
        else out.put("custom_timelapse", gson.toJson(Map.of("url", "https://api.lensview.example/media/timelapse/" + cameraId + "-custom.mp4",
                "details", gson.toJson(custom))));
        return success(gson.toJson(out));
    }

    Reply splitScreen(String projectId) {
        List<Map<String, String>> out = new ArrayList<>();
        String today = LocalDate.now().format(DAY);
        for (Map<String, String> c : cameras(projectId)) {
            if (c.get("camera_active").equals("1"))
                out.add(map("  ", "https://api.cam-portal.example/media/image/" + c.get("camera_id") + "-" + today + "-15.png"));
        }
        return success(out);
    }

    Reply users(String projectId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : accounts.values()) {
            if (!Arrays.asList(a.get("project_ids").split(",")).contains(projectId) || a.get("free").equals("1")) continue;
            out.add(map("id", a.get("id"), "project_id", a.get("project_id"), "project_ids", a.get("project_ids"), "email", a.get("email"),
                    "contactNo", a.get("contactNo"), "firstname", a.get("firstname"), "lastname", a.get("lastname"),
                    "code", a.get("user_code"), "active", a.get("active"), "user_code", a.get("user_code")));
        }
        return success(out);
    }

    Reply status(String projectId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : cameras(projectId)) {
            out.add(map("latest_image", c.get("diff") + " minutes ago", "active", c.get("camera_active"), "diff", c.get("diff")));
        }
        return success(out);
    }

    Reply password(Map<String, String> me, Map<String, String> f) {
        if (!me.get("password").equals(f.get("oldpassword"))) return error("Old password does not match.");
        if (f.getOrDefault("newpassword", "").length() < 6) return error("New password must have at least 6 characters.");
        me.put("password", f.get("newpassword"));
        return success("Password changed successfully.");
    }

    Reply enforce(String projectId) {
        Map<String, String> p = find(projects, "id", projectId);
        if (p == null) return error("No such project.");
        return success(map("email_enforced", p.get("email_enforced"), "email_domain", p.get("email_domain")));
    }

    Reply createUser(Map<String, String> f) {
        String email = f.getOrDefault("email", "");
        if (accounts.containsKey(email)) return error("The email has already been taken.");
        String ids = f.getOrDefault("project_ids", "").replaceAll("null", "");
        String project = f.getOrDefault("project", "");
        ids = ids.isEmpty() ? project : ids.replaceAll(",$", "");
        account(String.valueOf(nextId++), email, "welcome123", f.get("firstname"), f.get("lastname"), f.get("user_code"), "0", ids, "1");
        accounts.get(email).put("contactNo", f.getOrDefault("contact", ""));
        return success("User created successfully.");
    }

    Reply updateUser(String id, Map<String, String> f) {
        Map<String, String> a = find(new ArrayList<>(accounts.values()), "id", id);
        if (a == null) return error("No such user.");
        a.put("firstname", f.get("firstname"));
        a.put("lastname", f.get("lastname"));
        a.put("contactNo", f.get("contact"));
        a.put("project_ids", f.getOrDefault("project_ids", a.get("project_ids")).replaceAll("\\s|,$", ""));
        a.put("user_code", f.get("user_code"));
        a.put("active", f.get("active"));
        return success("User updated successfully.");
    }

    Reply schedule(String method, String key, Map<String, String> f) {
        if (method.equals("GET")) {
            Map<String, String> s = schedules.get(key);
            return s == null ? error("No schedule yet.") : success(s);
        }
        Map<String, String> s = new LinkedHashMap<>();
        for (String k : Arrays.asList("emails", "subject", "hour", "sun", "mon", "tue", "wed", "thu", "fri", "sat")) s.put(k, f.get(k));
        if (s.get("emails") == null || !s.get("hour").matches("\\d\\d:\\d\\d")) return error("Emails and hour are required.");
        schedules.put(key, s);
        return success("Emails scheduled successfully.");
    }

    Reply custom(String method, String cameraId, Map<String, String> f) {
        if (method.equals("GET")) {
            Map<String, String> s = customTimelapse.get(cameraId);
            return s == null ? json(200, Map.of("message", "No custom timelapse setting.")) : success(s);
        }
        Map<String, String> s = new LinkedHashMap<>();
        for (String k : Arrays.asList("type", "start_date", "end_date", "start_time", "end_time", "timelapse_fps", "ct_resolution")) s.put(k, f.get(k));
        if (s.get("type").equals("onetime") && (s.get("start_date").equals("null") || day(s.get("end_date")).isBefore(day(s.get("start_date")))))
            return json(422, Map.of("message", "Give a start date and an end date after it."));
        customTimelapse.put(cameraId, s);
        return success("Custom timelapse request received.");
    }

    Reply report(Map<String, String> me, String projectId, Map<String, String> f) {
        String ids = f.getOrDefault("camera_ids", "");
        if (ids.isEmpty()) return error("Choose at least one camera.");
        for (String id : ids.split(",")) {
            Map<String, String> c = find(cameras, "camera_id", id);
            if (c == null || !c.get("project_id").equals(projectId)) return error("Camera " + id + " is not in this project.");
        }
        reports.add(map("project_id", projectId, "camera_ids", ids, "email", me.get("email")));
        return success("The report will be emailed to " + me.get("email") + ".");
    }

    /** Keeps each part of a multipart body whose content type is an image and whose bytes are one. */
    Reply upload(String projectId, String cameraId, String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return error("Expected a multipart body.");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<String> names = new ArrayList<>();
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type: *(\\S+)").matcher(head);
            if (!name.find()) continue;
            if (!type.find() || !type.group(1).startsWith("image/") || !isImage(data)) return error(name.group(1) + " is not an image.");
            names.add(projectId + "/" + cameraId + "/" + name.group(1));
        }
        if (names.isEmpty()) return error("No photo received.");
        uploads.addAll(names);
        return success(names.size() + " photo(s) uploaded.");
    }

    static boolean isImage(byte[] d) {
        return d.length > 3 && ((d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G'
                || (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8 || d[0] == 'G' && d[1] == 'I' && d[2] == 'F');
    }

    Reply submittedForms(String projectId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : select(forms, "project_id", projectId)) if (f.get("entry_id").isEmpty()) out.add(f);
        return success(named(out));
    }

    /** Forms with the catalogue's names filled in, as the lists show them. */
    static List<Map<String, String>> named(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : list) {
            Map<String, String> copy = new LinkedHashMap<>(f);
            copy.put("material_heading", label(HEADINGS, f.get("material_heading_id")));
            copy.put("material_name", label(NAMES, f.get("material_name_id")));
            copy.put("sub_heading", label(SUB_HEADINGS, f.get("sub_heading_id")));
            out.add(copy);
        }
        return out;
    }

    static String label(String[][] table, String id) {
        for (String[] row : table) if (row[0].equals(id)) return row[1];
        return "";
    }

    static List<Map<String, String>> rows(String[][] table, String key) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] row : table) out.add(map("id", row[0], key, row[1]));
        return out;
    }

    Reply catalog() {
        return success(Map.of("headings", rows(HEADINGS, "material_heading"), "names", rows(NAMES, "materila_name"),
                "sub_headings", rows(SUB_HEADINGS, "subheading")));
    }

    Reply delete(String what, String id) {
        List<Map<String, String>> list = what.equals("draft") ? drafts : forms;
        Map<String, String> item = find(list, "id", id);
        if (item == null) return error("No such " + what + ".");
        list.remove(item);
        if (what.equals("draft")) forms.removeAll(select(forms, "entry_id", id));
        return success("The " + what + " was deleted.");
    }

    Reply updateForm(String id, Map<String, String> f) {
        Map<String, String> form = find(forms, "id", id);
        if (form == null) return error("No such form.");
        if (f.getOrDefault("quantity", "").isEmpty()) return error("Quantity is required.");
        for (Map.Entry<String, String> e : f.entrySet()) if (form.containsKey(e.getKey())) form.put(e.getKey(), e.getValue());
        return success("Form updated successfully.");
    }

    // ---- media: a small PNG per image id, a few bytes per video ----
    Reply media(String path) {
        if (path.endsWith(".png")) return new Reply(200, "image/png", png(path.hashCode()));
        return new Reply(200, "video/mp4", ("video " + path).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] png(int seed) {
        int w = 64, h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (seed >> 16);
                raw[i++] = (byte) (seed >> 8 ^ y * 4);
                raw[i++] = (byte) (seed ^ x * 4);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (long v : new long[]{data.length}) out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- the pan-tilt camera: /cgi-bin/ptz.cgi behind HTTP Digest (cctv_id / cctv_pwd) ----
    final String nonce = UUID.randomUUID().toString().replace("-", "");

    Reply ptz(HttpExchange ex) throws Exception {
        ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> d = new LinkedHashMap<>();
        if (auth != null && auth.startsWith("Digest ")) {
            Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth.substring(7));
            while (m.find()) d.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        Map<String, String> cam = find(cameras, "cctv_port", "ptz.sitecam.example:8081");
        String uri = ex.getRequestURI().toString();
        if (!d.isEmpty() && d.get("username").equals(cam.get("cctv_id")) && uri.startsWith(d.get("uri"))) {
            String ha1 = md5(cam.get("cctv_id") + ":PTZ Camera:" + cam.get("cctv_pwd"));
            String ha2 = md5(ex.getRequestMethod() + ":" + d.get("uri"));
            String expected = md5(ha1 + ":" + nonce + ":" + d.get("nc") + ":" + d.get("cnonce") + ":" + d.get("qop") + ":" + ha2);
            if (expected.equals(d.get("response")) && nonce.equals(d.get("nonce"))) {
                ptzCommands.add(ex.getRequestURI().getQuery());
                return new Reply(200, "text/plain", "OK\r\n".getBytes(StandardCharsets.US_ASCII));
            }
        }
        Reply refused = new Reply(401, "text/plain", "Unauthorized\r\n".getBytes(StandardCharsets.US_ASCII));
        refused.headers.put("WWW-Authenticate", "Digest realm=\"PTZ Camera\", qop=\"auth\", nonce=\"" + nonce + "\", algorithm=MD5");
        return refused;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
