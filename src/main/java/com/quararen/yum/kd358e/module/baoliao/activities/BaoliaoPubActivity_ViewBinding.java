/*
 * Connects BaoliaoPubActivity's view fields to the views in its layout by id and sends clicks on
 * the clear-title button and the video button to the activity's onClick. The constructor fills the
 * fields, and unbind clears them and detaches the two listeners it set.
 */
package com.quararen.yum.kd358e.module.baoliao.activities;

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

public class BaoliaoPubActivity_ViewBinding<T extends BaoliaoPubActivity> extends BackActivity_ViewBinding<T> {

    /**
     * Kept so unbind can remove the click listeners it installed.
     */
    private View ivClearTitleView;
    private View uploadVideoView;

    public BaoliaoPubActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // The quoted description names the field in the error raised when the required view is
        // missing from the layout.
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content,
                "field 'mEtContent'", EditText.class);

        View view = Utils
                .findRequiredView(source, R.id.iv_clear_title, "field 'mIvClearTitle' and method 'onClick'");

        // The clear-title view is stored as a plain View and is also the click target.
        target.mIvClearTitle = view;
        ivClearTitleView = view;
        // Debouncing drops rapid repeat taps, so one tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.upload_video,
                "field 'mUploadVideo' and method 'onClick'");
        // The same view is stored both typed, as an ImageView field, and untyped, for later
        // listener removal.
        target.mUploadVideo = Utils.castView(view, R.id.upload_video, "field 'mUploadVideo'", ImageView.class);
        uploadVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mLlCategory = Utils.findRequiredViewAsType(source, R.id.ly_category, "field 'mLlCategory'",
                LinearLayout.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'",
                TextView.class);
        target.mPostion = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'mPostion'",
                TextView.class);
        target.mLayImages = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mLayImages'",
                TweetPicturesPreviewer.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the nulling below works
        // on it whatever the base class does with its own reference.
        BaoliaoPubActivity target = (BaoliaoPubActivity) this.target;

        super.unbind();

        target.mEtTitle = null;
        target.mEtContent = null;
        target.mIvClearTitle = null;
        target.mUploadVideo = null;
        target.mLlCategory = null;
        target.mTvCategory = null;
        target.mPostion = null;
        target.mLayImages = null;

        // Detaching the listeners stops the views from holding the activity through their
        // callbacks.
        ivClearTitleView.setOnClickListener(null);
        ivClearTitleView = null;

        uploadVideoView.setOnClickListener(null);
        uploadVideoView = null;
    }
}
