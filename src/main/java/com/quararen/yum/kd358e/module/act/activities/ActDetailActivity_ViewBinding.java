/*
 * Binds ActDetailActivity's views and its sign-up click handler from the layout, and later
 * releases them. The constructor looks up each view by resource id, stores it in the matching
 * activity field and attaches a debounced click listener to the sign-up button that calls the
 * activity's onClick. unbind clears those fields and removes the listener, so it must run only
 * once and only after the constructor.
 */
package com.quararen.yum.kd358e.module.act.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.widget.RatioImageView;

public class ActDetailActivity_ViewBinding<T extends ActDetailActivity> extends BackActivity_ViewBinding<T> {

    /**
     * The sign-up button is kept here so unbind can remove its listener after the activity's
     * fields have been cleared.
     */
    private View btnBaomingView;

    public ActDetailActivity_ViewBinding(final T target, View source) {
        // The base class binds its own views first, before this class binds the detail screen's
        // views.
        super(target, source);
        // Each required lookup fails with an exception that names the field if the layout lacks
        // the id or has a view of another type. The layout must therefore contain every id used
        // below.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mRivBanner = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mRivBanner'", RatioImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.new_title, "field 'mTvTitle'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvBtime = Utils.findRequiredViewAsType(source, R.id.tv_btime, "field 'mTvBtime'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvOrganizer = Utils.findRequiredViewAsType(source, R.id.tv_organizer, "field 'mTvOrganizer'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mTvPlannumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'mTvPlannumber'", TextView.class);
        target.mTvRecruitnumber = Utils.findRequiredViewAsType(source, R.id.recruit_number, "field 'mTvRecruitnumber'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_baoming, "method 'onClick'");
        btnBaomingView = view;
        // The debouncing listener ignores rapid repeat taps, which keeps one press from opening
        // several confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the activity fields can still be
        // cleared after the base class finishes its own cleanup.
        T target = this.target;

        super.unbind();

        target.mEmptyLayout = null;
        target.mRivBanner = null;
        target.mTvTitle = null;
        target.mTvIntro = null;
        target.mTvStatus = null;
        target.mTvBtime = null;
        target.mTvTime = null;
        target.mTvDuration = null;
        target.mTvOrganizer = null;
        target.mTvCategory = null;
        target.mTvAddress = null;
        target.mTvContacts = null;
        target.mTvMobile = null;
        target.mTvPlannumber = null;
        target.mTvRecruitnumber = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer holds on to it.
        btnBaomingView.setOnClickListener(null);
        btnBaomingView = null;
    }
}
