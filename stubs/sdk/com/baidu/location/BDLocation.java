// Stand-in for the Baidu location SDK (not served here): one position report. Location types as the callers
// read them: 61 a GPS fix, 161 a network fix, 62 no position could be had, 167 no permission.
package com.baidu.location;

public class BDLocation {
    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;
    static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;

    private int mLocType;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private String mLocationDescribe;

    BDLocation(int locType) {
        mLocType = locType;
    }

    BDLocation(int locType, double latitude, double longitude, String locationDescribe) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mLocationDescribe = locationDescribe;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }
}
