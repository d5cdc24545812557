/*
 * Serializable record of a name, a share URL and an image URL. The setters store the argument as
 * given, so null or empty strings pass through unchanged.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

public class AdvertMoreBean implements Serializable {
	private String Name;
	private String UrlShare;
	private String ImageUrl;

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getUrlShare() {
		return UrlShare;
	}

	public void setUrlShare(String UrlShare) {
		this.UrlShare = UrlShare;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}
}
