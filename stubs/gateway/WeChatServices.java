// Stand-in for WeChat's sign-in server (the OAuth calls a WeChat-authorised app makes with the code the
// WeChat app hands back), served by the gateway stand-in (stubs/gateway); the app reaches it through the
// same netschool.gateway setting (base/mvp/ModelImpl.resolveUrl).
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * WeChat's sign-in calls, below the gateway path as "sns/...": "sns/oauth2/access_token" (appid,
 * secret, code, grant_type=authorization_code) exchanges an auth code of "wechatAccounts" (each used
 * once) for an access token kept in "wechatTokens"; "sns/userinfo" (access_token, openid) answers
 * that account's openid, unionid and nickname. Replies are WeChat's: no envelope, a refusal is
 * {errcode, errmsg}.
 */
public final class WeChatServices {

    private WeChatServices() {
    }

    static void register(Registry r) {
        r.path("sns/oauth2/access_token", WeChatServices::accessToken);
        r.path("sns/userinfo", WeChatServices::userInfo);
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject accessToken(GatewayRequest req, Tables t) {
        if (blank(req.param("appid"))) {
            return error(41002, "appid missing");
        }
        if (blank(req.param("secret"))) {
            return error(41004, "appsecret missing");
        }
        if (blank(req.param("code"))) {
            return error(41008, "missing code");
        }
        if (!"authorization_code".equals(req.param("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        JsonObject account = t.table("wechatAccounts").first("code", req.param("code").trim());
        if (account == null || Table.flag(account, "used")) {
            return error(40029, "invalid code");
        }
        account.addProperty("used", true);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("openid", Table.text(account, "openid"));
        token.addProperty("accountId", account.get("id").getAsLong());
        t.table("wechatTokens").insert(token);

        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", Table.text(token, "access_token"));
        reply.addProperty("expires_in", 7200);
        reply.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        reply.addProperty("openid", Table.text(account, "openid"));
        reply.addProperty("scope", "snsapi_userinfo");
        reply.addProperty("unionid", Table.text(account, "unionid"));
        return reply;
    }

    static JsonObject userInfo(GatewayRequest req, Tables t) {
        JsonObject token = blank(req.param("access_token")) ? null
                : t.table("wechatTokens").first("access_token", req.param("access_token").trim());
        if (token == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!Table.text(token, "openid").equals(req.param("openid"))) {
            return error(40003, "invalid openid");
        }
        JsonObject account = t.table("wechatAccounts").byId(token.get("accountId").getAsLong());
        JsonObject reply = Reply.pick(account, "openid", "nickname", "unionid");
        reply.add("privilege", new JsonArray());
        return reply;
    }
}
