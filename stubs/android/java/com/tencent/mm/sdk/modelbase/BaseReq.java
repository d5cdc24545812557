// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (SDK not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
