/*
 * Shows a list of media members, each with an avatar, name, signature and a follow button. Every
 * row uses the same layout and YmhViewHolder, whose setData fills the views from one item. Button
 * clicks are forwarded to a RelationAction set from outside, together with the item, its position
 * and the button itself, so the caller can change the label.
 */
package com.quararen.yum.kd358e.module.ymh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.YmhListBean;
import com.quararen.yum.kd358e.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class YmhItemAdapter extends BaseRecyclerAdapter<YmhListBean.DataBean> {

	public void setRelationAction(RelationAction mRelationAction) {
		this.mRelationAction = mRelationAction;
	}

	/**
	 * Nullable; while unset, button clicks do nothing.
	 */
	private RelationAction mRelationAction;

	public YmhItemAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		return new YmhViewHolder(mInflater.inflate(R.layout.item_list_media_member, parent, false));
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder baseHolder, final YmhListBean.DataBean item, final int position) {
		// Holders from the base class of another kind are left unbound.
		if (baseHolder instanceof YmhViewHolder) {
			((YmhViewHolder) baseHolder).setData(item, position);
		}
	}

	final class YmhViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_icon)
		CircleImageView mIvIcon;
		@BindView(R.id.tv_name)
		TextView mTvName;
		@BindView(R.id.tv_desc)
		TextView mTvDesc;
		@BindView(R.id.iv_tip)
		ImageView mIvTip;
		@BindView(R.id.btn_relation)
		Button mBtnRelation;

		private Context context;
		private YmhViewHolder(View view) {
			super(view);
			// ButterKnife fills the @BindView fields here; the holder's context is kept for Glide
			// loads.
			ButterKnife.bind(this, view);
			context = view.getContext();
		}

		public void setData(final YmhListBean.DataBean actItem, final int postion) {
			// A non-empty avatar path is expanded by StringUtils.fullYmhUrl before loading;
			// otherwise the default face resource is shown.
			if (!TextUtils.isEmpty(actItem.getAvatar())) {
				Glide.with(context).load(StringUtils.fullYmhUrl(actItem.getAvatar())).into(mIvIcon);
			} else {
				Glide.with(context).load(R.mipmap.widget_default_face).into(mIvIcon);
			}
			mTvName.setText(actItem.getNickname());
			mTvDesc.setText(actItem.getSign());
			// An is_follow of 0 shows the follow label, and any other value shows the
			// already-followed label.
			if(actItem.getIs_follow()==0){
				mBtnRelation.setText("关注");
			}else {
				mBtnRelation.setText("已关注");
			}
			// A new listener is set on every bind so a recycled row reports its current item and
			// position, not a stale one.
			mBtnRelation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mRelationAction != null)
						mRelationAction.onRelation(actItem, postion,mBtnRelation);
				}
			});
		}
	}

	/**
	 * Receives the button so the handler can change its label after a follow or unfollow.
	 */
	public interface RelationAction {
		void onRelation(YmhListBean.DataBean actItem, int position, Button mBtnRelation);
	}
}
