/*
 * Runs a countdown on a TextView: it disables the view and shows the remaining seconds, then
 * restores the original text and enables the view again.
 */
package com.quararen.yum.kd358e.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时期间不可点击并显示剩余秒数，结束后恢复原文字
 */
public class TimeCounterUtil {

    /**
     * @param view     按钮
     * @param start    起始秒数
     * @param end      结束秒数
     * @param interval 间隔（毫秒）
     */
    public static void StartCount(final TextView view, final int start, final int end, final int interval) {
        // Captured before the text is replaced so that onFinish can restore it.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        view.setText(start + "秒后重发");
        // The duration is (start - end) steps of interval ms. For example, 60, 0 and 1000 give
        // 60000 ms with one tick each second.
        new CountDownTimer((long) (start - end) * interval, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole steps. With 59500 ms left and an interval
                // of 1000, (59500 + 999) / 1000 = 60, shown as end + 60.
                view.setText((end + (millisUntilFinished + interval - 1) / interval) + "秒后重发");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
