package com.fenlenex.hxt.forum.value;

/** The author of a post or comment as the forum shows it. */
public class ForumUserValue {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
