package com.fenlenex.hxt.data.Resp.index;

/** One message of a list page (GET news): time in epoch seconds. */
public class RespMessage {
    private int id;
    private String title;
    private String content;
    private long time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
