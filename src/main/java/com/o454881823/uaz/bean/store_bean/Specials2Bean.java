/*
 * Serializable record of an int ID, a special name, a link URL and an image URL. Its accessors
 * assign and return without checks.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

public class Specials2Bean implements Serializable {

    /**
     * ID starts at 0 until setID runs, so an unset ID reads as 0.
     */
    private int ID;
    private String SpecialName;
    private String LinkUrl;
    private String ImageUrl;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSpecialName() {
        return SpecialName;
    }

    public void setSpecialName(String SpecialName) {
        this.SpecialName = SpecialName;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
