/*
 * Adapts a list of items to a RecyclerView, with an optional header row at position 0 and an
 * optional footer row at the last position, chosen by the mode given at construction. View types
 * route each position: the header is built and bound by the OnLoadingHeaderCallBack, the footer
 * shows the current load state, and all other rows go to the subclass hooks with their data item.
 * Item clicks are reported with the adapter position, so listeners map it back to data through
 * getItem. The item list is replaced or extended through methods that refresh the whole view.
 */
package com.quararen.yum.kd358e.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：可带头部（mHeaderView，由OnLoadingHeaderCallBack创建ViewHolder）和加载更多的尾部。
 * 位置（position）都是适配器中的位置，含头部。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 模式
    public static final int ONLY_HEADER = 1;
    /**
     * Any mode value other than these three gives neither header nor footer.
     */
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    // 尾部状态
    public static final int STATE_NO_MORE = 1;
    /**
     * The footer starts hidden until setState says otherwise.
     */
    public static final int STATE_HIDE = 5;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    public static final int VIEW_TYPE_NORMAL = 0;
    /**
     * Negative values keep header and footer types apart from the types that subclasses return for
     * normal rows.
     */
    public static final int VIEW_TYPE_HEADER = -1000;
    public static final int VIEW_TYPE_FOOTER = -1001;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mHeaderView;
    protected List<T> mItems = new ArrayList<>();
    private final int mMode;
    private int mState = STATE_HIDE;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadingHeaderCallBack mOnLoadingHeaderCallBack;

    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    private boolean hasHeader() {
        return mMode == ONLY_HEADER || mMode == BOTH_HEADER_FOOTER;
    }

    private boolean hasFooter() {
        return mMode == ONLY_FOOTER || mMode == BOTH_HEADER_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with both header and footer and 3 items: item count is 5, position 0 is the
        // header, 1 to 3 are items, and 4 is the footer; with no items, position 0 is the header
        // and 1 the footer.
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // A header mode requires the callback to be set before the list is laid out; otherwise
            // this throws NullPointerException.
            RecyclerView.ViewHolder holder = mOnLoadingHeaderCallBack.onCreateHeaderHolder(parent);
            if (holder.itemView.getLayoutParams() == null) {
                // 头部铺满宽度
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return holder;
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mInflater.inflate(R.layout.core_recycler_footer, parent, false));
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        // The listener is attached once per holder; the position is read at click time, so it
        // follows later moves of the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position can be RecyclerView.NO_POSITION while a layout is pending, and
                    // the id is NO_ID unless stable ids are used.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type recorded on the holder, so binding agrees with how the holder was created.
        int type = holder.getItemViewType();
        if (type == VIEW_TYPE_HEADER) {
            mOnLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
        } else if (type == VIEW_TYPE_FOOTER) {
            ((FooterViewHolder) holder).bind(mState);
        } else {
            // getItem maps the adapter position to a data index, so subclasses receive the item
            // already shifted past the header.
            onBindDefaultViewHolder(holder, getItem(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer each take one extra position whenever the mode includes them, even
        // when the footer is hidden.
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /**
     * 数据条数（不含头尾）
     */
    public int getCount() {
        return mItems.size();
    }

    /**
     * 适配器位置对应的数据下标
     */
    public int getIndex(int position) {
        // Example: with a header, adapter position 3 maps to index 2; without one, positions and
        // indices are the same.
        return hasHeader() ? position - 1 : position;
    }

    /**
     * 头部、尾部位置返回null
     */
    public T getItem(int position) {
        int index = getIndex(position);
        // Returns null for the header, the footer and out-of-range positions, so callers must
        // check for null.
        if (index < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }

    public List<T> getItems() {
        // Returns the live list, not a copy; changes made through it show only after a notify
        // call.
        return mItems;
    }

    public void addAll(List<T> items) {
        // Appends and then refreshes every row, header and footer included.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void resetItem(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 设置尾部状态：STATE_LOADING 加载中，STATE_NO_MORE 没有更多，STATE_LOAD_ERROR 加载失败，STATE_HIDE 隐藏
     */
    public void setState(int state, boolean isUpdate) {
        mState = state;
        // Without a footer, or with isUpdate false, the state is only stored and shows the next
        // time the footer is bound.
        if (isUpdate && hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack callBack) {
        mOnLoadingHeaderCallBack = callBack;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar mProgressBar;
        private final TextView mTextView;

        FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_footer);
            mTextView = (TextView) itemView.findViewById(R.id.tv_footer);
        }

        void bind(int state) {
            // The row is set to GONE for STATE_HIDE but still occupies its adapter position.
            itemView.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            // For STATE_HIDE and unknown states the text is left as it was.
            if (state == STATE_LOADING) {
                mTextView.setText(R.string.core_footer_loading);
            } else if (state == STATE_NO_MORE) {
                mTextView.setText(R.string.core_footer_no_more);
            } else if (state == STATE_LOAD_ERROR) {
                mTextView.setText(R.string.core_footer_error);
            }
        }
    }
}
