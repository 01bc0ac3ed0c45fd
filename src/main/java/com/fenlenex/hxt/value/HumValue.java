package com.fenlenex.hxt.value;

/** One humidity reading: from the server (hum, createtime in seconds, hour label) or read over Bluetooth. */
public class HumValue {
    private float hum;
    private int createtime;
    private String hour;
    /** The reading's x position on the chart; set by the screen, not sent by the server. */
    private transient int count;

    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
