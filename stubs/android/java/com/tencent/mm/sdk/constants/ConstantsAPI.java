// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI (SDK not served).
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
