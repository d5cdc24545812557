/*
 * Immutable entry for a tool shortcut: a display name, a local icon resource id and a relative
 * page path, like those Constants.getMustToolData supplies.
 */
package com.o454881823.uaz.bean.me;

import java.io.Serializable;

/**
 * 我的--必要工具（本地数据：名称、图标资源 id、网页链接）
 */
public class MustToolBean implements Serializable {

    private String Name;
    private int imgId;
    private String LinkUrl;

    public MustToolBean(String Name, int imgId, String LinkUrl) {
        this.Name = Name;
        this.imgId = imgId;
        this.LinkUrl = LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}
