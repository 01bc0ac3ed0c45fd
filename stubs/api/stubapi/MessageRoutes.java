/*
 * Part of the stub API server (see StubApiServer): the signed-in user's messages, "system"
 * notices and "remind" device alerts (written through Store.addMessage), listed by type newest
 * first and page by page, and shown one by one.
 */
package stubapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageRoutes {
    private final StubApiServer s;

    MessageRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "news", true, c -> {
            String type = c.query("type");
            if (!"system".equals(type) && !"remind".equals(type)) throw new StubApiServer.Fail("消息类型错误");
            int current = Math.max(1, c.queryInt("current", 1));
            int size = Math.max(1, c.queryInt("size", 10));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (s.store) {
                for (int i = s.store.messages.size() - 1; i >= 0; i--) {
                    Store.Message m = s.store.messages.get(i);
                    if (m.userId != c.user.id || !m.type.equals(type)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", m.id);
                    row.put("title", m.title);
                    row.put("content", m.content);
                    row.put("time", m.time);
                    all.add(row);
                }
            }
            int from = Math.min(all.size(), (current - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            page.put("total", all.size());
            page.put("current", current);
            page.put("size", size);
            return page;
        });
        s.route("GET", "news/(\\d+)", true, c -> {
            int id = Integer.parseInt(c.group(1));
            synchronized (s.store) {
                for (Store.Message m : s.store.messages) {
                    if (m.id != id || m.userId != c.user.id) continue;
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("id", m.id);
                    detail.put("type", m.type);
                    detail.put("title", m.title);
                    detail.put("content", m.content);
                    detail.put("createtime", m.time);
                    return detail;
                }
            }
            throw new StubApiServer.Fail("消息不存在");
        });
    }
}
