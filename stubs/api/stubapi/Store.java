/* Part of the stub API server (see StubApiServer): its in-memory state. */
package stubapi;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    private final Random random = new Random();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Codes sent to each mobile: the stub's SMS gateway. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Every user's messages, newest last: "system" notices and "remind" device alerts. */
    final java.util.List<Message> messages = new java.util.ArrayList<>();
    private int nextUserId = 1;
    private int nextMessageId = 1;

    static class Message {
        int id;
        int userId;
        String type;
        String title;
        String content;
        long time;
    }

    /** Writes a message to a user, as the server's notices and device alerts do. */
    public synchronized Message addMessage(int userId, String type, String title, String content) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        messages.add(m);
        return m;
    }

    static class User {
        int id;
        String mobile;
        String password;
        String token;
        String nickname;
        /** 0 = female, 1 = male. */
        int gender;
        String family;
        String describe;
        String avatar = "";
        /** Feedback the user sent (user/contact), oldest first. */
        final java.util.List<String> feedback = new java.util.ArrayList<>();
    }

    /** Forum posts and comments, newest last; likes are the ids of the users who like each. */
    final java.util.List<Post> posts = new java.util.ArrayList<>();
    final java.util.List<Comment> comments = new java.util.ArrayList<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;

    static class Post {
        int id;
        int userId;
        String title;
        String content;
        String imgs;
        long time;
        final java.util.Set<Integer> likes = new java.util.HashSet<>();
    }

    static class Comment {
        int id;
        int forumId;
        int userId;
        Integer replyUserId;
        String content;
        long time;
        final java.util.Set<Integer> likes = new java.util.HashSet<>();
    }

    synchronized Post addPost(int userId, String title, String content, String imgs) {
        Post p = new Post();
        p.id = nextPostId++;
        p.userId = userId;
        p.title = title;
        p.content = content;
        p.imgs = imgs == null ? "" : imgs;
        p.time = System.currentTimeMillis() / 1000;
        posts.add(p);
        return p;
    }

    /** A post written by a registered user (imgs: comma-joined picture URLs, may be empty); returns its id. */
    public synchronized int addPost(String mobile, String title, String content, String imgs) {
        return addPost(userByMobile(mobile).id, title, content, imgs).id;
    }

    synchronized Comment addComment(int forumId, int userId, Integer replyUserId, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.forumId = forumId;
        c.userId = userId;
        c.replyUserId = replyUserId;
        c.content = content;
        c.time = System.currentTimeMillis() / 1000;
        comments.add(c);
        return c;
    }

    /** A comment by a registered user on a post; returns its id. */
    public synchronized int addComment(String mobile, int forumId, String content) {
        return addComment(forumId, userByMobile(mobile).id, null, content).id;
    }

    synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stub sms] " + mobile + " code " + code);
        return code;
    }

    /** The last code texted to a mobile, as the phone would show it. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized void useSmsCode(String mobile, String code) throws StubApiServer.Fail {
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new StubApiServer.Fail("验证码错误");
        smsCodes.remove(mobile);
    }

    synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.nickname = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        users.put(u.id, u);
        return u;
    }

    /** The system notice every new user gets. */
    synchronized User welcome(User u) {
        addMessage(u.id, "system", "欢迎加入", "欢迎注册！在这里添加您的设备，照看您的植物。");
        return u;
    }

    synchronized String issueToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** The user whose {"terminal":1,"userId":..,"token":..} header is valid, else null. */
    synchronized User userByAuthorization(String header) {
        if (header == null) return null;
        try {
            JsonObject auth = new com.google.gson.Gson().fromJson(header, JsonObject.class);
            User u = users.get(Integer.parseInt(auth.get("userId").getAsString()));
            return u != null && u.token != null && u.token.equals(auth.get("token").getAsString()) ? u : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Registers a user directly, as if through the app: the device side of tests. */
    public synchronized void register(String mobile, String password) {
        if (userByMobile(mobile) == null) welcome(addUser(mobile, password));
    }

    /** The feedback a mobile's user has sent, oldest first (empty for an unknown mobile). */
    public synchronized java.util.List<String> feedbackOf(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(u.feedback);
    }

    /** Ends every session of a mobile's user, as a server-side expiry. */
    public synchronized void expireSessions(String mobile) {
        User u = userByMobile(mobile);
        if (u != null) u.token = null;
    }
}
