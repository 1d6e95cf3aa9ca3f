/*
 * Lists PerMatrixListBean.DataBean entries, each holding a group of news items, and chooses a row
 * layout by how many items the group has. getItemViewType returns AllPicType for more than one
 * item and SignPicType otherwise. onCreateDefaultViewHolder inflates the matching layout, and
 * onBindDefaultViewHolder fills the shared title, time and thumbnail through setCommon. Multi-item
 * rows also get a nested PerMatrixItemListViewAdapter that lists the remaining items in a
 * ListView.
 */
package com.quararen.yum.kd358e.module.matrix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.PerMatrixListBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class PerMatrixListAdapter extends BaseRecyclerAdapter<PerMatrixListBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * View type for groups with at most one news item.
     */
    private static final int SignPicType = 0;
    /**
     * View type for groups with two or more news items.
     */
    private static final int AllPicType = 1;

    private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");

    public PerMatrixListAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderHolder(mHeaderView);
    }

    @Override
    public int getItemViewType(int position) {
        PerMatrixListBean.DataBean dataBean = getItem(position);
        // A null item falls back to the base adapter's view type.
        if (dataBean == null) {
            return super.getItemViewType(position);
        } else if (dataBean.getContent().getNews_item().size() > 1) {
            return AllPicType;
        } else {
            return SignPicType;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Any type other than AllPicType, including one coming from the base class, gets the
        // single-picture layout.
        if (viewType == AllPicType) {
            return new ViewHolderMutiPic(mInflater.inflate(R.layout.item_per_matrix_list_all, parent, false));
        } else {
            return new ViewHolderSingePic(mInflater.inflate(R.layout.item_per_matrix_list_singer, parent, false));
        }
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PerMatrixListBean.DataBean perMatrixAllBean, int position) {
        // setCommon reads getItem(position) and always takes the first news item, so every group
        // needs at least one.
        setCommon((BaseViewHolder) holder, getItem(position), position);
        // The view type is recomputed so that the holder cast below matches the layout created for
        // this position.
        switch (getItemViewType(position)) {
            case SignPicType:
                ViewHolderSingePic viewHolderSingePic = (ViewHolderSingePic) holder;

                break;
            case AllPicType:
                ViewHolderMutiPic viewHolderMutiPic = (ViewHolderMutiPic) holder;
                // A new nested adapter is made on every bind, so the ListView never shows items
                // from a previously bound group.
                PerMatrixItemListViewAdapter adapter = new PerMatrixItemListViewAdapter();
                List<PerMatrixListBean.DataBean.ContentBean.NewsItemBean> itemBeanList = perMatrixAllBean.getContent().getNews_item();
                // Skips the first item, which setCommon already shows. With three items, the
                // ListView gets items 1 and 2. This branch runs only for two or more items, so the
                // sublist is never empty.
                adapter.addData(itemBeanList.subList(1, itemBeanList.size()));
                viewHolderMutiPic.listView.setAdapter(adapter);
                break;
        }
    }

    private void setCommon(BaseViewHolder holder, PerMatrixListBean.DataBean perMatrixAllBean, int position) {
        // getUpdate_time is multiplied by 1000L to turn seconds into the milliseconds the
        // formatter expects. The L makes the product a long, so a large second count does not
        // overflow int. The yyyy-MM-dd text is then passed to StringUtils.formatSomeAgo.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.tv_time.setText(StringUtils.formatSomeAgo(sdf.format(perMatrixAllBean.getUpdate_time() * 1000L)));
        holder.tv_title.setText(perMatrixAllBean.getContent().getNews_item().get(0).getTitle());
        Glide.with(mContext).load(perMatrixAllBean.getContent().getNews_item().get(0).getThumb_url()).into(holder.iv_pic);
    }

    /**
     * Holds the three views both row layouts share, so that setCommon can fill either holder type.
     */
    private static class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        ImageView iv_pic;

        private BaseViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);

        }

    }

    private static class ViewHolderSingePic extends BaseViewHolder {
        private ViewHolderSingePic(View itemView) {
            super(itemView);

        }
    }

    /**
     * Adds the ListView with id lv, which shows the group's remaining news items.
     */
    private static class ViewHolderMutiPic extends BaseViewHolder {
        ListView listView;

        private ViewHolderMutiPic(View itemView) {
            super(itemView);
            listView = (ListView) itemView.findViewById(R.id.lv);
        }
    }


    /**
     * Wraps the base adapter's header view, which onBindHeaderHolder leaves unchanged.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
