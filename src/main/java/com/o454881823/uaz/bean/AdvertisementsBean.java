/*
 * Serializable pair of a link URL and an image URL.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

public class AdvertisementsBean implements Serializable {
	private String LinkURL;
	private String ImageUrl;

	public String getLinkURL() {
		return LinkURL;
	}

	public void setLinkURL(String LinkURL) {
		this.LinkURL = LinkURL;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	/**
	 * This is the only constructor, so every instance needs both values up front. Either value may
	 * be null, and the setters can still replace them later.
	 */
	public AdvertisementsBean(String linkURL, String imageUrl) {
		LinkURL = linkURL;
		ImageUrl = imageUrl;
	}
}
