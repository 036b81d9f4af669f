/*
 * The fields are package-private, so BaseObserver reads code and builds error replies directly;
 * outside the package only msg is readable.
 */
package com.example.shuashuajing.net;

/**
 * 服务器的统一返回 {"code":1,"msg":"...","data":...}，code 为 1 表示成功
 */
public class CMBoy {
    int code;
    String msg;
    Object data;

    public String getMsg() {
        return msg;
    }
}
