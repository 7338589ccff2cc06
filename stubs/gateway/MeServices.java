// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The "me" tab: notifications, favourites, my comments, invitations, profile messages,
 * questionnaire, feedback.
 * <p>
 * Tables: "notices" {userId, title, content, createTime, type ("1" opens without a read request),
 * isRead "0"/"1"}: one row per user and notice; "inviteActivities" {content (the invite page URL),
 * extPara1 (its banner image), state "1" = running, createTime}; "invitations" {userId (who invited),
 * inviteeId (who registered with the code), createTime}; "questionnaires" {name, picture, url, state "1"
 * = open, createTime}; "ticklings" {content}: feedback categories; "feedbacks" {userId, type (1 problem,
 * 2 suggestion), ticklingId, opinionInformation, picture, phone, createTime}.
 * Favourites are CollectServices' "collects"; comments are CommentServices' "comments"; follows are
 * ForumServices' "attentions".
 */
public final class MeServices {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /** update_user_message parameter -> userEntity field. */
    private static final String[][] PROFILE_FIELDS = {
            {"nick_name", "nickName"}, {"photo_url", "photoUrl"}, {"university_id", "universityId"},
            {"university", "university"}, {"undergraduate_program", "undergraduateProgram"},
            {"target_school_id", "targetSchoolId"}, {"target_school", "targetSchool"},
            {"target_major", "targetMajor"}, {"ext_para2", "extPara2"}};

    private MeServices() {
    }

    static void register(Registry r) {
        r.service("select_inform_list", MeServices::selectInformList);
        r.service("select_inform_read", MeServices::selectInformRead);
        r.service("select_inform_all_read", MeServices::selectInformAllRead);
        r.service("my_collect_list", MeServices::myCollectList);
        r.service("select_my_comment", MeServices::selectMyComment);
        r.service("select_invite_people", MeServices::selectInvitePeople);
        r.service("select_user_message", MeServices::selectUserMessage);
        r.service("update_user_message", MeServices::updateUserMessage);
        r.service("select_question_entity", MeServices::selectQuestionEntity);
        r.service("select_all_tickling", MeServices::selectAllTickling);
        r.service("insert_feed_back", MeServices::insertFeedBack);
    }

