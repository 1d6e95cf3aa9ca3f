/*
 * Creates an object from a class name through reflection, and tells whether the current local hour
 * counts as night.
 */
package com.quararen.yum.kd358e.utils;

import java.util.Calendar;

public class CommonUtils {

    /**
     * 按类名反射创建实例
     */
    public static Object getClassByName(String className) {
        try {
            // Needs a public no-arg constructor; any failure, such as an unknown class, is printed
            // and gives null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 18点到次日6点为夜间
     */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses the device's local time. For example, hour 5 gives true, 6 gives false, and 18
        // gives true.
        return hour >= 18 || hour < 6;
    }
}
