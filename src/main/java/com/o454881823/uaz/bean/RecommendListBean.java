/*
 * Serializable record of one listed item: a name, a link URL, an image URL, seven tier prices from
 * V0Price to V6Price, a whole-number Price and a sale count. The accessors only copy values in and
 * out, with no checks and no derived values.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

public class RecommendListBean implements Serializable {

	private String Name;
	private String LinkUrl;
	private String ImageUrl;
	/**
	 * The tier prices are doubles that start at 0.0 until set, so an unset tier cannot be told
	 * apart from a real price of zero.
	 */
	private double V6Price;
	private double V5Price;
	private double V4Price;
	private double V3Price;
	private double V2Price;
	private double V1Price;
	private double V0Price;
	/**
	 * Price is an int, unlike the tier prices, so it holds whole numbers only. Passing 9.9 to
	 * setPrice needs an explicit cast, which truncates it to 9.
	 */
	private int Price;
	private int SaleCount;

	public double getV6Price() {
		return V6Price;
	}

	public void setV6Price(double v6Price) {
		V6Price = v6Price;
	}

	public double getV5Price() {
		return V5Price;
	}

	public void setV5Price(double v5Price) {
		V5Price = v5Price;
	}

	public double getV4Price() {
		return V4Price;
	}

	public void setV4Price(double v4Price) {
		V4Price = v4Price;
	}

	public double getV3Price() {
		return V3Price;
	}

	public void setV3Price(double v3Price) {
		V3Price = v3Price;
	}

	public double getV2Price() {
		return V2Price;
	}

	public void setV2Price(double v2Price) {
		V2Price = v2Price;
	}

	public double getV0Price() {
		return V0Price;
	}

	public void setV0Price(double v0Price) {
		V0Price = v0Price;
	}

	public double getV1Price() {
		return V1Price;
	}

	public void setV1Price(double v1Price) {
		V1Price = v1Price;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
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

	public int getPrice() {
		return Price;
	}

	public void setPrice(int Price) {
		this.Price = Price;
	}

	public int getSaleCount() {
		return SaleCount;
	}

	public void setSaleCount(int SaleCount) {
		this.SaleCount = SaleCount;
	}
}
