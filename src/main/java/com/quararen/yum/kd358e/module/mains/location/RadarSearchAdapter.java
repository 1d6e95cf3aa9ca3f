/*
 * Implements all three radar search callbacks as no-ops, so an extending class can override only
 * the clear, nearby-list or upload result it needs.
 */
package com.quararen.yum.kd358e.module.mains.location;

import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;

public class RadarSearchAdapter implements RadarSearchListener {

	@Override
	public void onGetClearInfoState(RadarSearchError error) {
	}

	@Override
	public void onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error) {
	}

	@Override
	public void onGetUploadState(RadarSearchError error) {
	}
}
