// Part of the gateway stand-in (stubs/gateway): a local HTTP server standing in for the app's backend.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request: its parameters, read alike from the query string and from a form-urlencoded,
 * multipart/form-data or JSON body (body values win over the query string), plus any uploaded parts.
 */
public final class GatewayRequest {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** An uploaded multipart part. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String host;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Part> parts = new LinkedHashMap<String, Part>();

    GatewayRequest(String method, String path, String rawQuery, String host, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        parseForm(rawQuery);
        parseBody();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String method() {
        return method;
    }

    /** The request path as sent (for gateway calls, what follows "/base/gateway" is {@link GatewayServer}'s business). */
    public String path() {
        return path;
    }

    public byte[] body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    public Map<String, String> params() {
        return params;
    }

    public Map<String, Part> parts() {
        return parts;
    }

    /** A parameter, or null when the request does not carry it. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be there and not blank, else "-30". */
    public String require(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiException.missing(name);
        }
        return v.trim();
    }

    public long requireLong(String name) {
        String v = require(name);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiException.malformed(name);
        }
    }

    public int requireInt(String name) {
        long v = requireLong(name);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw ApiException.malformed(name);
        }
        return (int) v;
    }

    /** An optional number: def when absent or blank, "-30" when present but not a number. */
    public long longParam(String name, long def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.malformed(name);
        }
    }

    /** The base URL the client reached this server by (from the Host header), ending in "/". */
    public String publicBase() {
        return "http://" + host + "/";
    }

    /** The URL of a file this server serves under /files/. */
    public String fileUrl(String relPath) {
        return publicBase() + "files/" + relPath;
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String ct = contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/form-data")) {
            parseMultipart();
        } else if (ct.contains("json")) {
            parseJson(new String(body, UTF8));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF8));
        } else {
            // no or another content type: take a JSON object if it is one, else a form
            String text = new String(body, UTF8).trim();
            if (text.startsWith("{")) {
                parseJson(text);
            } else if (!ct.startsWith("image/") && !ct.startsWith("application/octet-stream")) {
                parseForm(text);
            }
        }
    }

    private void parseForm(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseJson(String text) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_PARAM, "请求体不是有效的JSON");
        }
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            throw new ApiException(ApiException.BAD_PARAM, "multipart请求缺少boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the part's content ends before the CRLF that precedes the next delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void readPart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
        int contentStart;
        if (headerEnd >= 0 && headerEnd < end) {
            contentStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(UTF8), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            contentStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, UTF8);
        String name = null;
        String fileName = null;
        String partType = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                partType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        if (fileName != null) {
            parts.put(name, new Part(fileName, partType, content));
        } else {
            params.put(name, new String(content, UTF8));
        }
    }

    private static String attribute(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
