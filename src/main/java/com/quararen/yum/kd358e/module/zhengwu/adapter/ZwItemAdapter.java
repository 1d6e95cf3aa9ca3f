/*
 * Lists the projects of one department, each row showing a title and a label from the project
 * bean. The constructor registers the adapter as its own header callback, so the base adapter
 * sends header creation and binding back to the two header methods here. Row holders get their
 * views through ButterKnife, and on each bind they attach a click handler to the itemZixun view
 * that opens WenzhengPubActivity for that row's project id.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ZwItemBean;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;

/**
 * 政务大厅部门详情适配器
 */
public class ZwItemAdapter extends BaseRecyclerAdapter<ZwItemBean.DataBean.ProjectListBean>
implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{

    private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");

    public ZwItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ZwItemViewHolder(mInflater.inflate(R.layout.
                item_zw_list, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ZwItemBean.DataBean.ProjectListBean item,  int position) {
        // Only holders of this adapter's own row type are filled; any other holder reaches here
        // and is left untouched.
        if (holder instanceof ZwItemViewHolder) {
            ((ZwItemViewHolder) holder).setData(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }


    final class ZwItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_label)
        TextView itemLabel;
        @BindView(R.id.item_bszn)
        LinearLayout itemBszn;
        @BindView(R.id.item_zixun)
        LinearLayout itemZixun;
        private Context context;


        private ZwItemViewHolder(View view) {
            super(view);
            // The bind must run before setData is ever called, since it fills the annotated view
            // fields that setData writes to.
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void setData(final ZwItemBean.DataBean.ProjectListBean zwItem) {
            itemTitle.setText(zwItem.getZwh_title_bt());
            itemLabel.setText(zwItem.getZwh_jbxx_dxccs());
            // Setting a new listener on each bind replaces the one from the holder's previous
            // item, so a recycled row opens the page for the item it now shows.
            itemZixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), WenzhengPubActivity.class);
                    intent.putExtra("cateid",13);
                    // The extras carry the fixed cateid alongside the clicked project's id under
                    // the departid key.
                    intent.putExtra("departid", zwItem.getZwh_id());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }
}
