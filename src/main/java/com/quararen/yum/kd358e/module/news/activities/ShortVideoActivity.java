/*
 * Vertical list of full-page videos: a snap helper stops the list on one page, and whenever
 * scrolling settles the fully visible holder becomes the adapter's current player. mCurPosition
 * records which position is playing, so the same page is not restarted. The adapter calls
 * onPlayNext when a clip ends, which moves one page further. The items arrive as a JSON string
 * extra and the starting index as an int extra.
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.news.adapter.ShortVideoListAdapter;

import java.util.List;

/**
 * 小视频：栏目的小视频一页一个上下翻，从点开的那个开始播放，播完自动翻到下一个
 */
public class ShortVideoActivity extends AppCompatActivity implements ShortVideoListAdapter.OnPlayListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ShortVideoListAdapter mAdapter;
    /**
     * -1 means nothing is playing yet, so the first page found always differs and starts.
     */
    private int mCurPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        List<NewsItem.DataBean> items = new Gson().fromJson(getIntent().getStringExtra("items"),
                new TypeToken<List<NewsItem.DataBean>>() {
                }.getType());

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        // 翻走的页面不复用：适配器只给没有播放器的页面新建播放器
        mRecyclerView.setItemViewCacheSize(0);
        // With no view cache and no pool slots for normal items, pages that leave the screen are
        // dropped instead of being rebound to other positions.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(BaseRecyclerAdapter.VIEW_TYPE_NORMAL, 0);
        mAdapter = new ShortVideoListAdapter(this, 0);
        mAdapter.addAll(items);
        mAdapter.setOnPlayListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once the fling settles, so pages that merely pass by do not start
                // playing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisible();
                }
            }
        });
        showPage(getIntent().getIntExtra("position", 0));
    }

    private void showPage(int position) {
        // The jump takes effect on the next layout, so playVisible is posted to run after it
        // instead of querying the views now.
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                playVisible();
            }
        });
    }

    /**
     * 播放停下来时占满屏幕的那一个
     */
    private void playVisible() {
        // When no page is fully visible yet the position is not a real row, and the null check
        // below leaves playback unchanged.
        View view = mLayoutManager.findViewByPosition(mLayoutManager.findFirstCompletelyVisibleItemPosition());
        if (view == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        // Skips the page that is already playing and any holder of another type.
        if (holder.getAdapterPosition() != mCurPosition && holder instanceof ShortVideoListAdapter.ShortVideoHolder) {
            mCurPosition = holder.getAdapterPosition();
            // Stops the old player before switching, so two clips never play at once.
            mAdapter.stopCurVideoView();
            mAdapter.setCurViewHolder((ShortVideoListAdapter.ShortVideoHolder) holder);
            mAdapter.startCurVideoView();
        }
    }

    @Override
    public void onPlayNext() {
        // On the last item nothing happens, so playback simply ends there.
        if (mCurPosition + 1 < mAdapter.getItemCount()) {
            showPage(mCurPosition + 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses rather than stops, keeping the current player in place.
        mAdapter.pauseCurVideoView();
    }

    @Override
    protected void onDestroy() {
        // Stops the current player before the activity is torn down.
        mAdapter.stopCurVideoView();
        super.onDestroy();
    }
}
