/*
 * Process-wide application object. At startup it prepares account state, registers for push
 * messages and hooks activity lifecycle events so AppManager always tracks the live activities. It
 * also exposes the instance as a static context for toast helpers, weather icon tinting and
 * per-list read-state storage. The static helpers rely on the instance having been set in the
 * constructor, which runs before onCreate.
 */
package com.quararen.yum.kd358e.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.LocationModle;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class BaseApplication extends Application {

    /**
     * Set in the constructor and read by every static helper below, including ReadState's
     * constructor.
     */
    private static BaseApplication instance;

    /** 推送设备token，登录后绑定到账号 */
    public static String DEVICE_TOKEN = "";
    /** 最近一次定位结果 */
    public static LocationModle locationModle;

    private static Activity mainActivity;

    public BaseApplication() {
        // Network 的静态块会读取实例，必须最先赋值
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before push registration and the lifecycle hooks, so account state is ready before
        // any activity is created.
        AccountHelper.init(this);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // DEVICE_TOKEN stays empty until this callback runs; a failed registration leaves
                // it empty.
                DEVICE_TOKEN = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Registered in onCreate, before any activity is created, so every activity passes through
        // these callbacks.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed at creation, so AppManager's last element is the most recently created
                // activity still alive, not necessarily the one in front.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps destroyed activities out of the stack so finishAllActivity does not act on
                // them.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context context() {
        return instance;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showToast(int resId, int duration) {
        // Resolves the string through the application context, so these toasts follow the app's
        // locale resources, not any activity's.
        showToast(instance.getString(resId), duration);
    }

    public static void showToast(String message, int duration) {
        Toast.makeText(instance, message, duration).show();
    }

    public static void showToastShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 按天气现象文字显示小图标
     */
    public static void setWeatherImageSmall(ImageView view, String condTxt) {
        // A null argument becomes the text "null", which matches no weather character and so falls
        // through to the cloudy color.
        String cond = String.valueOf(condTxt);
        int color;
        // Checks run in order snow, rain, sunny: text containing both the snow and the rain
        // character is tinted as snow.
        if (cond.contains("雪")) {
            color = R.color.core_weather_snow;
        } else if (cond.contains("雨")) {
            color = R.color.core_weather_rain;
        } else if (cond.contains("晴")) {
            color = R.color.core_weather_sunny;
        } else {
            color = R.color.core_weather_cloudy;
        }
        // One shared drawable is used for every condition; only the color filter tells them apart.
        view.setImageResource(R.drawable.core_weather);
        view.setColorFilter(view.getResources().getColor(color));
    }

    public static ReadState getReadState(String name) {
        return new ReadState(name);
    }

    /**
     * 已读记录（列表中已读的标题置灰），保存在SharedPreferences中
     */
    public static class ReadState {
        private final SharedPreferences mPreferences;

        ReadState(String name) {
            // Each list name gets its own private preferences file named "read_state_" plus the
            // name.
            mPreferences = instance.getSharedPreferences("read_state_" + name, Context.MODE_PRIVATE);
        }

        public boolean already(String key) {
            // Only the presence of the key matters; the stored value is ignored here.
            return mPreferences.contains(key);
        }

        public void put(String key) {
            // Stores the current time under the key; a repeated put only overwrites the time.
            mPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
