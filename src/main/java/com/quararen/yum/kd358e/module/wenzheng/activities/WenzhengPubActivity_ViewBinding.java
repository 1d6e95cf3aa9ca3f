/*
 * Binds the publish screen's views to WenzhengPubActivity fields by id and routes taps on the
 * clear-title button and the video tile to the activity's onClick. The constructor runs the parent
 * binding first, then looks up each required view, naming the field in the lookup so a missing
 * view can be reported. unbind reverses this by clearing the fields and detaching both click
 * listeners.
 */
package com.quararen.yum.kd358e.module.wenzheng.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.module.baoliao.widget.TweetPicturesPreviewer;

public class WenzhengPubActivity_ViewBinding<T extends WenzhengPubActivity> extends BackActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the two click listeners set in the constructor.
     */
    private View clearTitleView;
    private View uploadVideoView;

    public WenzhengPubActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        View clearTitle = Utils.findRequiredView(source, R.id.iv_clear_title, "field 'mIvClearTitle' and method 'onClick'");
        target.mIvClearTitle = clearTitle;
        clearTitleView = clearTitle;
        // The debouncing listener ignores rapid repeat taps, so one tap reaches onClick once.
        clearTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View uplaodVideo = Utils.findRequiredView(source, R.id.upload_video, "field 'mUploadVideo' and method 'onClick'");
        // The same view is kept as a plain View for unbinding and cast to ImageView for the field,
        // so the activity can set its image.
        target.mUploadVideo = Utils.castView(uplaodVideo, R.id.upload_video, "field 'mUploadVideo'", ImageView.class);
        uploadVideoView = uplaodVideo;
        uplaodVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The category and department rows get no listener here; the activity adds theirs once the
        // option lists load.
        target.mLlCategory = Utils.findRequiredViewAsType(source, R.id.ly_category, "field 'mLlCategory'", LinearLayout.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
        target.mLlDepartment = Utils.findRequiredViewAsType(source, R.id.ly_department, "field 'mLlDepartment'", LinearLayout.class);
        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
        target.mPostion = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'mPostion'", TextView.class);
        target.mLayImages = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mLayImages'", TweetPicturesPreviewer.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Each bound field is nulled so the activity keeps no view references after unbind.
        target.mTitle = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mIvClearTitle = null;
        target.mUploadVideo = null;
        target.mLlCategory = null;
        target.mTvCategory = null;
        target.mLlDepartment = null;
        target.mTvDepartment = null;
        target.mPostion = null;
        target.mLayImages = null;
        clearTitleView.setOnClickListener(null);
        clearTitleView = null;
        uploadVideoView.setOnClickListener(null);
        uploadVideoView = null;
    }
}
