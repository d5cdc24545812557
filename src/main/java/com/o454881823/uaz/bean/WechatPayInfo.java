/*
 * Read-only holder for the parameters of a payment request passed in from a web page. The field is
 * called packageValue because package is a Java keyword and cannot be a field name. timestamp is
 * the only numeric field and is a long.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

/**
 * 微信支付参数（H5 调用 wxPay 传入的 JSON，"package" 已替换为 "packageValue"）
 */
public class WechatPayInfo implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
