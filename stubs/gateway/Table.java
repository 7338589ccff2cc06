// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * One in-memory table: rows are JSON objects keyed by the names the app's beans read, each with a
 * numeric "id". Handlers change rows in place; all access is serialised on the owning {@link Tables}.
 */
public final class Table {

    private final String name;
    private final Object lock;
    private final List<JsonObject> rows = new ArrayList<JsonObject>();
    private long nextId = 1;

    Table(String name, Object lock) {
        this.name = name;
        this.lock = lock;
    }

    public String name() {
        return name;
    }

    /** Adds a row; a row without an "id" gets the next free one. Returns the stored row. */
    public JsonObject insert(JsonObject row) {
        synchronized (lock) {
            JsonElement id = row.get("id");
            if (id == null || id.isJsonNull()) {
                row.addProperty("id", nextId);
            }
            nextId = Math.max(nextId, row.get("id").getAsLong() + 1);
            rows.add(row);
            return row;
        }
    }

    public JsonObject byId(long id) {
        synchronized (lock) {
            for (JsonObject r : rows) {
                JsonElement v = r.get("id");
                if (v != null && v.isJsonPrimitive() && v.getAsLong() == id) {
                    return r;
                }
            }
            return null;
        }
    }

    /** The first row whose field, read as text, equals value. */
    public JsonObject first(String field, String value) {
        List<JsonObject> found = where(field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows whose field, read as text, equals value (numbers compare by their text: 7 = "7"). */
    public List<JsonObject> where(String field, String value) {
        synchronized (lock) {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject r : rows) {
                if (value != null && value.equals(text(r, field))) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    /** A snapshot of the list of rows (the rows themselves are live). */
    public List<JsonObject> rows() {
        synchronized (lock) {
            return new ArrayList<JsonObject>(rows);
        }
    }

    public boolean remove(long id) {
        synchronized (lock) {
            JsonObject r = byId(id);
            return r != null && rows.remove(r);
        }
    }

    public int size() {
        synchronized (lock) {
            return rows.size();
        }
    }

    /** A field as text: a string as is, a number or boolean by its text, absent or null as null. */
    public static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) {
                // 10001 and 10001.0 both read "10001"
                double d = p.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    return Long.toString(p.getAsLong());
                }
            }
            return p.getAsString();
        }
        return v.toString();
    }

    public static boolean flag(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() && v.getAsBoolean();
    }
}
