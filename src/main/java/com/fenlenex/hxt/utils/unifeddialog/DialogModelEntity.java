/*
 * Mutable value holder that is passed to DialogButtonTwoBack callbacks. All fields are public, and
 * each constructor fills only some of them, so unset strings stay null and unset ints stay zero.
 */
package com.fenlenex.hxt.utils.unifeddialog;

public class DialogModelEntity {
    public String type;
    public String dynam_id;
    /**
     * Only the four-argument constructor assigns this, so every other construction path leaves it
     * at zero.
     */
    public int contentNum = 0;
    public int position;
    public String edContent;
    /**
     * Set only by the String-typed third-argument constructor.
     */
    public String interest_rate;//利率

    public String login_status;
    public String need_user_name;

    public DialogModelEntity() {
    }

    public DialogModelEntity(String dynam_id) {
        this.dynam_id = dynam_id;
    }

    public DialogModelEntity(String login_status, String need_user_name) {
        this.login_status = login_status;
        this.need_user_name = need_user_name;
    }

    public DialogModelEntity(String type, String dynam_id, int position) {
        this.type = type;
        this.dynam_id = dynam_id;
        this.position = position;
    }

    public DialogModelEntity(String dynam_id, int position) {
        this.dynam_id = dynam_id;
        this.position = position;
    }

    /**
     * Differs from the (String, String, int) overload only by the type of the third argument, so a
     * String argument selects this one and sets interest_rate instead of position.
     */
    public DialogModelEntity(String type, String dynam_id, String interest_rate) {
        this.type = type;
        this.dynam_id = dynam_id;
        this.interest_rate = interest_rate;
    }

    public DialogModelEntity(String type, String dynam_id, int position, int contentNum) {
        this.type = type;
        this.dynam_id = dynam_id;
        this.position = position;
        this.contentNum = contentNum;
    }
}
