// Stand-in for Baidu location's com.baidu.location.BDLocationListener (SDK not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String state, int errorCode);
}
