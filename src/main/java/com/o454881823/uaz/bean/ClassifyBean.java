/*
 * Immutable pair of a local drawable resource id and a display name for one home-page category
 * entry.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

/**
 * 首页本地分类（图标资源 id 和名称）
 */
public class ClassifyBean implements Serializable {

    private int imgId;
    private String name;

    public ClassifyBean(int imgId, String name) {
        this.imgId = imgId;
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }
}
