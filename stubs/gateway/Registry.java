// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import java.util.HashMap;
import java.util.Map;

/**
 * Which handler serves which request: services by their "service" name, and REST paths by what
 * follows "/base/gateway/" (e.g. "forumController/createForum"; their replies carry no envelope).
 * Each domain class adds its handlers in its static register(Registry).
 */
public final class Registry {

    private final Map<String, Handler> services = new HashMap<String, Handler>();
    private final Map<String, Handler> paths = new HashMap<String, Handler>();

    static Registry standard() {
        Registry r = new Registry();
        UserServices.register(r);
        AppServices.register(r);
        CommentServices.register(r);
        CollectServices.register(r);
        ForumServices.register(r);
        TopicServices.register(r);
        ShopServices.register(r);
        CourseServices.register(r);
        MeServices.register(r);
        DayServices.register(r);
        ShareServices.register(r);
        MyClassServices.register(r);
        ExamPaperServices.register(r);
        InformationServices.register(r);
        AccountServices.register(r);
        WeChatServices.register(r);
        return r;
    }

    public void service(String name, Handler handler) {
        if (services.put(name, handler) != null) {
            throw new IllegalStateException("gateway: service registered twice: " + name);
        }
    }

    public void path(String path, Handler handler) {
        if (paths.put(path, handler) != null) {
            throw new IllegalStateException("gateway: path registered twice: " + path);
        }
    }

    Handler service(String name) {
        return services.get(name);
    }

    Handler path(String path) {
        return paths.get(path);
    }
}
