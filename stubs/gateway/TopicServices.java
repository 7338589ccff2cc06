// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Question bank, practice side: categories, subjects, years, questions, the user's answers, the
 * wrong-question book, random papers, search and error reports. Tables:
 * <ul>
 * <li>"topicTypes" {id, typeName}: the exam categories (the app's global topicType is one id);</li>
 * <li>"topicClasses" {id, topicType, parentId (0 = a subject), className, extPara4 ("1" = locked until
 * shared)}: subjects and their chapters; questions hang on chapters;</li>
 * <li>"topicYears" {id, topicType, years, extPara4}; "questionTypes" {id, questionName};</li>
 * <li>"topics" {id, topicType, classId, yearId, questionType, title ("[label]stem"), topQuestion (1 single,
 * 2 multiple), answer (option texts, comma-joined), rightAnswer ("A", "AC"), answerParse, reduction,
 * difficulty, extPara1 (image URLs)};</li>
 * <li>"userTopics" {userId, topicId, examinationId, answer, result ("1" right, "2" wrong), reset}: every
 * answer given; "reset" ones were cleared by a redo (they still count in the statistics);</li>
 * <li>"wrongTopics" {userId, topicId, answer}: the wrong-question book (a wrong answer adds, a right
 * answer in review removes);</li>
 * <li>"topicExaminations": the ids answers are given under (examinationId): a user's practice of one
 * chapter or year {userId, scope ("class"/"year"), scopeId} (the id the grid's redo clears), and random
 * papers {userId, scope "random", model, topicIds, totalPoints, submitted, point};</li>
 * <li>"topicErrors" {userId, topicId, type, information}: error reports;</li>
 * <li>"examSlideshows" {surfacePlot, type ("1" product, "2" course), subjectId} and "examTimes"
 * {examTimeValue, examTime (ms)}: the tab's banner and the exam dates.</li>
 * </ul>
 * Favourite questions (type 1), question comments (type 1) and share records (subject types "9"
 * chapters' subjects, "a" years) are read from the tables their own services write.
 */
public final class TopicServices {


    private TopicServices() {
    }

    static void register(Registry r) {
        r.service("query_topic_type", TopicServices::queryTopicType);
        r.service("select_all_slideshow", TopicServices::selectAllSlideshow);
        r.service("select_all_exam_time", TopicServices::selectAllExamTime);
        r.service("query_topic_class", TopicServices::queryTopicClass);
        r.service("query_topic_year", TopicServices::queryTopicYear);
        r.service("query_topic_by_class", TopicServices::queryTopicByClass);
        r.service("query_topic_by_year", TopicServices::queryTopicByYear);
        r.service("query_topic_primary", TopicServices::queryTopicPrimary);
        r.service("save_examination", TopicServices::saveExamination);
        r.service("query_correct_by_topic", TopicServices::queryCorrectByTopic);
        r.service("query_random_class", TopicServices::queryRandomClass);
        r.service("query_random_topic", TopicServices::queryRandomTopic);
        r.service("random_save_wrong", TopicServices::randomSaveWrong);
        r.service("query_wrong_class_topic", TopicServices::queryWrongClassTopic);
        r.service("query_wrong_year_topic", TopicServices::queryWrongYearTopic);
        r.service("update_topic_status", TopicServices::updateTopicStatus);
        r.service("select_search_topic", TopicServices::selectSearchTopic);
        r.service("search_topic_details", TopicServices::searchTopicDetails);
        r.service("save_topic_error", TopicServices::saveTopicError);
    }

    // ---- helpers ----

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static String text(JsonObject row, String field) {
        String v = Table.text(row, field);
        return v == null ? "" : v;
    }

    /** The user the "userId" parameter names (a visitor's temporary user included). */
    private static JsonObject user(GatewayRequest req, Tables t) {
        return UserServices.byUserId(req, t, "userId");
    }

    /** The user of an optional "userId" (absent or blank: nobody). */
    private static JsonObject optionalUser(GatewayRequest req, Tables t) {
        String v = req.param("userId");
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        return user(req, t);
    }

    /** The category a request names (one the server has no rows for simply lists nothing). */
    private static String topicType(GatewayRequest req, Tables t) {
        return req.require("topicType");
    }

    /** Answer letters as a set: "A,C", "CA" and "a c" all give "AC". */
    static String letters(String answer) {
        TreeSet<Character> set = new TreeSet<Character>();
        if (answer != null) {
            for (char c : answer.toUpperCase(Locale.ROOT).toCharArray()) {
                if (c >= 'A' && c <= 'Z') {
                    set.add(c);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (char c : set) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static boolean correct(JsonObject topic, String answer) {
        String given = letters(answer);
        return !given.isEmpty() && given.equals(letters(text(topic, "rightAnswer")));
    }

    private static JsonObject topic(Tables t, String idText, String param) {
        long id;
        try {
            id = Long.parseLong(idText.trim());
        } catch (NumberFormatException e) {
            throw ApiException.malformed(param);
        }
        JsonObject topic = t.table("topics").byId(id);
        if (topic == null) {
            throw ApiException.refused("题目不存在");
        }
        return topic;
    }

    /** The chapters (leaf classes) under a class id: the class itself when it has no children. */
    private static Set<String> chaptersUnder(Tables t, String classId) {
        Set<String> out = new LinkedHashSet<String>();
        List<JsonObject> children = t.table("topicClasses").where("parentId", classId);
        if (children.isEmpty()) {
            out.add(classId);
        } else {
            for (JsonObject c : children) {
                out.add(text(c, "id"));
            }
        }
        return out;
    }

    private static List<JsonObject> topicsInChapters(Tables t, Set<String> chapters) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject q : t.table("topics").rows()) {
            if (chapters.contains(text(q, "classId"))) {
                out.add(q);
            }
        }
        return out;
    }

    /** Records one answer; a wrong one goes into the wrong-question book. Returns the result "1"/"2". */
    private static String record(Tables t, JsonObject user, JsonObject topic, String examinationId, String answer) {
        boolean right = correct(topic, answer);
        JsonObject a = new JsonObject();
        a.add("userId", user.get("id"));
        a.add("topicId", topic.get("id"));
        a.addProperty("examinationId", examinationId == null ? "" : examinationId);
        a.addProperty("answer", answer == null ? "" : answer);
        a.addProperty("result", right ? "1" : "2");
        a.addProperty("reset", false);
        a.addProperty("createTime", System.currentTimeMillis());
        t.table("userTopics").insert(a);
        if (!right) {
            JsonObject w = wrongEntry(t, text(user, "id"), text(topic, "id"));
            if (w == null) {
                w = new JsonObject();
                w.add("userId", user.get("id"));
                w.add("topicId", topic.get("id"));
                t.table("wrongTopics").insert(w);
            }
            w.addProperty("answer", answer == null ? "" : answer);
            w.addProperty("createTime", System.currentTimeMillis());
        }
        return right ? "1" : "2";
    }

    private static JsonObject wrongEntry(Tables t, String userId, String topicId) {
        for (JsonObject w : t.table("wrongTopics").where("userId", userId)) {
            if (topicId.equals(text(w, "topicId"))) {
                return w;
            }
        }
        return null;
    }

    private static Set<String> wrongTopicIds(Tables t, String userId) {
        Set<String> out = new LinkedHashSet<String>();
        for (JsonObject w : t.table("wrongTopics").where("userId", userId)) {
            out.add(text(w, "topicId"));
        }
        return out;
    }

    /** The questions the user has collected (favourites of type 1, written by collect_function). */
    static Set<String> collectedTopicIds(Tables t, String userId) {
        Set<String> out = new LinkedHashSet<String>();
        for (JsonObject c : CollectServices.collectsOf(t, Long.parseLong(userId), "1")) {
            out.add(text(c, "subjectId"));
        }
        return out;
    }

    private static int commentCount(Tables t, String topicId) {
        return CommentServices.count(t, "1", topicId);
    }

    /** How often the user shared this subject (type "9") or year (type "a"): shares unlock locked sets. */
    private static int shareCount(Tables t, JsonObject user, String type, String subjectId) {
        if (user == null) {
            return 0;
        }
        int n = 0;
        for (JsonObject s : t.table(ShareServices.SHARES).where("userId", text(user, "id"))) {
            if (type.equals(text(s, "type")) && subjectId.equals(text(s, "subjectId"))) {
                n++;
            }
        }
        return n;
    }

    /** The user's answers in time order (oldest first). */
    private static List<JsonObject> answers(Tables t, String userId) {
        return t.table("userTopics").where("userId", userId);
    }

    /** The questions the user has an answer for that no redo cleared. */
    private static Set<String> doneTopicIds(Tables t, String userId) {
        Set<String> out = new LinkedHashSet<String>();
        for (JsonObject a : answers(t, userId)) {
            if (!Table.flag(a, "reset")) {
                out.add(text(a, "topicId"));
            }
        }
        return out;
    }

    /** The practice record of this user for one chapter or year (made on first use). */
    private static JsonObject practiceRecord(Tables t, JsonObject user, String scope, String scopeId) {
        for (JsonObject p : t.table("topicExaminations").where("userId", text(user, "id"))) {
            if (scope.equals(text(p, "scope")) && scopeId.equals(text(p, "scopeId"))) {
                return p;
            }
        }
        JsonObject p = new JsonObject();
        p.add("userId", user.get("id"));
        p.addProperty("scope", scope);
        p.addProperty("scopeId", scopeId);
        p.addProperty("createTime", System.currentTimeMillis());
        return t.table("topicExaminations").insert(p);
    }

    /** A question in the shape the beans read (TOPIC); number = its 1-based place in the list sent. */
    private static JsonObject topicItem(Tables t, JsonObject q, int number) {
        JsonObject o = Reply.pick(q, "id", "title", "topQuestion", "questionType", "difficulty", "answer",
                "rightAnswer", "answerParse", "reduction", "extPara1");
        o.addProperty("subjectId", text(q, "classId"));
        o.addProperty("number", number);
        o.addProperty("commentNumber", String.valueOf(commentCount(t, text(q, "id"))));
        return o;
    }

    /** userTopicEntity: the user's latest answer under this practice record ("3" = not answered yet). */
    private static JsonObject userTopicEntity(Tables t, String userId, JsonObject q, String examinationId) {
        JsonObject last = null;
        for (JsonObject a : answers(t, userId)) {
            if (text(q, "id").equals(text(a, "topicId")) && !Table.flag(a, "reset")
                    && (examinationId == null || examinationId.equals(text(a, "examinationId")))) {
                last = a;
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("answer", last == null ? "" : text(last, "answer"));
        e.addProperty("correctAnswer", text(q, "rightAnswer"));
        e.addProperty("result", last == null ? "3" : text(last, "result"));
        return e;
    }

    /**
     * The questions of a chapter or year list for practice (type 1, with the user's answers of this
     * practice), favourites (type 2) or the wrong-question book (type 3, with the wrong answer given).
     */
    private static JsonObject topicList(Tables t, JsonObject user, String scope, String scopeId, List<JsonObject> all,
                                        String type) {
        String userId = text(user, "id");
        Set<String> keep = null;
        if ("2".equals(type)) {
            keep = collectedTopicIds(t, userId);
        } else if ("3".equals(type)) {
            keep = wrongTopicIds(t, userId);
        } else if (!"1".equals(type)) {
            throw ApiException.malformed("type");
        }
        JsonObject record = practiceRecord(t, user, scope, scopeId);
        String examinationId = text(record, "id");
        JsonArray list = new JsonArray();
        for (JsonObject q : all) {
            if (keep != null && !keep.contains(text(q, "id"))) {
                continue;
            }
            JsonObject item = topicItem(t, q, list.size() + 1);
            if (keep == null) {
                item.add("userTopicEntity", userTopicEntity(t, userId, q, examinationId));
            } else {
                JsonObject w = wrongEntry(t, userId, text(q, "id"));
                item.addProperty("selectAnswer", w == null ? "" : text(w, "answer"));
                item.add("userTopicEntity", userTopicEntity(t, userId, q, null));
            }
            list.add(item);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("id", record.get("id"));
        reply.add("topicList", list);
        return reply;
    }

    private static String ratio(int part, int whole) {
        if (whole == 0) {
            return "0";
        }
        return String.valueOf(Math.round(part * 10000.0 / whole) / 10000.0);
    }

    // ---- services ----

    static JsonObject queryTopicType(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject type : t.table("topicTypes").rows()) {
            list.add(Reply.pick(type, "id", "typeName"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("topicTypeList", list);
        return reply;
    }

    /**
     * The tab's banner, and the date of the exam the user prepares for (the exam date the user chose
     * in the profile, else the next one to come).
     */
    static JsonObject selectAllSlideshow(GatewayRequest req, Tables t) {
        JsonObject user = optionalUser(req, t);
        JsonObject exam = null;
        if (user != null) {
            exam = t.table("examTimes").first("id", text(user, "examId"));
        }
        if (exam == null) {
            long now = System.currentTimeMillis();
            for (JsonObject e : t.table("examTimes").rows()) {
                long when = e.get("examTime").getAsLong();
                if (when >= now && (exam == null || when < exam.get("examTime").getAsLong())) {
                    exam = e;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : t.table("examSlideshows").rows()) {
            list.add(Reply.pick(s, "id", "surfacePlot", "type", "subjectId"));
        }
        JsonObject reply = Reply.ok("查询成功");
        if (exam != null) {
            reply.add("examineTimeEntity", Reply.pick(exam, "id", "examTime", "examTimeValue"));
        }
        reply.add("list", list);
        return reply;
    }

    static JsonObject selectAllExamTime(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject e : t.table("examTimes").rows()) {
            list.add(Reply.pick(e, "id", "examTimeValue"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list);
        return reply;
    }

    /** The subjects of a category with their chapters, question counts and the user's progress. */
    static JsonObject queryTopicClass(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = optionalUser(req, t);
        Set<String> done = user == null ? Collections.<String>emptySet() : doneTopicIds(t, text(user, "id"));
        JsonArray subjects = new JsonArray();
        for (JsonObject c : t.table("topicClasses").where("topicType", type)) {
            if (!"0".equals(text(c, "parentId"))) {
                continue;
            }
            int parentCount = 0;
            int parentUserCount = 0;
            JsonArray children = new JsonArray();
            for (JsonObject child : t.table("topicClasses").where("parentId", text(c, "id"))) {
                int amount = 0;
                int userCount = 0;
                for (JsonObject q : t.table("topics").where("classId", text(child, "id"))) {
                    amount++;
                    if (done.contains(text(q, "id"))) {
                        userCount++;
                    }
                }
                JsonObject o = Reply.pick(child, "id", "className");
                o.addProperty("amount", amount);
                o.addProperty("userCount", String.valueOf(userCount));
                children.add(o);
                parentCount += amount;
                parentUserCount += userCount;
            }
            JsonObject o = Reply.pick(c, "id", "className");
            o.addProperty("extPara4", text(c, "extPara4").isEmpty() ? "0" : text(c, "extPara4"));
            o.addProperty("shareCount", shareCount(t, user, "9", text(c, "id")));
            o.addProperty("parentCount", String.valueOf(parentCount));
            o.addProperty("parentUserCount", String.valueOf(parentUserCount));
            o.add("childrenList", children);
            subjects.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("topicSubjectClassEntityList", subjects);
        return reply;
    }

    static JsonObject queryTopicYear(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = optionalUser(req, t);
        Set<String> done = user == null ? Collections.<String>emptySet() : doneTopicIds(t, text(user, "id"));
        JsonArray years = new JsonArray();
        for (JsonObject y : t.table("topicYears").where("topicType", type)) {
            int amount = 0;
            int userCount = 0;
            for (JsonObject q : t.table("topics").where("yearId", text(y, "id"))) {
                amount++;
                if (done.contains(text(q, "id"))) {
                    userCount++;
                }
            }
            JsonObject o = Reply.pick(y, "id", "years");
            o.addProperty("amount", amount);
            o.addProperty("userCount", String.valueOf(userCount));
            o.addProperty("extPara4", text(y, "extPara4").isEmpty() ? "0" : text(y, "extPara4"));
            o.addProperty("shareCount", shareCount(t, user, "a", text(y, "id")));
            years.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("topicYearEntityList", years);
        return reply;
    }

    static JsonObject queryTopicByClass(GatewayRequest req, Tables t) {
        String classId = String.valueOf(req.requireLong("subjectId"));
        if (t.table("topicClasses").first("id", classId) == null) {
            throw ApiException.refused("没有该学科");
        }
        JsonObject user = user(req, t);
        return topicList(t, user, "class", classId, topicsInChapters(t, chaptersUnder(t, classId)), req.require("type"));
    }

    static JsonObject queryTopicByYear(GatewayRequest req, Tables t) {
        String yearId = String.valueOf(req.requireLong("topicYear"));
        if (t.table("topicYears").first("id", yearId) == null) {
            throw ApiException.refused("没有该年份");
        }
        JsonObject user = user(req, t);
        return topicList(t, user, "year", yearId, t.table("topics").where("yearId", yearId), req.require("type"));
    }

    /** One question's statistics: all answers given, the user's own, and whether the user collected it. */
    static JsonObject queryTopicPrimary(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject q = topic(t, req.require("id"), "id");
        return statistics(t, q, text(user, "id"), Reply.ok("查询成功"));
    }

    /** Adds a question's statistics to a reply (NumBean): totalCorrect, userCorrect, totalCount, userCount, collect. */
    private static JsonObject statistics(Tables t, JsonObject q, String userId, JsonObject reply) {
        int total = 0;
        int totalRight = 0;
        int mine = 0;
        int mineRight = 0;
        for (JsonObject a : t.table("userTopics").where("topicId", text(q, "id"))) {
            boolean right = "1".equals(text(a, "result"));
            total++;
            totalRight += right ? 1 : 0;
            if (userId.equals(text(a, "userId"))) {
                mine++;
                mineRight += right ? 1 : 0;
            }
        }
        boolean collected = collectedTopicIds(t, userId).contains(text(q, "id"));
        reply.addProperty("totalCorrect", ratio(totalRight, total));
        reply.addProperty("userCorrect", Double.parseDouble(ratio(mineRight, mine)));
        reply.addProperty("totalCount", total);
        reply.addProperty("userCount", String.valueOf(mine));
        reply.addProperty("collect", collected);
        reply.addProperty("isCollect", collected);
        return reply;
    }

    /** Redo: clears the user's answers of one practice record (the grid shows every square unanswered). */
    static JsonObject saveExamination(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject record = t.table("topicExaminations").byId(req.requireLong("examinationId"));
        if (record == null || "random".equals(text(record, "scope")) || !text(record, "userId").equals(text(user, "id"))) {
            throw ApiException.refused("没有该练习记录");
        }
        int cleared = 0;
        for (JsonObject a : answers(t, text(user, "id"))) {
            if (text(record, "id").equals(text(a, "examinationId")) && !Table.flag(a, "reset")) {
                a.addProperty("reset", true);
                cleared++;
            }
        }
        JsonObject reply = Reply.ok("重做成功");
        reply.addProperty("count", cleared);
        return reply;
    }

    /**
     * Checks and records one answer (practice, random practice, search): isTrue "1" right, "2" wrong,
     * with the question's statistics after it (the search page reads them from this reply).
     */
    static JsonObject queryCorrectByTopic(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject q = topic(t, req.require("topicId"), "topicId");
        String answer = req.require("answer");
        String result = record(t, user, q, req.param("examinationId"), answer);
        JsonObject reply = Reply.ok("1".equals(result) ? "回答正确" : "回答错误");
        reply.addProperty("isTrue", result);
        return statistics(t, q, text(user, "id"), reply);
    }

    /** The choices of a random paper, with the sizes of the user's wrong book and favourites. */
    static JsonObject queryRandomClass(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = user(req, t);
        JsonArray classes = new JsonArray();
        for (JsonObject c : t.table("topicClasses").where("topicType", type)) {
            if ("0".equals(text(c, "parentId"))) {
                classes.add(Reply.pick(c, "id", "className"));
            }
        }
        JsonArray kinds = new JsonArray();
        for (JsonObject k : t.table("questionTypes").rows()) {
            kinds.add(Reply.pick(k, "id", "questionName"));
        }
        JsonArray years = new JsonArray();
        for (JsonObject y : t.table("topicYears").where("topicType", type)) {
            years.add(Reply.pick(y, "id", "years"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("worngCount", wrongTopicIds(t, text(user, "id")).size());
        reply.addProperty("collectCount", collectedTopicIds(t, text(user, "id")).size());
        reply.add("topicClassList", classes);
        reply.add("topicQuestionTypeList", kinds);
        reply.add("topicYearList", years);
        return reply;
    }

    private static Set<String> idSet(GatewayRequest req, String name) {
        Set<String> out = new LinkedHashSet<String>();
        String v = req.param(name);
        if (v == null) {
            return out;
        }
        for (String s : v.split(",")) {
            s = s.trim();
            if (s.isEmpty() || s.equals("null")) {
                continue;
            }
            try {
                out.add(String.valueOf(Long.parseLong(s)));
            } catch (NumberFormatException e) {
                throw ApiException.malformed(name);
            }
        }
        return out;
    }

    /**
     * A random paper: up to "number" questions of the category drawn from all questions (source 1),
     * the user's favourites (2) or wrong book (3), narrowed by years, subjects and question types
     * (blank = all). model 1 practice, 2 timed test, 3 recite.
     */
    static JsonObject queryRandomTopic(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = user(req, t);
        String userId = text(user, "id");
        int number = req.requireInt("number");
        if (number <= 0) {
            throw ApiException.malformed("number");
        }
        String source = req.param("source") == null || req.param("source").trim().isEmpty() ? "1" : req.param("source").trim();
        String model = req.require("model");
        if (!model.equals("1") && !model.equals("2") && !model.equals("3")) {
            throw ApiException.malformed("model");
        }
        Set<String> years = idSet(req, "years");
        Set<String> kinds = idSet(req, "questionIds");
        Set<String> chapters = new LinkedHashSet<String>();
        for (String c : idSet(req, "classIds")) {
            chapters.addAll(chaptersUnder(t, c));
        }
        Set<String> from;
        if (source.equals("2")) {
            from = collectedTopicIds(t, userId);
        } else if (source.equals("3")) {
            from = wrongTopicIds(t, userId);
        } else if (source.equals("1")) {
            from = null;
        } else {
            throw ApiException.malformed("source");
        }
        List<JsonObject> pool = new ArrayList<JsonObject>();
        for (JsonObject q : t.table("topics").where("topicType", type)) {
            if ((from == null || from.contains(text(q, "id")))
                    && (years.isEmpty() || years.contains(text(q, "yearId")))
                    && (kinds.isEmpty() || kinds.contains(text(q, "questionType")))
                    && (chapters.isEmpty() || chapters.contains(text(q, "classId")))) {
                pool.add(q);
            }
        }
        if (pool.isEmpty()) {
            throw ApiException.refused(source.equals("3") ? "错题本里没有符合条件的题目"
                    : source.equals("2") ? "收藏里没有符合条件的题目" : "没有符合条件的题目");
        }
        Collections.shuffle(pool);
        List<JsonObject> picked = pool.subList(0, Math.min(number, pool.size()));
        JsonObject paper = new JsonObject();
        paper.add("userId", user.get("id"));
        paper.addProperty("scope", "random");
        paper.addProperty("model", model);
        paper.addProperty("topicType", type);
        StringBuilder ids = new StringBuilder();
        JsonArray list = new JsonArray();
        for (JsonObject q : picked) {
            ids.append(ids.length() == 0 ? "" : ",").append(text(q, "id"));
            JsonObject item = topicItem(t, q, list.size() + 1);
            item.addProperty("result", "");
            list.add(item);
        }
        paper.addProperty("topicIds", ids.toString());
        paper.addProperty("totalPoints", picked.size());
        paper.addProperty("createTime", System.currentTimeMillis());
        t.table("topicExaminations").insert(paper);
        JsonObject entity = new JsonObject();
        entity.addProperty("totalPoints", String.valueOf(picked.size()));
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examinationId", paper.get("id"));
        reply.add("examinationEntity", entity);
        reply.add("topicRandomList", list);
        return reply;
    }

    /**
     * Scores a submitted random test: answers "A#AC# #" in the order of topicIds "1,2,3," (a blank
     * answer is unanswered and counts wrong); each question is worth one point. Wrong answers go
     * into the wrong book.
     */
    static JsonObject randomSaveWrong(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject paper = t.table("topicExaminations").byId(req.requireLong("examinationId"));
        if (paper == null || !"random".equals(text(paper, "scope")) || !text(paper, "userId").equals(text(user, "id"))) {
            throw ApiException.refused("没有该试卷");
        }
        if (Table.flag(paper, "submitted")) {
            throw ApiException.refused("试卷已提交");
        }
        String[] ids = req.require("topicIds").split(",");
        String answerParam = req.param("answer") == null ? "" : req.param("answer");
        String[] given = answerParam.split("#", -1);
        Map<String, int[]> byKind = new LinkedHashMap<String, int[]>();
        int right = 0;
        int count = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].trim().isEmpty()) {
                continue;
            }
            JsonObject q = topic(t, ids[i], "topicIds");
            String answer = i < given.length ? given[i].trim() : "";
            count++;
            String kind = text(q, "questionType");
            int[] c = byKind.get(kind);
            if (c == null) {
                c = new int[2];
                byKind.put(kind, c);
            }
            c[0]++;
            String result = answer.isEmpty() ? null : record(t, user, q, text(paper, "id"), answer);
            if ("1".equals(result)) {
                right++;
                c[1]++;
            } else if (result == null) {
                // unanswered: wrong, and into the wrong book without an answer of its own
                JsonObject w = wrongEntry(t, text(user, "id"), text(q, "id"));
                if (w == null) {
                    w = new JsonObject();
                    w.add("userId", user.get("id"));
                    w.add("topicId", q.get("id"));
                    w.addProperty("answer", "");
                    w.addProperty("createTime", System.currentTimeMillis());
                    t.table("wrongTopics").insert(w);
                }
            }
        }
        if (count == 0) {
            throw ApiException.missing("topicIds");
        }
        paper.addProperty("submitted", true);
        paper.addProperty("point", right);
        JsonArray kinds = new JsonArray();
        for (Map.Entry<String, int[]> e : byKind.entrySet()) {
            JsonObject kind = t.table("questionTypes").first("id", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("questionName", kind == null ? "其他" : text(kind, "questionName"));
            o.addProperty("amount", e.getValue()[0]);
            o.addProperty("correctCount", e.getValue()[1]);
            o.addProperty("wrongCount", String.valueOf(e.getValue()[0] - e.getValue()[1]));
            o.addProperty("currect", ratio(e.getValue()[1], e.getValue()[0]));
            kinds.add(o);
        }
        JsonObject reply = Reply.ok("交卷成功");
        reply.addProperty("point", String.valueOf(right));
        reply.addProperty("totalCorrect", ratio(right, count));
        reply.add("topicTypeCorrectList", kinds);
        return reply;
    }

    private static Set<String> bookTopicIds(GatewayRequest req, Tables t, JsonObject user) {
        String type = req.require("type");
        if (type.equals("1")) {
            return wrongTopicIds(t, text(user, "id"));
        }
        if (type.equals("2")) {
            return collectedTopicIds(t, text(user, "id"));
        }
        throw ApiException.malformed("type");
    }

    /** The subjects and chapters holding questions of the user's wrong book (type 1) or favourites (type 2). */
    static JsonObject queryWrongClassTopic(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = user(req, t);
        Set<String> ids = bookTopicIds(req, t, user);
        JsonArray subjects = new JsonArray();
        for (JsonObject c : t.table("topicClasses").where("topicType", type)) {
            if (!"0".equals(text(c, "parentId"))) {
                continue;
            }
            JsonArray children = new JsonArray();
            int parentCount = 0;
            for (JsonObject child : t.table("topicClasses").where("parentId", text(c, "id"))) {
                int amount = 0;
                for (JsonObject q : t.table("topics").where("classId", text(child, "id"))) {
                    if (ids.contains(text(q, "id"))) {
                        amount++;
                    }
                }
                if (amount > 0) {
                    JsonObject o = Reply.pick(child, "id", "className");
                    o.addProperty("amount", String.valueOf(amount));
                    children.add(o);
                    parentCount += amount;
                }
            }
            if (parentCount > 0) {
                JsonObject o = Reply.pick(c, "id", "className");
                o.addProperty("parentCount", String.valueOf(parentCount));
                o.add("childrenList", children);
                subjects.add(o);
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("worngTopicClassList", subjects);
        return reply;
    }

    /** The years holding questions of the user's wrong book (type 1) or favourites (type 2). */
    static JsonObject queryWrongYearTopic(GatewayRequest req, Tables t) {
        String type = topicType(req, t);
        JsonObject user = user(req, t);
        Set<String> ids = bookTopicIds(req, t, user);
        JsonArray years = new JsonArray();
        for (JsonObject y : t.table("topicYears").where("topicType", type)) {
            int amount = 0;
            for (JsonObject q : t.table("topics").where("yearId", text(y, "id"))) {
                if (ids.contains(text(q, "id"))) {
                    amount++;
                }
            }
            if (amount > 0) {
                JsonObject o = Reply.pick(y, "id", "years");
                o.addProperty("amount", String.valueOf(amount));
                years.add(o);
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("collectTopicClassList", years);
        return reply;
    }

    /**
     * Answers a question again while reviewing the wrong book or favourites: recorded like any
     * answer; a right answer takes the question out of the wrong book (mastered).
     */
    static JsonObject updateTopicStatus(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject q = topic(t, req.require("topicId"), "topicId");
        String answer = req.require("answer");
        String result = record(t, user, q, "", answer);
        if ("1".equals(result)) {
            JsonObject w = wrongEntry(t, text(user, "id"), text(q, "id"));
            if (w != null) {
                t.table("wrongTopics").remove(id(w));
            }
        }
        JsonObject reply = Reply.ok("1".equals(result) ? "回答正确，已移出错题本" : "回答错误");
        reply.addProperty("isTrue", result);
        return reply;
    }

    /** Questions whose stem or options contain the keyword, ten to a page. */
    static JsonObject selectSearchTopic(GatewayRequest req, Tables t) {
        String kw = req.require("kw");
        long page = Math.max(1, req.longParam("page", 1));
        long limit = Math.max(1, req.longParam("limit", 10));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject q : t.table("topics").rows()) {
            if (text(q, "title").contains(kw) || text(q, "answer").contains(kw)) {
                found.add(q);
            }
        }
        JsonArray list = new JsonArray();
        for (long i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            list.add(Reply.pick(found.get((int) i), "id", "title", "answer"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", found.size());
        reply.add("list", list);
        return reply;
    }

    static JsonObject searchTopicDetails(GatewayRequest req, Tables t) {
        JsonObject q = topic(t, req.require("topicId"), "topicId");
        optionalUser(req, t);
        JsonObject reply = Reply.ok("查询成功");
        reply.add("topicEntity", topicItem(t, q, 1));
        return reply;
    }

    /** An error report on a question (type: the kind of error the user picked). */
    static JsonObject saveTopicError(GatewayRequest req, Tables t) {
        JsonObject user = user(req, t);
        JsonObject q = topic(t, req.require("topicId"), "topicId");
        String type = req.require("type");
        String information = req.require("information");
        JsonObject e = new JsonObject();
        e.add("userId", user.get("id"));
        e.add("topicId", q.get("id"));
        e.addProperty("type", type);
        e.addProperty("information", information);
        e.addProperty("createTime", System.currentTimeMillis());
        t.table("topicErrors").insert(e);
        return Reply.ok("提交成功，感谢您的纠错");
    }
}
