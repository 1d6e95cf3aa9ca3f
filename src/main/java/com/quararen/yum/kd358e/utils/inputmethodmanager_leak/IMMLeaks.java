/*
 * Clears references that the InputMethodManager holds to views of finishing activities.
 * fixFocusedViewLeak reads three hidden fields by reflection. It sets a field to null only when
 * the field holds a View whose context unwraps to an Activity that is finishing. Each field is
 * tried on its own, so one failure does not stop the rest. It is a single pass: only references
 * present at the time of the call are cleared.
 */
package com.quararen.yum.kd358e.utils.inputmethodmanager_leak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * InputMethodManager 持有已结束Activity中的View造成泄漏：清除这些引用
 */
public class IMMLeaks {
    private static final String[] FIELDS = {"mServedView", "mNextServedView", "mCurRootView"};

    public static void fixFocusedViewLeak(Application application) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && isFinishing(((View) value).getContext())) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // 该系统版本没有此字段或不允许访问
            }
        }
    }

    private static boolean isFinishing(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. A context that is not a
        // wrapper, reached through the application or any other path, yields false.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
