/*
 * Stand-in for the app's REST backend, which cannot be had: a small working server on
 * MockWebServer that keeps its state in memory and answers every call in the app's envelope
 * {"code":1,"msg":"","data":...} (code != 1 and a msg on failure). Tests start one instance per
 * JVM on 127.0.0.1 through get(); main(port) starts it on its own.
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubApiServer extends Dispatcher {
    private static StubApiServer instance;

    public final Store store = new Store();
    final Catalogue catalogue = new Catalogue();
    final Gson gson = new Gson();
    final OssRoutes oss = new OssRoutes(this);
    public final DeviceRoutes devices = new DeviceRoutes(this);
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> failures = new ConcurrentHashMap<>();

    public StubApiServer() {
        new AuthRoutes(this).register();
        oss.register();
        new MessageRoutes(this).register();
        new UserRoutes(this).register();
        new PlantRoutes(this).register();
        new ForumRoutes(this).register();
        new WeatherRoutes(this).register();
        devices.register();
        server.setDispatcher(this);
    }

    /** The in-process server for tests, started once per JVM on 127.0.0.1. */
    public static synchronized StubApiServer get() {
        if (instance == null) {
            instance = new StubApiServer();
            instance.start(0);
        }
        return instance;
    }

    public void start(int port) {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL the app is pointed at (system property hxt.baseUrl). */
    public String url() {
        return server.url("/").toString();
    }

    void route(String method, String pathRegex, boolean auth, Handler handler) {
        routes.add(new Route(method, pathRegex, auth, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(this, request);
        String failure = failures.remove(call.method + " " + call.path);
        if (failure != null) return envelope(0, failure, null);
        for (Route route : routes) {
            Matcher m = route.match(call.method, call.path);
            if (m == null) continue;
            call.groups = m;
            if (route.auth) {
                call.user = store.userByAuthorization(request.getHeader("Authorization"));
                // An empty reason phrase: the app recognises an expired login by "HTTP 401 ".
                if (call.user == null) return new MockResponse().setStatus("HTTP/1.1 401 ");
            }
            try {
                Object data = route.handler.handle(call);
                return data instanceof MockResponse ? (MockResponse) data : envelope(1, "", data);
            } catch (Fail f) {
                return envelope(0, f.getMessage(), null);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    MockResponse envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", gson.toJsonTree(data));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    /** The server fails the next request to one endpoint ("GET user"), answering code 0 with msg. */
    public void failNext(String methodAndPath, String msg) {
        failures.put(methodAndPath, msg);
    }

    /** Adds a plant to the catalogue, as its keepers would (tests need more than one page). */
    public void addPlant(String name, String type, int start, int end) {
        catalogue.add(name, type, start, end);
    }

    public static void main(String[] args) {
        StubApiServer stub = new StubApiServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub API server on " + stub.url());
    }

    interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** A refused request: answered with code 0 and this message. */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Route {
        final String method;
        final java.util.regex.Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String pathRegex, boolean auth, Handler handler) {
            this.method = method;
            this.path = java.util.regex.Pattern.compile(pathRegex);
            this.auth = auth;
            this.handler = handler;
        }

        Matcher match(String method, String path) {
            if (!this.method.equals(method)) return null;
            Matcher m = this.path.matcher(path);
            return m.matches() ? m : null;
        }
    }
}
