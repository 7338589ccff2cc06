// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's tables, seeded from the data file (class path /gateway/data.json): each top-level
 * key of the file is a table holding an array of rows; keys starting with "_" are notes. A table the
 * file does not name starts empty when first used.
 */
public final class Tables {

    public static final String DATA_FILE = "/gateway/data.json";

    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public static Tables load() {
        InputStream in = Tables.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("gateway: " + DATA_FILE + " is not on the class path");
        }
        try {
            Reader r = new InputStreamReader(in, "UTF-8");
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            r.close();
            Tables t = new Tables();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getKey().startsWith("_")) {
                    continue;
                }
                Table table = t.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table.insert(row.getAsJsonObject());
                }
            }
            return t;
        } catch (IOException e) {
            throw new IllegalStateException("gateway: cannot read " + DATA_FILE, e);
        }
    }

    /** The named table, created empty if the data file has none. */
    public Table table(String name) {
        synchronized (this) {
            Table t = tables.get(name);
            if (t == null) {
                t = new Table(name, this);
                tables.put(name, t);
            }
            return t;
        }
    }

    public List<String> names() {
        synchronized (this) {
            return new ArrayList<String>(tables.keySet());
        }
    }
}
