/*
 * Response holder with a numeric code, a message and a string-to-string map payload. A code that
 * is never set stays 0, which equals ERRORCODE, while SUCCESSCODE is 200.
 */
package com.almefen.cgh.entity;

import java.util.Map;

public class AdConfigModel {
    public final static int ERRORCODE = 0;
    public final static int USEREXISTCODE = 1;
    public final static int SUCCESSCODE = 200;
    private int code;
    private String msg;
    private Map<String, String> obj;

    public AdConfigModel() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
