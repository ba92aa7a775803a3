/*
 * Stand-in for the app's backend: small helpers of the stand-in server for reading rows and building pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Rows {

    private Rows() {
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        try {
            return has(o, k) ? (int) o.get(k).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return has(o, k) ? o.get(k).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the app shows it: 120 rather than 120.0. */
    static Number n(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? (Number) (long) v : (Number) v;
    }

    static boolean b(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!has(o, k)) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) {
            out.add(e.getAsString());
        }
        return out;
    }

    static boolean inArr(JsonObject o, String k, String v) {
        return strs(o, k).contains(v);
    }

    static void removeFromArr(JsonObject o, String k, String v) {
        JsonArray a = arr(o, k);
        for (int n = a.size() - 1; n >= 0; n--) {
            if (a.get(n).getAsString().equals(v)) {
                a.remove(n);
            }
        }
    }

    /** "1,2,,3," → [1, 2, 3]. */
    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    /** True when needle is empty or found in one of the fields. */
    static boolean matches(JsonObject o, String needle, String... keys) {
        if (needle == null || needle.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The rows of the agent making the call. */
    static List<JsonObject> mine(List<JsonObject> rows, StubServer.Req r) {
        return where(rows, o -> i(o, "agentId") == r.agentId());
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    /** Paged list in the "val" style (page, currentPage, pageSize, pageCount, totalCount, offset, skip, rows, val). */
    static JsonObject pageVal(List<?> all, int page, int size) {
        page = Math.max(page, 1);
        size = size < 1 ? 10 : size;
        return StubServer.obj("page", page, "currentPage", page, "pageSize", size, "rows", size,
                "pageCount", (all.size() + size - 1) / size, "totalCount", all.size(),
                "offset", (page - 1) * size, "skip", (page - 1) * size,
                "val", StubServer.arr(StubServer.page(all, page, size)));
    }

    /** Paged list in the "dataList" style (currentPage, totalPage, totalRows, dataList). */
    static JsonObject pageData(List<?> all, int page, int size) {
        page = Math.max(page, 1);
        size = size < 1 ? 10 : size;
        return StubServer.obj("currentPage", page, "totalPage", (all.size() + size - 1) / size,
                "totalRows", all.size(), "dataList", StubServer.arr(StubServer.page(all, page, size)));
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" → epoch millis (0 when it can't be read). */
    static long millis(String date) {
        String[] forms = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : forms) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                fmt.setLenient(false);
                return fmt.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // next form
            }
        }
        return 0;
    }

    static String date(long millis, String form) {
        return new SimpleDateFormat(form).format(millis);
    }

    /** The date part (first 10 chars) of a "yyyy-MM-dd..." value. */
    static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }
}
