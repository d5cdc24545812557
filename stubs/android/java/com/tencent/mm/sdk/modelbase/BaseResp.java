// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (SDK not served).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
