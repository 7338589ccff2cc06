// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Course services: the course tab (kinds, sell groups, hot courses, banner, categories, search), course
 * detail (chapters, prices, bundles, assistant), live lessons (bookings, gifts, chat, study records) and the
 * gold ledger.
 * <p>
 * Tables (seeded in data.json, notes there): "courseKinds", "courseSells", "courses", "courseSections",
 * "chapters" (lessons and live lessons), "teachers", "courseClassifications", "courseSlideshows",
 * "liveGifts", "liveAppointments", "giftRecords", "studyRecords", "chatRecords"; read from other areas:
 * "users", "orders" (a course is owned through a paid order), "callCenters", "comments" (course
 * comments are type "4"), "tradeRecords" (the gold ledger, written by pay_order and send_gift).
 */
public final class CourseServices {

    /** The kind id the course tab's leading page (全部) sends: every kind. */
    static final String ALL_KINDS = "1";

    /** The lesson fields every lesson list carries. */
    static final String[] LESSON = {"id", "courseId", "courseName", "cover", "subjectId", "liveId", "handouts",
            "playTheLink", "extPara3", "startTime", "playTime", "startCourse", "endCourse", "state", "status",
            "audition", "location", "userNum", "price", "creationTime"};

    private CourseServices() {
    }

    static void register(Registry r) {
        r.service("select_all_kupono_kind", CourseServices::selectAllKuponoKind);
        r.service("select_even_sell_list", CourseServices::selectEvenSellList);
        r.service("select_part_course", CourseServices::selectPartCourse);
        r.service("inquire_course_classification", CourseServices::inquireCourseClassification);
        r.service("query_course_list", CourseServices::queryCourseList);
        r.service("selectHeatCourse", CourseServices::selectHeatCourse);
        r.service("select_heat_curriculum", CourseServices::selectHeatCurriculum);
        r.service("select_all_heat_curriculum", CourseServices::selectAllHeatCurriculum);
        r.service("search_course_slideshow", CourseServices::searchCourseSlideshow);
        r.service("select_course_details", CourseServices::selectCourseDetails);
        r.service("select_course_chapter_list", CourseServices::selectCourseChapterList);
        r.service("select_time_chapter_list", CourseServices::selectTimeChapterList);
        r.service("select_course_price", CourseServices::selectCoursePrice);
        r.service("select_connection_course", CourseServices::selectConnectionCourse);
        r.service("select_recommend_course", CourseServices::selectRecommendCourse);
        r.service("select_assistant_details", CourseServices::selectAssistantDetails);
        r.service("query_live_lesson", CourseServices::queryLiveLesson);
        r.service("query_user_appointment", CourseServices::queryUserAppointment);
        r.service("select_appointment_details", CourseServices::selectAppointmentDetails);
        r.service("insert_user_appointment", CourseServices::insertUserAppointment);
        r.service("query_live_gift", CourseServices::queryLiveGift);
        r.service("send_gift", CourseServices::sendGift);
        r.service("insert_user_chat_record", CourseServices::insertUserChatRecord);
        r.service("update_user_study", CourseServices::updateUserStudy);
        r.service("query_user_tradeRecord", CourseServices::queryUserTradeRecord);
        r.service("select_multistage_comment", CourseServices::selectMultistageComment);
    }

    // ---- lookups other areas may use ----

    static long number(JsonObject row, String field) {
        return CommentServices.number(row, field);
    }

