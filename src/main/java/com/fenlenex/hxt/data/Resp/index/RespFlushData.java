/*
 * Pairs an int type tag with an untyped Object payload, both set by the constructor and left
 * public and mutable.
 */
package com.fenlenex.hxt.data.Resp.index;

public class RespFlushData {
    public int type;
    public Object object;

    public RespFlushData(int type, Object object) {
        this.type = type;
        this.object = object;
    }

}
