/*
 * Thin subclass of the dialog module's share panel: init passes title, content and link through
 * the parent's chained setters and ends with with().
 */
package com.quararen.yum.kd358e.module.share;

import android.app.Activity;

/**
 * 分享面板（应用推荐页、网页 js 调用）：init 给出标题、内容和链接后 show()
 */
public class ShareDialog extends com.quararen.yum.kd358e.module.dialog.ShareDialog {

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public void init(Activity activity, String title, String content, String url) {
        title(title).content(content).url(url).with();
    }
}
