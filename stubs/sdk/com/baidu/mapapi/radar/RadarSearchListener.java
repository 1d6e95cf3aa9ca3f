// Stand-in for the Baidu radar SDK (not served here): the listener the app's RadarSearchAdapter implements;
// nothing here reports to it.
package com.baidu.mapapi.radar;

public interface RadarSearchListener {
    void onGetClearInfoState(RadarSearchError error);

    void onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error);

    void onGetUploadState(RadarSearchError error);
}
