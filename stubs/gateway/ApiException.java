// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

/**
 * A request the stand-in refuses. It becomes an envelope with is_success "F" and the given status:
 * "1000" unknown uuid, "40004" unknown userId, "-30" a required parameter missing or malformed,
 * "1" any other refusal by a business rule.
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public static final String EXPIRED = "1000";
    public static final String NO_USER = "40004";
    public static final String BAD_PARAM = "-30";
    public static final String REFUSED = "1";

    private final String status;

    public ApiException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /** A uuid (appLoginIdentity) the server does not know: logged out, expired or logged in elsewhere. */
    public static ApiException expired() {
        return new ApiException(EXPIRED, "登录失效，请重新登录");
    }

    /** A user id the server does not know: the account is gone. */
    public static ApiException noUser() {
        return new ApiException(NO_USER, "用户不存在");
    }

    public static ApiException missing(String name) {
        return new ApiException(BAD_PARAM, "缺少参数: " + name);
    }

    public static ApiException malformed(String name) {
        return new ApiException(BAD_PARAM, "参数格式错误: " + name);
    }

    /** A refusal by a business rule, with the plain message the app shows. */
    public static ApiException refused(String message) {
        return new ApiException(REFUSED, message);
    }
}
