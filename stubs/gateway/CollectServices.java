// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Favourites of every content type (collect_function, services.md §7). Table "collects", one row per
 * favourite: {userId, type (1 question, 2 question comment, 3 shop comment / information article,
 * 4 daily card / class comment, 5 information comment, 6 product, 7 product, 8 course, 9 course
 * comment, 10 forum post, 11 daily prescription), subjectId, subjectCover, subjectTitle, createTime}.
 * my_collect_list and the "is collected" flags of other areas read it through {@link #isCollected}
 * and {@link #collectsOf}.
 */
public final class CollectServices {

    private CollectServices() {
    }

    static void register(Registry r) {
        r.service("collect_function", CollectServices::collectFunction);
    }

    /** The user's favourite of this type and subject, or null. */
    public static JsonObject find(Tables t, long userId, String type, String subjectId) {
        for (JsonObject c : t.table("collects").where("subjectId", subjectId)) {
            if (type.equals(Table.text(c, "type")) && Long.toString(userId).equals(Table.text(c, "userId"))) {
                return c;
            }
        }
        return null;
    }

    /** Whether the viewer (null: nobody logged in) has collected this subject of this type. */
    public static boolean isCollected(Tables t, Long viewerId, String type, String subjectId) {
        return viewerId != null && find(t, viewerId, type, subjectId) != null;
    }

    /** The user's favourites of one type, newest first. */
    public static List<JsonObject> collectsOf(Tables t, long userId, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table("collects").where("userId", Long.toString(userId))) {
            if (type.equals(Table.text(c, "type"))) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(CommentServices.number(b, "createTime"), CommentServices.number(a, "createTime"));
                return c != 0 ? c : Long.compare(CommentServices.number(b, "id"), CommentServices.number(a, "id"));
            }
        });
        return out;
    }

    /**
     * isCollect "N" (not collected yet) collects, "Y" (collected) cancels. The reply's type says the
     * state now: "1" collected, "2" not; its message is "收藏成功" or "取消收藏".
     */
    static JsonObject collectFunction(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String type = Long.toString(req.requireLong("type"));
        String isCollect = req.require("isCollect");
        if (!isCollect.equals("N") && !isCollect.equals("Y")) {
            throw ApiException.malformed("isCollect");
        }
        String subjectId = Long.toString(req.requireLong("subjectId"));
        if (type.equals("10") && t.table("posts").byId(Long.parseLong(subjectId)) == null) {
            throw ApiException.refused("帖子不存在或已删除");
        }
        long userId = user.get("id").getAsLong();
        JsonObject mine = find(t, userId, type, subjectId);
        JsonObject reply;
        if (isCollect.equals("N")) {
            if (mine == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("type", type);
                c.addProperty("subjectId", Long.parseLong(subjectId));
                String cover = req.param("subjectCover");
                c.addProperty("subjectCover", cover == null ? "" : cover);
                String title = req.param("subjectTitle");
                c.addProperty("subjectTitle", title == null ? "" : title);
                c.addProperty("createTime", System.currentTimeMillis());
                t.table("collects").insert(c);
            }
            reply = Reply.ok("收藏成功");
            reply.addProperty("type", "1");
        } else {
            if (mine != null) {
                t.table("collects").remove(mine.get("id").getAsLong());
            }
            reply = Reply.ok("取消收藏");
            reply.addProperty("type", "2");
        }
        return reply;
    }
}
