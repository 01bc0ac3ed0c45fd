/*
 * Part of the stub API server (see StubApiServer): the signed-in user's account: profile, password
 * (forgotten or changed with an SMS code), mobile change, feedback and sign-out.
 */
package stubapi;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

class UserRoutes {
    private final StubApiServer s;

    UserRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("PUT", "user/forgetPassword", false, c -> {
            String mobile = c.required("mobile", "手机号不能为空");
            String password = c.required("password", "密码不能为空");
            Store.User u = s.store.userByMobile(mobile);
            if (u == null) throw new StubApiServer.Fail("该手机号未注册");
            s.store.useSmsCode(mobile, c.str("verification"));
            setPassword(u, password);
            return null;
        });
        s.route("PUT", "user/editPassword", true, c -> {
            String password = c.required("password", "密码不能为空");
            s.store.useSmsCode(c.user.mobile, c.str("verification"));
            setPassword(c.user, password);
            return null;
        });
        s.route("GET", "user", true, c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (s.store) {
                data.put("mobile", c.user.mobile);
                data.put("nickname", c.user.nickname);
                data.put("gender", c.user.gender);
                data.put("family", c.user.family);
                data.put("describe", c.user.describe);
                data.put("avatar", c.user.avatar);
            }
            return data;
        });
        s.route("PUT", "user", true, c -> {
            String nickname = optional(c, "nickname", "昵称不能为空");
            String family = optional(c, "family", "家庭名称不能为空");
            String describe = optional(c, "describe", "个性签名不能为空");
            String avatar = optional(c, "avatar", "头像不能为空");
            String gender = c.str("gender");
            if (gender != null && !gender.equals("0") && !gender.equals("1")) throw new StubApiServer.Fail("性别不正确");
            synchronized (s.store) {
                if (nickname != null) c.user.nickname = nickname;
                if (family != null) c.user.family = family;
                if (describe != null) c.user.describe = describe;
                if (avatar != null) c.user.avatar = avatar;
                if (gender != null) c.user.gender = Integer.parseInt(gender);
            }
            return null;
        });
        s.route("PUT", "user/editPhone", true, c -> {
            if (!c.user.password.equals(c.str("password"))) throw new StubApiServer.Fail("密码错误");
            changeMobile(c.user, c.required("mobile", "手机号不能为空"), c.str("verification"));
            return null;
        });
        s.route("POST", "user/changeNewMobile", true, c -> {
            HttpUrl form = HttpUrl.get("http://form/?" + c.request.getBody().clone().readUtf8());
            String phone = form.queryParameter("phone");
            if (phone == null || phone.trim().isEmpty()) throw new StubApiServer.Fail("手机号不能为空");
            if (!c.user.mobile.equals(form.queryParameter("oldPhone"))) throw new StubApiServer.Fail("原手机号不正确");
            changeMobile(c.user, phone, form.queryParameter("code"));
            return phone;
        });
        s.route("POST", "user/contact", true, c -> {
            String content = c.required("content", "内容不能为空");
            synchronized (s.store) {
                c.user.feedback.add(content);
            }
            return null;
        });
        s.route("GET", "user/logout", true, c -> {
            synchronized (s.store) {
                c.user.token = null;
            }
            return null;
        });
    }

    /** A field the request may leave out (null), but not send blank. */
    private static String optional(Call c, String name, String msg) throws StubApiServer.Fail {
        return c.body().has(name) ? c.required(name, msg) : null;
    }

    private void setPassword(Store.User u, String password) {
        synchronized (s.store) {
            u.password = password;
        }
    }

    private void changeMobile(Store.User u, String mobile, String code) throws StubApiServer.Fail {
        synchronized (s.store) {
            Store.User owner = s.store.userByMobile(mobile);
            if (owner != null && owner != u) throw new StubApiServer.Fail("该手机号已注册");
            s.store.useSmsCode(mobile, code);
            u.mobile = mobile;
        }
    }
}
