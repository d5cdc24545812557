/*
 * Serializable pair of a source type string and an upload URL, read and written through unchecked
 * accessors. Both start as null until set.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

public class PictureInfo implements Serializable {

	private String sourceType;
	private  String uploadUrl;

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
}