    private static void newestFirst(List<JsonObject> rows, final String timeField) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(CommentServices.number(b, timeField), CommentServices.number(a, timeField));
                return c != 0 ? c : Long.compare(CommentServices.number(b, "id"), CommentServices.number(a, "id"));
            }
        });
    }

    /** The newest row with state "1", or null. */
    private static JsonObject current(Tables t, String table) {
        List<JsonObject> rows = t.table(table).where("state", "1");
        newestFirst(rows, "createTime");
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- notifications ----

    /** The user's notices, newest first, one page (limit 20 by default). */
    static JsonObject selectInformList(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        List<JsonObject> all = t.table("notices").where("userId", Table.text(user, "id"));
        newestFirst(all, "createTime");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject n : CommentServices.page(all, req.longParam("page", 1), req.longParam("limit", 20))) {
            JsonObject item = Reply.pick(n, "title", "content", "createTime", "isRead", "type");
            item.addProperty("id", Table.text(n, "id"));
            items.add(item);
        }
        return CommentServices.listReply(all, items);
    }

    /** Marks one notice read. */
    static JsonObject selectInformRead(GatewayRequest req, Tables t) {
        JsonObject n = t.table("notices").byId(req.requireLong("id"));
        if (n == null) {
            throw ApiException.refused("通知不存在或已删除");
        }
        n.addProperty("isRead", "1");
        return Reply.ok("操作成功");
    }

    /** Marks all the user's notices read. */
    static JsonObject selectInformAllRead(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        for (JsonObject n : t.table("notices").where("userId", Table.text(user, "id"))) {
            n.addProperty("isRead", "1");
        }
        return Reply.ok("已全部标记为已读");
    }

    // ---- favourites ----

    /** The table a favourite type's subject lives in (collect_function type codes), or null. */
    static String subjectTable(String type) {
        switch (type) {
            case "1":
                return "topics";
            case "2":
            case "5":
            case "9":
                return "comments";
            case "3":
                return "informations";
            case "4":
                return "dailyCards";
            case "6":
            case "7":
                return "products";
            case "8":
                return "courses";
            case "10":
                return "posts";
            case "11":
                return "prescriptions";
            default:
                return null;
        }
    }

    /**
     * One favourite as the list beans read it: subjectId, entity (the subject's fields), userEntity (its
     * author, where it has one). Null when the subject is gone, except a product, which stays listed as deleted
     * (from the title and cover the favourite kept).
     */
    static JsonObject collectItem(Tables t, JsonObject collect, String type, Long viewerId) {
        String table = subjectTable(type);
        JsonObject subject = table == null ? null : t.table(table).byId(CommentServices.number(collect, "subjectId"));
        JsonObject entity;
        if (table != null && table.equals("products")) {
            if (subject == null) {
                entity = new JsonObject();
                entity.add("id", collect.get("subjectId"));
                entity.addProperty("productName", Table.text(collect, "subjectTitle"));
                entity.addProperty("cover", Table.text(collect, "subjectCover"));
                entity.addProperty("isShow", "Y");
                entity.addProperty("isDelete", "Y");
            } else {
                entity = Reply.pick(subject, "id", "productName", "cover", "price", "oldPrice", "details");
                entity.addProperty("isShow", ShopServices.isShown(subject) ? "Y" : "N");
                entity.addProperty("isDelete", "N");
            }
            JsonObject item = new JsonObject();
            item.add("subjectId", collect.get("subjectId"));
            item.add("entity", entity);
            return item;
        }
        if (subject == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        if (table.equals("comments")) {
            entity = CommentServices.commentItem(t, subject, viewerId);
            entity.remove("commentList");
        } else if (table.equals("posts")) {
            entity = ForumServices.postItem(t, subject, viewerId);
        } else if (table.equals("informations")) {
            entity = Reply.pick(subject, "id", "informationTitle", "kind", "reprintSource", "surfacePlot", "viewNumber");
            entity.addProperty("collectNumber", InformationServices.collects(t, subject));
        } else if (table.equals("dailyCards")) {
            entity = Reply.pick(subject, "id", "title", "picture", "voice", "currentDay");
            entity.addProperty("isAttention", "1");
            item.add("examTimeEntity", DayServices.examTime(t, viewerId == null ? null : t.table("users").byId(viewerId)));
        } else if (table.equals("courses")) {
            entity = CourseServices.courseItem(subject);
        } else if (table.equals("prescriptions")) {
            entity = Reply.pick(subject, "id", "name", "effect");
        } else {
            entity = Reply.pick(subject, "id", "title");
        }
        JsonElement author = entity.remove("userEntity");
        if (author == null && subject.has("userId")) {
            JsonObject u = t.table("users").byId(CommentServices.number(subject, "userId"));
            author = u == null ? null : UserServices.userBrief(u);
        }
        item.add("subjectId", collect.get("subjectId"));
        item.add("entity", entity);
        if (author != null) {
            item.add("userEntity", author);
        }
        return item;
    }

    /** The user's favourites of one type, newest first, one page. */
    static JsonObject myCollectList(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String type = Long.toString(req.requireLong("type"));
        long userId = user.get("id").getAsLong();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : CollectServices.collectsOf(t, userId, type)) {
            JsonObject item = collectItem(t, c, type, userId);
            if (item != null) {
                all.add(item);
            }
        }
        List<JsonObject> items = CommentServices.page(all, req.longParam("page", 1), req.longParam("limit", 10));
        return CommentServices.listReply(all, items);
    }

    // ---- my comments ----

    /**
     * The user's own comments of one content type (the tab: 1 question, 2 article, 3 product, 4 course,
     * 5 post, 6 exam paper), newest first, each with the replies it received.
     */
    static JsonObject selectMyComment(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String type = Long.toString(req.requireLong("type"));
        long userId = user.get("id").getAsLong();
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : t.table("comments").where("userId", Long.toString(userId))) {
            if (type.equals(Table.text(c, "type")) && !"2".equals(Table.text(c, "commentRank"))) {
                all.add(c);
            }
        }
        newestFirst(all, "commentTime");
        JsonArray list = new JsonArray();
        for (JsonObject c : CommentServices.page(all, req.longParam("page", 1), req.longParam("limit", 10))) {
            JsonObject item = CommentServices.commentItem(t, c, userId);
            if (c.has("extPara1")) {
                item.add("extPara1", c.get("extPara1"));
            }
            list.add(item);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", all.size());
        reply.add("commentEntityList", list);
        return reply;
    }

    // ---- invitations, profile ----

    /** "13812345678" -> "138****5678". */
    static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The running invite activity and the people who registered with the user's invite code. */
    static JsonObject selectInvitePeople(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject reply = Reply.ok("查询成功");
        JsonObject activity = current(t, "inviteActivities");
        if (activity != null) {
            reply.add("activityEntity", Reply.pick(activity, "id", "content", "extPara1"));
        }
        List<JsonObject> invited = t.table("invitations").where("userId", Table.text(user, "id"));
        newestFirst(invited, "createTime");
        JsonArray list = new JsonArray();
        for (JsonObject i : invited) {
            JsonObject u = t.table("users").byId(CommentServices.number(i, "inviteeId"));
            if (u == null) {
                continue;
            }
            JsonObject brief = new JsonObject();
            brief.addProperty("photoUrl", Table.text(u, "photoUrl"));
            brief.addProperty("phone", maskPhone(Table.text(u, "phone")));
            JsonObject item = new JsonObject();
            item.add("userEntity", brief);
            list.add(item);
        }
        reply.add("invitationRegisterEntities", list);
        return reply;
    }

    /** Follow and fan counts, and the user's own entity (invite code extPara1, signature extPara2). */
    static JsonObject selectUserMessage(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        long id = user.get("id").getAsLong();
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("attentionCount", Integer.toString(ForumServices.attentionCount(t, id)));
        reply.addProperty("fansCount", Integer.toString(ForumServices.fansCount(t, id)));
        reply.add("userEntity", Reply.pick(user, "id", "nickName", "photoUrl", "extPara1", "extPara2"));
        return reply;
    }

    /**
     * Changes the profile fields the request carries (the profile screen sends them all, the signature
     * screen only ext_para2); a blank nickname is refused. examId names a row of "examTimes".
     */
    static JsonObject updateUserMessage(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String nick = req.param("nick_name");
        if (nick != null && nick.trim().isEmpty()) {
            throw ApiException.refused("昵称不能为空");
        }
        JsonObject exam = null;
        if (req.param("examId") != null) {
            long examId = req.requireLong("examId");
            exam = t.table("examTimes").byId(examId);
            if (exam == null) {
                throw ApiException.refused("考试时间不存在");
            }
        }
        for (String[] f : PROFILE_FIELDS) {
            String v = req.param(f[0]);
            if (v != null) {
                user.addProperty(f[1], f[0].equals("ext_para2") ? v : v.trim());
            }
        }
        if (exam != null) {
            user.add("examId", exam.get("id"));
            user.addProperty("examTime", Table.text(exam, "examTimeValue"));
        }
        JsonObject reply = Reply.ok("修改成功");
        reply.add("userEntity", UserServices.userEntity(user));
        return reply;
    }

    // ---- questionnaire, feedback ----

    /** The open questionnaire of the "me" tab; none -> no entity (the row stays hidden). */
    static JsonObject selectQuestionEntity(GatewayRequest req, Tables t) {
        JsonObject reply = Reply.ok("查询成功");
        JsonObject q = current(t, "questionnaires");
        if (q != null) {
            reply.add("entity", Reply.pick(q, "id", "name", "picture", "url"));
        }
        return reply;
    }

    /** The feedback categories. */
    static JsonObject selectAllTickling(GatewayRequest req, Tables t) {
        List<JsonObject> rows = t.table("ticklings").rows();
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            list.add(Reply.pick(r, "id", "content"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** Feedback: type 1 (a problem, of a category) or 2 (a suggestion), text, phone, optional picture. */
    static JsonObject insertFeedBack(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String text = req.require("opinion_information");
        long type = req.requireLong("type");
        if (type != 1 && type != 2) {
            throw ApiException.malformed("type");
        }
        long ticklingId = req.longParam("ticklingId", 0);
        if (type == 1 && t.table("ticklings").byId(ticklingId) == null) {
            throw ApiException.refused("请选择问题类型");
        }
        String phone = req.require("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiException(ApiException.BAD_PARAM, "手机号格式不正确");
        }
        JsonObject f = new JsonObject();
        f.add("userId", user.get("id"));
        f.addProperty("type", Long.toString(type));
        f.addProperty("ticklingId", type == 1 ? ticklingId : 0);
        f.addProperty("opinionInformation", text);
        String picture = req.param("picture");
        f.addProperty("picture", picture == null ? "" : picture.trim());
        f.addProperty("phone", phone);
        f.addProperty("createTime", System.currentTimeMillis());
        t.table("feedbacks").insert(f);
        return Reply.ok("提交成功");
    }
}
