/*
 * Gets a single location fix from the Baidu location SDK for one Activity. startLbs builds the
 * LocationClient when there is none and starts it. The registered listener passes the result to
 * receiveLocation, which either gives up or stores the fix in the shared static
 * BaseApplication.locationModle and sends it to the caller's Handler. Every result, good or bad,
 * ends with releaseLbs, which stops the client and drops it, so the next startLbs builds and
 * configures a new one.
 */
package com.quararen.yum.kd358e.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.LocationModle;
import com.quararen.yum.kd358e.module.mains.location.BDLocationAdapter;

/**
 * 单次定位：结果存入 BaseApplication.locationModle，并可通过 Handler 回传（Message.obj 为 LocationModle）
 */
public class LocationUtils {
    private Activity mActivity;
    private LocationClient mLocationClient;
    /**
     * Replaced on every startLbs call, so only the most recent caller's Handler gets the result.
     */
    private Handler mHandler;

    public LocationUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * GPS或网络定位开关是否打开
     */
    public boolean isEnabledLocation() {
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only checks that a provider is switched on. It neither asks for nor checks location
        // permission.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void startLbs() {
        startLbs(null);
    }

    /**
     * 开始定位
     *
     * @param handler 定位成功后接收 LocationModle，可为null
     */
    public void startLbs(Handler handler) {
        mHandler = handler;
        // The listener and options are set only when a client is created. Calling startLbs again
        // while a fix is pending reuses the same client.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mActivity.getApplicationContext());
            mLocationClient.registerLocationListener(new BDLocationAdapter() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    receiveLocation(location);
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Coordinates come back in the "bd09ll" system, so the lat and lng stored below are in
            // that system, not plain GPS coordinates.
            option.setCoorType("bd09ll");
            // A scan span of 0 asks for a single fix instead of repeated updates, which matches
            // stopping the client after the first result.
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.SetIgnoreCacheException(false);
            mLocationClient.setLocOption(option);
        }
        mLocationClient.start();
    }

    private void receiveLocation(BDLocation location) {
        int code = location.getLocType();
        // 62、63、167 及 501 以上为定位失败
        if (code == 62 || code == 63 || code == 167 || code >= 501
                || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            releaseLbs();
            return;
        }
        LocationModle locationModle = new LocationModle();
        locationModle.setLat(String.valueOf(location.getLatitude()));
        locationModle.setLng(String.valueOf(location.getLongitude()));
        locationModle.setPosition(location.getLocationDescribe());
        // The static field is set before the message is sent, so a receiver can read either one
        // and see the same object.
        BaseApplication.locationModle = locationModle;
        if (mHandler != null) {
            // The message keeps what=0, so receivers have to tell it apart by its obj, a
            // LocationModle.
            Message msg = mHandler.obtainMessage();
            msg.obj = locationModle;
            mHandler.sendMessage(msg);
        }
        releaseLbs();
    }

    private void releaseLbs() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            // Checks isStarted() so that releasing a client that is not running does not call
            // stop() on it.
            mLocationClient.stop();
        }
        mLocationClient = null;
    }
}
