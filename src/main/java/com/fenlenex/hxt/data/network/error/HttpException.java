package com.fenlenex.hxt.data.network.error;

/** A failed request as the screens see it: the server's code (or an app code) and message. */
public class HttpException extends Exception {
    private final String errCode;
    private final String errMsg;

    public HttpException(String errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
