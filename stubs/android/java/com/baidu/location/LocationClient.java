// Stand-in for Baidu location's com.baidu.location.LocationClient (SDK not served): reads the device's last known
// location from LocationManager (GPS, else network) and its province and city from Geocoder, off the main thread,
// and delivers it to the listener on the main thread; again every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient {
    private Context context;
    private Geocoder geocoder;
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        new Thread() {
            @Override
            public void run() {
                while (started) {
                    final BDLocation location = locate();
                    // When there is no fix this round, from missing permission or no last known
                    // location, the listener is not called at all, whereas the Baidu SDK still
                    // calls it with a location whose type reports the failure.
                    if (location != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (started) {
                                    listener.onReceiveLocation(location);
                                }
                            }
                        });
                    }
                    if (option.scanSpan < 1000) {
                        return;
                    }
                    try {
                        Thread.sleep(option.scanSpan);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc;
        try {
            loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null) {
                loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return null; // 没有定位权限
        }
        if (loc == null) {
            return null;
        }
        String province = null;
        String city = null;
        try {
            List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                province = list.get(0).getAdminArea();
                city = list.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BDLocation(loc.getLatitude(), loc.getLongitude(), province, city);
    }
}
