/*
 * Shows a list of material entries, each row filling name, count and must text views from the
 * bean. Rows whose bean has at least one template link show a download area; tapping it hands the
 * first link's href and the material name to the shared DownloadManager.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;
import com.quararen.yum.kd358e.utils.DownloadManager;

public class ZwMeterialInfoAdapter extends BaseRecyclerAdapter<ZwDetailBean.DataBean.MeterialBean> {

    public ZwMeterialInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_zw_meterial,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ZwDetailBean.DataBean.MeterialBean item, int position) {
        Holder h = (Holder) holder;
        h.mTvTitle.setText(item.getName());
        h.mTvCount.setText(item.getCount());
        h.mTvMust.setText(item.getMust());
        // The null check comes first so that size() is never called on a null link list.
        if (item.getTemplateLinks()!= null && item.getTemplateLinks().size() > 0){
            h.mLldownload.setVisibility(View.VISIBLE);
            h.mLldownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again when tapped, not only when bound; only the link at
                    // index 0 is used even when several exist.
                    if (item.getTemplateLinks().size() > 0){
                        DownloadManager.getDownloadManager()
                                .downloadFile(v.getContext(),item.getTemplateLinks().get(0).getHref(),item.getName());
                    }
                }
            });
        }else {
            // Hiding here matters for recycled rows: a holder last bound to an item with links
            // would otherwise keep showing its download area.
            h.mLldownload.setVisibility(View.GONE);
        }
    }

    private final static class Holder extends RecyclerView.ViewHolder{
        TextView mTvTitle;
        TextView mTvCount;
        TextView mTvMust;
        LinearLayout mLldownload;
        Holder(View view){
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.item_title);
            mTvCount = (TextView) view.findViewById(R.id.item_count);
            mTvMust = (TextView) view.findViewById(R.id.item_must);
            mLldownload = (LinearLayout) view.findViewById(R.id.item_download);
        }
    }
}
