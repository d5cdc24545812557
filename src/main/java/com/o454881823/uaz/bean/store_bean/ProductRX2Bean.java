/*
 * Serializable product record: a name, a link URL, an image URL, seven tier prices V0Price to
 * V6Price, UsePrice, OriginalAmount and a sale count. Each getter returns its field and each
 * setter overwrites it with no checks, so negative or NaN values are kept as given.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

public class ProductRX2Bean implements Serializable {

    private String Name;
    private String LinkUrl;
    private String ImageUrl;
    /**
     * All price fields are doubles, so values like 0.1 are stored approximately. Adding 0.1 and
     * 0.2 gives 0.30000000000000004, which shows up if the raw value is turned into text.
     */
    private double V0Price;
    private double V1Price;
    private double V2Price;
    private double V3Price;
    private double V4Price;
    private double V5Price;
    private double V6Price;
    private double UsePrice;
    private double OriginalAmount;
    /**
     * SaleCount is an int starting at 0, and setSaleCount accepts any int, including negatives.
     */
    private int SaleCount;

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

    /**
     * UsePrice is stored on its own. Nothing here derives it from the tier prices or from
     * OriginalAmount, so each must be set separately.
     */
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

    public void setSaleCount(int saleCount) {
        SaleCount = saleCount;
    }
}
