/*
 * Application subclass that only carries a static version constant and adds no start-up behaviour.
 */
package com.example.shuashuajing.application;

import android.app.Application;

public class MainApplication extends Application {
    /**
     * 软件id，每个请求都以 soft_id 发送
     */
    public static final String VER = "1";
}
