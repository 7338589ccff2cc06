// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonObject;

/**
 * Share records (create_a_share), table "shares" {userId (absent for a visitor), type, subjectId,
 * shareLocation, courseSellId, code, longUrl, createTime}. type is the caller's subject kind ("1" exam,
 * "4" product, "5" course, "6" live, "9" question subject, "a" question year...); the question bank
 * counts a user's shares of a locked set to unlock it. The reply's longUrl is the landing page's path
 * under the site's /mobile/.
 */
public final class ShareServices {

    static final String SHARES = "shares";

    private ShareServices() {
    }

    static void register(Registry r) {
        r.service("create_a_share", ShareServices::createShare);
    }

    /** uuid (absent: a visitor), type, subjectId, shareLocation, courseSellId?. */
    static JsonObject createShare(GatewayRequest req, Tables t) {
        JsonObject user = req.param("uuid") == null ? null : UserServices.byUuid(req, t);
        String type = req.require("type");
        String subjectId = req.require("subjectId");
        if (subjectId.equals("null")) {
            throw ApiException.missing("subjectId");
        }
        String shareLocation = req.require("shareLocation");
        JsonObject s = new JsonObject();
        if (user != null) {
            s.addProperty("userId", user.get("id").getAsLong());
        }
        s.addProperty("type", type);
        if (subjectId.matches("\\d{1,18}")) {
            s.addProperty("subjectId", Long.parseLong(subjectId));
        } else {
            s.addProperty("subjectId", subjectId);
        }
        s.addProperty("shareLocation", shareLocation);
        String courseSellId = req.param("courseSellId");
        if (courseSellId != null && !courseSellId.trim().isEmpty()) {
            s.addProperty("courseSellId", courseSellId.trim());
        }
        s.addProperty("createTime", System.currentTimeMillis());
        t.table(SHARES).insert(s);
        String code = Long.toString(s.get("id").getAsLong(), 36) + Long.toString(System.nanoTime() % 1296, 36);
        String longUrl = "share.html?code=" + code;
        s.addProperty("code", code);
        s.addProperty("longUrl", longUrl);
        JsonObject reply = Reply.ok("分享成功");
        reply.addProperty("longUrl", longUrl);
        reply.addProperty("shareLocation", shareLocation);
        return reply;
    }
}
