/*
 * Serializable product record of a name, link and image URLs, seven tier prices V0Price to
 * V6Price, UsePrice and OriginalAmount. Unlike ProductRX2Bean and ProductSJ2Bean, it has no sale
 * count. The setters take parameters named like the fields and assign through this, so each one
 * writes its own field.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

public class ProductXN1Bean implements Serializable{

    private String Name;
    private String LinkUrl;
    private String ImageUrl;
    /**
     * All prices default to 0.0 and accept any double, including negatives, infinity and NaN, with
     * no rounding.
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

    public String getName() {
        return Name;
    }

    /**
     * The parameter shadows the field, so the this prefix is what makes the assignment reach the
     * field. Without it, the setter would assign the parameter to itself.
     */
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

    public double getV0Price() {
        return V0Price;
    }

    public void setV0Price(double V0Price) {
        this.V0Price = V0Price;
    }

    public double getV1Price() {
        return V1Price;
    }

    public void setV1Price(double V1Price) {
        this.V1Price = V1Price;
    }

    public double getV2Price() {
        return V2Price;
    }

    public void setV2Price(double V2Price) {
        this.V2Price = V2Price;
    }

    public double getV3Price() {
        return V3Price;
    }

    public void setV3Price(double V3Price) {
        this.V3Price = V3Price;
    }

    public double getV4Price() {
        return V4Price;
    }

    public void setV4Price(double V4Price) {
        this.V4Price = V4Price;
    }

    public double getV5Price() {
        return V5Price;
    }

    public void setV5Price(double V5Price) {
        this.V5Price = V5Price;
    }

    public double getV6Price() {
        return V6Price;
    }

    public void setV6Price(double V6Price) {
        this.V6Price = V6Price;
    }

    public double getUsePrice() {
        return UsePrice;
    }

    /**
     * UsePrice is not computed from the tier prices or from OriginalAmount; it holds whatever
     * value was last set.
     */
    public void setUsePrice(double UsePrice) {
        this.UsePrice = UsePrice;
    }

    public double getOriginalAmount() {
        return OriginalAmount;
    }

    public void setOriginalAmount(double OriginalAmount) {
        this.OriginalAmount = OriginalAmount;
    }
}
