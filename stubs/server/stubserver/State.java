/*
 * Stand-in for the app's backend: the in-memory state of the stand-in server, seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Tables of JSON rows (one per top-level array of seed.json: agents, buildings, houses, customers, notices, memos,
 * appointments, signIns, records ...), the sessions and the SMS codes. Seed strings "@today", "@today-3",
 * "@today+2 10:30" become real dates (yyyy-MM-dd) at load time.
 */
public final class State {

    static final String SEED = "stubs/server/seed.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> checkCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    static State load() throws IOException {
        File f = seedFile();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        State s = new State();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(dates(row).getAsJsonObject());
            }
            s.tables.put(e.getKey(), rows);
        }
        return s;
    }

    /** seed.json: system property "stubserver.seed", else stubs/server/seed.json under the working folder or a parent. */
    private static File seedFile() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, SEED);
            if (f.isFile()) {
                return f;
            }
            f = new File(d, "main/" + SEED);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IOException("seed.json not found (" + SEED + ")");
    }

    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(dates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@today")) {
            String s = e.getAsString().substring(6);
            String rest = "";
            int sp = s.indexOf(' ');
            if (sp >= 0) {
                rest = s.substring(sp);
                s = s.substring(0, sp);
            }
            int days = s.isEmpty() ? 0 : Integer.parseInt(s.startsWith("+") ? s.substring(1) : s);
            return new JsonPrimitive(day(days) + rest);
        }
        return e;
    }

    /** Today plus days, yyyy-MM-dd. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- read access (tests) ----

    /** The rows of a table (created empty when missing). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public List<JsonObject> agents() {
        return table("agents");
    }

    public List<JsonObject> memos() {
        return table("memos");
    }

    public List<JsonObject> appointments() {
        return table("appointments");
    }

    public List<JsonObject> customers() {
        return table("customers");
    }

    public List<JsonObject> houses() {
        return table("houses");
    }

    public List<JsonObject> buildings() {
        return table("buildings");
    }

    public List<JsonObject> notices() {
        return table("notices");
    }

    public List<JsonObject> signIns() {
        return table("signIns");
    }

    public synchronized JsonObject agentByPhone(String phone) {
        for (JsonObject a : agents()) {
            if (a.get("phone").getAsString().equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The last SMS code made for the phone by getCheckCode (null when none is pending). */
    public synchronized String lastCheckCode(String phone) {
        return checkCodes.get(phone);
    }

    /** The agent of a live session, or null. */
    public synchronized JsonObject agentOfSession(String sessionId) {
        Integer id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : byId("agents", id);
    }

    // ---- used by the handlers ----

    synchronized JsonObject byId(String table, long id) {
        for (JsonObject o : table(table)) {
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    synchronized long nextId(String table) {
        long max = 0;
        for (JsonObject o : table(table)) {
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds a row with the next id and returns it. */
    synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** Keeps an uploaded file (or, in tests, a picture of the web pages); returns its name under files/. */
    public synchronized String putFile(byte[] bytes) {
        String name = (files.size() + 1) + ".jpg";
        files.put(name, bytes);
        return name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String openSession(int agentId) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, agentId);
        return id;
    }

    synchronized void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    synchronized String newCheckCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        checkCodes.put(phone, code);
        return code;
    }

    /** True when it is the pending code for the phone; forget = it is used up. */
    synchronized boolean checkCode(String phone, String code, boolean forget) {
        String c = checkCodes.get(phone);
        if (c != null && c.equals(code)) {
            if (forget) {
                checkCodes.remove(phone);
            }
            return true;
        }
        return false;
    }
}
