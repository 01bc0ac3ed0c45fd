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
