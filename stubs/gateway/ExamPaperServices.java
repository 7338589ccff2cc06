// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Question bank, exam side: mock and past papers, submitting a paper, its score and review, and the
 * rankings. Tables:
 * <ul>
 * <li>"examinationTypes" {id, typeName, topicType (a topicTypes id), createTime}: the paper kinds of a
 * category (past papers, mock papers...);</li>
 * <li>"examinations" {id, typeId, title, totalPoints, examTime (minutes), introduction, topicIds (array of
 * "topics" ids, in paper order), topicPoints (points of one question), isShare ("1" = locked until the
 * user shared it), isShow ("1" = the score row shows)}: the papers;</li>
 * <li>"userExaminations" {userId, examinationId, examinationPoints, totalCorrect, createTime}: one row per
 * submitted paper (a paper may be taken again; the newest counts as the user's);</li>
 * <li>"userExaminationTopics" {userExaminationId, userId, examinationId, examinationTopicId (a topics id),
 * answer, correctAnswer, result ("1" right, "2" wrong, "3" not answered), createTime}: the answers of a
 * submitted paper.</li>
 * </ul>
 * The questions are rows of "topics" and their kinds rows of "questionTypes" (the practice side's
 * tables); question comments are counted in "comments" (type 6), shares read from "shares" (type 1,
 * the paper id as subjectId). The rankings count every answer given: practice ("userTopics") and papers.
 */
public final class ExamPaperServices {

    private ExamPaperServices() {
    }

    static void register(Registry r) {
        r.service("query_examination_type", ExamPaperServices::queryExaminationType);
        r.service("query_examination_list", ExamPaperServices::queryExaminationList);
        r.service("query_examination_details", ExamPaperServices::queryExaminationDetails);
        r.path("sys_topic/save_user_examination", ExamPaperServices::saveUserExamination);
        r.service("select_user_examination", ExamPaperServices::selectUserExamination);
        r.service("examination_review", ExamPaperServices::examinationReview);
        r.service("examination_rank", ExamPaperServices::examinationRank);
        r.service("select_topic_ranking", ExamPaperServices::selectTopicRanking);
    }

    // ---- helpers ----

    private static String text(JsonObject row, String field) {
        String v = Table.text(row, field);
        return v == null ? "" : v;
    }

    private static double number(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        try {
            return v.getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A whole number as an int JSON value, else the double (12.0 -> 12, 7.5 -> 7.5). */
    private static Number points(double p) {
        return p == Math.rint(p) ? (Number) Long.valueOf((long) p) : (Number) Double.valueOf(p);
    }

    private static JsonObject paper(Tables t, long id) {
        JsonObject paper = t.table("examinations").byId(id);
        if (paper == null) {
            throw ApiException.refused("试卷不存在");
        }
        return paper;
    }

    /** The paper's questions, in paper order (ids no longer in "topics" are skipped). */
    private static List<JsonObject> questions(Tables t, JsonObject paper) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonElement ids = paper.get("topicIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject q = t.table("topics").byId(id.getAsLong());
                if (q != null) {
                    out.add(q);
                }
            }
        }
        return out;
    }

    private static String questionName(Tables t, JsonObject topic) {
        JsonObject kind = t.table("questionTypes").byId((long) number(topic, "questionType"));
        return kind == null ? "其他" : text(kind, "questionName");
    }

    /** Single (1) or multiple (2) choice; the paper screens read this as the question's type. */
    private static int topQuestion(JsonObject topic) {
        return (int) number(topic, "topQuestion") == 2 ? 2 : 1;
    }

    /** The submissions of a paper, by one user (userId null: everybody's), oldest first. */
    private static List<JsonObject> submissions(Tables t, String examinationId, String userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : t.table("userExaminations").where("examinationId", examinationId)) {
            if (userId == null || userId.equals(text(s, "userId"))) {
                out.add(s);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(number(a, "createTime"), number(b, "createTime"));
                return c != 0 ? c : Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        return out;
    }

    private static JsonObject latest(Tables t, String examinationId, String userId) {
        List<JsonObject> mine = submissions(t, examinationId, userId);
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private static List<JsonObject> answersOf(Tables t, JsonObject submission) {
        List<JsonObject> out = t.table("userExaminationTopics").where("userExaminationId", text(submission, "id"));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
        return out;
    }

    private static String ratio(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf((double) part / whole);
    }

    /**
     * The score of a submission: totalCorrect (share of questions answered right), the points, and one
     * row per question kind {questionName, amount, correctCount, wrongCount, currect}.
     */
    private static JsonObject scoreReply(Tables t, JsonObject submission) {
        Map<String, int[]> kinds = new LinkedHashMap<String, int[]>();
        int right = 0;
        List<JsonObject> answers = answersOf(t, submission);
        for (JsonObject a : answers) {
            JsonObject q = t.table("topics").byId((long) number(a, "examinationTopicId"));
            String name = q == null ? "其他" : questionName(t, q);
            int[] k = kinds.get(name);
            if (k == null) {
                k = new int[3];
                kinds.put(name, k);
            }
            k[0]++;
            if ("1".equals(text(a, "result"))) {
                k[1]++;
                right++;
            } else if ("2".equals(text(a, "result"))) {
                k[2]++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> e : kinds.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("questionName", e.getKey());
            o.addProperty("amount", e.getValue()[0]);
            o.addProperty("correctCount", e.getValue()[1]);
            o.addProperty("wrongCount", String.valueOf(e.getValue()[2]));
            o.addProperty("currect", Double.parseDouble(ratio(e.getValue()[1], e.getValue()[0])));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCorrect", Double.parseDouble(ratio(right, answers.size())));
        JsonObject user = new JsonObject();
        user.add("id", submission.get("id"));
        user.addProperty("examinationPoints", points(number(submission, "examinationPoints")));
        reply.add("userExaminationEntity", user);
        reply.add("userExaminationTopicEntityList", list);
        return reply;
    }

    // ---- services ----

    /** The paper kinds of a category. */
    static JsonObject queryExaminationType(GatewayRequest req, Tables t) {
        String topicType = req.require("topicType");
        JsonArray list = new JsonArray();
        for (JsonObject k : t.table("examinationTypes").where("topicType", topicType)) {
            list.add(Reply.pick(k, "id", "typeName", "topicType", "createTime"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examinationTypeEntityList", list);
        return reply;
    }

    /**
     * The papers of a kind, for one user: everybody's count and average, the user's newest points and how
     * often the user took it (isDone), and for a share-locked paper how often the user shared it.
     */
    static JsonObject queryExaminationList(GatewayRequest req, Tables t) {
        String typeId = Long.toString(req.requireLong("typeId"));
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String userId = text(user, "id");
        JsonArray list = new JsonArray();
        for (JsonObject p : t.table("examinations").where("typeId", typeId)) {
            String id = text(p, "id");
            List<JsonObject> all = submissions(t, id, null);
            double sum = 0;
            for (JsonObject s : all) {
                sum += number(s, "examinationPoints");
            }
            List<JsonObject> mine = submissions(t, id, userId);
            int shares = 0;
            for (JsonObject s : t.table("shares").where("userId", userId)) {
                if ("1".equals(text(s, "type")) && id.equals(text(s, "subjectId"))) {
                    shares++;
                }
            }
            JsonObject o = Reply.pick(p, "id", "title", "totalPoints");
            o.addProperty("userCount", String.valueOf(all.size()));
            o.addProperty("average", all.isEmpty() ? "0" : String.valueOf(points(Math.round(sum / all.size() * 10) / 10.0)));
            o.addProperty("isDone", mine.size());
            o.addProperty("userPoints", mine.isEmpty() ? "0"
                    : String.valueOf(points(number(mine.get(mine.size() - 1), "examinationPoints"))));
            o.addProperty("isShare", "1".equals(text(p, "isShare")) ? "1" : "0");
            o.addProperty("shareCount", shares);
            o.addProperty("isShow", "1".equals(text(p, "isShow")) ? "1" : "0");
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examinationEntityList", list);
        return reply;
    }

    /** A paper with its questions (stem and options; no right answers). */
    static JsonObject queryExaminationDetails(GatewayRequest req, Tables t) {
        JsonObject paper = paper(t, req.requireLong("id"));
        JsonArray topics = new JsonArray();
        for (JsonObject q : questions(t, paper)) {
            JsonObject o = Reply.pick(q, "id", "title", "answer");
            o.addProperty("topQuestion", topQuestion(q));
            topics.add(o);
        }
        JsonObject entity = Reply.pick(paper, "id", "title", "totalPoints", "examTime", "introduction");
        entity.add("examinationTopicEntities", topics);
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examinationEntity", entity);
        return reply;
    }

    /**
     * Submits a paper: ids (question ids, comma-joined) and answer (the answers in the same order,
     * "#"-joined; "A", "A,C", blank = not answered). Marks each question, keeps the answers and answers
     * with the score.
     */
    static JsonObject saveUserExamination(GatewayRequest req, Tables t) {
        JsonObject paper = paper(t, req.requireLong("examinationId"));
        JsonObject user = UserServices.byUserId(req, t, "userId");
        List<JsonObject> questions = questions(t, paper);
        List<String> ids = new ArrayList<String>();
        for (String s : req.require("ids").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        String answerText = req.param("answer") == null ? "" : req.param("answer");
        String[] answers = answerText.split("#", -1);
        Map<String, String> given = new LinkedHashMap<String, String>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            boolean known = false;
            for (JsonObject q : questions) {
                known |= id.equals(text(q, "id"));
            }
            if (!known) {
                throw ApiException.refused("题目不属于该试卷: " + id);
            }
            given.put(id, i < answers.length ? answers[i].trim() : "");
        }
        long now = System.currentTimeMillis();
        JsonObject submission = new JsonObject();
        submission.add("userId", user.get("id"));
        submission.add("examinationId", paper.get("id"));
        submission.addProperty("createTime", now);
        t.table("userExaminations").insert(submission);
        double score = 0;
        int right = 0;
        for (JsonObject q : questions) {
            String answer = given.containsKey(text(q, "id")) ? given.get(text(q, "id")) : "";
            String letters = TopicServices.letters(answer);
            String rightAnswer = TopicServices.letters(text(q, "rightAnswer"));
            String result = letters.isEmpty() ? "3" : letters.equals(rightAnswer) ? "1" : "2";
            if (result.equals("1")) {
                right++;
                score += number(paper, "topicPoints");
            }
            JsonObject a = new JsonObject();
            a.add("userExaminationId", submission.get("id"));
            a.add("userId", user.get("id"));
            a.add("examinationId", paper.get("id"));
            a.add("examinationTopicId", q.get("id"));
            a.addProperty("answer", letters);
            a.addProperty("correctAnswer", rightAnswer);
            a.addProperty("result", result);
            a.addProperty("createTime", now);
            t.table("userExaminationTopics").insert(a);
        }
        submission.addProperty("examinationPoints", points(score));
        submission.addProperty("totalCorrect", Double.parseDouble(ratio(right, questions.size())));
        JsonObject reply = scoreReply(t, submission);
        reply.addProperty("message", "交卷成功");
        JsonObject entity = new JsonObject();
        entity.add("id", paper.get("id"));
        entity.addProperty("totalPoints", text(paper, "totalPoints"));
        reply.add("examinationEntity", entity);
        return reply;
    }

    /** The score of the user's newest submission of a paper. */
    static JsonObject selectUserExamination(GatewayRequest req, Tables t) {
        JsonObject paper = paper(t, req.requireLong("examinationId"));
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject submission = latest(t, text(paper, "id"), text(user, "id"));
        if (submission == null) {
            throw ApiException.refused("您还没有参加该考试");
        }
        return scoreReply(t, submission);
    }

    /**
     * The paper's questions with the user's newest answers (a paper not taken yet: every question not
     * answered), each with its stem, options, right answer and explanation.
     */
    static JsonObject examinationReview(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        JsonObject paper = paper(t, req.requireLong("examinationId"));
        JsonObject submission = latest(t, text(paper, "id"), text(user, "id"));
        Map<String, JsonObject> answers = new LinkedHashMap<String, JsonObject>();
        if (submission != null) {
            for (JsonObject a : answersOf(t, submission)) {
                answers.put(text(a, "examinationTopicId"), a);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(t, paper)) {
            String topicId = text(q, "id");
            JsonObject a = answers.get(topicId);
            JsonObject topic = Reply.pick(q, "title", "answer", "rightAnswer", "answerParse", "reduction");
            topic.addProperty("questionType", topQuestion(q));
            topic.addProperty("topQuestion", topQuestion(q));
            topic.addProperty("commentNumber", String.valueOf(CommentServices.count(t, "6", topicId)));
            JsonObject o = new JsonObject();
            o.addProperty("id", a == null ? "" : text(a, "id"));
            o.add("examinationTopicId", q.get("id"));
            o.addProperty("answer", a == null ? "" : text(a, "answer"));
            o.addProperty("correctAnswer", TopicServices.letters(text(q, "rightAnswer")));
            o.addProperty("result", a == null ? "3" : text(a, "result"));
            o.addProperty("questionName", questionName(t, q));
            o.addProperty("questionType", topQuestion(q));
            o.addProperty("extPara1", text(q, "extPara1"));
            o.add("topicEntity", topic);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("userExaminationTopicEntities", list);
        return reply;
    }

    /** The ranking of a paper: every user's best points, highest first (ties share no rank). */
    static JsonObject examinationRank(GatewayRequest req, Tables t) {
        JsonObject paper = paper(t, req.requireLong("examinationId"));
        UserServices.byUserId(req, t, "userId");
        final Map<String, Double> best = new LinkedHashMap<String, Double>();
        for (JsonObject s : submissions(t, text(paper, "id"), null)) {
            String uid = text(s, "userId");
            double p = number(s, "examinationPoints");
            if (!best.containsKey(uid) || best.get(uid) < p) {
                best.put(uid, p);
            }
        }
        List<String> order = new ArrayList<String>(best.keySet());
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(best.get(b), best.get(a));
            }
        });
        JsonArray list = new JsonArray();
        int rank = 0;
        for (String uid : order) {
            JsonObject u = t.table("users").byId(Long.parseLong(uid));
            if (u == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("rankNo", ++rank);
            o.addProperty("nickName", text(u, "nickName"));
            o.addProperty("photoUrl", text(u, "photoUrl"));
            o.addProperty("examinationPoints", String.valueOf(points(best.get(uid))));
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examinationRankList", list);
        return reply;
    }

    /**
     * The question rankings: type 1 today's answer count, 2 all-time answer count, 3 today's accuracy,
     * 4 all-time accuracy; every answer given counts (practice and papers). Paged (page from 1, limit).
     */
    static JsonObject selectTopicRanking(GatewayRequest req, Tables t) {
        final int type = req.requireInt("type");
        if (type < 1 || type > 4) {
            throw ApiException.malformed("type");
        }
        long page = Math.max(1, req.longParam("page", 1));
        long limit = Math.max(1, req.longParam("limit", 10));
        long since = 0;
        if (type == 1 || type == 3) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            since = c.getTimeInMillis();
        }
        final Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
        List<JsonObject> answers = new ArrayList<JsonObject>(t.table("userTopics").rows());
        for (JsonObject a : t.table("userExaminationTopics").rows()) {
            if (!"3".equals(text(a, "result"))) {
                answers.add(a);
            }
        }
        for (JsonObject a : answers) {
            if (number(a, "createTime") < since) {
                continue;
            }
            int[] c = counts.get(text(a, "userId"));
            if (c == null) {
                c = new int[2];
                counts.put(text(a, "userId"), c);
            }
            c[0]++;
            if ("1".equals(text(a, "result"))) {
                c[1]++;
            }
        }
        List<String> order = new ArrayList<String>();
        for (String uid : counts.keySet()) {
            if (t.table("users").byId(Long.parseLong(uid)) != null) {
                order.add(uid);
            }
        }
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int[] x = counts.get(a);
                int[] y = counts.get(b);
                if (type == 3 || type == 4) {
                    int c = Double.compare((double) y[1] / y[0], (double) x[1] / x[0]);
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(y[0], x[0]);
            }
        });
        JsonArray list = new JsonArray();
        for (long i = (page - 1) * limit; i < order.size() && i < page * limit; i++) {
            String uid = order.get((int) i);
            JsonObject u = t.table("users").byId(Long.parseLong(uid));
            int[] c = counts.get(uid);
            JsonObject o = new JsonObject();
            o.add("id", u.get("id"));
            o.addProperty("nickName", text(u, "nickName"));
            o.addProperty("photoUrl", text(u, "photoUrl"));
            o.addProperty("doNum", String.valueOf(c[0]));
            o.addProperty("accuracy", (double) c[1] / c[0]);
            list.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", order.size());
        reply.add("userEntityList", list);
        return reply;
    }
}
