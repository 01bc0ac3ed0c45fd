package com.fenlenex.hxt.data.Resp.index;

public class RespMessage {
}
