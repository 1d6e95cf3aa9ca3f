/*
 * Channel editor over two in-memory lists loaded from the database: mMine holds the shown channels
 * and mMore the hidden ones. One grid shows both lists, with a full-width title row before each,
 * and all the position math maps grid rows onto the two lists. Taps move channels between the
 * lists, dragging reorders only within mMine, and finish rewrites the whole table from both lists
 * in order and always reports the change code.
 */
package com.quararen.yum.kd358e.module.news_category;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.database.CategoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道管理：点击我的频道移到更多频道，点击更多频道加到我的频道末尾，长按拖动排序；
 * 退出时保存并返回 16（首页刷新频道）
 */
public class CategoryActivity extends BackActivity {

    /**
     * Sent back by finish on every exit, even when nothing changed.
     */
    public static final int RESULT_CATEGORY_CHANGED = 16;

    RecyclerView mRecy;

    private final List<CategoryEntity> mMine = new ArrayList<>();
    private final List<CategoryEntity> mMore = new ArrayList<>();
    private CategoryDao mDao;
    private CategoryAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_category;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("频道管理");
        mDao = new CategoryDao(this);
        mMine.addAll(mDao.queryCategoryList());
        mMore.addAll(mDao.queryMoreCategoryList());

        mAdapter = new CategoryAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows (view type 0) take all four columns; channels take one.
                return mAdapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        mRecy.setLayoutManager(manager);
        mRecy.setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only rows in mMine can be dragged; titles and mMore rows get no drag directions.
                return isMine(viewHolder.getAdapterPosition()) ? super.getDragDirs(recyclerView, viewHolder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                // A drop target outside mMine refuses the move, so a drag cannot cross a title
                // row.
                if (!isMine(toPos)) {
                    return false;
                }
                // Grid row n is mMine index n-1, because row 0 is the first title; e.g. dragging
                // row 3 onto row 1 swaps mMine[2] and mMine[0].
                Collections.swap(mMine, fromPos - 1, toPos - 1);
                mAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(mRecy);
    }

    /**
     * 列表：我的频道标题、我的频道、更多频道标题、更多频道
     */
    private boolean isMine(int position) {
        // E.g. with 3 channels in mMine, rows 1–3 are mine, row 4 is the second title and row 5 is
        // mMore[0].
        return position >= 1 && position <= mMine.size();
    }

    private void onChannelClick(int position) {
        if (isMine(position)) {
            // 至少保留一个频道
            if (mMine.size() > 1) {
                // The removed channel goes to the front of mMore.
                mMore.add(0, mMine.remove(position - 1));
            }
        } else {
            // The mMore index is the row minus the mine rows and both titles; e.g. with 3 mine,
            // row 6 gives 6 - 3 - 2 = mMore[1], which is appended to the end of mMine.
            mMine.add(mMore.remove(position - mMine.size() - 2));
        }
        // Both lists change size, so the whole grid is refreshed instead of one item.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Routed through finish, so leaving by back also saves.
        finish();
    }

    @Override
    public void finish() {
        List<CategoryEntity> all = new ArrayList<>();
        all.addAll(mMine);
        all.addAll(mMore);
        // index becomes the new overall order with mine first, and selected marks the first
        // mMine.size() entries as shown.
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setIndex(i);
            all.get(i).setSelected(i < mMine.size() ? 1 : 0);
        }
        // The table is cleared and refilled, so its rows match the edited order exactly.
        mDao.deleteAllCategory();
        mDao.insertCategoryList(all);
        setResult(RESULT_CATEGORY_CHANGED);
        super.finish();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Row 0 and the row right after mMine are titles; every other row is a channel.
            return position == 0 || position == mMine.size() + 1 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the titles.
            return mMine.size() + mMore.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0
                    ? R.layout.item_category_title : R.layout.item_category, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Both layouts are cast to TextView, so each must have a TextView as its root.
            TextView textView = (TextView) holder.itemView;
            if (position == 0) {
                textView.setText("我的频道（点击移除，长按拖动排序）");
            } else if (position == mMine.size() + 1) {
                textView.setText("更多频道（点击添加）");
            } else {
                textView.setText(isMine(position) ? mMine.get(position - 1).getName()
                        : mMore.get(position - mMine.size() - 2).getName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, because drags move rows with
                        // notifyItemMoved and do not rebind this listener.
                        onChannelClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }
}
