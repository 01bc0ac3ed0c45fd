/*
 * Generic response envelope holding an int code, a message string and a typed data payload.
 */
package com.fenlenex.hxt.data.Resp;

public class BaseResp<T> {
    /**
     * code : 0
     * msg :
     * data :
     */

    public int code;
    public String msg;
    public T data;
}
