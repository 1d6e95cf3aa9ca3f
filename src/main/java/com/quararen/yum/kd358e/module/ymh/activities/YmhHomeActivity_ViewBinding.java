/*
 * Binds YmhHomeActivity's nine view fields to their layout ids after the parent binding runs.
 * unbind nulls them again after the parent unbinds. Each lookup is a required one, so a missing
 * view or a view of the wrong class fails binding with a message naming the field.
 */
package com.quararen.yum.kd358e.module.ymh.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class YmhHomeActivity_ViewBinding<T extends YmhHomeActivity> extends BackActivity_ViewBinding<T> {

    public YmhHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType looks the id up in source and casts it to the given class; the
        // quoted text is used only to name the field in the error.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mViewWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'mViewWallpaper'", ImageView.class);
        target.mViewMixTitle = Utils.findRequiredViewAsType(source, R.id.tv_mix_title, "field 'mViewMixTitle'", TextView.class);
        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", CircleImageView.class);
        target.mBtnRelation = Utils.findRequiredViewAsType(source, R.id.btn_relation, "field 'mBtnRelation'", Button.class);
        target.mNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mNick'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind, and the local is what the nulling
        // below uses.
        T target = this.target;
        super.unbind();

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.mEmptyLayout = null;
        target.mToolbar = null;
        target.mLayoutAppBar = null;
        target.mViewWallpaper = null;
        target.mViewMixTitle = null;
        target.mPortrait = null;
        target.mBtnRelation = null;
        target.mNick = null;
        target.mSummary = null;
    }
}
