/*
 * Part of the stand-in of the app's backend (see BackendServer), used for running and testing the app.
 * The parameters of one request: query string plus a urlencoded, multipart/form-data or JSON body.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters by name; file parts separately. */
public class Form {

    /** One uploaded file part. */
    public static class FilePart {
        public String fileName, contentType;
        public byte[] bytes;
    }

    public final Map<String, String> values = new LinkedHashMap<String, String>();
    public final Map<String, FilePart> files = new LinkedHashMap<String, FilePart>();

    public Form(String rawQuery, String contentType, byte[] body) {
        parseUrlencoded(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (ct.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                    if (!en.getValue().isJsonNull()) values.put(en.getKey(), en.getValue().isJsonPrimitive()
                            ? en.getValue().getAsString() : en.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            parseUrlencoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The value, or null when missing, empty or "null" (the app may send any of these for "not given"). */
    public String get(String name) {
        String v = values.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    /** The value, or "" when not given. */
    public String opt(String name) {
        String v = get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private void parseUrlencoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            values.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = null, fileName = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    FilePart f = new FilePart();
                    f.fileName = fileName;
                    f.contentType = type;
                    f.bytes = data;
                    files.put(name, f);
                } else {
                    values.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
