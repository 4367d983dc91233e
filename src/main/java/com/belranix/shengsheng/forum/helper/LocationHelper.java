/*
 * Wraps a Baidu LocationClient to get a location fix and reports the outcome through
 * LocationCallback. The constructor sets high-accuracy mode with address data and GPS. Callers
 * must call registerListener before startLocation so that LocationListener receives the result.
 * Each result stops the client and calls onLocationSuccess or onLocationFailure, so a fresh fix
 * needs another startLocation call.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.utils.CrashHandler;

public class LocationHelper {

    private LocationClient locationClient;

    private LocationListener locationListener;

    private LocationCallback callback;

    public LocationHelper(Context context, LocationCallback callback) {
        this.callback = callback;
        // The client receives the application context rather than the caller's context.
        locationClient = new LocationClient(context.getApplicationContext());
        setupOptions();
        locationListener = new LocationListener();
    }

    private void setupOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开GPS
        locationClient.setLocOption(option);
    }

    public void registerListener() {
        locationClient.registerLocationListener(locationListener);
    }

    public void unregisterListener() {
        locationClient.unRegisterLocationListener(locationListener);
    }

    /**
     * onLocationStart is called right after start, before any result arrives; a null callback is
     * allowed throughout.
     */
    public void startLocation() {
        locationClient.start();
        if (callback != null) {
            callback.onLocationStart();
        }
    }

    public void stopLocation() {
        locationClient.stop();
    }

    public interface LocationCallback {
        void onLocationStart();

        void onLocationSuccess(BDLocation bdLocation);

        void onLocationFailure(BDLocation bdLocation);
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // With logging enabled, the location type of every result, success or failure, is
            // written to the log file.
            if (!AppConfig.isLogEnabled) {
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("MyLocationListener  onReceiveLocation  \n");
                sb.append("error=" + bdLocation.getLocType());
                CrashHandler.writeLogFile(sb.toString());
            }

            // Stopping here keeps each startLocation call to a single fix.
            locationClient.stop();
            // Only location types 61 and 161 count as success. Any other type goes to
            // onLocationFailure with the same object, so the caller can read its type.
            if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161) {
                if (callback != null) {
                    callback.onLocationSuccess(bdLocation);
                }
            } else {
                if (callback != null) {
                    callback.onLocationFailure(bdLocation);
                }
            }
        }

    }

}
