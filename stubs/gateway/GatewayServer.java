// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The gateway stand-in: answers "/base/gateway/" (with or without the trailing slash, after any
 * prefix, for any Host) by the "service" parameter, the REST paths below it, files under
 * "/files/", and the site's pages under "/mobile/" and "/pc/" ({@link Pages}). Binds 127.0.0.1 only.
 *
 * Run: {@code mvn -B -q compile exec:java -Dgateway.port=8090}. Tests: {@link #start(int)} with 0.
 */
public final class GatewayServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String GATEWAY = "/base/gateway";
    private static final String FILES = "/files/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Tables tables;
    private final FileStore files;
    private final Registry registry;

    private GatewayServer(HttpServer server, ExecutorService executor, Tables tables, FileStore files,
                          Registry registry) {
        this.server = server;
        this.executor = executor;
        this.tables = tables;
        this.files = files;
        this.registry = registry;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8090;
        final GatewayServer g = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                g.stop();
            }
        }));
        System.out.println("gateway listening on http://127.0.0.1:" + g.port() + "/");
        System.out.flush();
        new CountDownLatch(1).await();
    }

    /** Starts a stand-in with freshly seeded tables on 127.0.0.1:port (0 = a free port). */
    public static GatewayServer start(int port) {
        Tables tables = Tables.load();
        FileStore files = new FileStore(FileStore.defaultDir());
        if (!files.dir().isDirectory()) {
            System.err.println("gateway: no files folder at " + files.dir().getAbsolutePath()
                    + " (run from the project root or set -Dgateway.files)");
        }
        Registry registry = Registry.standard();
        final AtomicInteger count = new AtomicInteger();
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "gateway-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final GatewayServer g = new GatewayServer(server, executor, tables, files, registry);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        g.route(exchange);
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.setExecutor(executor);
            server.start();
            return g;
        } catch (IOException e) {
            executor.shutdownNow();
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The gateway URL: "http://127.0.0.1:port/base/gateway/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + GATEWAY + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** What the stand-in now holds (for tests to inspect). */
    public Tables tables() {
        return tables;
    }

    /** The files it serves, uploads included (for tests to inspect). */
    public FileStore files() {
        return files;
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path == null) {
            path = "/";
        }
        if (path.startsWith(FILES)) {
            serveFile(ex, path.substring(FILES.length()));
            return;
        }
        if (path.startsWith("/mobile/") || path.startsWith("/pc/")) {
            page(ex, path);
            return;
        }
        int at = path.indexOf(GATEWAY);
        if (at >= 0) {
            String rest = path.substring(at + GATEWAY.length());
            if (rest.isEmpty() || rest.equals("/")) {
                gateway(ex, null);
                return;
            }
            if (rest.startsWith("/")) {
                gateway(ex, trimSlashes(rest));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", ("gateway stand-in: nothing at " + path).getBytes(UTF8));
    }

    private static String trimSlashes(String s) {
        int a = 0;
        int b = s.length();
        while (a < b && s.charAt(a) == '/') {
            a++;
        }
        while (b > a && s.charAt(b - 1) == '/') {
            b--;
        }
        return s.substring(a, b);
    }

    /** A gateway call: restPath null dispatches on "service", else on the REST path. */
    private void gateway(HttpExchange ex, String restPath) throws IOException {
        String label = restPath;
        JsonElement reply;
        try {
            GatewayRequest req = request(ex);
            Handler h;
            if (restPath == null) {
                label = req.param("service");
                if (label == null || label.trim().isEmpty()) {
                    throw ApiException.missing("service");
                }
                h = registry.service(label.trim());
                if (h == null) {
                    throw new ApiException(ApiException.BAD_PARAM, "未知的服务: " + label);
                }
            } else {
                h = registry.path(restPath);
                if (h == null) {
                    send(ex, 404, "text/plain; charset=utf-8",
                            ("gateway stand-in: no REST path " + restPath).getBytes(UTF8));
                    return;
                }
            }
            synchronized (tables) {
                reply = h.handle(req, tables);
            }
        } catch (ApiException e) {
            System.err.println("gateway: " + label + " -> F " + e.getStatus() + " " + e.getMessage());
            reply = Reply.fail(e.getStatus(), e.getMessage());
        } catch (RuntimeException e) {
            System.err.println("gateway: " + label + " failed inside the stand-in");
            e.printStackTrace();
            reply = Reply.fail("500", "服务器内部错误");
        }
        String json = Reply.toJson(reply, publicBase(ex) + "files/");
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
    }

    /** One of the site's pages ({@link Pages}). */
    private void page(HttpExchange ex, String path) throws IOException {
        GatewayRequest req = request(ex);
        String html;
        synchronized (tables) {
            html = Pages.page(registry, tables, path, req, publicBase(ex) + "files/");
        }
        if (html == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("gateway stand-in: no page " + path).getBytes(UTF8));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    private void serveFile(HttpExchange ex, String rawPath) throws IOException {
        String path = FileStore.clean(rawPath);
        if (path == null) {
            send(ex, 404, "text/plain; charset=utf-8", "gateway stand-in: bad file path".getBytes(UTF8));
            return;
        }
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            GatewayRequest req = request(ex);
            byte[] bytes = req.body();
            String type = req.contentType();
            if (!req.parts().isEmpty()) {
                GatewayRequest.Part part = req.parts().values().iterator().next();
                bytes = part.bytes;
                type = part.contentType;
            }
            files.put(path, bytes, type);
            JsonObject o = new JsonObject();
            o.addProperty("url", publicBase(ex) + "files/" + path);
            send(ex, 200, "application/json; charset=utf-8", Reply.GSON.toJson(o).getBytes(UTF8));
            return;
        }
        FileStore.StoredFile f = files.get(path);
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("gateway stand-in: no file " + path).getBytes(UTF8));
            return;
        }
        send(ex, 200, f.contentType, method.equals("HEAD") ? null : f.bytes);
    }

    private GatewayRequest request(HttpExchange ex) throws IOException {
        byte[] body = GatewayRequest.readAll(ex.getRequestBody());
        return new GatewayRequest(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                ex.getRequestURI().getRawQuery(), host(ex),
                ex.getRequestHeaders().getFirst("Content-Type"), body);
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
    }

    private String publicBase(HttpExchange ex) {
        return "http://" + host(ex) + "/";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (bytes == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
