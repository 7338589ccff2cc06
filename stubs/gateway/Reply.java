// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * The envelope every gateway reply carries ({@code is_success}, {@code status}, {@code message}), and
 * the JSON writing. Handlers add their payload to the object {@link #ok} returns.
 */
public final class Reply {

    /** Table values may name a file this server serves as "{files}/path"; replies carry the full URL. */
    public static final String FILES_TOKEN = "{files}/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("is_success", "S");
        o.addProperty("status", "0");
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject fail(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("is_success", "F");
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** A copy of the named fields of a row (fields the row lacks or holds as null are left out). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement v = row.get(f);
            if (v != null && !v.isJsonNull()) {
                o.add(f, v.deepCopy());
            }
        }
        return o;
    }

    public static JsonArray array(Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** Writes a reply, turning every "{files}/x" string into the URL of x under filesBase. */
    static String toJson(JsonElement reply, String filesBase) {
        return GSON.toJson(resolveFiles(reply, filesBase));
    }

    private static JsonElement resolveFiles(JsonElement e, String filesBase) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), resolveFiles(m.getValue(), filesBase));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolveFiles(x, filesBase));
            }
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().contains(FILES_TOKEN)) {
            return new JsonPrimitive(p.getAsString().replace(FILES_TOKEN, filesBase));
        }
        return p;
    }
}
