package com.fenlenex.hxt.value;

/** An upload grant: where to post files (host), under which folder (dir), and its signed policy. */
public class OssSignValue {
    private String accessid;
    private String policy;
    private String signature;
    private String dir;
    private String host;

    public String getAccessid() {
        return accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getDir() {
        return dir;
    }

    public String getHost() {
        return host;
    }
}
