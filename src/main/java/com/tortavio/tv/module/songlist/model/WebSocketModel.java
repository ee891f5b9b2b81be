package com.tortavio.tv.module.songlist.model;

/**
 * One websocket message between the TV and the phone: {"msg_type": n, "msg_body": ...}. The type
 * is one of WrapDataHelper's TYPE_ values; the body is a map, a list or absent, as the type needs.
 * Gson fills it from incoming text, so a JSON object body arrives as a Map.
 */
public class WebSocketModel {

    private int msg_type;
    private Object msg_body;

    public WebSocketModel(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public Object getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(Object msg_body) {
        this.msg_body = msg_body;
    }
}
