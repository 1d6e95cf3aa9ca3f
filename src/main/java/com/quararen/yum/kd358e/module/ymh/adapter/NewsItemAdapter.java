/*
 * Adapts a list of news articles into four row layouts chosen by image count and a big-image flag:
 * none, one, three, or one large image. getItemViewType derives the layout from each item's image
 * list, onCreateDefaultViewHolder inflates the matching holder, and onBindDefaultViewHolder
 * recomputes the same type to know which holder cast and fields to fill. Every row shows the
 * publish time as a relative string, the source, and the comment count. Titles of articles already
 * recorded in the shared "sub_list" read state are drawn in a dimmer colour.
 */
package com.quararen.yum.kd358e.module.ymh.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

import java.text.SimpleDateFormat;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class NewsItemAdapter extends BaseRecyclerAdapter<NewsItem.DataBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

	private static final int VIEW_TYPE_NOT_IMG = 1;

	private static final int VIEW_TYPE_ONE_IMG = 2;

	private static final int VIEW_TYPE_THREE_IMG = 3;
	private static final int VIEW_TYPE_BIG_IMG = 4;


	/**
	 * Static, so each new adapter overwrites the width every instance reads. Example: a 1080px
	 * screen at density 3 gives 48dp = 144px, so (1080 - 144) / 3 = 312px.
	 */
	private static int WIDTH;

	/**
	 * Read-state store shared under the "sub_list" key; rows look up "article_" + id here to pick
	 * title colours.
	 */
	private BaseApplication.ReadState mReadState = BaseApplication.getReadState("sub_list");

	/**
	 * One Glide request manager tied to the adapter's context, reused for every image load.
	 */
	private RequestManager mLoader;

	private Resources resources;

	boolean isNotLoad;


	public NewsItemAdapter(Context context, int layoutId, boolean isNotLoad) {
		super(context, layoutId);
		setOnLoadingHeaderCallBack(this);
		// image column width: a third of the screen minus 48dp of margins
		WIDTH = (UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 48)) / 3;
		this.isNotLoad = isNotLoad;
		// Must run after super so that mContext is already set by the base adapter.
		mLoader = Glide.with(mContext);

		resources = mContext.getResources();
		// Publish times are first rendered in this pattern, then handed to
		// StringUtils.formatSomeAgo as a string.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}




	@Override
	public int getItemViewType(int position) {
		// A null item falls through to the base class's type, which is not one of the four article
		// layouts.
		NewsItem.DataBean item = getItem(position);
		if (item != null) {
			List<String> images = item.getImages();
			// A null or empty list is text-only. That guarantees the other branches have at least
			// one image to index.
			if (images == null || images.size() == 0) {
				return VIEW_TYPE_NOT_IMG;
			} else {
				// The big-image flag wins over the count, so an item with is_og 1 and three images
				// still gets the big layout.
				if (item.getIs_og()==1){
					return VIEW_TYPE_BIG_IMG;
				}
				// Three or more images use the triple layout, which reads indices 0 to 2. Exactly
				// one or two fall to the single layout, e.g. two images with is_og 0 show only the
				// first.
				if( images.size() > 2){
					return VIEW_TYPE_THREE_IMG;
				}
				return VIEW_TYPE_ONE_IMG;
			}
		}
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
		// Wraps the base class's header view as is; onBindHeaderHolder leaves it untouched.
		return new HeaderHolder(mHeaderView);
	}


	private SimpleDateFormat dateFormat;

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		// Each type constant maps to one holder class; anything unmatched gets the one-image
		// holder.
		if (viewType == VIEW_TYPE_NOT_IMG) {
			return new TextHolder(mInflater.inflate(R.layout.item_list_article_not_img, parent, false));
		}else if (viewType == VIEW_TYPE_BIG_IMG) {
			return new BigImgHolder(mInflater.inflate(R.layout.item_list_article_big_img, parent, false));
		}else if (viewType == VIEW_TYPE_THREE_IMG) {
			return new ThreeImgHolder(mInflater.inflate(R.layout.item_list_article_three_img, parent, false));
		}
		return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_img, parent, false));
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final NewsItem.DataBean item, int position) {
		// Recomputed from the position so the cast below matches the holder created for this type.
		int itemViewType = getItemViewType(position);

		switch (itemViewType) {
			case VIEW_TYPE_NOT_IMG:
				TextHolder textHolder = (TextHolder) holder;
				textHolder.mTextTitle.setText(item.getTitle());
				String introStr="";
				if(TextUtils.isEmpty(item.getIntro())){
					introStr = "";
				}else {
					// Strips tabs, carriage returns and newlines so the intro renders as one
					// continuous line.
					introStr = item.getIntro().replaceAll("\t|\r|\n","");
				}
				textHolder.mTextDesc.setText(introStr);



				// Hides the description row when the cleaned intro is empty, so no blank gap is
				// left.
				textHolder.mTextDesc.setVisibility(TextUtils.isEmpty(introStr) ? View.GONE : View.VISIBLE);

				// The long literal forces 64-bit multiplication; e.g. 1500000000 seconds becomes
				// 1500000000000 ms instead of overflowing int.
				textHolder.mTextTime.setText(StringUtils.formatSomeAgo(dateFormat.format(item.getPublictime()*1000L)));

				textHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				textHolder.mTextCommentCount.setText(item.getComments() + "评");
				// Read articles get the desc colour for the title and the secondary colour for the
				// intro; unread ones get the title and desc colours.
				if (mReadState.already("article_" + item.getId())) {
					textHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
					textHolder.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_secondary_color));
				} else {
					textHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
					textHolder.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
				}
				break;

			case VIEW_TYPE_BIG_IMG:
				BigImgHolder bigImgHolder = (BigImgHolder) holder;
				bigImgHolder.mTextTitle.setText(item.getTitle());

				bigImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(dateFormat.format(item.getPublictime()*1000L)));
				bigImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				bigImgHolder.mTextCommentCount.setText(item.getComments() + "评");
				// Index 0 exists because getItemViewType only returns this type for a non-empty
				// list.
				mLoader.load(item.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(bigImgHolder.mImageView);
				if (mReadState.already("article_" + item.getId())) {
					bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));

				} else {
					bigImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));

				}
				break;
			case VIEW_TYPE_THREE_IMG:
				ThreeImgHolder threeImgHolder = (ThreeImgHolder) holder;
				threeImgHolder.mTextTitle.setText(item.getTitle());

				threeImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(dateFormat.format(item.getPublictime()*1000L)));
				threeImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				threeImgHolder.mTextCommentCount.setText(item.getComments() + "评");
				// Indices 0, 1 and 2 are valid because this type requires more than two images;
				// any beyond the third are ignored.
				mLoader.load(item.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageOne);
				mLoader.load(item.getImages().get(1)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageTwo);
				mLoader.load(item.getImages().get(2)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(threeImgHolder.mImageThree);
				if (mReadState.already("article_" + item.getId())) {
					threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));

				} else {
					threeImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));

				}
				break;
			case VIEW_TYPE_ONE_IMG:
				OneImgHolder oneImgHolder = (OneImgHolder) holder;
				oneImgHolder.mTextTitle.setText(item.getTitle());
				// Sets the image frame to the shared third-of-screen width computed in the
				// constructor.
				oneImgHolder.mFrameImage.getLayoutParams().width = WIDTH;
				String publishTime = dateFormat.format(item.getPublictime()*1000L);
				oneImgHolder.mTextTime.setText(StringUtils.formatSomeAgo(publishTime));
				oneImgHolder.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
				oneImgHolder.mTextCommentCount.setText(item.getComments() + "评");
				// Only the first image is shown, even when the item carries two.
				mLoader.load(item.getImages().get(0)).fitCenter().error(R.drawable.errorview).placeholder(R.color.grey_50).into(oneImgHolder.mImageView);
				if (mReadState.already("article_" + item.getId())) {
					oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));

				} else {
					oneImgHolder.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));

				}
				break;
		}
	}


	@Override
	public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
	}


	/**
	 * Each holder resolves its child views once, so binding only sets values on them.
	 */
	private static final class BigImgHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageView;
		TextView mTextOrigin;
		TextView mTextCommentCount;

		BigImgHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
		}
	}

	private static final class OneImgHolder extends RecyclerView.ViewHolder {

		FrameLayout mFrameImage;
		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageView;
		TextView mTextOrigin;
		TextView mTextCommentCount;

		OneImgHolder(View itemView) {
			super(itemView);
			mFrameImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
		}
	}

	private static final class ThreeImgHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextTime;
		ImageView mImageOne;
		ImageView mImageTwo;
		ImageView mImageThree;
		TextView mTextOrigin;
		TextView mTextCommentCount;

		ThreeImgHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mImageOne = (ImageView) itemView.findViewById(R.id.iv_img_1);
			mImageTwo = (ImageView) itemView.findViewById(R.id.iv_img_2);
			mImageThree = (ImageView) itemView.findViewById(R.id.iv_img_3);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
		}
	}
	private static final class TextHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextDesc;
		TextView mTextTime;
		TextView mTextOrigin;
		TextView mTextCommentCount;

		TextHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
			mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
			mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
		}
	}



	private static final class CardHolder extends RecyclerView.ViewHolder {

		TextView mTextTitle;
		TextView mTextMore;

		public CardHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.card_title_tv);
			mTextMore = (TextView) itemView.findViewById(R.id.item_more);
		}
	}

	private static final class HeaderHolder extends RecyclerView.ViewHolder {

		HeaderHolder(View itemView) {
			super(itemView);
		}
	}
}
