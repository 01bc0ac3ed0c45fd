package com.fenlenex.hxt.value;

/** An EventBus notice between screens: its type, and for some types a number (what1). */
public class EventMessageValue {
    private final int type;
    private int what1;

    public EventMessageValue(int type) {
        this.type = type;
    }

    public EventMessageValue(int type, int what1) {
        this.type = type;
        this.what1 = what1;
    }

    public int getType() {
        return type;
    }

    public int getWhat1() {
        return what1;
    }
}
