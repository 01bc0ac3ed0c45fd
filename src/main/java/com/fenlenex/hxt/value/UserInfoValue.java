/*
 * Carries the user's profile fields. Only gender and mobile can be changed locally, through their
 * setters, before the object is passed on.
 */
package com.fenlenex.hxt.value;

import java.io.Serializable;

/** The signed-in user's profile (GET user); also handed between screens as a Serializable extra. */
public class UserInfoValue implements Serializable {
    private String nickname;
    private String avatar;
    /** 0 = female, 1 = male. */
    private int gender;
    private String family;
    private String describe;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        // Not range-checked; a value other than 0 or 1 is stored as given.
        this.gender = gender;
    }

    public String getFamily() {
        return family;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
