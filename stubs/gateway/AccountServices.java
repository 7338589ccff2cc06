// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The account after the SMS login: WeChat binding (wx_binding_phone, bang_ding_wx), the study profile
 * (insert_target with the pickers' tables "provinces", "colleges", "majors"; the learning aims of
 * "learningAims" kept in "userStudyGoals"), the login password (set_password: 1 first set, 2 change,
 * 3 reset with an SMS code), log out and account deletion. Passwords are kept as MD5 hex in
 * users.loginPassword.
 */
public final class AccountServices {

    private static final Pattern PASSWORD = Pattern.compile("[a-zA-Z\\d.@]{6,20}");

    private AccountServices() {
    }

    static void register(Registry r) {
        r.service("wx_binding_phone", AccountServices::wxBindingPhone);
        r.service("bang_ding_wx", AccountServices::bangDingWx);
        r.service("select_province", AccountServices::selectProvince);
        r.service("select_college", AccountServices::selectCollege);
        r.service("select_school", AccountServices::selectSchool);
        r.service("insert_target", AccountServices::insertTarget);
        r.service("select_learning_aims", AccountServices::selectLearningAims);
        r.service("insert_study_goal", AccountServices::insertStudyGoal);
        r.service("set_password", AccountServices::setPassword);
        r.service("login_out", AccountServices::loginOut);
        r.service("cancel_user", AccountServices::cancelUser);
    }

