/*
 * Renders MediaMatrixBean.DataBean rows as an icon, a name and a count line inside
 * BaseRecyclerAdapter, and acts as its own header callback. The header holder reuses the base
 * adapter's mHeaderView. Other rows inflate item_matrix_all into a ViewHolder that caches its
 * three views, and onBindDefaultViewHolder fills them for each position.
 */
package com.quararen.yum.kd358e.module.matrix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.MediaMatrixBean;

public class MediaMatrixAllAdapter extends BaseRecyclerAdapter<MediaMatrixBean.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");
    public MediaMatrixAllAdapter(Context context, int mode){
        super(context,mode);
        // Registering in the constructor makes the header callbacks available before any binding.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The parent is not used; the header view comes from the base adapter, and
        // onBindHeaderHolder leaves it unchanged.
        return new HeaderHolder(mHeaderView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_matrix_all, parent, false));
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MediaMatrixBean.DataBean matrixSupport, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(mContext).load(matrixSupport.getIcon()).fitCenter().into(viewHolder.iv_pic);

        String name = matrixSupport.getName();
        // An empty name keeps whatever text the recycled holder already showed.
        if (!TextUtils.isEmpty(name)) {
            viewHolder.tv_name.setText(name);
        }
        // The count is always written. For example, 12 shows "12" followed by the fixed suffix,
        // and 0 still shows "0" with it.
        int count = matrixSupport.getCount();
        viewHolder.tv_num.setText(count+"家入驻");
    }

    /**
     * Caches the icon, name and count views once per inflated row.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_num;
        ImageView iv_pic;

        private ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }


    }
    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
