/*
 * Part of the stub API server (see StubApiServer): the forum. Posts, comments and likes are kept
 * in the Store, counted per post and comment, and shown with the asking user's own like state;
 * only the author may delete a post or comment.
 */
package stubapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ForumRoutes {
    private final StubApiServer s;

    ForumRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        Store st = s.store;
        // The app's lists tell the default page sizes: 10 for the forum tab and comments, 20 for "mine".
        s.route("GET", "forum/list", true, c -> posts(c, 10, p -> true));
        s.route("GET", "forum/mine/list", true, c -> posts(c, 20, p -> p.userId == c.user.id));
        s.route("GET", "forum/like/mine/list", true, c -> posts(c, 20, p -> p.likes.contains(c.user.id)));
        s.route("POST", "forum", true, c -> {
            String title = c.required("title", "请输入标题");
            String content = c.required("content", "请输入内容");
            st.addPost(c.user.id, title, content, c.str("imgs"));
            return null;
        });
        s.route("GET", "forum/info/(\\d+)", true, c -> {
            synchronized (st) {
                return post(post(Integer.parseInt(c.group(1))), c.user.id);
            }
        });
        s.route("GET", "forum/(\\d+)/comments", true, c -> {
            synchronized (st) {
                int forumId = post(Integer.parseInt(c.group(1))).id;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Store.Comment m : newestFirst(st.comments)) {
                    if (m.forumId == forumId) rows.add(comment(m, c.user.id));
                }
                return page(rows, c, 10);
            }
        });
        s.route("POST", "forum/like/(\\d+)/(\\d+)", true, c -> {
            int id = Integer.parseInt(c.group(1));
            String type = c.group(2);
            synchronized (st) {
                java.util.Set<Integer> likes;
                if ("1".equals(type)) likes = post(id).likes;
                else if ("2".equals(type)) likes = comment(id).likes;
                else throw new StubApiServer.Fail("参数错误");
                if (!likes.remove(c.user.id)) likes.add(c.user.id);
            }
            return null;
        });
        s.route("POST", "forum/comments", true, c -> {
            String content = c.required("content", "请输入评论内容");
            String forumId = c.required("forumId", "帖子不存在");
            String reply = c.str("replyUserId");
            synchronized (st) {
                Store.Post p = post((int) Double.parseDouble(forumId));
                Integer replyUserId = reply == null ? null : (int) Double.parseDouble(reply);
                if (replyUserId != null && !st.users.containsKey(replyUserId)) throw new StubApiServer.Fail("回复的用户不存在");
                st.addComment(p.id, c.user.id, replyUserId, content);
            }
            return null;
        });
        s.route("DELETE", "forum/comments/(\\d+)", true, c -> {
            synchronized (st) {
                Store.Comment m = comment(Integer.parseInt(c.group(1)));
                if (m.userId != c.user.id) throw new StubApiServer.Fail("只能删除自己的评论");
                st.comments.remove(m);
            }
            return null;
        });
        s.route("DELETE", "forum/(\\d+)", true, c -> {
            synchronized (st) {
                Store.Post p = post(Integer.parseInt(c.group(1)));
                if (p.userId != c.user.id) throw new StubApiServer.Fail("只能删除自己的帖子");
                st.posts.remove(p);
                st.comments.removeIf(m -> m.forumId == p.id);
            }
            return null;
        });
    }

    private Object posts(Call c, int defaultSize, Predicate<Store.Post> filter) {
        synchronized (s.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Post p : newestFirst(s.store.posts)) {
                if (filter.test(p)) rows.add(post(p, c.user.id));
            }
            return page(rows, c, defaultSize);
        }
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Call c, int defaultSize) {
        int current = Math.max(1, c.queryInt("current", 1));
        int size = Math.max(1, c.queryInt("size", defaultSize));
        int from = Math.min(rows.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        page.put("total", rows.size());
        page.put("current", current);
        page.put("size", size);
        return page;
    }

    private Store.Post post(int id) throws StubApiServer.Fail {
        for (Store.Post p : s.store.posts) if (p.id == id) return p;
        throw new StubApiServer.Fail("帖子不存在");
    }

    private Store.Comment comment(int id) throws StubApiServer.Fail {
        for (Store.Comment m : s.store.comments) if (m.id == id) return m;
        throw new StubApiServer.Fail("评论不存在");
    }

    private Map<String, Object> post(Store.Post p, int viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("userId", p.userId);
        row.put("user", user(p.userId));
        row.put("title", p.title);
        row.put("content", p.content);
        row.put("imgs", p.imgs);
        row.put("imageList", p.imgs.isEmpty() ? new ArrayList<>() : Arrays.asList(p.imgs.split(",")));
        int commentNum = 0;
        for (Store.Comment m : s.store.comments) if (m.forumId == p.id) commentNum++;
        row.put("commentNum", commentNum);
        row.put("likeNum", p.likes.size());
        row.put("isLike", p.likes.contains(viewer) ? 1 : 0);
        row.put("createtime", p.time);
        return row;
    }

    private Map<String, Object> comment(Store.Comment m, int viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", m.id);
        row.put("forumId", m.forumId);
        row.put("userId", m.userId);
        row.put("user", user(m.userId));
        if (m.replyUserId != null) row.put("replyUser", user(m.replyUserId));
        row.put("content", m.content);
        row.put("likeNum", m.likes.size());
        row.put("isLike", m.likes.contains(viewer) ? 1 : 0);
        row.put("createtime", m.time);
        return row;
    }

    private Map<String, Object> user(int id) {
        Store.User u = s.store.users.get(id);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("nickname", u.nickname);
        user.put("avatar", u.avatar);
        return user;
    }
}
