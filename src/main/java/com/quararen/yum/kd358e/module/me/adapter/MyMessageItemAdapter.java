/*
 * Shows MessageBean.DataBean entries in item_message rows, setting the message content and a
 * label-prefixed send time, beneath a header view held by the BaseRecyclerAdapter base. Row
 * holders come from onCreateDefaultViewHolder and are filled per entry in onBindDefaultViewHolder.
 * The header passes through the OnLoadingHeaderCallBack methods, which the constructor registers
 * on this adapter.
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
import com.quararen.yum.kd358e.model.entities.MessageBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.text.SimpleDateFormat;

public class MyMessageItemAdapter extends BaseRecyclerAdapter<MessageBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{
    private BaseApplication.ReadState mReadState;

    public MyMessageItemAdapter(Context context, int headerLayoutId) {
        super(context, headerLayoutId);
        mReadState = BaseApplication.getReadState("sub_list");
        // Registering itself routes header creation to onCreateHeaderHolder below.
        setOnLoadingHeaderCallBack(this);
    }

    @Override protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(mInflater.inflate(R.layout.item_message, parent, false));

    }

    @Override protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MessageBean.DataBean entry, int position) {


        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;



        TextView name = historyViewHolder.nameItem;
        // The message content, not a title, goes into the view found by the list-item title id.
        name.setText(entry.getContent());

        TextView time = historyViewHolder.timeItem;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // sendtime is in seconds; the 1000L factor gives long milliseconds, for example 1500000000
        // becomes 1500000000000, which DateFormat.format reads as epoch millis.
        String temp = format.format(Long.valueOf(entry.getSendtime()* 1000L));
        //处理时间
        time.setText("发送时间："+StringUtils.formatSomeAgo(temp));


    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup container) {
        // Only wraps mHeaderView; the header carries no message data, so its bind method is empty.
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

        TextView nameItem;
        TextView timeItem;
        TextView contentItem;

        /**
         * Three views are looked up by their item_message ids, but binding above only sets text on
         * the title and time views.
         */
        private HistoryViewHolder(View view) {
            super(view);
            nameItem = (TextView) view.findViewById(R.id.tv_message_list_lv_item_title);
            timeItem = (TextView) view.findViewById(R.id.tv_message_list_lv_item_time);
            contentItem = (TextView) view.findViewById(R.id.tv_message_list_lv_item_content);
        }

    }


}
