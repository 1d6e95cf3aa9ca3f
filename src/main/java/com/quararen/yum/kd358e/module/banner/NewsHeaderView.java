/*
 * Shows a paged news banner whose header, beside the pages, displays the current banner's title
 * and a tag image, plus at most one extra child view chosen by extraType. Pager positions are
 * reduced modulo the banner count, so positions past the end wrap to the start of the list.
 * Selecting a page updates the title and tag, and clicking a page opens that banner's news entry.
 */
package com.quararen.yum.kd358e.module.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.news.widget.HotNewsView;
import com.quararen.yum.kd358e.module.news.widget.service.RecServiceView;
import com.quararen.yum.kd358e.widget.ViewNewsBanner;

import java.util.List;

public class NewsHeaderView extends HeaderView {

    private HotNewsView mVHotNews;

    private LinearLayout mOtherViews;

    private TextView mTitleTextView;

    private ImageView mHeadTagView;

    private RecServiceView mVRecService;

    public NewsHeaderView(Context context, RequestManager imageLoader, int extraType) {
        super(context, imageLoader, extraType);
    }

    /**
     * Acts only when extraType is 1 and init has created the service view; for any other type this
     * call does nothing.
     */
    public void refreshService() {
        if (extraType == 1)
            if (mVRecService != null)
                mVRecService.requestService(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_banner;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mHeadTagView = (ImageView) findViewById(R.id.iv_head_tag);
        mOtherViews = (LinearLayout) findViewById(R.id.other_views);
        // Type 1 adds a service view and type 2 adds a hot-news view; any other value leaves
        // other_views without an extra child.
        if (extraType == 1) {
            mVRecService = new RecServiceView(context,1);
            mOtherViews.addView(mVRecService);
        }
        if (extraType == 2) {
            mVHotNews = new HotNewsView(context);
            mOtherViews.addView(mVHotNews);
        }

    }

    @Override
    public void onViewSelected(int position) {
        super.onViewSelected(position);
        // The size check avoids a modulo by zero on an empty list; for example, with 3 banners,
        // position 7 maps to index 1.
        if (mBanners.size() != 0) {
            mTitleTextView.setText(mBanners.get(position % mBanners.size()).getTitle());
            setTag(mHeadTagView, mBanners.get(position % mBanners.size()));
        }
    }

    @Override
    void setBanners(List<NewsItem.DataBean> banners) {
        super.setBanners(banners);
        // The first banner's title and tag are applied here only while the current item index is
        // 0; otherwise they are left to onViewSelected.
        if (banners.size() > 0 && mCurrentItem == 0) {
            mTitleTextView.setText(banners.get(0).getTitle());
            setTag(mHeadTagView, banners.get(0));
        }
    }

    @Override
    public void onItemClick(int position) {
        // Unlike the other methods, the position is used as-is here; a null entry opens nothing.
        NewsItem.DataBean banner = mBanners.get(position);
        if (banner != null) {
            NewsItem.enterNews(getContext(), banner);
        }
    }


    @Override
    protected View instantiateItem(int position) {
        ViewNewsBanner banner = new ViewNewsBanner(getContext());
        if (mBanners.size() != 0) {
            // Java's % keeps the sign of a negative position, so the range check below skips such
            // results, and the page stays empty.
            int postion = position % mBanners.size();
            if (postion >= 0 && postion < mBanners.size()) {
                banner.initData(mImageLoader, mBanners.get(postion));
            }
        }
        return banner;
    }

    private void setTag(ImageView headTagView, NewsItem.DataBean dataBean) {
        // Show type 4 shows the special tag; every other type hides the tag view completely.
        if (dataBean.getShow_type() == 4) {
            headTagView.setImageResource(R.mipmap.tag_special);
            headTagView.setVisibility(VISIBLE);
        } else {
            headTagView.setVisibility(GONE);
        }
    }

}
