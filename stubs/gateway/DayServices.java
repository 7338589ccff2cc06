// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * The daily study plan ("prescriptions": herbs, type 0, and formulas, type 1) and the daily cards.
 * Tables:
 * <ul>
 * <li>"prescriptionKinds" {id, name}: the exams a plan is made for (考研...);</li>
 * <li>"prescriptionChapters" {id, kindId, type, name, sort};</li>
 * <li>"prescriptions" {id, kindId, chapterId, type, name, effect, attending, content (audio URL),
 * instructions, medicineTrait, remark, relevant, extPara1 (the hint on the card's front), relatedIds [],
 * topicIds [] (questions of table "topics")};</li>
 * <li>"prescriptionSchemes" {userId, kindId, type, isChapter, chapterId ("3,7"), sequence (0 in order,
 * 1 shuffled), newStudyNum, reviewNum, createTime, updateTime}: a user's plan, one per type;</li>
 * <li>"prescriptionCards" {userId, schemeId, type, day (yyyy-MM-dd), createTime, fulfilled, duration (s),
 * fulfillTime, number (its items, kept at clock-in)}: a group of the day; "prescriptionCardItems" {cardId, prescriptionId, sort, status (2 new,
 * 1 review), done, mark (1 = marked by the user), doneTime};</li>
 * <li>"userPrescriptions" {userId, prescriptionId, mark, times, learnTime, lastTime}: what a user has learned;</li>
 * <li>"prescriptionErrors" {userId, prescriptionId, type, content, createTime}: reported mistakes;</li>
 * <li>"prescriptionRecommends" {type ("1" product, "2" course), subjectId, surfacePlot, kindType}: the
 * home's recommendations (kindType absent = both types);</li>
 * <li>"dailyCards" {title, picture, voice (audio URL), currentDay (ms)}: the daily cards (every day one),
 * collected as type 4 of "collects".</li>
 * </ul>
 * An item's status in every list: 2 = new to the user (in a group: to learn), 1 = learned (in a group:
 * to review). A group's items come five to a page, as the app asks for them.
 */
public final class DayServices {

    static final String KINDS = "prescriptionKinds";
    static final String CHAPTERS = "prescriptionChapters";
    static final String PRESCRIPTIONS = "prescriptions";
    static final String SCHEMES = "prescriptionSchemes";
    static final String CARDS = "prescriptionCards";
    static final String ITEMS = "prescriptionCardItems";
    static final String LEARNED = "userPrescriptions";
    static final String ERRORS = "prescriptionErrors";
    static final String RECOMMENDS = "prescriptionRecommends";
    static final String DAILY_CARDS = "dailyCards";

    /** The app reads a group five items to a page (start_prescription limit "5"). */
    static final int GROUP_PAGE = 5;

    /** collect_function types: 4 daily card, 11 prescription. */
    static final String COLLECT_CARD = "4";
    static final String COLLECT_PRESCRIPTION = "11";

    private DayServices() {
    }

    static void register(Registry r) {
        r.service("select_prescription_home", DayServices::home);
        r.service("another_group", DayServices::anotherGroup);
        r.service("select_prescription_kind", DayServices::kinds);
        r.service("select_user_prescription_kind", DayServices::userSchemes);
        r.service("select_prescription_chapter", DayServices::chapters);
        r.service("select_prescription_number", DayServices::number);
        r.service("set_user_prescription", DayServices::setScheme);
        r.service("start_prescription", DayServices::startPrescription);
        r.service("select_prescription_details", DayServices::details);
        r.service("update_user_prescription", DayServices::updateUserPrescription);
        r.service("scheme_fulfill", DayServices::schemeFulfill);
        r.service("prescription_submit_error", DayServices::submitError);
        r.service("select_my_today_prescription", DayServices::todayList);
        r.service("select_my_prescription", DayServices::myList);
        r.service("select_search_prescription", DayServices::search);
        r.service("select_every_prescription_list", DayServices::everyList);
        r.service("select_every_prescription_list_two", DayServices::everyListTwo);
    }

    // ---- helpers ----

    static String text(JsonObject row, String field) {
        return Table.text(row, field);
    }

