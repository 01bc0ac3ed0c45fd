/*
 * Holds one comment on a post: its author, the answered user for a reply, its text, like count,
 * like state and creation time. likeNum and isLike are the only fields with setters, so they alone
 * can change after the object is filled.
 */
package com.fenlenex.hxt.forum.value;

/** A comment on a post; replyUser is the user it answers, if any. */
public class ForumCommentValue {
    private int id;
    /**
     * The id is kept beside user because ForumUserValue carries only a nickname and an avatar.
     */
    private int userId;
    private ForumUserValue user;
    private ForumUserValue replyUser;
    private String content;
    private int likeNum;
    private int isLike;
    private long createtime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public ForumUserValue getUser() {
        return user;
    }

    public ForumUserValue getReplyUser() {
        return replyUser;
    }

    public String getContent() {
        return content;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getCreatetime() {
        return createtime;
    }
}
