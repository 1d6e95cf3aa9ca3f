/*
 * Does nothing when a location arrives, giving a no-op listener that can be extended to handle the
 * callback.
 */
package com.quararen.yum.kd358e.module.mains.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BDLocationAdapter implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
	}

}
