/*
 * Part of the stub API server (see StubApiServer): each user's devices (1 humidity sensor,
 * 2 gateway, 3 aroma diffuser), the diffusers' settings, the sensors' reminder settings and their
 * humidity readings, and which gateway each sensor is bound to. Readings arrive through addReading,
 * the device side (a sensor reporting through its gateway); each becomes the latest value and part
 * of the history, and with the reminder on, a value outside the sensor's range writes a "remind"
 * message to the owner, at most once per reminder interval. Online state and battery come from the
 * device side too (report). device/add and device/edit are the older form-encoded variants.
 */
package stubapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceRoutes {
    /** How many readings the history answers with, newest first. */
    private static final int HISTORY = 20;
    /** The form fields that name the device rather than describe it. */
    private static final List<String> FORM_KEYS = java.util.Arrays.asList("id", "type", "number");
    private final StubApiServer s;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private int nextId = 1;

    DeviceRoutes(StubApiServer s) {
        this.s = s;
    }

    private static class Device {
        int id;
        String deviceId;
        String name;
        int type;
        int owner;
        int light;
        int negativeStatus;
        int aromStatus;
        int sprayGrade = 1;
        int start;
        int end;
        int remindStatus;
        int interval = 600;
        JsonObject plant;
        long lastRemind;
        int status;
        int batStatus = 1;
        String gatewayId;
        /** What the form variants add: brand, wide, horsepower, cover, date, owner, location. */
        final Map<String, String> details = new LinkedHashMap<>();
        final List<Map<String, Object>> readings = new ArrayList<>();
    }

    void register() {
        s.route("GET", "devices", true, c -> {
            synchronized (this) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Device d : devices.values()) if (d.owner == c.user.id) list.add(item(d));
                return list;
            }
        });
        s.route("POST", "devices", true, c -> {
            synchronized (this) {
                String id = c.required("deviceId", "设备ID不能为空");
                int type = number(c.body(), "type", 0);
                if (type < 1 || type > 3) throw new StubApiServer.Fail("设备类型不正确");
                Device d = devices.get(id);
                if (d != null) throw new StubApiServer.Fail(d.owner == c.user.id ? "该设备已添加" : "该设备已被其他用户绑定");
                add(c, id, type).name = c.str("name") == null || c.str("name").trim().isEmpty() ? id : c.str("name").trim();
                return null;
            }
        });
        // The kind of a device is fixed by what it is: a "type" sent here is not applied (the app
        // sends type 1 with every rename, whatever the device).
        s.route("PUT", "devices", true, c -> {
            synchronized (this) {
                Device d = own(c, c.str("deviceId"));
                String name = c.str("name");
                if (c.body().has("name") && (name == null || name.trim().isEmpty())) throw new StubApiServer.Fail("设备名称不能为空");
                JsonElement arom = c.body().get("arom");
                if (arom != null && arom.isJsonObject()) {
                    if (d.type != 3) throw new StubApiServer.Fail("该设备不是香薰机");
                    JsonObject a = arom.getAsJsonObject();
                    int light = number(a, "light", d.light);
                    if (light != 100 && (light < 0 || light > 7)) throw new StubApiServer.Fail("灯光参数不正确");
                    d.light = light;
                    d.negativeStatus = number(a, "negativeStatus", d.negativeStatus) == 1 ? 1 : 0;
                    d.aromStatus = number(a, "aromStatus", d.aromStatus) == 1 ? 1 : 0;
                    d.sprayGrade = number(a, "sprayGrade", d.sprayGrade);
                }
                if (name != null) d.name = name.trim();
                return null;
            }
        });
        s.route("DELETE", "devices/delete/([^/]+)", true, c -> {
            synchronized (this) {
                Device d = devices.remove(own(c, c.group(1)).deviceId);
                for (Device other : devices.values()) if (d.deviceId.equals(other.gatewayId)) other.gatewayId = null;
                return null;
            }
        });
        s.route("GET", "devices/bound", true, c -> {
            synchronized (this) {
                Device gateway = gateway(c, c.query("gatewayId"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Device d : devices.values()) if (gateway.deviceId.equals(d.gatewayId)) list.add(item(d));
                return list;
            }
        });
        s.route("POST", "devices/bind", true, c -> {
            synchronized (this) {
                Device d = sensor(c, c.str("deviceId"));
                Device gateway = gateway(c, c.str("gatewayId"));
                if (d.gatewayId != null) throw new StubApiServer.Fail("该设备已绑定网关");
                d.gatewayId = gateway.deviceId;
                return null;
            }
        });
        s.route("POST", "devices/unbind", true, c -> {
            synchronized (this) {
                Device d = own(c, c.str("deviceId"));
                if (d.gatewayId == null || !d.gatewayId.equals(gateway(c, c.str("gatewayId")).deviceId)) {
                    throw new StubApiServer.Fail("该设备未绑定此网关");
                }
                d.gatewayId = null;
                return null;
            }
        });
        s.route("POST", "device/add", true, c -> {
            synchronized (this) {
                Map<String, String> form = c.form();
                String number = form.get("number");
                if (number == null || number.trim().isEmpty()) throw new StubApiServer.Fail("设备编号不能为空");
                if (devices.containsKey(number)) throw new StubApiServer.Fail("该设备已添加");
                Device d = add(c, number, formType(form));
                d.name = number;
                d.details.putAll(form);
                d.details.keySet().removeAll(FORM_KEYS);
                return String.valueOf(d.id);
            }
        });
        s.route("POST", "device/edit", true, c -> {
            synchronized (this) {
                Map<String, String> form = c.form();
                Device d = null;
                for (Device x : devices.values()) if (String.valueOf(x.id).equals(form.get("id")) && x.owner == c.user.id) d = x;
                if (d == null) throw new StubApiServer.Fail("设备不存在");
                String number = form.get("number");
                if (number != null && !number.equals(d.deviceId)) {
                    if (number.trim().isEmpty() || devices.containsKey(number)) throw new StubApiServer.Fail("设备编号不正确");
                    devices.remove(d.deviceId);
                    d.deviceId = number;
                    devices.put(number, d);
                }
                if (form.containsKey("type")) d.type = formType(form);
                d.details.putAll(form);
                d.details.keySet().removeAll(FORM_KEYS);
                return String.valueOf(d.id);
            }
        });
        s.route("GET", "devices/arom/([^/]+)", true, c -> {
            synchronized (this) {
                Device d = own(c, c.group(1));
                if (d.type != 3) throw new StubApiServer.Fail("该设备不是香薰机");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("light", d.light);
                data.put("negativeStatus", d.negativeStatus);
                data.put("sprayGrade", d.sprayGrade);
                data.put("aromStatus", d.aromStatus);
                return data;
            }
        });
        s.route("GET", "devices/remind/([^/]+)/get", true, c -> {
            synchronized (this) {
                Device d = sensor(c, c.group(1));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("start", d.start);
                data.put("end", d.end);
                data.put("remindStatus", d.remindStatus);
                data.put("interval", d.interval);
                data.put("plant", d.plant);
                return data;
            }
        });
        s.route("POST", "devices/remind/set", true, c -> {
            synchronized (this) {
                Device d = sensor(c, c.str("deviceId"));
                JsonObject body = c.body();
                int start = number(body, "start", -1), end = number(body, "end", -1);
                if (start < 0 || end > 100 || start >= end) throw new StubApiServer.Fail("湿度区间不正确");
                JsonObject plant = null;
                if (body.has("plantId")) {
                    JsonObject p = s.catalogue.byId(number(body, "plantId", 0));
                    if (p == null) throw new StubApiServer.Fail("植物不存在");
                    plant = new JsonObject();
                    for (String key : new String[]{"id", "name", "img", "start", "end"}) {
                        if (p.has(key)) plant.add(key, p.get(key));
                    }
                }
                d.start = start;
                d.end = end;
                d.plant = plant;
                d.remindStatus = number(body, "status", 0) == 1 ? 1 : 0;
                d.interval = Math.max(0, number(body, "interval", d.interval));
                return null;
            }
        });
        s.route("GET", "devices/data/latest/([^/]+)", true, c -> {
            synchronized (this) {
                List<Map<String, Object>> readings = sensor(c, c.group(1)).readings;
                return readings.isEmpty() ? null : readings.get(readings.size() - 1);
            }
        });
        s.route("GET", "devices/data/([^/]+)", true, c -> {
            synchronized (this) {
                List<Map<String, Object>> readings = sensor(c, c.group(1)).readings;
                List<Map<String, Object>> newestFirst = new ArrayList<>();
                for (int i = readings.size() - 1; i >= 0 && newestFirst.size() < HISTORY; i--) newestFirst.add(readings.get(i));
                return newestFirst;
            }
        });
    }

    /** A device reports whether it is online and its battery (1 full, 2 medium, 3 low): the device side. */
    public synchronized void report(String deviceId, boolean online, int batStatus) {
        Device d = devices.get(deviceId);
        if (d == null) throw new IllegalArgumentException("no device " + deviceId);
        d.status = online ? 1 : 0;
        d.batStatus = batStatus;
    }

    /**
     * A humidity sensor reports a reading (the device side). It is stamped with the server's time
     * in seconds, one second after the previous reading if that is not later, so readings stay in
     * order.
     */
    public synchronized void addReading(String deviceId, float hum) {
        Device d = devices.get(deviceId);
        if (d == null || d.type != 1) throw new IllegalArgumentException("no humidity sensor " + deviceId);
        long now = System.currentTimeMillis() / 1000;
        if (!d.readings.isEmpty()) now = Math.max(now, ((Number) d.readings.get(d.readings.size() - 1).get("createtime")).longValue() + 1);
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("hum", hum);
        reading.put("createtime", now);
        reading.put("hour", new SimpleDateFormat("dd HH:mm", Locale.ROOT).format(new Date(now * 1000)));
        d.readings.add(reading);
        if (d.remindStatus == 1 && (hum < d.start || hum > d.end) && now - d.lastRemind >= d.interval) {
            d.lastRemind = now;
            String range = (d.plant == null ? "" : d.plant.get("name").getAsString()) + "适宜湿度" + d.start + "%-" + d.end + "%";
            s.store.addMessage(d.owner, "remind", "湿度提醒", d.name + "当前湿度" + Math.round(hum) + "%，不在" + range + "之内");
        }
    }

    /** The contents of a user's "remind" messages, oldest first, as the user's phone would list them. */
    public List<String> reminds(int userId) {
        List<String> list = new ArrayList<>();
        synchronized (s.store) {
            for (Store.Message m : s.store.messages) if (m.userId == userId && "remind".equals(m.type)) list.add(m.content);
        }
        return list;
    }

    private Device add(Call c, String deviceId, int type) {
        Device d = new Device();
        d.id = nextId++;
        d.deviceId = deviceId;
        d.type = type;
        d.owner = c.user.id;
        devices.put(deviceId, d);
        return d;
    }

    private static int formType(Map<String, String> form) throws StubApiServer.Fail {
        String type = form.get("type");
        if (type == null || !type.matches("[123]")) throw new StubApiServer.Fail("设备类型不正确");
        return Integer.parseInt(type);
    }

    /** A device as the lists show it; a sensor's humidity is its latest reading. */
    private static Map<String, Object> item(Device d) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", d.id);
        item.put("deviceId", d.deviceId);
        item.put("name", d.name);
        item.put("type", d.type);
        item.put("status", d.status);
        item.put("batStatus", d.batStatus);
        item.put("gatewayId", d.gatewayId);
        if (d.type == 1) item.put("hum", d.readings.isEmpty() ? 0 : d.readings.get(d.readings.size() - 1).get("hum"));
        if (d.type == 3) {
            List<String> on = new ArrayList<>();
            if (d.light != 0) on.add("灯光");
            if (d.aromStatus == 1) on.add("香薰");
            if (d.negativeStatus == 1) on.add("负氧");
            item.put("aromaStatusStr", on.isEmpty() ? "已关闭" : on.size() == 3 ? "全部开启" : String.join("、", on) + "已开启");
        }
        if (!d.details.isEmpty()) item.put("details", d.details);
        return item;
    }

    private Device gateway(Call c, String deviceId) throws StubApiServer.Fail {
        Device d = own(c, deviceId);
        if (d.type != 2) throw new StubApiServer.Fail("该设备不是网关");
        return d;
    }

    private Device own(Call c, String deviceId) throws StubApiServer.Fail {
        Device d = deviceId == null ? null : devices.get(deviceId);
        if (d == null || d.owner != c.user.id) throw new StubApiServer.Fail("设备不存在");
        return d;
    }

    private Device sensor(Call c, String deviceId) throws StubApiServer.Fail {
        Device d = own(c, deviceId);
        if (d.type != 1) throw new StubApiServer.Fail("该设备不是湿度测试器");
        return d;
    }

    private static int number(JsonObject o, String name, int otherwise) throws StubApiServer.Fail {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsInt();
        } catch (RuntimeException notNumber) {
            throw new StubApiServer.Fail("参数" + name + "不正确");
        }
    }
}
