// Stand-in for the Baidu radar SDK (not served here): a type of RadarSearchListener's reports; nothing sends any.
package com.baidu.mapapi.radar;

public class RadarNearbyResult {
}
