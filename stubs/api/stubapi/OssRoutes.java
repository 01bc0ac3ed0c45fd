/*
 * Part of the stub API server (see StubApiServer): upload grants (oss/sign2) and the object store
 * they grant: a signed form post stores a file, and its URL serves it back.
 */
package stubapi;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class OssRoutes {
    private static final String ACCESS_ID = "stub-access";
    private final byte[] secret = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final StubApiServer s;
    /** Stored objects by key. */
    final Map<String, byte[]> objects = new LinkedHashMap<>();

    OssRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "oss/sign2", true, c -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("dir", "upload/" + c.user.id + "/");
            policy.addProperty("expiration", System.currentTimeMillis() + 10 * 60_000);
            String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            Map<String, Object> grant = new LinkedHashMap<>();
            grant.put("accessid", ACCESS_ID);
            grant.put("policy", encoded);
            grant.put("signature", sign(encoded));
            grant.put("dir", policy.get("dir").getAsString());
            grant.put("host", s.url() + "oss");
            return grant;
        });
        s.route("POST", "oss", false, c -> {
            Map<String, byte[]> form = c.multipart();
            String policy = text(form.get("policy"));
            String key = text(form.get("key"));
            if (!ACCESS_ID.equals(text(form.get("OSSAccessKeyId"))) || !sign(policy).equals(text(form.get("signature")))) {
                return new MockResponse().setResponseCode(403);
            }
            JsonObject granted = s.gson.fromJson(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8), JsonObject.class);
            // Unlike OSS, whose policies hold an ISO 8601 expiration and a conditions list the
            // service enforces, this stub checks only its own epoch-millisecond expiry, the key's
            // dir prefix and that a file part is present.
            if (granted.get("expiration").getAsLong() < System.currentTimeMillis()
                    || !key.startsWith(granted.get("dir").getAsString()) || form.get("file") == null) {
                return new MockResponse().setResponseCode(403);
            }
            synchronized (objects) {
                objects.put(key, form.get("file"));
            }
            // OSS answers a successful form post with 204 unless success_action_status asks for
            // another code; this stub always sends 200.
            return new MockResponse().setResponseCode(200);
        });
        s.route("GET", "oss/(.+)", false, c -> {
            byte[] bytes;
            synchronized (objects) {
                bytes = objects.get(c.group(1));
            }
            return bytes == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(bytes));
        });
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
