/*
 * Holds one post for its detail screen: title, text, picture URLs, comment and like counts, like
 * state and creation time. likeNum is the only field with a setter, so isLike can be read here but
 * not changed.
 */
package com.fenlenex.hxt.forum.value;

import java.util.List;

/** One post as its detail screen shows it. */
public class ForumDetailValue {
    private int id;
    private String title;
    private String content;
    /**
     * Unlike ForumValue, the pictures come only as a list, with no joined string.
     */
    private List<String> imageList;
    private int commentNum;
    private int likeNum;
    private int isLike;
    private long createtime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public long getCreatetime() {
        return createtime;
    }
}
