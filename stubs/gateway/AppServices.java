// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonObject;

/**
 * App-level services: the splash figure (table "startFigures") and the version check (table
 * "versions", one row per release; its id is the release's versionCode).
 */
public final class AppServices {

    private AppServices() {
    }

    static void register(Registry r) {
        r.service("query_start_figure", AppServices::queryStartFigure);
        r.service("query_version", AppServices::queryVersion);
    }

    /** The newest start figure in use (state "1"). */
    static JsonObject queryStartFigure(GatewayRequest req, Tables t) {
        JsonObject figure = null;
        for (JsonObject f : t.table("startFigures").where("state", "1")) {
            if (figure == null || f.get("id").getAsLong() > figure.get("id").getAsLong()) {
                figure = f;
            }
        }
        if (figure == null) {
            throw ApiException.refused("暂无启动图");
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("startFigureEntity", Reply.pick(figure, "id", "imgpath", "title"));
        return reply;
    }

    /** The latest release for the platform ("type" 1 = Android); the app compares its id with its versionCode. */
    static JsonObject queryVersion(GatewayRequest req, Tables t) {
        String type = req.require("type");
        JsonObject latest = null;
        for (JsonObject v : t.table("versions").where("type", type)) {
            if (latest == null || v.get("id").getAsLong() > latest.get("id").getAsLong()) {
                latest = v;
            }
        }
        if (latest == null) {
            throw ApiException.refused("暂无版本信息");
        }
        JsonObject reply = Reply.ok("查询成功");
        reply.add("versionUpdateEntity",
                Reply.pick(latest, "id", "type", "versionName", "content", "downloadUrl", "createTime"));
        return reply;
    }
}
