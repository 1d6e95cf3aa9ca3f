/*
 * Shows one launch image page, loaded from the cache file "launcher" followed by the page number,
 * and opens that page's link in the in-app browser when tapped.
 */
package com.quararen.yum.kd358e.module.start.guidePager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.utils.UIHelper;

import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

/**
 *
 * 引导页
 */
public class ImageFragment extends BaseFragment {

    private int curPage;

    private String mHref;


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing "page" entry reads as 0, which loads launcher0.
        curPage = bundle.getInt("page");
        mHref = bundle.getString("href");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // A new random signature on every load stops Glide from reusing a cached copy, so the file
        // is decoded again each time.
        Glide.with(mContext).load(BaseApplication.getInstance().getCacheDir() + "/launcher" + curPage).signature(new StringSignature(UUID.randomUUID()
                .toString())).fitCenter().into(mImageAd);


    }

    @BindView(R.id.iv_ad)
    ImageView mImageAd;

    /**
     * 启动的页面的项是点击进入主界面还是H5
     */
    @OnClick(R.id.iv_ad)
    void click_ad() {
        // With no link the tap does nothing; otherwise the host activity is finished before the
        // browser opens.
        if(!TextUtils.isEmpty(mHref)) {
            getActivity().finish();
            UIHelper.openInternalBrowser(getContext(),mHref);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_image;
    }

}
