package com.fenlenex.hxt.value;

/** The session the server issues on login and register. */
public class LoginResponseValue {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
