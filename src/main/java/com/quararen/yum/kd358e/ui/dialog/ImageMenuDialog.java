/*
 * Dialog with three menu views that all share one click handler. The handler passes the tapped
 * view to the OnMenuClickListener, cast to TextView, so the listener tells the items apart by
 * view.
 */
package com.quararen.yum.kd358e.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

/**
 * 长按图片的菜单：menu1 保存图片，menu2 识别二维码，menu3 复制链接
 */
public class ImageMenuDialog extends Dialog implements View.OnClickListener {

    private OnMenuClickListener mListener;

    public ImageMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.core_dialog_image_menu);
        findViewById(R.id.menu1).setOnClickListener(this);
        findViewById(R.id.menu2).setOnClickListener(this);
        findViewById(R.id.menu3).setOnClickListener(this);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing and the dialog stays open.
        if (mListener != null) {
            // The cast requires that menu1 to menu3 in the layout are TextViews.
            mListener.onClick((TextView) v);
        }
    }

    public interface OnMenuClickListener {
        void onClick(TextView v);
    }
}
