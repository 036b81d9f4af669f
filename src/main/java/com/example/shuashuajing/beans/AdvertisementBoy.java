/*
 * Gson fills these private fields by name from the JSON, so there are no setters. The test reply
 * shows the shape, for example qq2 as ["10001","10002"].
 */
package com.example.shuashuajing.beans;

import java.util.List;

/**
 * get_AD 的返回
 */
public class AdvertisementBoy {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgpath;
        private String url;
        /** "1" 不跳转，"2" 浏览器打开，"3" 应用内打开，"4" 不显示广告 */
        private String open;
        private List<String> qq2;

        public String getImgpath() {
            return imgpath;
        }

        public String getUrl() {
            return url;
        }

        public String getOpen() {
            return open;
        }

        public List<String> getQq2() {
            return qq2;
        }
    }
}
