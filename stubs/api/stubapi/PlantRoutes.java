/*
 * Part of the stub API server (see StubApiServer): the plant catalogue (search and category pages,
 * detail, a generated placeholder picture per plant) and photo identification.
 * Identification (user/distinguish) is a stand-in: no recognition service can be had, so it reads
 * the uploaded picture back from the stub's own object store and lets a digest of its bytes pick
 * and order a few catalogue plants with descending scores in 0..1 (same picture, same answer).
 */
package stubapi;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class PlantRoutes {
    private final StubApiServer s;

    PlantRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "devices/plants/page", true, c -> {
            String query = c.query("query");
            String type = c.query("type");
            List<Map<String, Object>> matches = new ArrayList<>();
            List<JsonObject> plants;
            synchronized (s.catalogue) {
                plants = new ArrayList<>(s.catalogue.plants);
            }
            for (JsonObject p : plants) {
                if (query != null && !p.get("name").getAsString().contains(query)) continue;
                if (type != null && !type.isEmpty() && !type.equals(p.get("type").getAsString())) continue;
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", p.get("id").getAsInt());
                record.put("name", p.get("name").getAsString());
                record.put("img", img(p));
                record.put("start", p.get("start").getAsInt());
                record.put("end", p.get("end").getAsInt());
                matches.add(record);
            }
            return page(matches, c.queryInt("current", 1), c.queryInt("size", 10));
        });
        s.route("GET", "devices/plants/(\\d+)", true, c -> {
            JsonObject p = s.catalogue.byId(Integer.parseInt(c.group(1)));
            if (p == null) throw new StubApiServer.Fail("植物不存在");
            JsonObject detail = new JsonObject();
            detail.addProperty("id", p.get("id").getAsInt());
            detail.addProperty("name", p.get("name").getAsString());
            detail.addProperty("img", img(p));
            detail.add("info", p.get("info"));
            return detail;
        });
        s.route("GET", "plants/img/(\\d+)\\.png", false, c -> {
            int id = Integer.parseInt(c.group(1));
            if (s.catalogue.byId(id) == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png((40 + id * 53 % 180) << 16 | (90 + id * 37 % 150) << 8 | (60 + id * 71 % 160))));
        });
        s.route("GET", "user/distinguish", true, c -> {
            String img = c.query("img");
            String prefix = s.url() + "oss/";
            byte[] bytes = null;
            if (img != null && img.startsWith(prefix + "upload/" + c.user.id + "/")) {
                synchronized (s.oss.objects) {
                    bytes = s.oss.objects.get(img.substring(prefix.length()));
                }
            }
            if (bytes == null) throw new StubApiServer.Fail("图片不存在");
            return identify(bytes);
        });
    }

    /** Up to three catalogue plants picked and ordered by the picture's digest; none for an empty picture. */
    private List<Map<String, Object>> identify(byte[] picture) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (picture.length == 0) return results;
        byte[] d;
        try {
            d = MessageDigest.getInstance("SHA-256").digest(picture);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        List<JsonObject> pool;
        synchronized (s.catalogue) {
            pool = new ArrayList<>(s.catalogue.plants);
        }
        double score = 0.5 + (d[0] & 0xff) / 255.0 * 0.49;
        for (int i = 0, n = 1 + (d[1] & 0xff) % 3; i < n; i++) {
            JsonObject p = pool.remove((d[2 + i] & 0xff) % pool.size());
            JsonObject basic = p.getAsJsonObject("info").getAsJsonObject("basic");
            JsonObject care = p.getAsJsonObject("info").getAsJsonObject("maintenance");
            Map<String, Object> baike = new LinkedHashMap<>();
            baike.put("image_url", img(p));
            baike.put("description", p.get("name").getAsString() + "，" + basic.get("category").getAsString()
                    + "植物，原产" + basic.get("origin").getAsString() + "。花语：" + basic.get("floral_language").getAsString()
                    + "。光照：" + care.get("sunlight").getAsString() + "；浇水：" + care.get("watering").getAsString() + "。");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", p.get("name").getAsString());
            result.put("score", Math.round(score * 10000) / 10000.0);
            result.put("baike_info", baike);
            results.add(result);
            score *= 0.3 + (d[5 + i] & 0xff) / 255.0 * 0.6;
        }
        return results;
    }

    private String img(JsonObject plant) {
        return s.url() + "plants/img/" + plant.get("id").getAsInt() + ".png";
    }

    /** Page {@code current} (1-based) of {@code size} records, as BasePageValue reads it. */
    static Map<String, Object> page(List<?> all, int current, int size) {
        int from = Math.min(all.size(), Math.max(0, (current - 1) * size));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 0)))));
        page.put("total", all.size());
        page.put("current", current);
        page.put("size", size);
        return page;
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[1024];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
