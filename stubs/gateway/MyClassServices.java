// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * "My classes" (tab 3): the courses a user owns with their coming lessons, the bought-course list, the
 * course calendar and one day's lessons, the learning history and the course handouts.
 * <p>
 * Reads the course tables ("courses", "chapters" = lessons, "teachers", "courseSells",
 * "studyRecords" written by update_user_study) and the shop's "orders" (a course is owned through a paid
 * order, {@link CourseServices#ownedCourses}). Own table "courseHandouts": {id, courseId, name, content
 * (file URL; absent on a group), parentId (the group a file belongs to; absent/0 = top level), location
 * (order)}.
 */
public final class MyClassServices {

    /** Lesson states still to come or running: 0 soon, 1 live, 3 awaiting start, 4 not started. */
    private static final String[] COMING = {"0", "1", "3", "4"};

    private MyClassServices() {
    }

    static void register(Registry r) {
        r.service("select_my_course_list", MyClassServices::selectMyCourseList);
        r.service("select_buy_course_list", MyClassServices::selectBuyCourseList);
        r.service("select_course_handouts", MyClassServices::selectCourseHandouts);
        r.service("select_user_study_calendar", MyClassServices::selectUserStudyCalendar);
        r.service("select_user_today_course", MyClassServices::selectUserTodayCourse);
        r.service("select_user_learning_record", MyClassServices::selectUserLearningRecord);
    }

    // ---- helpers ----

    private static long number(JsonObject row, String field) {
        return CommentServices.number(row, field);
    }

