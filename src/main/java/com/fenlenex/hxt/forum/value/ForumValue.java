/*
 * Holds one forum post in list form, with its author nested as a ForumUserValue beside the plain
 * userId. The pictures arrive twice, as the imgs string and as imageList, and nothing here keeps
 * the two in step. likeNum and isLike have setters, so a list row can be updated in place; every
 * other field is read-only.
 */
package com.fenlenex.hxt.forum.value;

import java.util.List;

/** A post in the forum lists; imgs holds its picture URLs comma-joined, imageList the same as a list. */
public class ForumValue {
    private int id;
    private int userId;
    private ForumUserValue user;
    private String title;
    private String content;
    private String imgs;
    private List<String> imageList;
    private int commentNum;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getCommentNum() {
        return commentNum;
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
