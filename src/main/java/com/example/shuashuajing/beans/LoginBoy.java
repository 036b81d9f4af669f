/*
 * Gson fills data from the reply's data field; in the login test "token-1" ends up saved as the
 * token.
 */
package com.example.shuashuajing.beans;

/**
 * 登录的返回，data 为 token
 */
public class LoginBoy {
    private String data;

    public String getData() {
        return data;
    }
}
