/*
 * Read-only holder for a page share request: title, description, thumbnail, target URL and scene,
 * all strings. There are no setters, so values arrive only through field-level population such as
 * JSON parsing.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

/**
 * 网页分享数据（H5 调用 shareWebpage 传入的 JSON）
 */
public class ShareInfo implements Serializable {

    private String title;
    private String description;
    private String thumb;
    private String contentUrl;
    private String scene;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getScene() {
        return scene;
    }
}
