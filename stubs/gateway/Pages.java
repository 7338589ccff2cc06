// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stands in for the site's pages the app opens in its WebViews: "/mobile/&lt;name&gt;.html" and
 * "/pc/download.html" on any host. One plain page per name, showing what its name and query ask for
 * through the gateway services (the agreement, help and about texts from the "sitePages" table
 * {name, title, content (lines)}), with buttons that call the app's "Android" bridge for the actions
 * the app offers there. An unknown name is null (404).
 */
final class Pages {

    /** Embeds data in a script: Gson's HTML escaping keeps "&lt;/script&gt;" out. */
    private static final Gson SCRIPT = new Gson();

    private final Registry registry;
    private final Tables tables;
    private final String filesBase;

    private Pages(Registry registry, Tables tables, String filesBase) {
        this.registry = registry;
        this.tables = tables;
        this.filesBase = filesBase;
    }

    /** The page at path (its query in req), or null when the site has no such page. Run with the tables locked. */
    static String page(Registry registry, Tables tables, String path, GatewayRequest req, String filesBase) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!name.endsWith(".html")) {
            return null;
        }
        name = name.substring(0, name.length() - ".html".length());
        Pages p = new Pages(registry, tables, filesBase);
        try {
            if (path.startsWith("/pc/")) {
                return name.equals("download") ? p.download() : null;
            }
            switch (name) {
                case "start_topic":
                    return p.startTopic(req.require("examinationId"));
                case "ranking_list":
                    return p.ranking(req.require("id"), req.require("userId"));
                case "information_details":
                    return p.article(req.requireLong("id"));
                case "shopping_cart":
                    return p.cart(req.require("userId"));
                case "shop_details_content":
                    return html("商品详情", "<div id=\"detail\"></div>\n"
                            + "<script>document.getElementById('detail').innerHTML = Android.getDetails() || '';</script>\n");
                default:
                    return p.text(name);
            }
        } catch (ApiException e) {
            return html(e.getMessage(), "<p>" + esc(e.getMessage()) + "</p>\n");
        }
    }

    /** A past or mock paper's start page: 开始考试 hands the paper to the app's exam screen. */
    private String startTopic(String examinationId) {
        JsonObject paper = call("query_examination_details", "id", examinationId).getAsJsonObject("examinationEntity");
        String title = text(paper, "title");
        return html(title, "<h3>" + esc(title) + "</h3>\n"
                + "<p>" + esc(text(paper, "introduction")) + "</p>\n"
                + "<p>题数：" + paper.getAsJsonArray("examinationTopicEntities").size() + "　满分：" + text(paper, "totalPoints")
                + "分　考试时间：" + text(paper, "examTime") + "分钟</p>\n"
                + "<p>" + button("开始考试", "Android.startExam(examinationId)") + "</p>\n"
                + "<script>var examinationId = " + SCRIPT.toJson(text(paper, "id")) + ";</script>\n");
    }

    /** A paper's ranking, the user's own rows marked. */
    private String ranking(String examinationId, String userId) {
        String title = text(call("query_examination_details", "id", examinationId).getAsJsonObject("examinationEntity"), "title");
        JsonArray rank = call("examination_rank", "examinationId", examinationId, "userId", userId)
                .getAsJsonArray("examinationRankList");
        String me = text(tables.table("users").byId(Long.parseLong(userId)), "nickName");
        StringBuilder b = new StringBuilder("<h3>" + esc(title) + " 考试排名</h3>\n");
        boolean ranked = false;
        for (JsonElement e : rank) {
            JsonObject r = e.getAsJsonObject();
            ranked |= text(r, "nickName").equals(me);
            b.append("<p>第").append(text(r, "rankNo")).append("名 ").append(esc(text(r, "nickName")))
                    .append(text(r, "nickName").equals(me) ? "（我）" : "").append(' ')
                    .append(esc(text(r, "examinationPoints"))).append("分</p>\n");
        }
        if (!ranked) {
            b.append("<p>我的成绩：还没有交卷</p>\n");
        }
        return html(title + " 考试排名", b.toString());
    }

    /**
     * An article with its comments. The page hands its share to the app, opens the comment screens,
     * shows the cover full-screen, and collects through the gateway (collect_function, collects type 3),
     * telling the app the new count.
     */
    private String article(long id) {
        JsonObject a = tables.table("informations").byId(id);
        if (a == null) {
            throw ApiException.refused("文章不存在");
        }
        a = resolved(a).getAsJsonObject();
        String title = text(a, "informationTitle");
        JsonArray comments = call("select_stair_comment", "subjectId", Long.toString(id), "type", "2",
                "commentRank", "1", "page", "1", "limit", "100").getAsJsonArray("list");
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("content", text(a, "reprintSource"));
        share.addProperty("cover", text(a, "surfacePlot"));
        share.addProperty("subjectId", id);
        share.addProperty("type", "2");
        JsonObject subject = new JsonObject();
        subject.addProperty("type", "2");
        subject.addProperty("subjectId", Long.toString(id));
        subject.addProperty("commentType", "1");
        subject.addProperty("subjectType", "2");
        StringBuilder b = new StringBuilder("<h3>" + esc(title) + "</h3>\n");
        b.append("<p>").append(esc(text(a, "reprintSource"))).append(' ')
                .append(a.has("createTime") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.get("createTime").getAsLong())) : "")
                .append(" 阅读").append(esc(text(a, "viewNumber"))).append("</p>\n");
        if (!text(a, "surfacePlot").isEmpty()) {
            b.append("<p><img src=\"").append(esc(text(a, "surfacePlot"))).append("\" width=\"100%\" onclick=\"")
                    .append(esc("Android.pohoview(this.src)")).append("\"></p>\n");
        }
        b.append("<div>").append(text(a, "content")).append("</div>\n");
        b.append("<p>收藏 <span id=\"count\">").append(InformationServices.collects(tables, a)).append("</span> ")
                .append(button("收藏", "collect()")).append("</p>\n");
        b.append("<h4>评论（").append(comments.size()).append("）</h4>\n");
        JsonArray replies = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            JsonObject reply = subject.deepCopy();
            reply.addProperty("superiorId", text(c, "id"));
            JsonObject user = c.getAsJsonObject("userEntity");
            b.append("<p>").append(esc(user == null ? "" : text(user, "nickName"))).append("：")
                    .append(esc(text(c, "content"))).append(" ")
                    .append(button("回复（" + text(c, "num") + "）", "Android.startReplyComment(JSON.stringify(replies[" + replies.size() + "]))"))
                    .append("</p>\n");
            replies.add(reply);
        }
        b.append("<p>").append(button("全部评论", "Android.startAllComment(JSON.stringify(subject))")).append("</p>\n");
        b.append("<script>\n")
                .append("var subject = ").append(SCRIPT.toJson(subject)).append(";\n")
                .append("var replies = ").append(SCRIPT.toJson(replies)).append(";\n")
                .append("Android.WxShare(JSON.stringify(").append(SCRIPT.toJson(share)).append("));\n")
                .append("function returnRefresh() { location.reload(); }\n")
                .append("function gateway(form, done) {\n")
                .append("  var x = new XMLHttpRequest();\n")
                .append("  x.open('POST', '/base/gateway/');\n")
                .append("  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n")
                .append("  x.onload = function () { var r = JSON.parse(x.responseText); if (r.is_success == 'S') done(r); else alert(r.message); };\n")
                .append("  x.send(form);\n")
                .append("}\n")
                .append("function collect() {\n")
                .append("  var uuid = Android.getUuId();\n")
                .append("  if (!uuid) { Android.startLoging(); return; }\n")
                .append("  gateway('service=collect_function&type=3&isCollect=N&subjectId=").append(id)
                .append("&uuid=' + encodeURIComponent(uuid), function () {\n")
                .append("    gateway('service=select_information_details_List&limit=1000&type=").append(text(a, "type"))
                .append("&categoryId=").append(text(a, "categoryId")).append("', function (r) {\n")
                .append("      for (var i = 0; i < r.list.length; i++) if (r.list[i].id == ").append(id).append(") {\n")
                .append("        document.getElementById('count').textContent = r.list[i].collectNumber;\n")
                .append("        Android.reloadCollectCount(JSON.stringify({id: '").append(id)
                .append("', count: '' + r.list[i].collectNumber}));\n")
                .append("      }\n")
                .append("    });\n")
                .append("  });\n")
                .append("}\n")
                .append("</script>\n");
        return html(title, b.toString());
    }

    /** The user's cart: the ticked rows go to the app's order confirmation; the page has no title bar, so it closes itself. */
    private String cart(String userId) {
        JsonArray rows = call("query_shopping_cart_by_user", "user_id", userId, "page", "1", "limit", "100")
                .getAsJsonArray("shoppingCarts");
        StringBuilder b = new StringBuilder("<p>" + button("返回", "Android.finish()") + "</p>\n<h3>购物车</h3>\n");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            JsonObject product = r.getAsJsonObject("product");
            JsonObject spec = r.getAsJsonObject("specifications");
            b.append("<p><label><input type=\"checkbox\" class=\"pick\" value=\"").append(i).append("\" checked> ")
                    .append(esc(product == null ? "商品已删除" : text(product, "productName")))
                    .append(text(r, "specValue").isEmpty() ? "" : "（" + esc(text(r, "specValue")) + "）")
                    .append(" ¥").append(spec == null ? "" : esc(text(spec, "price"))).append(" × ")
                    .append(text(r, "number")).append("</label></p>\n");
        }
        if (rows.size() == 0) {
            b.append("<p>购物车是空的</p>\n");
        } else {
            b.append("<p>").append(button("结算", "checkout()")).append("</p>\n")
                    .append("<script>\n")
                    .append("var cart = ").append(SCRIPT.toJson(rows)).append(";\n")
                    .append("function checkout() {\n")
                    .append("  var data = [], boxes = document.getElementsByClassName('pick');\n")
                    .append("  for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) data.push(cart[boxes[i].value]);\n")
                    .append("  if (data.length == 0) { alert('请选择商品'); return; }\n")
                    .append("  Android.startOrderActivity(JSON.stringify({data: data}));\n")
                    .append("}\n")
                    .append("</script>\n");
        }
        return html("购物车", b.toString());
    }

    /** The app's download page: the newest Android release. */
    private String download() {
        JsonObject v = call("query_version", "type", "1").getAsJsonObject("versionUpdateEntity");
        return html("下载App", "<h3>下载App</h3>\n"
                + "<p>安卓版 " + esc(text(v, "versionName")) + "：" + esc(text(v, "content")) + "</p>\n"
                + "<p><a href=\"" + esc(text(v, "downloadUrl")) + "\">下载安卓版</a></p>\n");
    }

    /** An agreement, help or about page from "sitePages". */
    private String text(String name) {
        JsonObject row = tables.table("sitePages").first("name", name);
        if (row == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<h3>" + esc(text(row, "title")) + "</h3>\n");
        for (String line : text(row, "content").split("\n")) {
            b.append("<p>").append(esc(line)).append("</p>\n");
        }
        return html(text(row, "title"), b.toString());
    }

    /** A gateway service's reply as the app gets it (files as URLs); a refusal is thrown. */
    private JsonObject call(String service, String... params) {
        StringBuilder query = new StringBuilder("service=" + service);
        try {
            for (int i = 0; i < params.length; i += 2) {
                query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        GatewayRequest req = new GatewayRequest("GET", "/base/gateway/", query.toString(), "", null, new byte[0]);
        return resolved(registry.service(service).handle(req, tables)).getAsJsonObject();
    }

    private JsonElement resolved(JsonElement e) {
        return JsonParser.parseString(Reply.toJson(e, filesBase));
    }

    private static String text(JsonObject row, String field) {
        String v = row == null ? null : Table.text(row, field);
        return v == null ? "" : v;
    }

    private static String button(String label, String script) {
        return "<button onclick=\"" + esc(script) + "\">" + esc(label) + "</button>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n"
                + "<!-- Served by the gateway stand-in (stubs/gateway): a page of the site. -->\n"
                + "<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + esc(title) + "</title>\n</head>\n<body>\n" + body + "</body>\n</html>\n";
    }
}
