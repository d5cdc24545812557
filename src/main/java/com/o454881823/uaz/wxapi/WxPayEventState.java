/*
 * Wraps an integer payment result code and converts it into a JSON object holding a boolean result
 * plus, for failures, either a message text or a code.
 */
package com.o454881823.uaz.wxapi;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayEventState {
    public int mWxpayState;

    public WxPayEventState(int wxpayStatte) {
        mWxpayState = wxpayStatte;
    }

    /**
     * 发给H5的支付结果
     */
    public JSONObject toJson() {
        // Codes other than 0 through -5 match no branch, so an empty object is returned for them.
        JSONObject json = new JSONObject();
        try {
            if (mWxpayState == 0) {//支付成功
                json.put("result", true);
            } else if (mWxpayState == -1) {//支付失败
                json.put("result", false);
                json.put("message", "其他原因");
            } else if (mWxpayState == -2) {//取消支付
                json.put("result", false);
                // Cancellation carries msgCode 1 instead of a message text.
                json.put("msgCode", 1);
            } else if (mWxpayState == -3) {//发送失败
                json.put("result", false);
                json.put("message", "发送失败");
            } else if (mWxpayState == -4) {//授权拒绝
                json.put("result", false);
                json.put("message", "授权拒绝");
            } else if (mWxpayState == -5) {//不支持
                json.put("result", false);
                json.put("message", "不支持");
            }
        } catch (JSONException e) {
            // A put failure is only logged, and the partially filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }
}
