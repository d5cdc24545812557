/*
 * Serializable record with the same four fields as Specials2Bean: an int ID, a special name, a
 * link URL and an image URL.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

public class Specials4Bean implements Serializable{

	private int ID;
	private String SpecialName;
	private String LinkUrl;
	private String ImageUrl;

	
	public int getID() {
		return ID;
	}

	/**
	 * The parameter names differ in case from the fields, so a plain assignment reaches the field
	 * without this.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getSpecialName() {
		return SpecialName;
	}

	public void setSpecialName(String specialName) {
		SpecialName = specialName;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
