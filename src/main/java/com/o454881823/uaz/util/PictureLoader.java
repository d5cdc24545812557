/*
 * Holds one public, mutable JSON string.
 */
package com.o454881823.uaz.util;

/**
 * EventBus 事件：网页请求上传图片，json 为网页传来的参数
 */
public class PictureLoader {
    public String json;

    public PictureLoader(String json) {
        this.json = json;
    }
}