    static long num(JsonObject row, String field) {
        String v = text(row, field);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long id(JsonObject row) {
        return num(row, "id");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** One page (1-based) of rows. */
    static <T> List<T> page(List<T> rows, long page, long limit) {
        if (page < 1 || limit < 1) {
            return new ArrayList<T>();
        }
        long from = (page - 1) * limit;
        if (from >= rows.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(rows.subList((int) from, (int) Math.min(rows.size(), from + limit)));
    }

    static long pageParam(GatewayRequest req) {
        long page = req.longParam("page", 1);
        if (page < 1) {
            throw ApiException.malformed("page");
        }
        return page;
    }

    static long limitParam(GatewayRequest req, long def) {
        long limit = req.longParam("limit", def);
        if (limit < 1) {
            throw ApiException.malformed("limit");
        }
        return limit;
    }

    /** Type 0 (herbs) or 1 (formulas). */
    static long typeParam(GatewayRequest req, String name) {
        long type = req.requireLong(name);
        if (type != 0 && type != 1) {
            throw ApiException.malformed(name);
        }
        return type;
    }

    static JsonObject kind(GatewayRequest req, Tables t) {
        JsonObject kind = t.table(KINDS).byId(req.requireLong("kindId"));
        if (kind == null) {
            throw ApiException.refused("没有这个科目");
        }
        return kind;
    }

    static List<Long> ids(String commaList, String param) {
        List<Long> out = new ArrayList<Long>();
        if (commaList == null) {
            return out;
        }
        for (String s : commaList.split(",")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            try {
                out.add(Long.parseLong(s));
            } catch (NumberFormatException e) {
                throw ApiException.malformed(param);
            }
        }
        return out;
    }

    static List<Long> idArray(JsonObject row, String field) {
        List<Long> out = new ArrayList<Long>();
        JsonElement v = row.get(field);
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    /** The chapters in book order. */
    static List<JsonObject> sortedChapters(Tables t, long kindId, long type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table(CHAPTERS).where("kindId", Long.toString(kindId))) {
            if (num(c, "type") == type) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(num(a, "sort"), num(b, "sort"));
                return c != 0 ? c : Long.compare(id(a), id(b));
            }
        });
        return out;
    }

    /** The prescriptions of a kind and type, in chapter order (chapterIds empty = all chapters). */
    static List<JsonObject> scope(Tables t, long kindId, long type, List<Long> chapterIds) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : sortedChapters(t, kindId, type)) {
            if (!chapterIds.isEmpty() && !chapterIds.contains(id(c))) {
                continue;
            }
            List<JsonObject> inChapter = t.table(PRESCRIPTIONS).where("chapterId", text(c, "id"));
            Collections.sort(inChapter, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(id(a), id(b));
                }
            });
            out.addAll(inChapter);
        }
        return out;
    }

    /** A plan's prescriptions in the order it studies them (shuffled the same way each time for sequence 1). */
    static List<JsonObject> scope(Tables t, JsonObject scheme) {
        List<Long> chapters = num(scheme, "isChapter") == 1 ? ids(text(scheme, "chapterId"), "chapterId")
                : new ArrayList<Long>();
        List<JsonObject> out = scope(t, num(scheme, "kindId"), num(scheme, "type"), chapters);
        if (num(scheme, "sequence") == 1) {
            Collections.shuffle(out, new Random(id(scheme)));
        }
        return out;
    }

    static JsonObject learned(Tables t, long userId, long prescriptionId) {
        for (JsonObject l : t.table(LEARNED).where("prescriptionId", Long.toString(prescriptionId))) {
            if (num(l, "userId") == userId) {
                return l;
            }
        }
        return null;
    }

    static boolean isLearned(Tables t, Long userId, JsonObject prescription) {
        return userId != null && learned(t, userId, id(prescription)) != null;
    }

    static int collectNum(Tables t, Long userId, JsonObject prescription) {
        return CollectServices.isCollected(t, userId, COLLECT_PRESCRIPTION, text(prescription, "id")) ? 1 : 0;
    }

    /** The list item the app's PrescriptionEntitiesBean reads. */
    static JsonObject item(Tables t, JsonObject p, int status, Long userId) {
        JsonObject o = Reply.pick(p, "id", "name", "effect", "attending", "content", "instructions",
                "medicineTrait", "remark", "relevant", "type", "extPara1");
        o.addProperty("status", status);
        o.addProperty("isCollectNum", collectNum(t, userId, p));
        JsonArray related = new JsonArray();
        for (Long rid : idArray(p, "relatedIds")) {
            JsonObject r = t.table(PRESCRIPTIONS).byId(rid);
            if (r != null) {
                related.add(Reply.pick(r, "id", "name"));
            }
        }
        o.add("prescriptionChapterEntity", related);
        JsonArray topics = new JsonArray();
        for (Long tid : idArray(p, "topicIds")) {
            JsonObject q = t.table("topics").byId(tid);
            if (q != null) {
                topics.add(Reply.pick(q, "id", "title"));
            }
        }
        o.add("topicEntities", topics);
        return o;
    }

    /** A list item with its status for this user (2 new to them, 1 learned). */
    static JsonObject userItem(Tables t, JsonObject p, Long userId) {
        return item(t, p, isLearned(t, userId, p) ? 1 : 2, userId);
    }

    static JsonObject listReply(List<JsonObject> items, int totalCount) {
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("totalCount", totalCount);
        reply.add("prescriptionEntities", Reply.array(items));
        return reply;
    }

    // ---- plans and groups ----

    static JsonObject schemeOf(Tables t, long userId, long type) {
        for (JsonObject s : t.table(SCHEMES).where("userId", Long.toString(userId))) {
            if (num(s, "type") == type) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> cardsToday(Tables t, JsonObject scheme) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String today = today();
        for (JsonObject c : t.table(CARDS).where("schemeId", text(scheme, "id"))) {
            if (today.equals(text(c, "day"))) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(id(a), id(b));
            }
        });
        return out;
    }

    static List<JsonObject> items(Tables t, JsonObject card) {
        List<JsonObject> out = t.table(ITEMS).where("cardId", text(card, "id"));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(num(a, "sort"), num(b, "sort"));
                return c != 0 ? c : Long.compare(id(a), id(b));
            }
        });
        return out;
    }

    static boolean allDone(Tables t, JsonObject card) {
        for (JsonObject i : items(t, card)) {
            if (!Table.flag(i, "done")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the next group of today for the plan: the next newStudyNum prescriptions the user has not
     * learned, then up to reviewNum learned ones to review (marked first, then the longest unseen;
     * none learned today). Null when there is nothing to study.
     */
    static JsonObject newCard(Tables t, JsonObject scheme) {
        long userId = num(scheme, "userId");
        Set<Long> today = new HashSet<Long>();
        for (JsonObject c : cardsToday(t, scheme)) {
            for (JsonObject i : items(t, c)) {
                today.add(num(i, "prescriptionId"));
            }
        }
        List<JsonObject> scope = scope(t, scheme);
        List<Long> fresh = new ArrayList<Long>();
        List<JsonObject> review = new ArrayList<JsonObject>();
        String day = today();
        for (JsonObject p : scope) {
            long pid = id(p);
            if (today.contains(pid)) {
                continue;
            }
            JsonObject l = learned(t, userId, pid);
            if (l == null) {
                if (fresh.size() < num(scheme, "newStudyNum")) {
                    fresh.add(pid);
                }
            } else if (!day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(num(l, "lastTime"))))) {
                review.add(l);
            }
        }
        Collections.sort(review, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(num(b, "mark"), num(a, "mark"));
                return c != 0 ? c : Long.compare(num(a, "lastTime"), num(b, "lastTime"));
            }
        });
        review = page(review, 1, Math.max(1, num(scheme, "reviewNum")));
        if (num(scheme, "reviewNum") < 1) {
            review.clear();
        }
        if (fresh.isEmpty() && review.isEmpty()) {
            return null;
        }
        JsonObject card = new JsonObject();
        card.addProperty("userId", userId);
        card.addProperty("schemeId", id(scheme));
        card.addProperty("type", num(scheme, "type"));
        card.addProperty("day", day);
        card.addProperty("createTime", System.currentTimeMillis());
        card.addProperty("fulfilled", false);
        card.addProperty("duration", 0);
        t.table(CARDS).insert(card);
        int sort = 0;
        for (Long pid : fresh) {
            addItem(t, card, pid, 2, sort++);
        }
        for (JsonObject l : review) {
            addItem(t, card, num(l, "prescriptionId"), 1, sort++);
        }
        return card;
    }

    private static void addItem(Tables t, JsonObject card, long prescriptionId, int status, int sort) {
        JsonObject i = new JsonObject();
        i.addProperty("cardId", id(card));
        i.addProperty("prescriptionId", prescriptionId);
        i.addProperty("sort", sort);
        i.addProperty("status", status);
        i.addProperty("done", false);
        i.addProperty("mark", 0);
        t.table(ITEMS).insert(i);
    }

    /** Days on which the plan's group was finished (clocked in). */
    static int cardDays(Tables t, JsonObject scheme) {
        Set<String> days = new HashSet<String>();
        for (JsonObject c : t.table(CARDS).where("schemeId", text(scheme, "id"))) {
            if (Table.flag(c, "fulfilled")) {
                days.add(text(c, "day"));
            }
        }
        return days.size();
    }

    static JsonArray recommends(Tables t, long type) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : t.table(RECOMMENDS).rows()) {
            String kindType = text(r, "kindType");
            if (kindType == null || kindType.equals(Long.toString(type))) {
                rows.add(Reply.pick(r, "type", "subjectId", "surfacePlot"));
            }
        }
        return Reply.array(rows);
    }

    /** The home of one type: the plan's progress and today's group (made when there is none yet). */
    static JsonObject homeReply(Tables t, long userId, long type) {
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("type", Long.toString(type));
        reply.add("prescriptionRecommendEntities", recommends(t, type));
        JsonObject scheme = schemeOf(t, userId, type);
        if (scheme == null) {
            reply.addProperty("cardDays", "0");
            reply.addProperty("sumCount", 0);
            reply.addProperty("studyCount", 0);
            reply.addProperty("notStudyNum", "0");
            return reply;
        }
        List<JsonObject> scope = scope(t, scheme);
        int studied = 0;
        for (JsonObject p : scope) {
            if (learned(t, userId, id(p)) != null) {
                studied++;
            }
        }
        List<JsonObject> today = cardsToday(t, scheme);
        JsonObject card = today.isEmpty() ? newCard(t, scheme) : today.get(today.size() - 1);
        JsonObject schemeEntity = new JsonObject();
        schemeEntity.addProperty("id", id(scheme));
        reply.add("prescriptionUserSchemeEntity", schemeEntity);
        reply.addProperty("cardDays", Integer.toString(cardDays(t, scheme)));
        reply.addProperty("sumCount", scope.size());
        reply.addProperty("studyCount", studied);
        String finishType;
        int notStudied = 0;
        if (card == null) {
            finishType = "0";
        } else {
            List<JsonObject> items = items(t, card);
            int newNum = 0;
            int reviewNum = 0;
            int firstOpen = -1;
            for (int i = 0; i < items.size(); i++) {
                JsonObject it = items.get(i);
                if (num(it, "status") == 2) {
                    newNum++;
                } else {
                    reviewNum++;
                }
                if (!Table.flag(it, "done")) {
                    notStudied++;
                    if (firstOpen < 0) {
                        firstOpen = i;
                    }
                }
            }
            if (notStudied == 0) {
                finishType = studied == scope.size() && nothingToReview(t, scheme) ? "0" : "3";
            } else {
                finishType = notStudied == items.size() ? "1" : "2";
            }
            // Where to go on: the page of the first item not studied yet, and the item before it
            // on that page (0 = from the page's start).
            int at = firstOpen < 0 ? items.size() : firstOpen;
            int stduyPage = at / GROUP_PAGE + 1;
            long endId = at % GROUP_PAGE == 0 ? 0 : num(items.get(at - 1), "prescriptionId");
            JsonObject report = new JsonObject();
            report.addProperty("id", id(card));
            report.addProperty("extPara2", endId);
            report.addProperty("stduyPage", stduyPage);
            report.addProperty("studyNum", Integer.toString(newNum));
            report.addProperty("reviewNum", Integer.toString(reviewNum));
            reply.add("prescriptionCartReportEntity", report);
        }
        reply.addProperty("notStudyNum", Integer.toString(notStudied));
        reply.addProperty("finishType", finishType);
        return reply;
    }

    /** Whether no learned item of the plan is due for review today (none, or all seen today). */
    private static boolean nothingToReview(Tables t, JsonObject scheme) {
        long userId = num(scheme, "userId");
        String day = today();
        if (num(scheme, "reviewNum") < 1) {
            return true;
        }
        for (JsonObject p : scope(t, scheme)) {
            JsonObject l = learned(t, userId, id(p));
            if (l != null && !day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(num(l, "lastTime"))))) {
                return false;
            }
        }
        return true;
    }

    /** userId, type? (0 herbs, 1 formulas; absent: the type of the plan set last, else 0). */
    static JsonObject home(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        long userId = id(user);
        long type;
        String typeParam = req.param("type");
        if (typeParam != null && !typeParam.trim().isEmpty()) {
            type = typeParam(req, "type");
        } else {
            type = 0;
            long newest = -1;
            for (JsonObject s : t.table(SCHEMES).where("userId", Long.toString(userId))) {
                if (num(s, "updateTime") > newest) {
                    newest = num(s, "updateTime");
                    type = num(s, "type");
                }
            }
        }
        return homeReply(t, userId, type);
    }

    /** userId, schemeId: once today's group is done, another one. */
    static JsonObject anotherGroup(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject scheme = t.table(SCHEMES).byId(req.requireLong("schemeId"));
        if (scheme == null || num(scheme, "userId") != id(user)) {
            throw ApiException.refused("学习计划不存在");
        }
        List<JsonObject> today = cardsToday(t, scheme);
        if (!today.isEmpty() && !allDone(t, today.get(today.size() - 1))) {
            throw ApiException.refused("请先完成当前这一组");
        }
        newCard(t, scheme);
        return homeReply(t, id(user), num(scheme, "type"));
    }

    static JsonObject kinds(GatewayRequest req, Tables t) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject k : t.table(KINDS).rows()) {
            rows.add(Reply.pick(k, "id", "name"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", Reply.array(rows));
        return reply;
    }

    /** kindId, userId: the user's plans for that kind (one per type). */
    static JsonObject userSchemes(GatewayRequest req, Tables t) {
        JsonObject kind = kind(req, t);
        JsonObject user = UserServices.byUserId(req, t, "userId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : t.table(SCHEMES).where("userId", text(user, "id"))) {
            if (num(s, "kindId") == id(kind)) {
                rows.add(Reply.pick(s, "type", "isChapter", "chapterId", "sequence", "newStudyNum", "reviewNum",
                        "createTime"));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "type"), num(b, "type"));
            }
        });
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", Reply.array(rows));
        return reply;
    }

    /** kindId, type: the chapters to choose from. */
    static JsonObject chapters(GatewayRequest req, Tables t) {
        JsonObject kind = kind(req, t);
        long type = typeParam(req, "type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : sortedChapters(t, id(kind), type)) {
            rows.add(Reply.pick(c, "id", "name"));
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", Reply.array(rows));
        return reply;
    }

    /** kindId, type, list? (chapter ids; absent or empty = all): how many items the plan would hold. */
    static JsonObject number(GatewayRequest req, Tables t) {
        JsonObject kind = kind(req, t);
        long type = typeParam(req, "type");
        List<Long> chapters = ids(req.param("list"), "list");
        JsonObject reply = Reply.ok("查询成功");
        reply.addProperty("count", scope(t, id(kind), type, chapters).size());
        return reply;
    }

    /**
     * kindId, type, isChapter (0/1), chapterId (with isChapter 1), sequence (0/1), newStudyNum,
     * reviewNum, userId: saves the user's plan of that type (a plan of another kind is replaced; the
     * same kind's plan keeps its start).
     */
    static JsonObject setScheme(GatewayRequest req, Tables t) {
        JsonObject kind = kind(req, t);
        long type = typeParam(req, "type");
        JsonObject user = UserServices.byUserId(req, t, "userId");
        long isChapter = req.requireLong("isChapter");
        if (isChapter != 0 && isChapter != 1) {
            throw ApiException.malformed("isChapter");
        }
        String chapterId = "";
        if (isChapter == 1) {
            List<Long> chosen = ids(req.require("chapterId"), "chapterId");
            List<Long> known = new ArrayList<Long>();
            for (JsonObject c : sortedChapters(t, id(kind), type)) {
                known.add(id(c));
            }
            StringBuilder sb = new StringBuilder();
            for (Long c : chosen) {
                if (!known.contains(c)) {
                    throw ApiException.refused("所选章节不属于该科目");
                }
                sb.append(sb.length() == 0 ? "" : ",").append(c);
            }
            if (sb.length() == 0) {
                throw ApiException.missing("chapterId");
            }
            chapterId = sb.toString();
        }
        long sequence = req.requireLong("sequence");
        if (sequence != 0 && sequence != 1) {
            throw ApiException.malformed("sequence");
        }
        long newStudyNum = req.requireLong("newStudyNum");
        long reviewNum = req.requireLong("reviewNum");
        if (newStudyNum < 1) {
            throw ApiException.refused("每天新学数量至少为1");
        }
        if (reviewNum < 0) {
            throw ApiException.malformed("reviewNum");
        }
        long now = System.currentTimeMillis();
        JsonObject scheme = schemeOf(t, id(user), type);
        if (scheme != null && num(scheme, "kindId") != id(kind)) {
            t.table(SCHEMES).remove(id(scheme));
            scheme = null;
        }
        if (scheme == null) {
            scheme = new JsonObject();
            scheme.addProperty("userId", id(user));
            scheme.addProperty("kindId", id(kind));
            scheme.addProperty("type", type);
            scheme.addProperty("createTime", now);
            t.table(SCHEMES).insert(scheme);
        }
        scheme.addProperty("isChapter", isChapter);
        scheme.addProperty("chapterId", chapterId);
        scheme.addProperty("sequence", sequence);
        scheme.addProperty("newStudyNum", Long.toString(newStudyNum));
        scheme.addProperty("reviewNum", Long.toString(reviewNum));
        scheme.addProperty("updateTime", now);
        // A group of today not begun yet follows the new plan.
        for (JsonObject c : cardsToday(t, scheme)) {
            boolean begun = false;
            for (JsonObject i : items(t, c)) {
                begun |= Table.flag(i, "done");
            }
            if (!begun) {
                for (JsonObject i : items(t, c)) {
                    t.table(ITEMS).remove(id(i));
                }
                t.table(CARDS).remove(id(c));
            }
        }
        return Reply.ok("设置成功");
    }

    static JsonObject card(GatewayRequest req, Tables t, String param) {
        JsonObject card = t.table(CARDS).byId(req.requireLong(param));
        if (card == null) {
            throw ApiException.refused("学习任务不存在");
        }
        return card;
    }

    /** cardId, page, limit: a page of the group (status 2 to learn, 1 to review). */
    static JsonObject startPrescription(GatewayRequest req, Tables t) {
        JsonObject card = card(req, t, "cardId");
        long userId = num(card, "userId");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject i : page(items(t, card), pageParam(req), limitParam(req, GROUP_PAGE))) {
            JsonObject p = t.table(PRESCRIPTIONS).byId(num(i, "prescriptionId"));
            if (p != null) {
                out.add(item(t, p, (int) num(i, "status"), userId));
            }
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("prescriptionEntities", Reply.array(out));
        return reply;
    }

    /** id, userId: one prescription with its related ones. */
    static JsonObject details(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        JsonObject p = t.table(PRESCRIPTIONS).byId(req.requireLong("id"));
        if (p == null) {
            throw ApiException.refused("方药不存在");
        }
        JsonObject entity = userItem(t, p, id(user));
        entity.add("prescriptionOrtherEntities", entity.get("prescriptionChapterEntity"));
        JsonObject reply = Reply.ok("查询成功");
        reply.add("prescriptionEntity", entity);
        return reply;
    }

    /**
     * userId, prescriptionId, status (1 marked, 0 not): the user has studied it; in today's group it
     * counts as done.
     */
    static JsonObject updateUserPrescription(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        long pid = req.requireLong("prescriptionId");
        long mark = req.requireLong("status");
        if (mark != 0 && mark != 1) {
            throw ApiException.malformed("status");
        }
        if (t.table(PRESCRIPTIONS).byId(pid) == null) {
            throw ApiException.refused("方药不存在");
        }
        long userId = id(user);
        long now = System.currentTimeMillis();
        String day = today();
        JsonObject open = null;
        for (JsonObject i : t.table(ITEMS).where("prescriptionId", Long.toString(pid))) {
            JsonObject c = t.table(CARDS).byId(num(i, "cardId"));
            if (c != null && num(c, "userId") == userId && day.equals(text(c, "day")) && !Table.flag(i, "done")
                    && (open == null || num(i, "cardId") > num(open, "cardId"))) {
                open = i;
            }
        }
        if (open != null) {
            open.addProperty("done", true);
            open.addProperty("mark", mark);
            open.addProperty("doneTime", now);
        }
        JsonObject l = learned(t, userId, pid);
        if (l == null) {
            l = new JsonObject();
            l.addProperty("userId", userId);
            l.addProperty("prescriptionId", pid);
            l.addProperty("times", 0);
            l.addProperty("learnTime", now);
            t.table(LEARNED).insert(l);
        }
        l.addProperty("mark", mark);
        l.addProperty("times", num(l, "times") + 1);
        l.addProperty("lastTime", now);
        return Reply.ok("提交成功");
    }

    /**
     * cardId, duration (seconds): clocks the finished group in. Reply: cardDays, number (items of the
     * group), duration, aDouble (the share of other users' finished groups with fewer items).
     */
    static JsonObject schemeFulfill(GatewayRequest req, Tables t) {
        JsonObject card = card(req, t, "cardId");
        long duration = req.requireLong("duration");
        if (duration < 0) {
            throw ApiException.malformed("duration");
        }
        if (!allDone(t, card)) {
            throw ApiException.refused("本组任务还没有学完");
        }
        int number = items(t, card).size();
        if (!Table.flag(card, "fulfilled")) {
            card.addProperty("fulfilled", true);
            card.addProperty("duration", duration);
            card.addProperty("fulfillTime", System.currentTimeMillis());
            card.addProperty("number", number);
        }
        int others = 0;
        int fewer = 0;
        for (JsonObject c : t.table(CARDS).rows()) {
            if (Table.flag(c, "fulfilled") && num(c, "userId") != num(card, "userId")) {
                others++;
                if (num(c, "number") < number) {
                    fewer++;
                }
            }
        }
        JsonObject scheme = t.table(SCHEMES).byId(num(card, "schemeId"));
        JsonObject reply = Reply.ok("打卡成功");
        reply.addProperty("cardDays", Integer.toString(scheme == null ? 1 : cardDays(t, scheme)));
        reply.addProperty("number", Integer.toString(number));
        reply.addProperty("duration", num(card, "duration"));
        reply.addProperty("aDouble", others == 0 ? 0.0 : Math.round(fewer * 100.0 / others) / 100.0);
        return reply;
    }

    /** uuid, type (0 功效 1 主治 2 归位 3 其他), content, prescriptionId. */
    static JsonObject submitError(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        long type = req.requireLong("type");
        if (type < 0 || type > 3) {
            throw ApiException.malformed("type");
        }
        String content = req.require("content");
        long pid = req.requireLong("prescriptionId");
        if (t.table(PRESCRIPTIONS).byId(pid) == null) {
            throw ApiException.refused("方药不存在");
        }
        JsonObject e = new JsonObject();
        e.addProperty("userId", id(user));
        e.addProperty("prescriptionId", pid);
        e.addProperty("type", type);
        e.addProperty("content", content);
        e.addProperty("createTime", System.currentTimeMillis());
        t.table(ERRORS).insert(e);
        return Reply.ok("提交成功");
    }

    /** type (0 studied, 1 not yet), cartId (the group), page, limit: the group's tasks. */
    static JsonObject todayList(GatewayRequest req, Tables t) {
        long type = req.requireLong("type");
        if (type != 0 && type != 1) {
            throw ApiException.malformed("type");
        }
        JsonObject card = card(req, t, "cartId");
        long userId = num(card, "userId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject i : items(t, card)) {
            if (Table.flag(i, "done") == (type == 0)) {
                JsonObject p = t.table(PRESCRIPTIONS).byId(num(i, "prescriptionId"));
                if (p != null) {
                    all.add(item(t, p, (int) num(i, "status"), userId));
                }
            }
        }
        return listReply(page(all, pageParam(req), limitParam(req, 10)), all.size());
    }

    /** type (0 today's groups, 1 learned, 2 not learned), schemeId, page, limit: the plan's items. */
    static JsonObject myList(GatewayRequest req, Tables t) {
        long type = req.requireLong("type");
        if (type < 0 || type > 2) {
            throw ApiException.malformed("type");
        }
        JsonObject scheme = t.table(SCHEMES).byId(req.requireLong("schemeId"));
        if (scheme == null) {
            throw ApiException.refused("还没有设置学习计划");
        }
        long userId = num(scheme, "userId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        if (type == 0) {
            for (JsonObject c : cardsToday(t, scheme)) {
                for (JsonObject i : items(t, c)) {
                    JsonObject p = t.table(PRESCRIPTIONS).byId(num(i, "prescriptionId"));
                    if (p != null) {
                        all.add(item(t, p, (int) num(i, "status"), userId));
                    }
                }
            }
        } else {
            for (JsonObject p : scope(t, scheme)) {
                boolean learned = isLearned(t, userId, p);
                if (learned == (type == 1)) {
                    all.add(item(t, p, learned ? 1 : 2, userId));
                }
            }
        }
        return listReply(page(all, pageParam(req), limitParam(req, 10)), all.size());
    }

    /** page, limit, userId, kw: prescriptions whose name or effect holds the words. */
    static JsonObject search(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String kw = req.require("kw");
        List<JsonObject> all = new ArrayList<JsonObject>();
        List<JsonObject> rows = t.table(PRESCRIPTIONS).rows();
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(id(a), id(b));
            }
        });
        for (JsonObject p : rows) {
            String name = text(p, "name");
            String effect = text(p, "effect");
            if ((name != null && name.contains(kw)) || (effect != null && effect.contains(kw))) {
                all.add(userItem(t, p, id(user)));
            }
        }
        return listReply(page(all, pageParam(req), limitParam(req, 10)), all.size());
    }

    /** The daily cards up to today, newest first. */
    static List<JsonObject> dailyCards(Tables t) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : t.table(DAILY_CARDS).rows()) {
            if (num(c, "currentDay") <= now) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, "currentDay"), num(a, "currentDay"));
            }
        });
        return out;
    }

    /** The exam the countdown counts to: the user's (examId of "examTimes"), else the next one. */
    static JsonObject examTime(Tables t, JsonObject user) {
        JsonObject exam = user == null ? null : t.table("examTimes").byId(num(user, "examId"));
        if (exam == null) {
            long now = System.currentTimeMillis();
            for (JsonObject e : t.table("examTimes").rows()) {
                if (num(e, "examTime") > now && (exam == null || num(e, "examTime") < num(exam, "examTime"))) {
                    exam = e;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("examTime", exam == null ? 0 : num(exam, "examTime"));
        return o;
    }

    static JsonObject cardsReply(Tables t, GatewayRequest req, JsonObject user, long defLimit) {
        Long viewer = user == null ? null : id(user);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : page(dailyCards(t), pageParam(req), limitParam(req, defLimit))) {
            JsonObject o = Reply.pick(c, "id", "title", "picture", "voice", "currentDay");
            o.addProperty("isAttention",
                    CollectServices.isCollected(t, viewer, COLLECT_CARD, text(c, "id")) ? "1" : "0");
            out.add(o);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("examTimeEntity", examTime(t, user));
        reply.add("list", Reply.array(out));
        return reply;
    }

    /** limit, page, uuid ("" = nobody logged in): the daily cards with the viewer's favourites. */
    static JsonObject everyList(GatewayRequest req, Tables t) {
        String uuid = req.param("uuid");
        JsonObject user = uuid == null || uuid.trim().isEmpty() ? null : UserServices.byUuid(req, t);
        return cardsReply(t, req, user, 10);
    }

    /** page, limit: the newest daily cards (the lock screen's). */
    static JsonObject everyListTwo(GatewayRequest req, Tables t) {
        return cardsReply(t, req, null, 5);
    }
}
