// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The files served under /files/: the shipped folder stubs/gateway/files (or the folder the system
 * property gateway.files names), overlaid by files stored through PUT/POST /files/... (kept in
 * memory, as an object store would keep uploads).
 */
public final class FileStore {

    /** A stored file. */
    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final File dir;
    private final Map<String, StoredFile> stored = new HashMap<String, StoredFile>();

    FileStore(File dir) {
        this.dir = dir;
    }

    static File defaultDir() {
        String prop = System.getProperty("gateway.files");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        return new File("stubs/gateway/files");
    }

    public File dir() {
        return dir;
    }

    /** A path under /files/ made safe: no empty, "." or ".." segments. Null when not acceptable. */
    static String clean(String path) {
        StringBuilder sb = new StringBuilder();
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) {
                continue;
            }
            if (seg.equals(".") || seg.equals("..") || seg.contains("\\")) {
                return null;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(seg);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public StoredFile get(String path) throws IOException {
        synchronized (stored) {
            StoredFile f = stored.get(path);
            if (f != null) {
                return f;
            }
        }
        File f = new File(dir, path);
        if (!f.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(f);
        try {
            return new StoredFile(GatewayRequest.readAll(in), typeOf(path));
        } finally {
            in.close();
        }
    }

    public void put(String path, byte[] bytes, String contentType) {
        String type = contentType == null || contentType.isEmpty()
                || contentType.startsWith("application/octet-stream") ? typeOf(path) : contentType;
        synchronized (stored) {
            stored.put(path, new StoredFile(bytes, type));
        }
    }

    static String typeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (p.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (p.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (p.endsWith(".html") || p.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (p.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
