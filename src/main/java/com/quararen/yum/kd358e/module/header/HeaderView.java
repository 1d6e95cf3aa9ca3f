/*
 * Shows a horizontal strip of news items: construction inflates the subclass's layout into this
 * LinearLayout, attaches the subclass's adapter to the RecyclerView inside it and loads the
 * initial list, and setBanners later swaps the list. Item clicks are routed back to this view.
 */
package com.quararen.yum.kd358e.module.header;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public  abstract  class HeaderView extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {
    private List<NewsItem.DataBean> banners;

    protected BaseRecyclerAdapter<NewsItem.DataBean> mAdapter;

    protected abstract int getLayoutId();

    protected abstract BaseRecyclerAdapter<NewsItem.DataBean> getAdapter();

    public HeaderView(Context context, List<NewsItem.DataBean> banners){
        super(context, null);
        this.banners = banners;
        init(context);
    }

    /**
     * Runs from the constructor, so getLayoutId and getAdapter are called before any subclass
     * field initialisers run. The layout must contain a RecyclerView with id recyclerView, and a
     * null initial list leaves the adapter untouched.
     */
    private void init(Context context) {
        inflate(context, getLayoutId(), this);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(getLayoutManager());
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        if (banners != null) {
            mAdapter.resetItem(banners);
        }
    }

    void setBanners(List<NewsItem.DataBean> banners) {
        mAdapter.resetItem(banners);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly the screen width whatever the parent offers; the height spec
        // passes through unchanged.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(UIUtil.getScreenWidth(getContext()), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
