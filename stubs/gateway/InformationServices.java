// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Exam news and guidance articles. Tables:
 * <ul>
 * <li>"informationTypes" {id, informationTitle, type ("0" school news tabs, "1" guidance tabs)}: the
 * categories;</li>
 * <li>"informations" {id, type, categoryId, informationTitle, surfacePlot (cover), reprintSource,
 * collectNumber (collections made before this server's records), viewNumber, kind ("1" = video layout),
 * createTime, content}: the articles (the article page itself is a web page of the site);</li>
 * <li>"informationHome" {countDownTitle, greeting, picture}: the news tab's header; its exam date is the
 * next one of the practice side's "examTimes".</li>
 * </ul>
 * An article's collect count adds the collections of "collects" (type 3, the article id as subjectId).
 */
public final class InformationServices {

    private static final String[] ITEM_FIELDS = {"id", "informationTitle", "surfacePlot", "reprintSource",
            "viewNumber", "kind", "createTime"};

    private InformationServices() {
    }

    static void register(Registry r) {
        r.service("select_information_type_List", InformationServices::selectInformationTypeList);
        r.service("select_information_details_List", InformationServices::selectInformationDetailsList);
        r.service("select_information_home_page", InformationServices::selectInformationHomePage);
    }

    private static String text(JsonObject row, String field) {
        String v = Table.text(row, field);
        return v == null ? "" : v;
    }

    private static long number(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        try {
            return v.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Newest first. */
    private static void newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(b, "createTime"), number(a, "createTime"));
                return c != 0 ? c : Long.compare(number(b, "id"), number(a, "id"));
            }
        });
    }

    /** An article's collect count: those made before this server's records and its "collects" rows (type 3). */
    static long collects(Tables t, JsonObject row) {
        long collected = number(row, "collectNumber");
        for (JsonObject c : t.table("collects").where("subjectId", text(row, "id"))) {
            if ("3".equals(text(c, "type"))) {
                collected++;
            }
        }
        return collected;
    }

    /** A list item: the article's fields and its collect count. */
    private static JsonObject item(Tables t, JsonObject row) {
        JsonObject o = Reply.pick(row, ITEM_FIELDS);
        o.addProperty("collectNumber", collects(t, row));
        if (!o.has("viewNumber")) {
            o.addProperty("viewNumber", "0");
        }
        return o;
    }

    /** One page (page from 1) of rows as list items, with totalCount. */
    private static JsonObject page(GatewayRequest req, Tables t, List<JsonObject> rows) {
        long page = Math.max(1, req.longParam("page", 1));
        long limit = Math.max(1, req.longParam("limit", 10));
        JsonArray list = new JsonArray();
        for (long i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) {
            list.add(item(t, rows.get((int) i)));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", rows.size());
        reply.add("list", list);
        return reply;
    }

    /** The categories of one kind (type "0" school news, "1" guidance). */
    static JsonObject selectInformationTypeList(GatewayRequest req, Tables t) {
        String type = req.require("type");
        JsonArray list = new JsonArray();
        for (JsonObject c : t.table("informationTypes").where("type", type)) {
            list.add(Reply.pick(c, "id", "informationTitle"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The articles of one kind, of one category when categoryId is given, newest first, paged. */
    static JsonObject selectInformationDetailsList(GatewayRequest req, Tables t) {
        String type = req.require("type");
        String categoryId = req.param("categoryId");
        if (categoryId != null && !categoryId.trim().isEmpty()) {
            categoryId = Long.toString(req.longParam("categoryId", 0));
        } else {
            categoryId = null;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : t.table("informations").where("type", type)) {
            if (categoryId == null || categoryId.equals(text(a, "categoryId"))) {
                rows.add(a);
            }
        }
        newestFirst(rows);
        return page(req, t, rows);
    }

    /**
     * The news tab: every article newest first (paged; the app's first page is "1", the course tab's
     * preview asks for page "0", read as the first), and the header with the next exam date.
     */
    static JsonObject selectInformationHomePage(GatewayRequest req, Tables t) {
        List<JsonObject> rows = t.table("informations").rows();
        newestFirst(rows);
        JsonObject reply = page(req, t, rows);
        JsonObject header = new JsonObject();
        List<JsonObject> homes = t.table("informationHome").rows();
        if (!homes.isEmpty()) {
            header = Reply.pick(homes.get(0), "countDownTitle", "greeting", "picture");
        }
        long now = System.currentTimeMillis();
        long next = 0;
        for (JsonObject e : t.table("examTimes").rows()) {
            long when = number(e, "examTime");
            if (when > now && (next == 0 || when < next)) {
                next = when;
            }
        }
        header.addProperty("examTime", next);
        reply.add("examTimeEntity", header);
        return reply;
    }
}
