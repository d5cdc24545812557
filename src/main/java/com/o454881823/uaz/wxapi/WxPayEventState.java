package com.o454881823.uaz.wxapi;

/**
 * The state field is public and non-final, so holders can change it after construction.
 */
public class WxPayEventState {
    public int mWxpayState;

    public WxPayEventState(int wxpayStatte) {
        mWxpayState = wxpayStatte;
    }
}