    /** The ids a row lists under a field: a JSON array of numbers or a comma-joined text. */
    static List<Long> ids(JsonObject row, String field) {
        List<Long> out = new ArrayList<Long>();
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return out;
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(e.getAsLong());
            }
            return out;
        }
        for (String s : v.getAsString().split(",")) {
            if (!s.trim().isEmpty()) {
                try {
                    out.add(Long.parseLong(s.trim()));
                } catch (NumberFormatException e) {
                    // not an id
                }
            }
        }
        return out;
    }

    /** The course, else "1" 课程不存在. */
    public static JsonObject course(Tables t, long id) {
        JsonObject c = t.table("courses").byId(id);
        if (c == null) {
            throw ApiException.refused("课程不存在");
        }
        return c;
    }

    /** The ids of the courses a user owns: those listed by the user's paid orders (status 2, 3 or 4). */
    public static Set<Long> ownedCourses(Tables t, Long userId) {
        Set<Long> out = new HashSet<Long>();
        if (userId == null) {
            return out;
        }
        for (JsonObject o : t.table("orders").where("buyerId", userId.toString())) {
            String type = Table.text(o, "type");
            String status = Table.text(o, "status");
            if (("2".equals(type) || "4".equals(type))
                    && ("2".equals(status) || "3".equals(status) || "4".equals(status))) {
                out.addAll(ids(o, "courseIds"));
            }
        }
        return out;
    }

    /** The optional logged-in user of a request (the named id parameter; unknown ids count as nobody). */
    static Long viewer(GatewayRequest req, Tables t, String param) {
        return CommentServices.viewer(req, t, param);
    }

    static JsonObject teacher(Tables t, long id) {
        JsonObject row = t.table("teachers").byId(id);
        return row == null ? null : Reply.pick(row, "name", "headPortrait");
    }

    static JsonArray teachers(Tables t, JsonObject row) {
        JsonArray a = new JsonArray();
        for (Long id : ids(row, "teacherIds")) {
            JsonObject tt = teacher(t, id);
            if (tt != null) {
                a.add(tt);
            }
        }
        return a;
    }

    /** The courses on sale, by id. */
    static List<JsonObject> coursesOnSale(Tables t) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table("courses").rows()) {
            if (!"0".equals(Table.text(c, "whetherTheShelf"))) {
                out.add(c);
            }
        }
        sortBy(out, "id", false);
        return out;
    }

    static void sortBy(List<JsonObject> rows, final String field, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(a, field), number(b, field));
                if (c == 0) {
                    c = Long.compare(number(a, "id"), number(b, "id"));
                }
                return descending ? -c : c;
            }
        });
    }

    static List<JsonObject> page(GatewayRequest req, List<JsonObject> rows, long defLimit) {
        return CommentServices.page(rows, req.longParam("page", 1), req.longParam("limit", defLimit));
    }

    /** A course in the course lists: id, courseName, price, purchases, surfacePlot (the cover), heat. */
    static JsonObject courseItem(JsonObject c) {
        JsonObject o = Reply.pick(c, "id", "courseName", "purchases", "heat", "courseIntroduction");
        o.addProperty("price", Math.round(ShopServices.money(c, "actualAmount")));
        o.addProperty("surfacePlot", cover(c));
        return o;
    }

    /** The first picture of a course. */
    static String cover(JsonObject c) {
        String s = Table.text(c, "surfacePlot");
        return s == null ? "" : s.split(",")[0];
    }

    /** A lesson as the lesson lists read it, with its teacher {name, headPortrait}. */
    static JsonObject lessonItem(Tables t, JsonObject ch) {
        JsonObject o = Reply.pick(ch, LESSON);
        JsonObject tt = teacher(t, number(ch, "teacherId"));
        if (tt != null) {
            o.add("teacher", tt);
        }
        o.addProperty("commentNum", CommentServices.count(t, "4", Table.text(ch, "courseId")));
        return o;
    }

    /** The sell group (bundle); id 0 or absent: the first group that sells the course, null if none. */
    static JsonObject sellOf(Tables t, long sellId, long courseId) {
        if (sellId != 0) {
            JsonObject s = t.table("courseSells").byId(sellId);
            if (s == null) {
                throw ApiException.refused("该联报班不存在");
            }
            return s;
        }
        List<JsonObject> sells = t.table("courseSells").rows();
        sortBy(sells, "id", false);
        for (JsonObject s : sells) {
            if (ids(s, "courseIds").contains(courseId)) {
                return s;
            }
        }
        return null;
    }

    // ---- the course tab ----

    static JsonObject selectAllKuponoKind(GatewayRequest req, Tables t) {
        List<JsonObject> kinds = t.table("courseKinds").rows();
        sortBy(kinds, "id", false);
        JsonArray list = new JsonArray();
        for (JsonObject k : kinds) {
            list.add(Reply.pick(k, "id", "name"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The sell groups of a kind (kindId 1: every kind), one page. */
    static JsonObject selectEvenSellList(GatewayRequest req, Tables t) {
        String kindId = Long.toString(req.requireLong("kindId"));
        List<JsonObject> sells = new ArrayList<JsonObject>();
        for (JsonObject s : t.table("courseSells").rows()) {
            if (ALL_KINDS.equals(kindId) || kindId.equals(Table.text(s, "kindId"))) {
                sells.add(s);
            }
        }
        sortBy(sells, "id", false);
        JsonArray list = new JsonArray();
        for (JsonObject s : page(req, sells, 10)) {
            JsonObject o = Reply.pick(s, "id", "name", "price", "property", "limitNumber", "studyStartTime",
                    "studyEndTime");
            JsonObject kind = t.table("courseKinds").byId(number(s, "kindId"));
            JsonObject k = new JsonObject();
            k.addProperty("name", kind == null ? "" : Table.text(kind, "name"));
            o.add("kuponoKindEntity", k);
            JsonArray st = new JsonArray();
            for (JsonElement tt : teachers(t, s)) {
                JsonObject e = new JsonObject();
                e.add("teacherParticularsEntity", tt);
                st.add(e);
            }
            o.add("sellTeacherEntities", st);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", sells.size());
        reply.add("list", list);
        return reply;
    }

    /** The courses of one sell group. */
    static JsonObject selectPartCourse(GatewayRequest req, Tables t) {
        JsonObject sell = t.table("courseSells").byId(req.requireLong("id"));
        if (sell == null) {
            throw ApiException.refused("该联报班不存在");
        }
        JsonObject kind = t.table("courseKinds").byId(number(sell, "kindId"));
        JsonArray list = new JsonArray();
        for (Long id : ids(sell, "courseIds")) {
            JsonObject c = t.table("courses").byId(id);
            if (c == null) {
                continue;
            }
            JsonObject o = Reply.pick(c, "id", "courseName", "actualAmount", "startTime", "endTime");
            o.addProperty("purchaseBuyNumber", Table.text(c, "purchases"));
            JsonObject k = new JsonObject();
            k.addProperty("name", kind == null ? "" : Table.text(kind, "name"));
            o.add("kuponoKindEntity", k);
            o.add("teacherParticularsEntityList", teachers(t, c));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The two-level course categories. */
    static JsonObject inquireCourseClassification(GatewayRequest req, Tables t) {
        List<JsonObject> all = t.table("courseClassifications").rows();
        sortBy(all, "id", false);
        JsonArray vm = new JsonArray();
        for (JsonObject top : all) {
            if (number(top, "parentId") != 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("value", top.get("id"));
            o.addProperty("text", Table.text(top, "text"));
            JsonArray children = new JsonArray();
            for (JsonObject c : all) {
                if (number(c, "parentId") == number(top, "id")) {
                    JsonObject co = new JsonObject();
                    co.add("value", c.get("id"));
                    co.addProperty("text", Table.text(c, "text"));
                    children.add(co);
                }
            }
            o.add("children", children);
            vm.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("vmEntities", vm);
        return reply;
    }

    /**
     * Courses by name (courseName: the search) or by category (classifyId, classifyIdTwo; 0 or absent:
     * any), one page.
     */
    static JsonObject queryCourseList(GatewayRequest req, Tables t) {
        String name = req.param("courseName");
        long one = req.longParam("classifyId", 0);
        long two = req.longParam("classifyIdTwo", 0);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject c : coursesOnSale(t)) {
            if (name != null && !name.trim().isEmpty() && !Table.text(c, "courseName").contains(name.trim())) {
                continue;
            }
            if (one != 0 && number(c, "classifyId") != one) {
                continue;
            }
            if (two != 0 && number(c, "classifyIdTwo") != two) {
                continue;
            }
            found.add(c);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(req, found, 25)) {
            list.add(courseItem(c));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", found.size());
        reply.add("courseList", list);
        return reply;
    }

    /** The hot courses (heat "1"), the most bought first. */
    static List<JsonObject> hotCourses(Tables t) {
        List<JsonObject> hot = new ArrayList<JsonObject>();
        for (JsonObject c : coursesOnSale(t)) {
            if ("1".equals(Table.text(c, "heat"))) {
                hot.add(c);
            }
        }
        sortBy(hot, "purchases", true);
        return hot;
    }

    /** The hot search words: the hot courses' names. */
    static JsonObject selectHeatCourse(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(req, hotCourses(t), 10)) {
            list.add(Reply.pick(c, "id", "courseName"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The course home: the live and coming lessons (chaptersList) and the hot courses (listEntityList). */
    static JsonObject selectHeatCurriculum(GatewayRequest req, Tables t) {
        JsonArray lessons = new JsonArray();
        for (JsonObject ch : liveLessons(t, 0)) {
            String state = Table.text(ch, "state");
            if ("1".equals(state) || "3".equals(state) || "0".equals(state)) {
                lessons.add(lessonItem(t, ch));
            }
        }
        JsonArray hot = new JsonArray();
        for (JsonObject c : page(req, hotCourses(t), 10)) {
            hot.add(courseItem(c));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("chaptersList", lessons);
        reply.add("listEntityList", hot);
        return reply;
    }

    static JsonObject selectAllHeatCurriculum(GatewayRequest req, Tables t) {
        List<JsonObject> hot = hotCourses(t);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(req, hot, 25)) {
            list.add(courseItem(c));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", hot.size());
        reply.add("list", list);
        return reply;
    }

    static JsonObject searchCourseSlideshow(GatewayRequest req, Tables t) {
        List<JsonObject> rows = t.table("courseSlideshows").rows();
        sortBy(rows, "id", false);
        JsonArray list = new JsonArray();
        for (JsonObject s : rows) {
            list.add(Reply.pick(s, "slideshowImg", "subjectId", "chapterId"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    // ---- a course ----

    /**
     * A course's detail: curriculum, pay (the viewer owns it), the property of its sell group (the one
     * named by prefectureId, else the first that sells it; 3 = free choice when none does) and its
     * customer service contact.
     */
    static JsonObject selectCourseDetails(GatewayRequest req, Tables t) {
        JsonObject c = course(t, req.requireLong("courseId"));
        Long viewer = viewer(req, t, "userId");
        JsonObject sell = sellOf(t, req.longParam("prefectureId", 0), number(c, "id"));
        boolean pay = ownedCourses(t, viewer).contains(number(c, "id"));
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("pay", pay);
        reply.addProperty("isPay", pay);
        JsonObject cur = Reply.pick(c, "id", "courseName", "surfacePlot", "actualAmount", "classHour", "startTime",
                "endTime", "expireDate", "courseIntroduction", "teacherIntroduction");
        reply.add("curriculum", cur);
        JsonObject cs = new JsonObject();
        cs.addProperty("property", sell == null ? 3 : number(sell, "property"));
        if (sell != null) {
            cs.add("id", sell.get("id"));
        }
        reply.add("courseSellEntity", cs);
        JsonObject cc = t.table("callCenters").byId(number(c, "callCenterId"));
        if (cc != null) {
            reply.add("callCenterEntity", Reply.pick(cc, "gender", "phone", "photo", "wxCode", "wxNumber"));
        }
        return reply;
    }

    /** A course's lessons in order (by location, then time). */
    static List<JsonObject> lessonsOf(Tables t, long courseId) {
        List<JsonObject> rows = t.table("chapters").where("courseId", Long.toString(courseId));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(a, "sectionId"), number(b, "sectionId"));
                if (c == 0) {
                    c = Long.compare(number(a, "location"), number(b, "location"));
                }
                if (c == 0) {
                    c = Long.compare(number(a, "startCourse"), number(b, "startCourse"));
                }
                return c;
            }
        });
        return rows;
    }

    /** The chapters a user studied (update_user_study). */
    static Set<Long> studied(Tables t, Long userId) {
        Set<Long> out = new HashSet<Long>();
        if (userId != null) {
            for (JsonObject r : t.table("studyRecords").where("userId", userId.toString())) {
                out.add(number(r, "chapterId"));
            }
        }
        return out;
    }

    /** A course's chapter groups, each with its lessons; yidu = how many of them the viewer studied. */
    static JsonObject selectCourseChapterList(GatewayRequest req, Tables t) {
        JsonObject c = course(t, req.requireLong("courseId"));
        Set<Long> studied = studied(t, viewer(req, t, "userId"));
        List<JsonObject> sections = t.table("courseSections").where("courseId", Table.text(c, "id"));
        sortBy(sections, "id", false);
        List<JsonObject> lessons = lessonsOf(t, number(c, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject s : sections) {
            JsonArray chapters = new JsonArray();
            int read = 0;
            for (JsonObject ch : lessons) {
                if (number(ch, "sectionId") == number(s, "id")) {
                    chapters.add(lessonItem(t, ch));
                    if (studied.contains(number(ch, "id"))) {
                        read++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.addProperty("name", Table.text(s, "name"));
            o.addProperty("yidu", Integer.toString(read));
            o.add("chapterList", chapters);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** A course's lessons by time, flat. */
    static JsonObject selectTimeChapterList(GatewayRequest req, Tables t) {
        JsonObject c = course(t, req.requireLong("courseId"));
        List<JsonObject> lessons = lessonsOf(t, number(c, "id"));
        sortBy(lessons, "startCourse", false);
        JsonArray list = new JsonArray();
        for (JsonObject ch : lessons) {
            list.add(lessonItem(t, ch));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The courses a request lists in a comma-joined parameter; an unknown id is "1". */
    static List<JsonObject> courseList(GatewayRequest req, Tables t, String param) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Set<Long> seen = new LinkedHashSet<Long>();
        for (String s : req.require(param).split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            long id;
            try {
                id = Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                throw ApiException.malformed(param);
            }
            if (seen.add(id)) {
                out.add(course(t, id));
            }
        }
        return out;
    }

    /**
     * The price of a choice of courses in a sell group: their prices less the group's discount for that
     * many courses (the biggest tier reached).
     */
    static JsonObject selectCoursePrice(GatewayRequest req, Tables t) {
        long sellId = req.longParam("id", 0);
        List<JsonObject> chosen = courseList(req, t, "courseIdArray");
        double sum = 0;
        for (JsonObject c : chosen) {
            sum += ShopServices.money(c, "actualAmount");
        }
        double off = 0;
        if (sellId != 0) {
            JsonObject sell = sellOf(t, sellId, 0);
            JsonElement discounts = sell.get("discounts");
            if (discounts != null && discounts.isJsonArray()) {
                for (JsonElement d : discounts.getAsJsonArray()) {
                    JsonObject tier = d.getAsJsonObject();
                    if (chosen.size() >= number(tier, "course")) {
                        off = Math.max(off, ShopServices.money(tier, "price"));
                    }
                }
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("price", ShopServices.cents(Math.max(0, sum - off)));
        return reply;
    }

    /**
     * The other courses of a sell group (togetherId; 0: the course's own group) with isBuy for the viewer,
     * and the group's discount tiers.
     */
    static JsonObject selectConnectionCourse(GatewayRequest req, Tables t) {
        long courseId = req.requireLong("courseId");
        course(t, courseId);
        JsonObject sell = sellOf(t, req.longParam("togetherId", 0), courseId);
        Set<Long> owned = ownedCourses(t, viewer(req, t, "userId"));
        JsonArray entities = new JsonArray();
        JsonArray tiers = new JsonArray();
        if (sell != null) {
            for (Long id : ids(sell, "courseIds")) {
                JsonObject c = t.table("courses").byId(id);
                if (c == null || id == courseId) {
                    continue;
                }
                JsonObject o = Reply.pick(c, "id", "courseName");
                o.addProperty("actualAmount", Table.text(c, "actualAmount"));
                o.addProperty("isBuy", owned.contains(id) ? 1 : 0);
                entities.add(o);
            }
            JsonElement discounts = sell.get("discounts");
            if (discounts != null && discounts.isJsonArray()) {
                for (JsonElement d : discounts.getAsJsonArray()) {
                    tiers.add(Reply.pick(d.getAsJsonObject(), "course", "price"));
                }
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("curriculumListEntities", entities);
        reply.add("list", tiers);
        return reply;
    }

    /** Other courses of the same kind (shown in the live room). */
    static JsonObject selectRecommendCourse(GatewayRequest req, Tables t) {
        long courseId = req.requireLong("courseId");
        JsonObject own = t.table("courses").byId(courseId);
        if (own == null) {
            // the live room may pass a lesson id: its course
            JsonObject ch = t.table("chapters").byId(courseId);
            own = ch == null ? null : t.table("courses").byId(number(ch, "courseId"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : coursesOnSale(t)) {
            if (own != null && (number(c, "id") == number(own, "id")
                    || number(c, "kindId") != number(own, "kindId"))) {
                continue;
            }
            JsonObject o = Reply.pick(c, "id", "courseName");
            o.addProperty("price", Table.text(c, "actualAmount"));
            o.add("teacherParticularsEntityList", teachers(t, c));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The assistant of a sell group, shown after enrolling. */
    static JsonObject selectAssistantDetails(GatewayRequest req, Tables t) {
        JsonObject sell = t.table("courseSells").byId(req.requireLong("id"));
        if (sell == null || !sell.has("assistant")) {
            throw ApiException.refused("暂无专属助教");
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("assistantEntity", Reply.pick(sell.getAsJsonObject("assistant"), "code", "gender", "name",
                "photo", "wxNumber"));
        return reply;
    }

    // ---- live lessons ----

    /** The lessons with a live room, by play time; classifyId (0: any) filters by their course's category. */
    static List<JsonObject> liveLessons(Tables t, long classifyId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject ch : t.table("chapters").rows()) {
            if (number(ch, "liveId") == 0) {
                continue;
            }
            if (classifyId != 0) {
                JsonObject c = t.table("courses").byId(number(ch, "courseId"));
                if (c == null || number(c, "classifyId") != classifyId) {
                    continue;
                }
            }
            out.add(ch);
        }
        sortBy(out, "playTime", false);
        return out;
    }

    static JsonObject queryLiveLesson(GatewayRequest req, Tables t) {
        List<JsonObject> lessons = liveLessons(t, req.longParam("class_id_one", 0));
        JsonArray list = new JsonArray();
        for (JsonObject ch : page(req, lessons, 25)) {
            list.add(lessonItem(t, ch));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", lessons.size());
        reply.add("chaptersList", list);
        return reply;
    }

    /** The live lessons a user booked, the latest booking first; user = the lesson's teacher. */
    static JsonObject queryUserAppointment(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        List<JsonObject> rows = t.table("liveAppointments").where("userId", Table.text(user, "id"));
        sortBy(rows, "createTime", true);
        JsonArray list = new JsonArray();
        for (JsonObject a : page(req, rows, 25)) {
            JsonObject ch = t.table("chapters").byId(number(a, "lessonId"));
            if (ch == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("createTime", Table.text(a, "createTime"));
            JsonObject teacher = new JsonObject();
            JsonObject tt = teacher(t, number(ch, "teacherId"));
            teacher.addProperty("nickName", tt == null ? "" : Table.text(tt, "name"));
            o.add("user", teacher);
            o.add("lesson", lessonItem(t, ch));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", rows.size());
        reply.add("appointmentList", list);
        return reply;
    }

    static JsonObject lesson(Tables t, GatewayRequest req) {
        JsonObject ch = t.table("chapters").byId(req.requireLong("lesson_id"));
        if (ch == null || number(ch, "liveId") == 0) {
            throw ApiException.refused("直播不存在");
        }
        return ch;
    }

    static JsonObject booking(Tables t, JsonObject user, JsonObject lesson) {
        for (JsonObject a : t.table("liveAppointments").where("userId", Table.text(user, "id"))) {
            if (number(a, "lessonId") == number(lesson, "id")) {
                return a;
            }
        }
        return null;
    }

    /**
     * A live lesson for the booking screen: the lesson with its teacher, the course name (curriculumName),
     * isAppointment ("1" booked by the user) and isBuy ("1" the user owns the course).
     */
    static JsonObject selectAppointmentDetails(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonObject ch = lesson(t, req);
        JsonObject reply = Reply.ok("查询成功");
        JsonObject lesson = lessonItem(t, ch);
        JsonObject c = t.table("courses").byId(number(ch, "courseId"));
        lesson.addProperty("curriculumName", c == null ? "" : Table.text(c, "courseName"));
        reply.add("lesson", lesson);
        reply.addProperty("isAppointment", booking(t, user, ch) != null ? "1" : "0");
        reply.addProperty("isBuy", ownedCourses(t, number(user, "id")).contains(number(ch, "courseId")) ? "1" : "0");
        return reply;
    }

    /** Books a coming live lesson (state "0" or "3") for the user, once. */
    static JsonObject insertUserAppointment(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonObject ch = lesson(t, req);
        String state = Table.text(ch, "state");
        if (!"0".equals(state) && !"3".equals(state)) {
            throw ApiException.refused("1".equals(state) ? "直播已开始，无需预约" : "直播已结束");
        }
        if (booking(t, user, ch) != null) {
            throw ApiException.refused("您已预约过该直播");
        }
        JsonObject a = new JsonObject();
        a.add("userId", user.get("id"));
        a.add("lessonId", ch.get("id"));
        a.addProperty("createTime", System.currentTimeMillis());
        t.table("liveAppointments").insert(a);
        return Reply.ok("预约成功");
    }

    static JsonObject queryLiveGift(GatewayRequest req, Tables t) {
        List<JsonObject> gifts = t.table("liveGifts").rows();
        sortBy(gifts, "amount", false);
        JsonArray list = new JsonArray();
        for (JsonObject g : gifts) {
            list.add(Reply.pick(g, "id", "giftName", "picture", "amount"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("giftList", list);
        return reply;
    }

    /** Gives gifts in a live room: their price comes off the user's gold ("1" 金币余额不足 when short). */
    static JsonObject sendGift(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "user_id");
        JsonObject gift = t.table("liveGifts").byId(req.requireLong("gift_id"));
        if (gift == null) {
            throw ApiException.refused("礼物不存在");
        }
        long n = req.requireLong("number");
        if (n < 1) {
            throw ApiException.malformed("number");
        }
        double cost = ShopServices.cents(ShopServices.money(gift, "amount") * n);
        double gold = ShopServices.money(user, "gold");
        if (gold < cost) {
            throw ApiException.refused("金币余额不足");
        }
        long now = System.currentTimeMillis();
        user.addProperty("gold", ShopServices.cents(gold - cost));
        JsonObject g = new JsonObject();
        g.add("userId", user.get("id"));
        g.add("giftId", gift.get("id"));
        g.addProperty("lessonId", req.longParam("lesson_id", 0));
        g.addProperty("roomNo", req.longParam("room_no", 0));
        g.addProperty("number", n);
        g.addProperty("amount", cost);
        g.addProperty("createTime", now);
        t.table("giftRecords").insert(g);
        JsonObject r = new JsonObject();
        r.add("userId", user.get("id"));
        r.addProperty("createTime", now);
        r.addProperty("transactionMoney", Double.toString(cost));
        r.addProperty("transactionType", "1");
        r.addProperty("subjectType", "a");
        t.table("tradeRecords").insert(r);
        JsonObject reply = Reply.ok("赠送成功");
        reply.add("gold", user.get("gold"));
        return reply;
    }

    static JsonObject insertUserChatRecord(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject ch = t.table("chapters").byId(req.requireLong("chapterId"));
        if (ch == null) {
            throw ApiException.refused("课节不存在");
        }
        JsonObject r = new JsonObject();
        r.add("userId", user.get("id"));
        r.add("chapterId", ch.get("id"));
        r.addProperty("content", req.require("content"));
        r.addProperty("startTime", req.param("startTime") == null ? "" : req.param("startTime"));
        r.addProperty("createTime", System.currentTimeMillis());
        t.table("chatRecords").insert(r);
        return Reply.ok("保存成功");
    }

    /**
     * Records that the user studied a lesson (one record per user and lesson, refreshed): creationTime
     * now, playDuration the furthest position reported (seconds, optional).
     */
    static JsonObject updateUserStudy(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject ch = t.table("chapters").byId(req.requireLong("chapterId"));
        if (ch == null) {
            throw ApiException.refused("课节不存在");
        }
        long duration = req.longParam("playDuration", 0);
        JsonObject record = null;
        for (JsonObject r : t.table("studyRecords").where("userId", Table.text(user, "id"))) {
            if (number(r, "chapterId") == number(ch, "id")) {
                record = r;
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.add("userId", user.get("id"));
            record.add("chapterId", ch.get("id"));
            record.add("courseId", ch.get("courseId"));
            record.addProperty("sectionName", Table.text(ch, "courseName"));
            record.addProperty("extPara1", Table.text(ch, "cover"));
            record.addProperty("playDuration", 0);
            t.table("studyRecords").insert(record);
        }
        record.addProperty("playDuration", Math.max(number(record, "playDuration"), duration));
        record.addProperty("creationTime", System.currentTimeMillis());
        JsonObject reply = Reply.ok("记录成功");
        reply.add("list", new JsonArray());
        return reply;
    }

    /** The user's gold ledger, newest first (pagesize per page). */
    static JsonObject queryUserTradeRecord(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        List<JsonObject> rows = t.table("tradeRecords").where("userId", Table.text(user, "id"));
        sortBy(rows, "createTime", true);
        List<JsonObject> one = CommentServices.page(rows, req.longParam("page", 1), req.longParam("pagesize", 20));
        JsonArray list = new JsonArray();
        for (JsonObject r : one) {
            JsonObject o = Reply.pick(r, "createTime", "transactionType", "subjectType");
            o.addProperty("transactionMoney", Table.text(r, "transactionMoney"));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", rows.size());
        reply.add("tradeRecordEntityList", list);
        return reply;
    }

    /**
     * The top-level comments of a course (type 4) with their replies, newest first; chapterId narrows them to
     * one lesson's.
     */
    static JsonObject selectMultistageComment(GatewayRequest req, Tables t) {
        String type = Long.toString(req.requireLong("type"));
        String subjectId = Long.toString(req.requireLong("subjectId"));
        String chapterId = req.param("chapterId");
        Long viewer = viewer(req, t, "userId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : CommentServices.topLevel(t, type, subjectId)) {
            if (chapterId == null || chapterId.trim().isEmpty() || chapterId.trim().equals(Table.text(c, "chapterId"))) {
                all.add(c);
            }
        }
        CommentServices.sort(all, "3");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject c : page(req, all, 10)) {
            items.add(CommentServices.commentItem(t, c, viewer));
        }
        return CommentServices.listReply(all, items);
    }
}