    // ---- helpers ----

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A parameter the app sends as ""+value: absent, blank or "null" count as missing. */
    private static String requireValue(GatewayRequest req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty() || v.trim().equals("null")) {
            throw ApiException.missing(name);
        }
        return v.trim();
    }

    /** Uses the unused code issued under smsid for this phone, else "1". */
    private static void useSmsCode(GatewayRequest req, Tables t, String phone) {
        long smsid = req.requireLong("smsid");
        String code = req.require("code");
        JsonObject sms = t.table("smsCodes").byId(smsid);
        if (sms == null || !phone.equals(Table.text(sms, "phone")) || !code.equals(Table.text(sms, "code"))) {
            throw ApiException.refused("验证码错误");
        }
        if (Table.flag(sms, "used")) {
            throw ApiException.refused("验证码已失效，请重新获取");
        }
        sms.addProperty("used", true);
    }

    /** The account (not a temporary device user) with this phone, or null. */
    private static JsonObject userByPhone(Tables t, String phone) {
        for (JsonObject u : t.table("users").where("phone", phone)) {
            if (!Table.flag(u, "temporary")) {
                return u;
            }
        }
        return null;
    }

    /** Another account this WeChat id is bound to, or null. */
    private static JsonObject wechatOwner(Tables t, String wxid, JsonObject except) {
        for (JsonObject u : t.table("users").where("wechatLoginIdentity", wxid)) {
            if (u != except) {
                return u;
            }
        }
        return null;
    }

    private static String newPassword(GatewayRequest req) {
        String pass = req.require("new_password");
        if (!PASSWORD.matcher(pass).matches()) {
            throw ApiException.refused("密码格式不正确");
        }
        return pass;
    }

    private static JsonArray list(Iterable<JsonObject> rows, String... fieldPairs) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (int i = 0; i < fieldPairs.length; i += 2) {
                item.add(fieldPairs[i], row.get(fieldPairs[i + 1]));
            }
            list.add(item);
        }
        return list;
    }

    // ---- services ----

    /**
     * A WeChat sign-in without an account yet: the phone's SMS code (from verification_code) binds the
     * WeChat id (wxid) to the phone's account, made when there is none, and opens a session as login_user does.
     */
    static JsonObject wxBindingPhone(GatewayRequest req, Tables t) {
        String phone = UserServices.phoneParam(req);
        String wxid = requireValue(req, "wxid");
        useSmsCode(req, t, phone);
        JsonObject user = userByPhone(t, phone);
        if (wechatOwner(t, wxid, user) != null) {
            throw ApiException.refused("该微信已绑定其他账号");
        }
        if (user == null) {
            user = t.table("users").insert(UserServices.newUser("学员" + phone.substring(phone.length() - 4), phone, false));
        }
        user.addProperty("wechatLoginIdentity", wxid);
        user.addProperty("appLoginIdentity", UUID.randomUUID().toString());
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        if (req.param("pushCid") != null) {
            user.addProperty("pushCid", req.param("pushCid"));
        }
        JsonObject reply = Reply.ok("绑定成功");
        reply.add("userEntity", UserServices.userEntity(user));
        return reply;
    }

    /** Type 1 unbinds the user's WeChat; type 2 binds the WeChat account (unionID, else openid). */
    static JsonObject bangDingWx(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        String type = req.require("type");
        String bound = Table.text(user, "wechatLoginIdentity");
        if (type.equals("1")) {
            if (bound == null || bound.isEmpty()) {
                throw ApiException.refused("未绑定微信");
            }
            user.addProperty("wechatLoginIdentity", "");
            return Reply.ok("解绑成功");
        }
        if (!type.equals("2")) {
            throw ApiException.malformed("type");
        }
        String unionId = req.param("unionID");
        String wxid = unionId == null || unionId.trim().isEmpty() || unionId.trim().equals("null")
                ? requireValue(req, "openid") : unionId.trim();
        if (wechatOwner(t, wxid, user) != null) {
            throw ApiException.refused("该微信已绑定其他账号");
        }
        user.addProperty("wechatLoginIdentity", wxid);
        return Reply.ok("绑定成功");
    }

    static JsonObject selectProvince(GatewayRequest req, Tables t) {
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list(t.table("provinces").rows(), "provinceid", "id", "pname", "pname"));
        return reply;
    }

    /** The colleges of a province. */
    static JsonObject selectCollege(GatewayRequest req, Tables t) {
        String province = Long.toString(req.requireLong("provinceID"));
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list(t.table("colleges").where("provinceId", province), "coid", "id", "name", "name"));
        return reply;
    }

    /** The majors of a college. */
    static JsonObject selectSchool(GatewayRequest req, Tables t) {
        String college = Long.toString(req.requireLong("collegeID"));
        JsonObject reply = Reply.ok("查询成功");
        reply.add("list", list(t.table("majors").where("collegeId", college), "scid", "id", "name", "name"));
        return reply;
    }

    /** The study profile of the user "id": schools, majors and the exam (a row of "examTimes"). */
    static JsonObject insertTarget(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "id");
        JsonObject exam = t.table("examTimes").byId(req.requireLong("examId"));
        if (exam == null) {
            throw ApiException.refused("考试时间不存在");
        }
        String[] fields = {"university", "undergraduateProgram", "targetSchool", "targetMajor"};
        for (String f : fields) {
            user.addProperty(f, req.require(f).trim());
        }
        user.addProperty("universityId", req.require("universityId"));
        user.addProperty("targetSchoolId", req.require("targetSchoolId"));
        user.add("examId", exam.get("id"));
        user.addProperty("examTime", Table.text(exam, "examTimeValue"));
        return Reply.ok("保存成功");
    }

    static JsonObject selectLearningAims(GatewayRequest req, Tables t) {
        JsonArray list = new JsonArray();
        for (JsonObject aim : t.table("learningAims").rows()) {
            JsonObject item = Reply.pick(aim, "id", "aim");
            item.addProperty("isstatus", false);
            list.add(item);
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("learningAimsEntities", list);
        return reply;
    }

    /** The user's learning aims become the ids of arrId ("4,7," - at most three, each a row of "learningAims"). */
    static JsonObject insertStudyGoal(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String userId = Table.text(user, "id");
        List<Long> aims = new ArrayList<Long>();
        for (String s : req.require("arrId").split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            long id;
            try {
                id = Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                throw ApiException.malformed("arrId");
            }
            if (t.table("learningAims").byId(id) == null) {
                throw ApiException.refused("学习目的不存在");
            }
            if (!aims.contains(id)) {
                aims.add(id);
            }
        }
        if (aims.isEmpty()) {
            throw ApiException.missing("arrId");
        }
        if (aims.size() > 3) {
            throw ApiException.refused("最多选三个");
        }
        Table goals = t.table("userStudyGoals");
        for (JsonObject g : goals.where("userId", userId)) {
            goals.remove(g.get("id").getAsLong());
        }
        for (Long aim : aims) {
            JsonObject g = new JsonObject();
            g.add("userId", user.get("id"));
            g.addProperty("aimId", aim);
            goals.insert(g);
        }
        return Reply.ok("保存成功");
    }

    /**
     * Type 1: the first password of the logged-in user (uuid), with an optional invite code (another
     * user's extPara1, recorded in "invitations"); type 2: a change (old_password must match); type 3:
     * a reset by phone and SMS code (no session).
     */
    static JsonObject setPassword(GatewayRequest req, Tables t) {
        String type = req.require("type");
        if (type.equals("3")) {
            String phone = UserServices.phoneParam(req);
            String pass = newPassword(req);
            JsonObject user = userByPhone(t, phone);
            if (user == null) {
                throw ApiException.refused("该手机号未注册");
            }
            useSmsCode(req, t, phone);
            user.addProperty("loginPassword", md5(pass));
            return Reply.ok("密码已重置，请重新登录");
        }
        JsonObject user = UserServices.byUuid(req, t);
        if (type.equals("1")) {
            if (user.has("loginPassword")) {
                throw ApiException.refused("已设置登录密码");
            }
            String pass = newPassword(req);
            String code = req.param("inviteCode");
            if (code != null && !code.trim().isEmpty()) {
                JsonObject inviter = t.table("users").first("extPara1", code.trim());
                if (inviter == null || inviter == user) {
                    throw ApiException.refused("邀请码不存在");
                }
                JsonObject invitation = new JsonObject();
                invitation.add("userId", inviter.get("id"));
                invitation.add("inviteeId", user.get("id"));
                invitation.addProperty("createTime", System.currentTimeMillis());
                t.table("invitations").insert(invitation);
            }
            user.addProperty("loginPassword", md5(pass));
            return Reply.ok("设置成功");
        }
        if (type.equals("2")) {
            String old = req.require("old_password");
            if (!user.has("loginPassword") || !md5(old).equals(Table.text(user, "loginPassword"))) {
                throw ApiException.refused("原密码错误");
            }
            user.addProperty("loginPassword", md5(newPassword(req)));
            return Reply.ok("修改成功");
        }
        throw ApiException.malformed("type");
    }

    /** Ends the session: the uuid stops working. */
    static JsonObject loginOut(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUuid(req, t);
        user.addProperty("appLoginIdentity", "");
        return Reply.ok("退出成功");
    }

    /** Deletes the account and its learning aims. */
    static JsonObject cancelUser(GatewayRequest req, Tables t) {
        JsonObject user = UserServices.byUserId(req, t, "userId");
        String userId = Table.text(user, "id");
        Table goals = t.table("userStudyGoals");
        for (JsonObject g : goals.where("userId", userId)) {
            goals.remove(g.get("id").getAsLong());
        }
        t.table("users").remove(user.get("id").getAsLong());
        return Reply.ok("账号已注销");
    }
}