    /** The user's courses that still exist, by id. */
    private static List<JsonObject> ownedCourses(Tables t, JsonObject user) {
        Set<Long> ids = new TreeSet<Long>(CourseServices.ownedCourses(t, number(user, "id")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Long id : ids) {
            JsonObject c = t.table("courses").byId(id);
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** The lessons of the user's courses, in time order. */
    private static List<JsonObject> ownedLessons(Tables t, JsonObject user) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : ownedCourses(t, user)) {
            out.addAll(t.table("chapters").where("courseId", Table.text(c, "id")));
        }
        CourseServices.sortBy(out, "startCourse", false);
        return out;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static boolean coming(JsonObject lesson) {
        String state = Table.text(lesson, "state");
        for (String s : COMING) {
            if (s.equals(state)) {
                return true;
            }
        }
        return false;
    }

    // ---- services ----

    /**
     * lists: the lessons of my courses that are live or still to come, or that start today, in time
     * order and grouped by day ({courseId, chaptersEntity}); listEntities: my courses with their
     * teachers; list: the sell groups (public classes) on offer.
     */
    static JsonObject selectMyCourseList(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String today = day(System.currentTimeMillis());
        Map<String, JsonArray> byDay = new LinkedHashMap<String, JsonArray>();
        for (JsonObject ch : ownedLessons(t, user)) {
            String d = day(number(ch, "startCourse"));
            if (!coming(ch) && !d.equals(today)) {
                continue;
            }
            JsonArray group = byDay.get(d);
            if (group == null) {
                group = new JsonArray();
                byDay.put(d, group);
            }
            JsonObject item = new JsonObject();
            item.add("courseId", ch.get("courseId"));
            item.add("chaptersEntity", CourseServices.lessonItem(t, ch));
            group.add(item);
        }
        JsonArray lists = new JsonArray();
        for (JsonArray group : byDay.values()) {
            lists.add(group);
        }
        JsonArray mine = new JsonArray();
        for (JsonObject c : ownedCourses(t, user)) {
            JsonObject o = Reply.pick(c, "id", "courseName", "startTime", "endTime");
            o.addProperty("surfacePlot", CourseServices.cover(c));
            String shelf = Table.text(c, "whetherTheShelf");
            o.addProperty("whetherTheShelf", shelf == null ? "1" : shelf);
            o.add("teacherParticularsEntityList", CourseServices.teachers(t, c));
            mine.add(o);
        }
        List<JsonObject> sells = t.table("courseSells").rows();
        CourseServices.sortBy(sells, "id", false);
        JsonArray list = new JsonArray();
        for (JsonObject s : sells) {
            JsonObject o = Reply.pick(s, "id", "name", "price", "property", "limitNumber", "studyStartTime",
                    "studyEndTime");
            JsonObject kind = t.table("courseKinds").byId(number(s, "kindId"));
            JsonObject k = new JsonObject();
            k.addProperty("name", kind == null ? "" : Table.text(kind, "name"));
            o.add("kuponoKindEntity", k);
            JsonArray st = new JsonArray();
            for (JsonElement tt : CourseServices.teachers(t, s)) {
                JsonObject e = new JsonObject();
                e.add("teacherParticularsEntity", tt);
                st.add(e);
            }
            o.add("sellTeacherEntities", st);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("lists", lists);
        reply.add("listEntities", mine);
        reply.add("list", list);
        return reply;
    }

    /**
     * The courses the user bought, newest order first, one page: {type "1" bought, lessonId (the course),
     * creationTime (when paid), curriculum{id, courseName, surfacePlot, creationTime}}.
     */
    static JsonObject selectBuyCourseList(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        Set<Long> owned = CourseServices.ownedCourses(t, number(user, "id"));
        for (JsonObject o : t.table("orders").where("buyerId", Table.text(user, "id"))) {
            for (Long id : CourseServices.ids(o, "courseIds")) {
                if (owned.contains(id)) {
                    orders.add(o);
                    break;
                }
            }
        }
        CourseServices.sortBy(orders, "createTime", true);
        List<JsonObject> items = new ArrayList<JsonObject>();
        Set<Long> seen = new TreeSet<Long>();
        for (JsonObject o : orders) {
            for (Long id : CourseServices.ids(o, "courseIds")) {
                JsonObject c = t.table("courses").byId(id);
                if (c == null || !seen.add(id)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", "1");
                item.addProperty("lessonId", id);
                long paid = number(o, "payTime");
                item.addProperty("creationTime", paid != 0 ? paid : number(o, "createTime"));
                JsonObject cur = Reply.pick(c, "id", "courseName", "creationTime");
                cur.addProperty("surfacePlot", CourseServices.cover(c));
                item.add("curriculum", cur);
                items.add(item);
            }
        }
        return CommentServices.listReply(items, CourseServices.page(req, items, 20));
    }

    /**
     * A course's handouts: the top-level entries in order, a group with its files under courseHandouts
     * (a group has no content), a file with its URL in content.
     */
    static JsonObject selectCourseHandouts(GatewayRequest req, Tables t) {
        JsonObject c = CourseServices.course(t, req.requireLong("courseId"));
        List<JsonObject> rows = t.table("courseHandouts").where("courseId", Table.text(c, "id"));
        CourseServices.sortBy(rows, "location", false);
        JsonArray list = new JsonArray();
        for (JsonObject h : rows) {
            if (number(h, "parentId") != 0) {
                continue;
            }
            JsonObject o = Reply.pick(h, "id", "name", "content", "courseId");
            JsonArray files = new JsonArray();
            for (JsonObject f : rows) {
                if (number(f, "parentId") == number(h, "id")) {
                    files.add(Reply.pick(f, "id", "name", "content", "courseId"));
                }
            }
            o.add("courseHandouts", files);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /**
     * Every lesson of the user's courses as a calendar mark: state "1" when the user studied it
     * (studyRecords), else "0"; chaptersEntity{startCourse}.
     */
    static JsonObject selectUserStudyCalendar(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        Set<Long> studied = CourseServices.studied(t, number(user, "id"));
        JsonArray arrange = new JsonArray();
        for (JsonObject ch : ownedLessons(t, user)) {
            JsonObject o = new JsonObject();
            o.addProperty("state", studied.contains(number(ch, "id")) ? "1" : "0");
            JsonObject e = new JsonObject();
            e.add("startCourse", ch.get("startCourse"));
            o.add("chaptersEntity", e);
            arrange.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("arrangeEntityList", arrange);
        return reply;
    }

    /** The lessons of the user's courses that start on the day "time" (yyyy-MM-dd), in time order. */
    static JsonObject selectUserTodayCourse(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String time = req.require("time");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setLenient(false);
        Date date;
        try {
            date = f.parse(time);
        } catch (ParseException e) {
            throw ApiException.malformed("time");
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        JsonArray list = new JsonArray();
        for (JsonObject ch : ownedLessons(t, user)) {
            long start = number(ch, "startCourse");
            if (start < from.getTimeInMillis() || start >= to.getTimeInMillis()) {
                continue;
            }
            JsonObject o = CourseServices.lessonItem(t, ch);
            JsonObject c = t.table("courses").byId(number(ch, "courseId"));
            JsonObject cur = new JsonObject();
            cur.addProperty("courseName", c == null ? "" : Table.text(c, "courseName"));
            o.add("curriculumListEntity", cur);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("chaptersEntities", list);
        return reply;
    }

    /** The user's learning history (studyRecords), last studied first, one page. */
    static JsonObject selectUserLearningRecord(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        List<JsonObject> rows = t.table("studyRecords").where("userId", Table.text(user, "id"));
        CourseServices.sortBy(rows, "creationTime", true);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject r : CourseServices.page(req, rows, 20)) {
            JsonObject o = Reply.pick(r, "sectionName", "creationTime", "extPara1");
            o.addProperty("playDuration", Table.text(r, "playDuration"));
            items.add(o);
        }
        return CommentServices.listReply(rows, items);
    }
}
