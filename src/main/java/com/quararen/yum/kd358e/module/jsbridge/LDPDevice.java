/*
 * Supplies device, network and location details to web pages over the JS bridge. execute picks a
 * branch by action name: getDeviceInfo gathers OS version, platform and model from the getters
 * below, getNetworkInfo reports connectivity through TDevice, and getLocation either answers at
 * once from the location cached in BaseApplication or starts a new lookup whose result arrives on
 * a Handler before being sent to the callback. The getters read Build, Settings and TimeZone
 * directly and keep no state of their own.
 */
package com.quararen.yum.kd358e.module.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.AppManager;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.LocationModle;
import com.quararen.yum.kd358e.utils.LocationUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.netease.JSBridge.LDJSCallbackContext;
import com.netease.JSBridge.LDJSParams;
import com.netease.JSBridge.LDJSPlugin;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 获取设备信息类
 */
public class LDPDevice extends LDJSPlugin {
    public static final String TAG = "Device";
    private static final String ANDROID_PLATFORM = "Android";

    /**
     * Static, so the value is shared by every instance of the plugin; getDeviceInfo sends whatever
     * uuid holds, and org.json drops a key whose value is null.
     */
    public static String platform;                // Device OS
    public static String uuid;                    // Device UUID

    /**
     * Compared exactly, and case-sensitively, with Build.MANUFACTURER; on a match getPlatform
     * reports AMAZON_PLATFORM instead of ANDROID_PLATFORM.
     */
    private static final String AMAZON_DEVICE = "Amazon";
    private static final String AMAZON_PLATFORM = "amazon-fireos";

    /**
     * Replaced with a new LocationUtils on each getLocation call that finds no cached location.
     */
    LocationUtils locationUtils;

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * JS传入的参数会包含在LDJSParams的实例params中,使用者可根据情况自行调用
     *
     * @param action          JS传入的Android定义的Action
     * @param params          包含结构化信息的实体{(NSDictionary)params}
     * @param callbackContext JS回调函数对应实体，回调方法success对应JS的success回调，fail则对应fails回调。回调信息
     *                        可以是字符串(String)，或是包含结构的实体(JSONObject)
     * @return true-valid action
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext) throws JSONException {
        if (action.equals("getDeviceInfo")) {
            JSONObject object = new JSONObject();
            // The uuid comes from the static field, not from getUuid.
            object.put("uuid", uuid);
            object.put("version", this.getOSVersion());
            object.put("platform", this.getPlatform());
            object.put("model", this.getModel());
            callbackContext.success(object);
        } else if (action.equals("getNetworkInfo")) {

            JSONObject object = new JSONObject();

            // isWifi is only checked when there is internet, so the reply is one of three shapes:
            // no internet with isWifi false, internet over Wi-Fi, or internet without Wi-Fi.
            if (TDevice.hasInternet()) {
                object.put("hasInternet", true);

                if (TDevice.isWifiOpen()) {
                    object.put("isWifi", true);
                } else {
                    object.put("isWifi", false);
                }

            } else {
                object.put("hasInternet", false);
                object.put("isWifi", false);
            }

            callbackContext.success(object);
        } else if (action.equals("getLocation")) {

            // The activity that is current at call time is used both to build LocationUtils and to
            // host any permission request.
            final Activity activity = AppManager.getAppManager().currentActivity();

            // A cached location answers the call at once and no new lookup is started.
            if (BaseApplication.locationModle != null) {

                JSONObject object = new JSONObject();
                // On a JSONException the trace is printed and no reply is sent for this call.
                try {
                    object.put("latitude", BaseApplication.locationModle.getLat());
                    object.put("longitude", BaseApplication.locationModle.getLng());
                    callbackContext.success(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                locationUtils = new LocationUtils(activity);
                //检测是否开启了定位开关
                boolean isEnable = locationUtils.isEnabledLocation();
                // With location services switched off, this call ends without starting a lookup or
                // sending a reply.
                if (isEnable) {
                    //请求运行时(6.0)权限
                    String perms[] = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE
                    };
                    // The lookup starts only when all three permissions are already granted.
                    if (EasyPermissions.hasPermissions(activity, perms)) {
                        // The no-argument Handler binds to the Looper of the thread running
                        // execute, so handleMessage runs on that thread.
                        locationUtils.startLbs(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // The lookup's result is expected in msg.obj as a LocationModle;
                                // its latitude and longitude become the reply.
                                LocationModle locationModle = (LocationModle) msg.obj;
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("latitude", locationModle.getLat());
                                    object.put("longitude", locationModle.getLng());

                                    callbackContext.success(object);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else {
                        // Request code 256 is the one MainsActivity's requestLocationPermission is
                        // annotated with. This branch only asks for permission and sends no reply,
                        // so the page has to call getLocation again once access is granted.
                        EasyPermissions.requestPermissions(activity, activity.getString(R.string.need_lbs_permission_hint), 256,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * get the OS name
     *
     * @return
     */
    public String getPlatform() {
        // Returns "amazon-fireos" on devices whose manufacturer is exactly "Amazon", otherwise
        // "Android".
        String platform;
        if (this.isAmazonDevice()) {
            platform = AMAZON_PLATFORM;
        } else {
            platform = ANDROID_PLATFORM;
        }
        return platform;
    }

    /**
     * get the device UUID
     *
     * @return
     */
    public String getUuid() {
        // Reads the ANDROID_ID secure setting through the host activity's content resolver,
        // reached via the activityInterface the plugin inherits.
        String uuid = Settings.Secure.getString(this.activityInterface.getActivity()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        return uuid;
    }

    public String getModel() {
        String model = Build.MODEL;
        return model;
    }

    public String getProductName() {
        String name = Build.PRODUCT;
        return name;
    }

    /**
     * get the os version
     *
     * @return
     */
    public String getOSVersion() {
        String osversion = Build.VERSION.RELEASE;
        return osversion;
    }

    public String getSDKVersion() {
        // Build.VERSION.SDK is the API level as a string, so this returns the same number as
        // SDK_INT in text form.
        @SuppressWarnings("deprecation")
        String sdkversion = Build.VERSION.SDK;
        return sdkversion;
    }

    public String getTimeZoneID() {
        TimeZone tz = TimeZone.getDefault();
        // The ID of the JVM's default time zone.
        return (tz.getID());
    }

    /**
     * Function to check if the device is manufactured by Amazon
     *
     * @return
     */
    public boolean isAmazonDevice() {
        // An exact, case-sensitive match, so a manufacturer string with different letter case is
        // treated as plain Android.
        if (Build.MANUFACTURER.equals(AMAZON_DEVICE)) {
            return true;
        }
        return false;
    }

}
