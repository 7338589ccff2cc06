// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * User / login / account services, against the tables "users" (one row per account, temporary
 * device users included), "smsCodes" (codes issued by verification_code) and "userStudyGoals".
 * Also the lookups other domains use: {@link #byUuid}, {@link #byUserId}, {@link #userEntity},
 * {@link #userBrief}.
 */
public final class UserServices {

    /** The userEntity fields the app reads (services.md §6). */
    static final String[] USER_ENTITY = {"id", "appLoginIdentity", "nickName", "photoUrl", "phone", "gold",
            "university", "universityId", "undergraduateProgram", "targetSchool", "targetSchoolId",
            "targetMajor", "examId", "examTime", "liveToken", "extPara1", "extPara2", "loginPassword",
            "wechatLoginIdentity"};
    /** How long an SMS code stays valid: asking again within it sends the same code. */
    static final long CODE_VALID_MS = 5 * 60 * 1000;

    /** A userEntity nested in list items (comments, posts). */
    static final String[] USER_BRIEF = {"id", "nickName", "photoUrl", "university"};

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserServices() {
    }

    static void register(Registry r) {
        r.service("create_temporary_user", UserServices::createTemporaryUser);
        r.service("verification_code", UserServices::verificationCode);
        r.service("login_user", UserServices::loginUser);
        r.service("query_user_message", UserServices::queryUserMessage);
    }

    // ---- lookups for every domain ----

    /**
     * The user whose session token ("uuid" parameter) this is, else "1000" (a blank uuid included);
     * a request without the parameter is "-30".
     */
    public static JsonObject byUuid(GatewayRequest req, Tables t) {
        String uuid = req.param("uuid");
        if (uuid == null) {
            throw ApiException.missing("uuid");
        }
        uuid = uuid.trim();
        JsonObject u = uuid.isEmpty() ? null : t.table("users").first("appLoginIdentity", uuid);
        if (u == null) {
            throw ApiException.expired();
        }
        return u;
    }

    /** The user the named id parameter names, else "40004"; missing or not a number is "-30". */
    public static JsonObject byUserId(GatewayRequest req, Tables t, String param) {
        JsonObject u = t.table("users").byId(req.requireLong(param));
        if (u == null) {
            throw ApiException.noUser();
        }
        return u;
    }

    /** The full userEntity the app stores (a field the user lacks, e.g. no password yet, is left out). */
    public static JsonObject userEntity(JsonObject user) {
        return Reply.pick(user, USER_ENTITY);
    }

    /** The short userEntity of list items. */
    public static JsonObject userBrief(JsonObject user) {
        return Reply.pick(user, USER_BRIEF);
    }

    static String phoneParam(GatewayRequest req) {
        String phone = req.require("phone").replace("%20", "").replaceAll("\\s+", "");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiException(ApiException.BAD_PARAM, "手机号格式不正确");
        }
        return phone;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    private static String inviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** A new account row with the fields every userEntity carries. */
    static JsonObject newUser(String nickName, String phone, boolean temporary) {
        JsonObject u = new JsonObject();
        u.addProperty("appLoginIdentity", "");
        u.addProperty("nickName", nickName);
        u.addProperty("photoUrl", Reply.FILES_TOKEN + "avatar-default.png");
        u.addProperty("phone", phone);
        u.addProperty("gold", 0.0);
        u.addProperty("university", "");
        u.addProperty("universityId", "");
        u.addProperty("undergraduateProgram", "");
        u.addProperty("targetSchool", "");
        u.addProperty("targetSchoolId", "");
        u.addProperty("targetMajor", "");
        u.addProperty("examId", 0);
        u.addProperty("examTime", "");
        u.addProperty("liveToken", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("extPara1", inviteCode());
        u.addProperty("extPara2", "");
        u.addProperty("wechatLoginIdentity", "");
        u.addProperty("temporary", temporary);
        u.addProperty("createTime", System.currentTimeMillis());
        return u;
    }

    private static void deviceFields(GatewayRequest req, JsonObject user) {
        String[] names = {"mobileDeviceNumber", "pushCid", "loginSystemType"};
        for (String n : names) {
            if (req.param(n) != null) {
                user.addProperty(n, req.param(n));
            }
        }
    }

    // ---- services ----

    /** An anonymous user for this device (the same one again for a device that has one). */
    static JsonObject createTemporaryUser(GatewayRequest req, Tables t) {
        String device = req.require("mobileDeviceNumber");
        Table users = t.table("users");
        JsonObject user = null;
        for (JsonObject u : users.where("mobileDeviceNumber", device)) {
            if (Table.flag(u, "temporary")) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = users.insert(newUser("", "", true));
            user.addProperty("nickName", "游客" + user.get("id").getAsLong());
        }
        deviceFields(req, user);
        JsonObject reply = Reply.ok("创建成功");
        reply.add("userEntity", userEntity(user));
        return reply;
    }

    /**
     * Sends the phone an SMS code of this type; the code's row id is the smsid. While the last one sent
     * is unused and unexpired (CODE_VALID_MS), asking again sends that code and smsid again.
     */
    static JsonObject verificationCode(GatewayRequest req, Tables t) {
        String phone = phoneParam(req);
        String type = req.require("type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw ApiException.malformed("type");
        }
        JsonObject sms = null;
        for (JsonObject s : t.table("smsCodes").where("phone", phone)) {
            if (type.equals(Table.text(s, "type")) && !Table.flag(s, "used")
                    && System.currentTimeMillis() - s.get("createTime").getAsLong() < CODE_VALID_MS) {
                sms = s;
            }
        }
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("type", type);
            sms.addProperty("code", digits(6));
            sms.addProperty("used", false);
            sms.addProperty("createTime", System.currentTimeMillis());
            t.table("smsCodes").insert(sms);
        }
        JsonObject reply = Reply.ok("验证码已发送");
        reply.addProperty("randomPureNumber", sms.get("code").getAsString());
        reply.add("smsid", sms.get("id"));
        return reply;
    }

    /**
     * SMS login: the code must be the one issued under smsid for this phone, and unused. Finds or
     * creates the account by phone and opens a new session (a new appLoginIdentity; the old one
     * stops working).
     */
    static JsonObject loginUser(GatewayRequest req, Tables t) {
        String phone = phoneParam(req);
        long smsid = req.requireLong("smsid");
        String code = req.require("code");
        String loginType = req.param("loginType");
        if (loginType != null && !loginType.isEmpty() && !loginType.equals("1")) {
            throw ApiException.refused("不支持的登录方式");
        }
        JsonObject sms = t.table("smsCodes").byId(smsid);
        if (sms == null || !phone.equals(Table.text(sms, "phone")) || !code.equals(Table.text(sms, "code"))) {
            throw ApiException.refused("验证码错误");
        }
        if (Table.flag(sms, "used")) {
            throw ApiException.refused("验证码已失效，请重新获取");
        }
        sms.addProperty("used", true);

        Table users = t.table("users");
        JsonObject user = null;
        for (JsonObject u : users.where("phone", phone)) {
            if (!Table.flag(u, "temporary")) {
                user = u;
                break;
            }
        }
        if (user == null) {
            user = users.insert(newUser("学员" + phone.substring(phone.length() - 4), phone, false));
        }
        user.addProperty("appLoginIdentity", UUID.randomUUID().toString());
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        deviceFields(req, user);

        boolean haveAim = !t.table("userStudyGoals").where("userId", Table.text(user, "id")).isEmpty();
        JsonObject reply = Reply.ok("登录成功");
        reply.addProperty("haveAim", haveAim);
        reply.add("userEntity", userEntity(user));
        return reply;
    }

    static JsonObject queryUserMessage(GatewayRequest req, Tables t) {
        JsonObject user = byUuid(req, t);
        JsonObject reply = Reply.ok("查询成功");
        reply.add("userEntity", userEntity(user));
        return reply;
    }
}
