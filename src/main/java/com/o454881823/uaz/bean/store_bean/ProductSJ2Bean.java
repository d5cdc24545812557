/*
 * Serializable product record with the same fields as ProductRX2Bean: a name, link and image URLs,
 * seven tier prices V0Price to V6Price, UsePrice, OriginalAmount and SaleCount. The accessors only
 * assign and return, so values arrive and leave exactly as stored. Reference fields stay null
 * until set.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

public class ProductSJ2Bean implements Serializable {

    private String Name;
    private String LinkUrl;
    private String ImageUrl;
    /**
     * Prices are doubles starting at 0.0, so an item with no tier price set reads 0.0. Because
     * they are binary fractions, 19.99 is held as the nearest double rather than exactly.
     */
    private double V0Price;
    private double V1Price;
    private double V2Price;
    private double V3Price;
    private double V4Price;
    private double V5Price;
    private double V6Price;
    private int SaleCount;

    /**
     * UsePrice and OriginalAmount are separate doubles with no link between them or to the tier
     * prices. Setting one leaves the others unchanged.
     */
    private double UsePrice;
    private double OriginalAmount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public double getV2Price() {
        return V2Price;
    }

    public void setV2Price(double v2Price) {
        V2Price = v2Price;
    }

    public double getV3Price() {
        return V3Price;
    }

    public void setV3Price(double v3Price) {
        V3Price = v3Price;
    }

    public double getV4Price() {
        return V4Price;
    }

    public void setV4Price(double v4Price) {
        V4Price = v4Price;
    }

    public double getV5Price() {
        return V5Price;
    }

    public void setV5Price(double v5Price) {
        V5Price = v5Price;
    }

    public double getV6Price() {
        return V6Price;
    }

    public void setV6Price(double v6Price) {
        V6Price = v6Price;
    }

    public double getUsePrice() {
        return UsePrice;
    }

    public void setUsePrice(double usePrice) {
        UsePrice = usePrice;
    }

    public double getOriginalAmount() {
        return OriginalAmount;
    }

    public void setOriginalAmount(double originalAmount) {
        OriginalAmount = originalAmount;
    }

    public int getSaleCount() {
        return SaleCount;
    }

    /**
     * Stores any int as the sale count, including zero and negatives.
     */
    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }
}
