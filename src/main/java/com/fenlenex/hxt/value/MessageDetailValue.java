package com.fenlenex.hxt.value;

/** One message in full (GET news/{id}): createtime in epoch seconds. */
public class MessageDetailValue {
    private String title;
    private String content;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }
}
