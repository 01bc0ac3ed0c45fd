/* Part of the stub API server (see StubApiServer): SMS codes, register and login. */
package stubapi;

import java.util.LinkedHashMap;
import java.util.Map;

class AuthRoutes {
    private final StubApiServer s;

    AuthRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "sms/(\\d+)", false, c -> {
            s.store.sendSms(c.group(1));
            return null;
        });
        s.route("POST", "user/register", false, c -> {
            String mobile = c.required("mobile", "手机号不能为空");
            String password = c.required("password", "密码不能为空");
            s.store.useSmsCode(mobile, c.str("verification"));
            if (s.store.userByMobile(mobile) != null) throw new StubApiServer.Fail("该手机号已注册");
            return session(s.store.welcome(s.store.addUser(mobile, password)));
        });
        s.route("POST", "user/login", false, c -> {
            Store.User u = s.store.userByMobile(c.required("mobile", "手机号不能为空"));
            if (u == null || !u.password.equals(c.str("password"))) throw new StubApiServer.Fail("手机号或密码错误");
            return session(u);
        });
    }

    private Map<String, Object> session(Store.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(u.id));
        data.put("token", s.store.issueToken(u));
        return data;
    }
}
