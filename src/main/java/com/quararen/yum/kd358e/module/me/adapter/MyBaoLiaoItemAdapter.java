/*
 * Renders HistoryBean.DataBean entries into item_history rows showing a title and a time after a
 * fixed label, with a header view kept by the BaseRecyclerAdapter base. The base asks
 * onCreateDefaultViewHolder for each row holder and calls onBindDefaultViewHolder with the entry
 * for its position. The constructor registers this adapter as its own OnLoadingHeaderCallBack, so
 * the header holder comes from onCreateHeaderHolder.
 */
package com.quararen.yum.kd358e.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.text.SimpleDateFormat;

public class MyBaoLiaoItemAdapter extends BaseRecyclerAdapter<HistoryBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{
    private BaseApplication.ReadState mReadState;

    public MyBaoLiaoItemAdapter(Context context, int headerLayoutId) {
        super(context, headerLayoutId);
        mReadState = BaseApplication.getReadState("sub_list");
        // Without this registration the header methods here are not the ones the base is handed.
        setOnLoadingHeaderCallBack(this);
    }

    @Override protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(mInflater.inflate(R.layout.item_history, parent, false));

    }

    @Override protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HistoryBean.DataBean entry, int position) {


        // Safe cast in practice, since every default row holder is created as a HistoryViewHolder.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;

        TextView tv_title = historyViewHolder.tv_title;
        TextView tv_time = historyViewHolder.tv_time;

        tv_title.setText(entry.getTitle());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds times 1000L gives milliseconds as a long, for example 1600000000 gives
        // 1600000000000. That string is then passed through StringUtils.formatSomeAgo before the
        // label is prepended.
        String temp = format.format(Long.valueOf(entry.getCreate_time()*1000L));
        tv_time.setText("提交时间："+ StringUtils.formatSomeAgo(temp));


    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup container) {
        // Wraps the existing mHeaderView; the header shows no per-item data, so its bind method
        // stays empty.
        return new HeaderHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);

        }

    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;

        /**
         * The ids must exist in item_history, or the fields are null and setText fails when
         * binding.
         */
        private HistoryViewHolder(View view) {
            super(view);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }

    }


}
