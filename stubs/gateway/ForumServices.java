// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The forum (tab 5): kinds, posts, post likes, follows. Tables:
 * "forumKinds" {id, type (name), kindType ("1" a tab of the forum list, "2" a category a post is
 * filed under, "12" both), scope ("all" every post, "follow" posts of the users the viewer follows,
 * "category" posts filed under this kind), sort};
 * "posts" {id, userId, categoryId (a forumKinds id), kind ("1" an article shown with its cover,
 * "0" a member's post), content, deputyText (rich text, optional),
 * createTime, browseCount, praiseCount, isShare, isstick ("1" pinned), surfacePlot (comma-joined
 * picture URLs or "")}; "postPraises" {userId, postId}; "attentions" {userId, byUserId, createTime}:
 * userId follows byUserId. A post's commentCount is its number of comments (CommentServices, type 5).
 */
public final class ForumServices {

    /** The kindId the search screen sends for "all posts". */
    static final String ALL_POSTS_KIND = "1";

    private ForumServices() {
    }

    static void register(Registry r) {
        r.service("select_forum_type", ForumServices::selectForumType);
        r.service("select_kind_forum", ForumServices::selectKindForum);
        r.service("select_user_forum", ForumServices::selectUserForum);
        r.service("select_forum_details", ForumServices::selectForumDetails);
        r.service("update_praise", ForumServices::updatePraise);
        r.service("add_attention", ForumServices::addAttention);
        r.service("select_attention_list", ForumServices::selectAttentionList);
        r.service("select_personal_message", ForumServices::selectPersonalMessage);
        r.service("delete_forum", ForumServices::deleteForum);
        r.path("forumController/createForum", ForumServices::createForum);
    }

    // ---- reads other areas use ----

    /** Whether userId follows byUserId. */
    public static boolean follows(Tables t, long userId, long byUserId) {
        return attention(t, userId, byUserId) != null;
    }

    /** How many users this user follows. */
    public static int attentionCount(Tables t, long userId) {
        return t.table("attentions").where("userId", Long.toString(userId)).size();
    }

    /** How many users follow this user. */
    public static int fansCount(Tables t, long userId) {
        return t.table("attentions").where("byUserId", Long.toString(userId)).size();
    }

    /** A post as the list beans read it (BBsListBean.ListBean), for the viewer (null: nobody). */
    public static JsonObject postItem(Tables t, JsonObject post, Long viewerId) {
        JsonObject item = Reply.pick(post, "id", "content", "createTime", "browseCount", "praiseCount",
                "isShare", "isstick", "surfacePlot");
        if (!item.has("surfacePlot")) {
            item.addProperty("surfacePlot", "");
        }
        String id = Table.text(post, "id");
        item.addProperty("commentCount", Integer.toString(CommentServices.count(t, "5", id)));
        item.addProperty("userPraiseCount", praised(t, post, viewerId) ? 1 : 0);
        String kind = Table.text(post, "kind");
        item.addProperty("kind", kind == null ? "0" : kind);
        JsonObject author = t.table("users").byId(CommentServices.number(post, "userId"));
        if (author != null) {
            item.add("userEntity", UserServices.userBrief(author));
        }
        return item;
    }

    private static JsonObject attention(Tables t, long userId, long byUserId) {
        for (JsonObject a : t.table("attentions").where("userId", Long.toString(userId))) {
            if (Long.toString(byUserId).equals(Table.text(a, "byUserId"))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject praise(Tables t, JsonObject post, long userId) {
        for (JsonObject p : t.table("postPraises").where("postId", Table.text(post, "id"))) {
            if (Long.toString(userId).equals(Table.text(p, "userId"))) {
                return p;
            }
        }
        return null;
    }

    private static boolean praised(Tables t, JsonObject post, Long viewerId) {
        return viewerId != null && praise(t, post, viewerId) != null;
    }

    private static JsonObject post(GatewayRequest req, Tables t, String param) {
        JsonObject post = t.table("posts").byId(req.requireLong(param));
        if (post == null) {
            throw ApiException.refused("帖子不存在或已删除");
        }
        return post;
    }

    /** Pinned posts first, then newest first. */
    private static void newestFirst(List<JsonObject> posts) {
        Collections.sort(posts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Boolean.compare("1".equals(Table.text(b, "isstick")), "1".equals(Table.text(a, "isstick")));
                if (c == 0) {
                    c = Long.compare(CommentServices.number(b, "createTime"), CommentServices.number(a, "createTime"));
                }
                return c != 0 ? c : Long.compare(CommentServices.number(b, "id"), CommentServices.number(a, "id"));
            }
        });
    }

    private static JsonObject postList(Tables t, GatewayRequest req, List<JsonObject> posts, Long viewerId) {
        newestFirst(posts);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject p : CommentServices.page(posts, req.longParam("page", 1), req.longParam("limit", 10))) {
            items.add(postItem(t, p, viewerId));
        }
        return CommentServices.listReply(posts, items);
    }

    // ---- services ----

    /** type "1": the tabs of the forum list; "2": the categories a post can be filed under. */
    static JsonObject selectForumType(GatewayRequest req, Tables t) {
        String type = req.require("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw ApiException.malformed("type");
        }
        List<JsonObject> kinds = new ArrayList<JsonObject>();
        for (JsonObject k : t.table("forumKinds").rows()) {
            String kt = Table.text(k, "kindType");
            if (kt != null && kt.contains(type)) {
                kinds.add(k);
            }
        }
        Collections.sort(kinds, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(CommentServices.number(a, "sort"), CommentServices.number(b, "sort"));
                return c != 0 ? c : Long.compare(CommentServices.number(a, "id"), CommentServices.number(b, "id"));
            }
        });
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject k : kinds) {
            items.add(Reply.pick(k, "id", "type"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", Reply.array(items));
        return reply;
    }

    /**
     * The posts of one list kind (kindId "1": all posts), optionally only those whose text holds kw;
     * posts of users the viewer blocked are left out. The "follow" kind needs a viewer.
     */
    static JsonObject selectKindForum(GatewayRequest req, Tables t) {
        String kindId = Long.toString(req.requireLong("kindId"));
        Long viewerId = CommentServices.viewer(req, t, "userId");
        String scope;
        if (kindId.equals(ALL_POSTS_KIND)) {
            scope = "all";
        } else {
            JsonObject kind = t.table("forumKinds").byId(Long.parseLong(kindId));
            if (kind == null) {
                throw ApiException.refused("版块不存在");
            }
            scope = Table.text(kind, "scope");
        }
        String kw = req.param("kw");
        kw = kw == null ? "" : kw.toLowerCase(Locale.ROOT);
        List<String> blocked = CommentServices.blockedBy(t, viewerId);
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject p : t.table("posts").rows()) {
            String author = Table.text(p, "userId");
            if (blocked.contains(author)) {
                continue;
            }
            if ("follow".equals(scope)) {
                if (viewerId == null || !follows(t, viewerId, Long.parseLong(author))) {
                    continue;
                }
            } else if ("category".equals(scope) && !kindId.equals(Table.text(p, "categoryId"))) {
                continue;
            }
            String content = Table.text(p, "content");
            if (!kw.isEmpty() && (content == null || !content.toLowerCase(Locale.ROOT).contains(kw))) {
                continue;
            }
            posts.add(p);
        }
        return postList(t, req, posts, viewerId);
    }

    /** The posts of one user (forumUserId), newest first. */
    static JsonObject selectUserForum(GatewayRequest req, Tables t) {
        JsonObject author = UserServices.byUserId(req, t, "forumUserId");
        Long viewerId = CommentServices.viewer(req, t, "userId");
        List<JsonObject> posts = t.table("posts").where("userId", Table.text(author, "id"));
        return postList(t, req, posts, viewerId);
    }

    /** One post with its author and the viewer's like / collect / follow flags; counts one view. */
    static JsonObject selectForumDetails(GatewayRequest req, Tables t) {
        JsonObject post = post(req, t, "id");
        Long viewerId = CommentServices.viewer(req, t, "userId");
        post.addProperty("browseCount", CommentServices.number(post, "browseCount") + 1);
        JsonObject forum = Reply.pick(post, "id", "userId", "content", "deputyText", "createTime",
                "browseCount", "surfacePlot");
        if (!forum.has("surfacePlot")) {
            forum.addProperty("surfacePlot", "");
        }
        forum.addProperty("praiseCount", Long.toString(CommentServices.number(post, "praiseCount")));
        forum.addProperty("commentCount", Integer.toString(CommentServices.count(t, "5", Table.text(post, "id"))));
        long authorId = CommentServices.number(post, "userId");
        JsonObject reply = Reply.ok("查询成功");
        reply.add("forumWithBLOBs", forum);
        JsonObject author = t.table("users").byId(authorId);
        if (author != null) {
            reply.add("userEntity", Reply.pick(author, "id", "nickName", "photoUrl", "targetSchool"));
        }
        reply.addProperty("isPraise", praised(t, post, viewerId) ? "1" : "0");
        reply.addProperty("isCollect",
                CollectServices.isCollected(t, viewerId, "10", Table.text(post, "id")) ? "1" : "0");
        reply.addProperty("isAttention", viewerId != null && follows(t, viewerId, authorId) ? "1" : "0");
        return reply;
    }

    /** Likes the post, or takes the like back when the user liked it (type "1": a forum post). */
    static JsonObject updatePraise(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String type = req.param("type");
        if (type != null && !type.trim().isEmpty() && !type.trim().equals("1")) {
            throw ApiException.malformed("type");
        }
        JsonObject post = post(req, t, "subjectId");
        long userId = user.get("id").getAsLong();
        JsonObject mine = praise(t, post, userId);
        long count = CommentServices.number(post, "praiseCount");
        JsonObject reply;
        if (mine == null) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.add("postId", post.get("id"));
            p.addProperty("createTime", System.currentTimeMillis());
            t.table("postPraises").insert(p);
            post.addProperty("praiseCount", count + 1);
            reply = Reply.ok("点赞成功");
            reply.addProperty("type", "1");
        } else {
            t.table("postPraises").remove(mine.get("id").getAsLong());
            post.addProperty("praiseCount", Math.max(0, count - 1));
            reply = Reply.ok("取消点赞成功");
            reply.addProperty("type", "2");
        }
        return reply;
    }

    /** Follows byUserId, or unfollows when userId already follows them. */
    static JsonObject addAttention(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject other = UserServices.byUserId(req, t, "byUserId");
        long userId = user.get("id").getAsLong();
        long byUserId = other.get("id").getAsLong();
        if (userId == byUserId) {
            throw ApiException.refused("不能关注自己");
        }
        JsonObject a = attention(t, userId, byUserId);
        JsonObject reply;
        if (a == null) {
            a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("byUserId", byUserId);
            a.addProperty("createTime", System.currentTimeMillis());
            t.table("attentions").insert(a);
            reply = Reply.ok("关注成功");
            reply.addProperty("isAttention", "1");
        } else {
            t.table("attentions").remove(a.get("id").getAsLong());
            reply = Reply.ok("取消关注成功");
            reply.addProperty("isAttention", "0");
        }
        return reply;
    }

    /** type 1: the users userId follows; type 2: the users following userId; newest first. */
    static JsonObject selectAttentionList(GatewayRequest req, Tables t) {
        String type = req.require("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw ApiException.malformed("type");
        }
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String mine = type.equals("1") ? "userId" : "byUserId";
        final String theirs = type.equals("1") ? "byUserId" : "userId";
        List<JsonObject> rows = t.table("attentions").where(mine, Table.text(user, "id"));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(CommentServices.number(b, "createTime"), CommentServices.number(a, "createTime"));
                return c != 0 ? c : Long.compare(CommentServices.number(b, "id"), CommentServices.number(a, "id"));
            }
        });
        List<JsonObject> people = new ArrayList<JsonObject>();
        for (JsonObject a : rows) {
            JsonObject u = t.table("users").byId(CommentServices.number(a, theirs));
            if (u != null) {
                people.add(u);
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject u : CommentServices.page(people, req.longParam("page", 1), req.longParam("limit", 10))) {
            JsonObject item = new JsonObject();
            item.add("userEntity", Reply.pick(u, "id", "nickName", "photoUrl"));
            items.add(item);
        }
        return CommentServices.listReply(people, items);
    }

    /** The profile header of user id for the viewer userId: who, counts, and whether the viewer follows. */
    static JsonObject selectPersonalMessage(GatewayRequest req, Tables t) {
        JsonObject viewer = UserServices.byUserId(req, t, "userId");
        JsonObject user = UserServices.byUserId(req, t, "id");
        long id = user.get("id").getAsLong();
        JsonObject reply = Reply.ok("查询成功");
        reply.add("userEntity", Reply.pick(user, "id", "nickName", "photoUrl", "extPara1", "extPara2"));
        reply.addProperty("attentionCount", Integer.toString(attentionCount(t, id)));
        reply.addProperty("fansCount", Integer.toString(fansCount(t, id)));
        reply.addProperty("isAttention", follows(t, viewer.get("id").getAsLong(), id) ? "1" : "0");
        return reply;
    }

    /** Deletes a post with its likes, comments and favourites. */
    static JsonObject deleteForum(GatewayRequest req, Tables t) {
        JsonObject post = post(req, t, "id");
        String id = Table.text(post, "id");
        t.table("posts").remove(post.get("id").getAsLong());
        for (JsonObject p : t.table("postPraises").where("postId", id)) {
            t.table("postPraises").remove(p.get("id").getAsLong());
        }
        for (JsonObject c : t.table("comments").where("subjectId", id)) {
            if ("5".equals(Table.text(c, "type"))) {
                t.table("comments").remove(c.get("id").getAsLong());
            }
        }
        for (JsonObject c : t.table("collects").where("subjectId", id)) {
            if ("10".equals(Table.text(c, "type"))) {
                t.table("collects").remove(c.get("id").getAsLong());
            }
        }
        return Reply.ok("删除成功");
    }

    /** REST forumController/createForum: a new post by userId under a post category. */
    static JsonObject createForum(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        req.require("content");
        String content = req.param("content");
        JsonObject kind = t.table("forumKinds").byId(req.requireLong("categoryId"));
        if (kind == null || Table.text(kind, "kindType") == null || !Table.text(kind, "kindType").contains("2")) {
            throw ApiException.refused("请选择帖子分类");
        }
        JsonObject p = new JsonObject();
        p.add("userId", user.get("id"));
        p.add("categoryId", kind.get("id"));
        p.addProperty("kind", "0");
        p.addProperty("content", content);
        p.addProperty("createTime", System.currentTimeMillis());
        p.addProperty("browseCount", 0);
        p.addProperty("praiseCount", 0);
        String isShare = req.param("isShare");
        p.addProperty("isShare", isShare == null ? "1" : isShare);
        p.addProperty("isstick", "0");
        String pictures = req.param("surfacePlot");
        p.addProperty("surfacePlot", pictures == null ? "" : pictures.trim());
        t.table("posts").insert(p);
        JsonObject reply = Reply.ok("发布成功");
        reply.add("id", p.get("id"));
        return reply;
    }
}
