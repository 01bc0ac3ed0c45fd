/* Part of the stub API server (see StubApiServer): one request as the route handlers read it. */
package stubapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

class Call {
    final String method;
    final String path;
    final HttpUrl url;
    final RecordedRequest request;
    final StubApiServer server;
    Matcher groups;
    Store.User user;
    private JsonObject body;

    Call(StubApiServer server, RecordedRequest request) {
        this.server = server;
        this.request = request;
        this.method = request.getMethod();
        this.url = request.getRequestUrl();
        this.path = url.encodedPath().substring(1);
    }

    String group(int i) {
        return groups.group(i);
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    int queryInt(String name, int def) {
        String v = query(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    JsonObject body() {
        if (body == null) {
            String text = request.getBody().clone().readUtf8();
            JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return body;
    }

    /** The fields of a multipart/form-data body by name. */
    java.util.Map<String, byte[]> multipart() {
        java.util.Map<String, byte[]> parts = new java.util.LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] body = request.getBody().clone().readByteArray();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The fields of an application/x-www-form-urlencoded body by name. */
    java.util.Map<String, String> form() {
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                fields.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    /** A body field as a string, or null when absent. */
    String str(String name) {
        JsonElement e = body().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    String required(String name, String msg) throws StubApiServer.Fail {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) throw new StubApiServer.Fail(msg);
        return v;
    }
}
