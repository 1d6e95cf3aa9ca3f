/*
 * Shows a centered popup from a layout resource over a transparent background, sliding in from the
 * top and back out over the same duration, closable by an outside tap, the back key, or either of
 * its two buttons.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.AnyLayer.AnimHelper;
import com.quararen.yum.kd358e.widget.AnyLayer.AnyLayer;

public class AnylayerUtil {
    /**
     * Milliseconds passed to both animation helpers and returned from inAnim and outAnim as their
     * length.
     */
    private static final long ANIM_DURATION = 350;

    public static void show(Context mContext) {
        // Each builder call configures the same layer, and nothing appears until the final show
        // call.
        AnyLayer.with(mContext)
                .contentView(R.layout.dialog_test_1)
                .backgroundColorRes(R.color.trans)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new AnyLayer.IAnim() {
                    @Override
                    public long inAnim(View targetView) {
                        AnimHelper.startTopInAnim(targetView, ANIM_DURATION);
                        return ANIM_DURATION;
                    }

                    @Override
                    public long outAnim(View targetView) {
                        AnimHelper.startTopOutAnim(targetView, ANIM_DURATION);
                        return ANIM_DURATION;
                    }
                })
                .onClick(R.id.tv_dialog_yes, new AnyLayer.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View targetView) {
                        layer.dismiss();
                    }
                })
                .onClick(R.id.tv_dialog_no, new AnyLayer.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View targetView) {
                        layer.dismiss();
                    }
                })
                .show();


    }
}
