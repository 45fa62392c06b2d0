// Stand-in for the com.shulin.tools library's response envelope, which can't be had: the backend's
// {"code", "msg", "data"}, read by Gson.
package com.shulin.tools.bean;

public class Bean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
