// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comments, comment likes and reports, shared by every content type (services.md §7).
 * <p>
 * Table "comments", one row per comment or reply: {id, type (content type: 1 question, 2 information
 * article, 3 product, 4 course/chapter, 5 forum post, 6 real-exam paper), subjectId, userId, content,
 * contentPicture ("" or comma-joined URLs), commentRank ("1" top-level, "2" reply), parentId (the
 * top-level comment a reply answers), commentTime (ms), likeNumber, and optional chapterId,
 * degreeOfPraise}. Table "commentPraises" {userId, commentId}: who liked which comment. Table "reports"
 * {subjectType (2 comment, 3 product, 4 class comment, 5 live course, 6 forum post, 7 user = block),
 * subjectId, reportUserId, reportContent, mobileDeviceNumber, createTime}.
 * <p>
 * Other areas' comment lists (select_stair_comment, select_multistage_comment, select_my_comment) read
 * the same tables through {@link #topLevel}, {@link #replies}, {@link #commentItem} and {@link #page}.
 */
public final class CommentServices {

    /** The item fields of a comment list (ClassCoomentBean.ListBean and its kin). */
    private static final String[] COMMENT_FIELDS = {"id", "subjectId", "content", "contentPicture",
            "commentTime", "likeNumber", "degreeOfPraise", "chapterId"};

    /** collect_function types the comment screens use for comments (question, shop, class, article, course comments). */
    private static final String[] COMMENT_COLLECT_TYPES = {"2", "3", "4", "5", "9"};

    private CommentServices() {
    }

    static void register(Registry r) {
        r.service("create_comment", CommentServices::createComment);
        r.service("select_forum_comment", CommentServices::selectForumComment);
        r.service("select_second_comment", CommentServices::selectSecondComment);
        r.service("praise_comment", CommentServices::praiseComment);
        r.service("delete_comment", CommentServices::deleteComment);
        r.service("create_report", CommentServices::createReport);
    }

    // ---- reads for every comment list ----

    /** The top-level comments of one subject of one content type, oldest first. */
    public static List<JsonObject> topLevel(Tables t, String type, String subjectId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table("comments").where("subjectId", subjectId)) {
            if (type.equals(Table.text(c, "type")) && !"2".equals(Table.text(c, "commentRank"))) {
                out.add(c);
            }
        }
        sort(out, "1");
        return out;
    }

    /** The replies under a top-level comment, oldest first. */
    public static List<JsonObject> replies(Tables t, long parentId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table("comments").where("parentId", Long.toString(parentId))) {
            if ("2".equals(Table.text(c, "commentRank"))) {
                out.add(c);
            }
        }
        sort(out, "1");
        return out;
    }

    /**
     * Orders comments by the tab kind of the forum comment lists: "3" newest first, "4" most liked
     * first (newest first among equals), anything else oldest first.
     */
    public static void sort(List<JsonObject> comments, String kind) {
        final Comparator<JsonObject> byTime = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(a, "commentTime"), number(b, "commentTime"));
                return c != 0 ? c : Long.compare(number(a, "id"), number(b, "id"));
            }
        };
        if ("3".equals(kind)) {
            Collections.sort(comments, Collections.reverseOrder(byTime));
        } else if ("4".equals(kind)) {
            Collections.sort(comments, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = Long.compare(number(b, "likeNumber"), number(a, "likeNumber"));
                    return c != 0 ? c : byTime.compare(b, a);
                }
            });
        } else {
            Collections.sort(comments, byTime);
        }
    }

    /** A numeric field of a row, 0 when absent or not a number. */
    public static long number(JsonObject row, String field) {
        String v = Table.text(row, field);
        if (v == null) {
            return 0;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (from 1) of a list; a page past the end is empty. */
    public static List<JsonObject> page(List<JsonObject> rows, long page, long limit) {
        if (page < 1 || limit < 1) {
            throw ApiException.malformed(page < 1 ? "page" : "limit");
        }
        long from = (page - 1) * limit;
        if (from >= rows.size()) {
            return new ArrayList<JsonObject>();
        }
        return new ArrayList<JsonObject>(rows.subList((int) from, (int) Math.min(rows.size(), from + limit)));
    }

    /** Whether the viewer (null: nobody logged in) liked the comment. */
    public static boolean praisedBy(Tables t, long commentId, Long viewerId) {
        if (viewerId == null) {
            return false;
        }
        for (JsonObject p : t.table("commentPraises").where("commentId", Long.toString(commentId))) {
            if (viewerId.toString().equals(Table.text(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A comment as the list beans read it: the row's fields, its author as userEntity {id, nickName,
     * photoUrl, university}, num (reply count), isPraise / userPraiseCount and isCollect for the viewer,
     * collectNumber, and commentList[] with its replies (each with the same fields, no commentList).
     */
    public static JsonObject commentItem(Tables t, JsonObject row, Long viewerId) {
        JsonObject item = replyItem(t, row, viewerId);
        List<JsonObject> replies = replies(t, row.get("id").getAsLong());
        JsonArray list = new JsonArray();
        for (JsonObject r : replies) {
            list.add(replyItem(t, r, viewerId));
        }
        item.add("commentList", list);
        item.addProperty("num", Integer.toString(replies.size()));
        return item;
    }

    /** A comment's own fields for the viewer, without its replies. */
    public static JsonObject replyItem(Tables t, JsonObject row, Long viewerId) {
        long id = row.get("id").getAsLong();
        JsonObject item = Reply.pick(row, COMMENT_FIELDS);
        if (!item.has("contentPicture")) {
            item.addProperty("contentPicture", "");
        }
        boolean praised = praisedBy(t, id, viewerId);
        item.addProperty("isPraise", praised ? "1" : "0");
        item.addProperty("userPraiseCount", praised ? 1 : 0);
        boolean collected = false;
        int collectNumber = 0;
        for (JsonObject c : t.table("collects").where("subjectId", Long.toString(id))) {
            if (isCommentCollectType(Table.text(c, "type"))) {
                collectNumber++;
                if (viewerId != null && viewerId.toString().equals(Table.text(c, "userId"))) {
                    collected = true;
                }
            }
        }
        item.addProperty("isCollect", collected ? "1" : "0");
        item.addProperty("collectNumber", collectNumber);
        JsonObject author = t.table("users").byId(number(row, "userId"));
        if (author != null) {
            item.add("userEntity", UserServices.userBrief(author));
        }
        return item;
    }

    private static boolean isCommentCollectType(String type) {
        for (String s : COMMENT_COLLECT_TYPES) {
            if (s.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** How many comments (top-level and replies) one subject of one content type has. */
    public static int count(Tables t, String type, String subjectId) {
        int n = 0;
        for (JsonObject c : t.table("comments").where("subjectId", subjectId)) {
            if (type.equals(Table.text(c, "type"))) {
                n++;
            }
        }
        return n;
    }

    /** The optional viewer id of a list request ("userId"; unknown ids count as nobody). */
    static Long viewer(GatewayRequest req, Tables t, String param) {
        String v = req.param(param);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        long id = req.longParam(param, 0);
        return t.table("users").byId(id) == null ? null : Long.valueOf(id);
    }

    /** A list reply: totalCount and list[] of one page. */
    static JsonObject listReply(List<JsonObject> all, List<JsonObject> items) {
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", all.size());
        reply.add("list", Reply.array(items));
        return reply;
    }

    // ---- services ----

    /**
     * A comment (commentRank "1") or a reply (commentRank "2" with parentId, a comment of the same
     * subject). A forum-post comment (type 5) needs the post.
     */
    static JsonObject createComment(GatewayRequest req, Tables t) {
        String content = req.require("content");
        String type = Long.toString(req.requireLong("type"));
        long subjectId = req.requireLong("subjectId");
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String rank = req.param("commentRank");
        rank = rank == null || rank.trim().isEmpty() ? "1" : rank.trim();
        if (type.equals("5") && t.table("posts").byId(subjectId) == null) {
            throw ApiException.refused("帖子不存在或已删除");
        }
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("subjectId", subjectId);
        c.add("userId", user.get("id"));
        c.addProperty("content", content);
        String picture = req.param("contentPicture");
        c.addProperty("contentPicture", picture == null ? "" : picture.trim());
        if (rank.equals("2")) {
            JsonObject parent = t.table("comments").byId(req.requireLong("parentId"));
            if (parent == null || !Long.toString(subjectId).equals(Table.text(parent, "subjectId"))
                    || !type.equals(Table.text(parent, "type"))) {
                throw ApiException.refused("回复的评论不存在或已删除");
            }
            // a reply to a reply joins the thread of the top-level comment
            long top = "2".equals(Table.text(parent, "commentRank"))
                    ? number(parent, "parentId") : number(parent, "id");
            c.addProperty("parentId", top);
        } else if (!rank.equals("1")) {
            throw ApiException.malformed("commentRank");
        }
        c.addProperty("commentRank", rank);
        c.addProperty("commentTime", System.currentTimeMillis());
        c.addProperty("likeNumber", 0);
        if (req.param("chapterId") != null && !req.param("chapterId").trim().isEmpty()) {
            c.addProperty("chapterId", req.longParam("chapterId", 0));
        }
        if (req.param("degreeOfPraise") != null && !req.param("degreeOfPraise").trim().isEmpty()) {
            c.addProperty("degreeOfPraise", req.param("degreeOfPraise").trim());
        }
        t.table("comments").insert(c);
        JsonObject reply = Reply.ok("评论成功");
        reply.add("id", c.get("id"));
        return reply;
    }

    /**
     * The top-level comments of a post: kind 1 all (oldest first), 2 only the author's (landlordId),
     * 3 newest first, 4 most liked first; each with its replies.
     */
    static JsonObject selectForumComment(GatewayRequest req, Tables t) {
        String subjectId = Long.toString(req.requireLong("subjectId"));
        String type = req.param("type") == null || req.param("type").trim().isEmpty()
                ? "5" : Long.toString(req.requireLong("type"));
        String kind = req.param("kind") == null ? "1" : req.param("kind").trim();
        Long viewerId = viewer(req, t, "userId");
        List<JsonObject> all = filterKind(req, topLevel(t, type, subjectId), kind);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject c : page(all, req.longParam("page", 1), req.longParam("limit", 20))) {
            items.add(commentItem(t, c, viewerId));
        }
        return listReply(all, items);
    }

    /** The replies under one comment (superiorId), by the same kinds as select_forum_comment. */
    static JsonObject selectSecondComment(GatewayRequest req, Tables t) {
        long superiorId = req.requireLong("superiorId");
        JsonObject parent = t.table("comments").byId(superiorId);
        if (parent == null) {
            throw ApiException.refused("评论不存在或已删除");
        }
        String kind = req.param("kind") == null ? "1" : req.param("kind").trim();
        Long viewerId = viewer(req, t, "userId");
        List<JsonObject> all = filterKind(req, replies(t, superiorId), kind);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject c : page(all, req.longParam("page", 1), req.longParam("limit", 20))) {
            items.add(replyItem(t, c, viewerId));
        }
        return listReply(all, items);
    }

    private static List<JsonObject> filterKind(GatewayRequest req, List<JsonObject> comments, String kind) {
        if ("2".equals(kind)) {
            String landlord = Long.toString(req.requireLong("landlordId"));
            List<JsonObject> own = new ArrayList<JsonObject>();
            for (JsonObject c : comments) {
                if (landlord.equals(Table.text(c, "userId"))) {
                    own.add(c);
                }
            }
            comments = own;
        }
        sort(comments, kind);
        return comments;
    }

    /** Like ("1") or unlike ("2") a comment; the reply's type says the state now ("1" liked, "2" not). */
    static JsonObject praiseComment(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String isPraise = req.require("isPraise");
        if (!isPraise.equals("1") && !isPraise.equals("2")) {
            throw ApiException.malformed("isPraise");
        }
        JsonObject comment = t.table("comments").byId(req.requireLong("id"));
        if (comment == null) {
            throw ApiException.refused("评论不存在或已删除");
        }
        long userId = user.get("id").getAsLong();
        long commentId = comment.get("id").getAsLong();
        Table praises = t.table("commentPraises");
        JsonObject mine = null;
        for (JsonObject p : praises.where("commentId", Long.toString(commentId))) {
            if (Long.toString(userId).equals(Table.text(p, "userId"))) {
                mine = p;
            }
        }
        JsonObject reply;
        if (isPraise.equals("1")) {
            if (mine != null) {
                throw ApiException.refused("已经点过赞了");
            }
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("commentId", commentId);
            p.addProperty("createTime", System.currentTimeMillis());
            praises.insert(p);
            comment.addProperty("likeNumber", number(comment, "likeNumber") + 1);
            reply = Reply.ok("点赞成功");
            reply.addProperty("type", "1");
        } else {
            if (mine == null) {
                throw ApiException.refused("还没有点赞");
            }
            praises.remove(mine.get("id").getAsLong());
            comment.addProperty("likeNumber", Math.max(0, number(comment, "likeNumber") - 1));
            reply = Reply.ok("取消点赞成功");
            reply.addProperty("type", "2");
        }
        return reply;
    }

    /** Deletes a comment; a top-level comment takes its replies with it. */
    static JsonObject deleteComment(GatewayRequest req, Tables t) {
        long id = req.requireLong("id");
        Table comments = t.table("comments");
        JsonObject c = comments.byId(id);
        if (c == null) {
            throw ApiException.refused("评论不存在或已删除");
        }
        List<Long> gone = new ArrayList<Long>();
        gone.add(id);
        if (!"2".equals(Table.text(c, "commentRank"))) {
            for (JsonObject r : replies(t, id)) {
                gone.add(r.get("id").getAsLong());
            }
        }
        for (Long g : gone) {
            comments.remove(g);
            for (JsonObject p : t.table("commentPraises").where("commentId", g.toString())) {
                t.table("commentPraises").remove(p.get("id").getAsLong());
            }
        }
        return Reply.ok("删除成功");
    }

    /**
     * Records a report: subjectType 2 comment, 3 product, 4 class comment, 5 live course, 6 forum post,
     * 7 a user the reporter blocks (needs reportUserId; the forum lists then leave that user's posts out
     * for the reporter). reportUserId may be absent for anonymous reports.
     */
    static JsonObject createReport(GatewayRequest req, Tables t) {
        long subjectType = req.requireLong("subjectType");
        if (subjectType < 2 || subjectType > 7) {
            throw ApiException.malformed("subjectType");
        }
        long subjectId = req.requireLong("subjectId");
        JsonObject reporter = null;
        if (subjectType == 7 || (req.param("reportUserId") != null && !req.param("reportUserId").trim().isEmpty())) {
            reporter = UserServices.byUserId(req, t, "reportUserId");
        }
        if (subjectType == 7) {
            if (t.table("users").byId(subjectId) == null) {
                throw ApiException.refused("要屏蔽的用户不存在");
            }
            if (subjectId == reporter.get("id").getAsLong()) {
                throw ApiException.refused("不能屏蔽自己");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("subjectType", Long.toString(subjectType));
        r.addProperty("subjectId", subjectId);
        if (reporter != null) {
            r.add("reportUserId", reporter.get("id"));
        }
        String content = req.param("reportContent");
        r.addProperty("reportContent", content == null ? "" : content);
        String device = req.param("mobileDeviceNumber");
        r.addProperty("mobileDeviceNumber", device == null ? "" : device);
        r.addProperty("createTime", System.currentTimeMillis());
        t.table("reports").insert(r);
        return Reply.ok(subjectType == 7 ? "屏蔽成功" : "举报成功，请耐心等待审核结果");
    }

    /** The users the viewer has blocked (reports of subjectType 7). */
    public static List<String> blockedBy(Tables t, Long viewerId) {
        List<String> out = new ArrayList<String>();
        if (viewerId == null) {
            return out;
        }
        for (JsonObject r : t.table("reports").where("reportUserId", viewerId.toString())) {
            if ("7".equals(Table.text(r, "subjectType"))) {
                out.add(Table.text(r, "subjectId"));
            }
        }
        return out;
    }
}
