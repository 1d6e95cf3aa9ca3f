/*
 * Feeds a RecyclerView of news entries: it picks one of many row layouts for each entry, fills
 * that row, and plays video inline in video rows. getItemViewType turns sentinel ids (for card
 * headers, carousels, horizontal strips and grids) or the entry's images, is_og flag and video URL
 * into a view type. onCreateDefaultViewHolder inflates the matching layout, and
 * onBindDefaultViewHolder fills it, nesting child adapters for the list-in-a-row types. Read
 * state, kept under "article_" + id keys, dims titles already opened; child-row clicks write to it
 * and rebind the parent row. Only one VideoHolder at a time is held in mCurViewHolder: a cover
 * click stops the previous one, makes its own holder current and starts it, and the adapter,
 * registered as the player's listener, restores covers on completion or detachment.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.YmhListBean;
import com.quararen.yum.kd358e.module.video.manager.VideoScoreManager;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Implements the header callback so the base adapter asks it for the header holder. It also
 * implements the player listener interfaces, so a single adapter instance can listen to whichever
 * BDCloudVideoView is current.
 */
public class NewsItemAdapter extends BaseRecyclerAdapter<NewsItem.DataBean>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener
{
    /**
     * View type codes returned by getItemViewType and switched on in create and bind.
     * VIEW_SUFFLING and the special_type constants live in the same int space, so every code used
     * here must stay distinct from the others.
     */
    private static final int VIEW_TYPE_NOT_IMG = 1;
    private static final int VIEW_TYPE_ONE_IMG = 2;
    private static final int VIEW_TYPE_THREE_IMG = 3;
    private static final int VIEW_TYPE_BIG_IMG = 4;
    private static final int VIEW_TYPE_VIDEO = 5;
    private static final int VIEW_TYPE_CARD = 6;
    private static final int VIEW_HORIZONTAL_RECYCLEVIEW = 7;
    private static final int VIEW_ZHUOPIN = 8;
    private static final int VIEW_PEOPLE = 9;


    /**
     * Read once in the constructor. When true, article rows show the comment count with its suffix
     * and hide the view count; when false, the reverse.
     */
    private boolean isShowComment = false;

    private Boolean isFirst=true;


    /**
     * Width in pixels of the thumbnail frame in one-image rows: screen width minus 48dp, split in
     * three. On a 1080px screen at density 3, 48dp is 144px, so (1080 - 144) / 3 = 312. It is
     * static, so the most recently constructed adapter sets it for every instance.
     */
    private static int WIDTH;
    boolean isNotLoad;

    /**
     * Used both as the sentinel item id and as the view type it maps to, so a carousel entry's id
     * is returned unchanged as its type.
     */
    public static final int VIEW_SUFFLING = -107;
    public static final int special_type_one = 100;
    /**
     * View type for entries whose id is -200.
     */
    public static final int special_type_two = 200;
    public static final int special_type_three = 300;

    /**
     * Read-state store obtained under the "sub_list" key. Ids go in as "article_" + id and are
     * checked on bind to dim titles already opened.
     */
    private BaseApplication.ReadState mReadState;
    /**
     * Glide request manager bound to the adapter's context; every image load in these rows, video
     * covers included, goes through it.
     */
    private RequestManager mLoader;

    /**
     * Holds a color resource id, not a color value. It is resolved through getResources().getColor
     * at bind time, and 0 means no background is applied.
     */
    private int backGroundColor = 0;//0 不是null

    /**
     * listType 2 switches one-image rows to an alternate layout, and isNotLoad is stored as given.
     * The adapter registers itself as the header callback first, so the base adapter builds the
     * header through onCreateHeaderHolder.
     */
    public NewsItemAdapter(Context context, int layoutId, boolean isNotLoad,int listType) {
        super(context, layoutId);
        this.setOnLoadingHeaderCallBack(this);

        WIDTH = (UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 48)) / 3;

        this.isNotLoad = isNotLoad;
        this.mReadState = BaseApplication.getReadState("sub_list");
        this.mLoader = Glide.with(mContext);
        this.listType=listType;

        isShowComment = ConfigUtil.getShowComment(mContext);

    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }
    /**
     * Receives each player state change from the current video, together with its player, through
     * onPlayerStateChanged.
     */
    VideoScoreManager videoScoreManager = new VideoScoreManager();

    /**
     * The one video row treated as active. Start, pause and stop act on it, and the player
     * callbacks read it; it is assigned by a cover or start-button click just before
     * startCurVideoView runs.
     */
    private VideoHolder mCurViewHolder;


    /**
     * Layout variant chosen by the caller; in this class only the value 2 changes anything, and
     * only for one-image rows.
     */
    private int listType;

    /**
     * Special rows are recognised by sentinel ids checked first: -7 gives the horizontal strip, -1
     * the card header, -200 special_type_two, -201 VIEW_ZHUOPIN, -202 VIEW_PEOPLE and -107 the
     * carousel. Every other entry is classed by its images. Binding depends on these rules, for
     * instance when it reads fixed image indexes.
     */
    @Override
    public int getItemViewType(int position) {
        NewsItem.DataBean item = getItem(position);

        if (item != null) {
            Log.d("AppMonitor", "getItemViewType: ");
            if (item.getId() == -7) {
                return VIEW_HORIZONTAL_RECYCLEVIEW;
            }
            if(item.getId()==-1)
            {
                return VIEW_TYPE_CARD;
            }
            if (item.getId() == -200) {
                return special_type_two;
            }
            if (item.getId() == -201) {
                return VIEW_ZHUOPIN;
            }
            if (item.getId() == -202) {
                return VIEW_PEOPLE;
            }
            if (item.getId() == VIEW_SUFFLING) {
                return VIEW_SUFFLING;
            } else {
                final List<String> images = item.getImages();
                // The order is: no images, then is_og, then image count. So an is_og 3 entry with
                // five images still becomes a big-image row, which shows only the first image.
                if (null == images || images.size() == 0) {
                    return VIEW_TYPE_NOT_IMG;
                } else if (item.getIs_og() == 3) {
                    return VIEW_TYPE_BIG_IMG;
                } else if (item.getIs_og() == 1) {
                    // An is_og 1 entry without a video URL falls back to the big-image layout.
                    if(!TextUtils.isEmpty(item.getVideo_url()))
                    {
                        return VIEW_TYPE_VIDEO;
                    }
                    else
                    {
                        return VIEW_TYPE_BIG_IMG;
                    }
                } else if (images.size() > 2) {
                    // Reached only with a non-empty list: three or more images give the
                    // three-image row, and one or two give the one-image row.
                    return VIEW_TYPE_THREE_IMG;
                } else {
                    return VIEW_TYPE_ONE_IMG;
                }
            }

        }
        // A null item defers to the base adapter's view type.
        return super.getItemViewType(position);
    }

    /**
     * Wraps the base adapter's mHeaderView as it is. onBindHeaderHolder is empty, so the header
     * shows whatever that view already holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        HeaderHolder topHolder = new HeaderHolder(mHeaderView);
        return topHolder;
    }

    /**
     * Inflates one layout per view type. Order matters only for one-image rows: listType 2 picks
     * item_list_article_one_imgr. Any other listType, like any type not matched above, falls
     * through to the default one-image layout at the end.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        Log.d("AppMonitor", "onCreateDefaultViewHolder: " + viewType);
        if(viewType == VIEW_TYPE_CARD)
        {
            return new CardHolder(mInflater.inflate(R.layout.home_card_header, parent, false));
        }
        if (viewType == VIEW_TYPE_NOT_IMG) {
            return new TextHolder(mInflater.inflate(R.layout.item_list_article_not_img, parent, false));
        }
        if (viewType == VIEW_TYPE_BIG_IMG) {

            return new BigImgHolder(mInflater.inflate(R.layout.item_list_article_big_img, parent, false));
        }
        if (viewType == VIEW_TYPE_VIDEO) {

            return new VideoHolder(mInflater.inflate(R.layout.item_video, parent, false));
        }
        if (viewType == VIEW_TYPE_THREE_IMG) {

            return new ThreeImgHolder(mInflater.inflate(R.layout.item_list_article_three_img, parent, false));
        }

        // Both one-image layouts are bound through OneImgHolder, so this variant needs the same
        // view ids as the default layout.
        if(listType==2 && viewType == VIEW_TYPE_ONE_IMG)
        {
            return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_imgr, parent, false));
        }
        if (viewType == VIEW_SUFFLING) {
            return new ViewHolRecycleView(mInflater.inflate(R.layout.item_list_suffling, parent, false));
        }
        if (viewType == special_type_two) {
            return new ViewHoldSpecialRecycleView(mInflater.inflate(R.layout.item_list_article_viewpager_img, parent, false));
        }
        if (viewType == VIEW_HORIZONTAL_RECYCLEVIEW) {
            return new HorizontalSrollView(mInflater.inflate(R.layout.item_list_horizontal_scollview, parent, false));
        }
        if (viewType == VIEW_ZHUOPIN) {
            return new ViewHoldSpecialTwoRecycleView(mInflater.inflate(R.layout.item_list_article_viewpager_img_two, parent, false));
        }
        if (viewType ==VIEW_PEOPLE) {
            return new ViewHoldSpecialThreeRecycleView(mInflater.inflate(R.layout.item_list_article_viewpager_img_three, parent, false));
        }
        return new OneImgHolder(mInflater.inflate(R.layout.item_list_article_one_img, parent, false));
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Recomputes the view type from the position and casts the holder to match, so each type here
     * must agree with the holder created for it in onCreateDefaultViewHolder. The cleaned intro
     * and the formatter are prepared once, before the switch, for the article cases.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final NewsItem.DataBean item, int position) {
        final int type = getItemViewType(position);
        final Resources resources = mContext.getResources();

        final String digest;
        // A null or empty intro becomes "", which the text-only row uses to hide its description.
        if (TextUtils.isEmpty(item.getIntro())) {
            digest = "";
        } else {
            final String text = item.getIntro();//内容简介

            // For example, "Line one\r\nLine two" becomes "Line oneLine two": the line breaks are
            // removed, not replaced by spaces.
            digest = text.replaceAll("\t|\r|\n", "");//去掉回车
        }
        // Uses the default locale and time zone; the formatted string is handed to
        // StringUtils.formatSomeAgo for a relative time.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (type) {
            case VIEW_HORIZONTAL_RECYCLEVIEW: {
                final HorizontalSrollView holders = (HorizontalSrollView) holder;
                // Each bind of the strip row issues a new getYmhList(26, 1) request on the io
                // scheduler. When data arrives on the main thread, a fresh horizontal adapter is
                // installed; until then the recycler keeps whatever it had, and a failed request
                // leaves it untouched.
                Network.getYmhApi().getYmhList(26, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<YmhListBean>() {
                            @Override
                            public void accept(YmhListBean ymhListBean) throws Exception {
                                List<YmhListBean.DataBean> mYmhBeanList = ymhListBean.getData();
                                HorizontalScrollViewRecyAdapter horizontalScrollViewRecyAdapter = new HorizontalScrollViewRecyAdapter(mContext, mYmhBeanList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//设置布局管理器
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                holders.recycler.setLayoutManager(linearLayoutManager);
                                holders.recycler.setAdapter(horizontalScrollViewRecyAdapter);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
            break;
            case VIEW_TYPE_NOT_IMG: {
                final TextHolder holders = (TextHolder) holder;
                // setTag fills the title itself, with a leading icon for show_type 4, so no
                // separate setText for the title is needed.
                setTag(holders.mTextTitle, holders.mImageTag, item);
                holders.mTextDesc.setText(digest);
                holders.mTextDesc.setVisibility(TextUtils.isEmpty(digest) ? View.GONE : View.VISIBLE);
                // public_time is in seconds. The 1000L literal makes the product long, so
                // 1500000000 becomes 1500000000000 ms without int overflow.
                holders.mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * item.getPublic_time())));
                holders.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
                // The same comment-or-views toggle recurs in every article row type, so exactly
                // one of the two counters is visible.
                if (isShowComment) {
                    holders.mTextCommentCount.setText(item.getComments() + "评");
                    holders.mTextBrowseCount.setVisibility(View.GONE);
                    holders.mTextCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holders.mTextBrowseCount.setText("" + item.getViews());
                    holders.mTextBrowseCount.setVisibility(View.VISIBLE);
                    holders.mTextCommentCount.setVisibility(View.GONE);
                }
                // Opened articles get the dimmer pair: the title takes the description color, and
                // the description takes the secondary color.
                if (mReadState.already("article_" + item.getId())) {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                    holders.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_secondary_color));
                } else {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
                    holders.mTextDesc.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                }
                break;
            }
            case VIEW_TYPE_ONE_IMG: {
                final OneImgHolder holders = (OneImgHolder) holder;
                setTag(holders.mTextTitle, holders.mImageTag, item);
                // Writes WIDTH straight into the frame's existing layout params on every bind.
                holders.mFrameImage.getLayoutParams().width = WIDTH;
                holders.mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * item.getPublic_time())));
                holders.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
                holders.mTextCommentCount.setText(item.getComments() + "评");
                // Index 0 exists because this type is chosen only for a non-empty image list.
                // Glide shows the grey placeholder while loading and errorview on failure.
                mLoader.load(item.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(holders.mImageView);
                if (mReadState.already("article_" + item.getId())) {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                } else {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
                }
                if (isShowComment) {
                    holders.mTextCommentCount.setText(item.getComments() + "评");
                    holders.mTextBrowseCount.setVisibility(View.GONE);
                    holders.mTextCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holders.mTextBrowseCount.setText("" + item.getViews());
                    holders.mTextBrowseCount.setVisibility(View.VISIBLE);
                    holders.mTextCommentCount.setVisibility(View.GONE);
                }
                break;
            }
            case VIEW_TYPE_THREE_IMG: {
                final ThreeImgHolder holders = (ThreeImgHolder) holder;
                setTag(holders.mTextTitle, holders.mImageTag, item);
                holders.mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * item.getPublic_time())));
                holders.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());

                if (isShowComment) {
                    holders.mTextCommentCount.setText(item.getComments() + "评");
                    holders.mTextBrowseCount.setVisibility(View.GONE);
                    holders.mTextCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holders.mTextBrowseCount.setText("" + item.getViews());
                    holders.mTextBrowseCount.setVisibility(View.VISIBLE);
                    holders.mTextCommentCount.setVisibility(View.GONE);
                }

                // All three indexes exist because the three-image type needs more than two images;
                // images past the third are not shown.
                mLoader.load(item.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(holders.mImageOne);
                mLoader.load(item.getImages().get(1))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(holders.mImageTwo);
                mLoader.load(item.getImages().get(2))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(holders.mImageThree);

                if (mReadState.already("article_" + item.getId())) {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                } else {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
                }
                break;
            }
            case VIEW_TYPE_BIG_IMG: {
                final BigImgHolder holders = (BigImgHolder) holder;
                setTag(holders.mTextTitle, holders.mImageTag, item);
                holders.mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * item.getPublic_time())));
                holders.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());
                if (isShowComment) {
                    holders.mTextCommentCount.setText(item.getComments() + "评");
                    holders.mTextBrowseCount.setVisibility(View.GONE);
                    holders.mTextCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holders.mTextBrowseCount.setText("" + item.getViews());
                    holders.mTextBrowseCount.setVisibility(View.VISIBLE);
                    holders.mTextCommentCount.setVisibility(View.GONE);
                }
                if (mReadState.already("article_" + item.getId())) {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                } else {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
                }
                // Shows only the first image, even when the entry has several.
                mLoader.load(item.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(holders.mImageView);
                break;
            }
            case VIEW_TYPE_VIDEO: {
                final VideoHolder holders = (VideoHolder) holder;
                // All video-row filling happens in VideoHolder.setData, which also records the URL
                // that startCurVideoView later plays.
                holders.setData(item);
                break;
            }
            case VIEW_TYPE_CARD: {
                final CardHolder holders = (CardHolder) holder;
                // Card rows show only the entry's title.
                holders.mTextTitle.setText(item.getTitle());
                break;
            }
            case VIEW_ZHUOPIN://卓品
            {
                final ViewHoldSpecialTwoRecycleView holders = (ViewHoldSpecialTwoRecycleView) holder;
                // A new horizontal layout manager and child adapter are created on every bind,
                // over the item's nested list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//设置布局管理器
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holders.recyclerView.setLayoutManager(linearLayoutManager);
                HorrizolRecycleTwoAdapter simpleAdapter = new HorrizolRecycleTwoAdapter(mContext, item.getmNewsList());
                simpleAdapter.setOnClickItemListener(new HorrizolRecycleTwoAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int posi) {
                        // A null child, or one with id 0 or below, is ignored. Otherwise the
                        // article opens, its id is marked read, and the parent row is rebound
                        // through updateItem. The position is taken at click time, so it stays
                        // correct after rows above move.
                        if (null == item.getmNewsList().get(posi)) {
                            return;
                        }
                        final NewsItem.DataBean subItem = item.getmNewsList().get(posi);
                        if (subItem.getId() <= 0) {
                            return;
                        }
                        NewsItem.enterNews(mContext, item.getmNewsList().get(posi));
                        mReadState.put("article_" + item.getmNewsList().get(posi).getId());

                            updateItem(holders.getAdapterPosition());

                    }
                });
                holders.recyclerView.setAdapter(simpleAdapter);
            }
            break;
            case VIEW_PEOPLE:
            {
                // Builds a vertical stack of 3-column grids in llPeople, one per chunk of the
                // nested list. Clearing llPeople first keeps a rebind from stacking new grids
                // under the old ones.
                final ViewHoldSpecialThreeRecycleView holders = (ViewHoldSpecialThreeRecycleView) holder;
                ArrayList<NewsItem.DataBean> mNewsList = new ArrayList<>();
                int count = 0;
                holders.llPeople.removeAllViews();

                // Splits the list into grid rows of up to nine entries each
                for (int i = 0; i < item.getmNewsList().size(); i++) {
                    // count tracks entries gathered since the last grid. While it is under 8 and
                    // the entry is not the last, gathering continues; the ninth entry, or the last
                    // entry at any count, closes a chunk. With 20 entries, indexes 0–8 form the
                    // first grid, 9–17 the second, and 18–19 the third. An empty list adds no
                    // grid.
                    if (count < 8 && i != item.getmNewsList().size() - 1) {
                        mNewsList.add(item.getmNewsList().get(i));
                        count += 1;
                        Log.d("AppMonitor", "onBindDefaultViewHolder: 执行" + count);
                    } else {
                        if (count == item.getmNewsList().size() + 1) {
                            Log.d("AppMonitor", "onBindDefaultViewHolder: 执行" + count);

                            return;
                        }
                        // temp gets a copy of the chunk because mNewsList is cleared after each
                        // grid, while the click listener below keeps reading temp.
                        ArrayList<NewsItem.DataBean> temp = new ArrayList<>();
                        mNewsList.add(item.getmNewsList().get(i));
                        count = 0;
                        if (i == item.getmNewsList().size() - 1) {
                            count = item.getmNewsList().size() + 1;
                        }
                        temp.addAll(mNewsList);
                        Log.d("AppMonitor", "onBindDefaultViewHolder: " + item.getmNewsList().size());
                        Log.d("AppMonitor", "onBindDefaultViewHolder: " + temp.size());

                        HorrizolRecycleThreeAdapter simpleAdapters = new HorrizolRecycleThreeAdapter(mContext, temp);

                        // Same click rule as the other nested lists. The position indexes this
                        // chunk's copy, not the whole nested list.
                        simpleAdapters.setOnClickItemListener(new HorrizolRecycleThreeAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(int posi) {
                                if (null == temp.get(posi)) {
                                    return;
                                }
                                final NewsItem.DataBean subItem = temp.get(posi);
                                if (subItem.getId() <= 0) {
                                    return;
                                }
                                NewsItem.enterNews(mContext, temp.get(posi));
                                mReadState.put("article_" + temp.get(posi).getId());
                                updateItem(holders.getAdapterPosition());
                            }
                        });
                        // Each chunk gets its own RecyclerView built in code: a 3-column grid at
                        // wrap-content size with a 10px top margin.
                        RecyclerView subRecycle = new RecyclerView(mContext);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 10, 0, 0);
                        subRecycle.setLayoutManager(gridLayoutManager);
                        subRecycle.setAdapter(simpleAdapters);

                        holders.llPeople.addView(subRecycle, layoutParams);
                        mNewsList.clear();
                    }


                }


            }
            break;

            case special_type_two:
            {
                // Fills the same article text fields as the other rows, then a horizontal child
                // list over the item's nested news.
                final ViewHoldSpecialRecycleView holders = (ViewHoldSpecialRecycleView) holder;
                setTag(holders.mTextTitle, holders.mImageTag, item);
                holders.mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * item.getPublic_time())));
                holders.mTextOrigin.setText(TextUtils.isEmpty(item.getCopyfrom()) ? "" : item.getCopyfrom());

                if (isShowComment) {
                    holders.mTextCommentCount.setText(item.getComments() + "评");
                    holders.mTextBrowseCount.setVisibility(View.GONE);
                    holders.mTextCommentCount.setVisibility(View.VISIBLE);
                } else {
                    holders.mTextBrowseCount.setText("" + item.getViews());
                    holders.mTextBrowseCount.setVisibility(View.VISIBLE);
                    holders.mTextCommentCount.setVisibility(View.GONE);
                }

                if (mReadState.already("article_" + item.getId())) {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_desc_color));
                } else {
                    holders.mTextTitle.setTextColor(TDevice.getColor(resources, R.color.text_title_color));
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//设置布局管理器
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holders.recyclerView.setLayoutManager(linearLayoutManager);
                HorrizolRecycleAdapter simpleAdapter = new HorrizolRecycleAdapter(mContext, item.getmNewsList());
                simpleAdapter.setOnClickItemListener(new HorrizolRecycleAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int posi) {
                        if (null == item.getmNewsList().get(posi)) {
                            return;
                        }
                        final NewsItem.DataBean subItem = item.getmNewsList().get(posi);
                        if (subItem.getId() <= 0) {
                            return;
                        }
                        NewsItem.enterNews(mContext, item.getmNewsList().get(posi));
                        mReadState.put("article_" + item.getmNewsList().get(posi).getId());

                        updateItem(holders.getAdapterPosition());

                    }
                });
                holders.recyclerView.setAdapter(simpleAdapter);
            }
            break;
            case VIEW_SUFFLING:

            {
                final ViewHolRecycleView holders = (ViewHolRecycleView) holder;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//设置布局管理器
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holders.recyclerView.setLayoutManager(linearLayoutManager);
                // Carousel rows read getDataBeanList rather than getmNewsList.
                SuffringAdapter simpleAdapter = new SuffringAdapter(mContext, item.getDataBeanList());
                simpleAdapter.setOnClickItemListener(new SuffringAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int posi) {
                        if (null == item.getDataBeanList().get(posi)) {
                            return;
                        }
                        final NewsItem.DataBean subItem = item.getDataBeanList().get(posi);
                        // Only positive ids open an article; the same rule the other nested lists
                        // apply through an early return.
                        if (subItem.getId() > 0) {
                            NewsItem.enterNews(mContext, item.getDataBeanList().get(posi));
                            mReadState.put("article_" + item.getDataBeanList().get(posi).getId());
                            updateItem(holders.getAdapterPosition());

                        }
                    }
                });
                holders.recyclerView.setAdapter(simpleAdapter);


            }
            break;
            default:
                break;

        }
        // Applied after the switch, so it covers every type. When backGroundColor is 0, the row's
        // existing background is left as it is.
        if(backGroundColor != 0)
        {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(backGroundColor));
        }
    }


    /**
     * Special-topic entries (show_type 4) get the title with an inline icon, plus the tag image;
     * all others get plain text and a hidden tag. Both branches set the tag's visibility, so a
     * recycled row doesn't keep the previous entry's tag.
     */
    private void setTag(TextView tv, ImageView img, NewsItem.DataBean subItem) {
        if (subItem.getShow_type() == 4) {//专题
            setEmptyTag(tv, subItem);
            img.setImageResource(R.mipmap.tag_special);
            img.setVisibility(View.VISIBLE);
        } else {
            tv.setText(subItem.getTitle());
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends the placeholder "[icon] " to the title, then covers its first six characters with
     * an image, leaving the space as a gap before the title text.
     */
    private void setEmptyTag(TextView textView, NewsItem.DataBean subItem) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("[icon] ");
        ssb.append(subItem.getTitle());


        Drawable d = mContext.getResources().getDrawable(R.mipmap.tag_empty);
        if (null != d) {
            // An ImageSpan draws using the drawable's bounds, so they are set to its intrinsic
            // size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

        // The end index is "[icon]".length(), which is 6, so the trailing space stays as text.
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span and text at its
        // end does not.
        ssb.setSpan(imageSpan, 0, "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(ssb);
    }

    /**
     * Finds its views by id once at creation. Because a holder is reused across entries, the bind
     * code sets each of these fields every time.
     */
    private static final class BigImgHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageTag;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        ImageView mImageView;

        BigImgHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
        }
    }

    /**
     * The same text fields as the other article holders, plus three image slots filled from image
     * indexes 0, 1 and 2.
     */
    private static final class ThreeImgHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageTag;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        ImageView mImageOne;
        ImageView mImageTwo;
        ImageView mImageThree;

        ThreeImgHolder(View itemView) {
            super(itemView);
            mImageOne = (ImageView) itemView.findViewById(R.id.iv_img_1);
            mImageTwo = (ImageView) itemView.findViewById(R.id.iv_img_2);
            mImageThree = (ImageView) itemView.findViewById(R.id.iv_img_3);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
        }
    }

    /**
     * Text-only holder: mTextDesc shows the cleaned intro and is hidden when it is empty.
     */
    private static final class TextHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextDesc;
        TextView mTextTime;
        ImageView mImageTag;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;

        TextHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
        }
    }

    /**
     * mFrameImage wraps the thumbnail and gets its width set to WIDTH on each bind.
     */
    private static final class OneImgHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageView;
        ImageView mImageTag;
        FrameLayout mFrameImage;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        OneImgHolder(View itemView) {
            super(itemView);
            mImageTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mFrameImage = (FrameLayout) itemView.findViewById(R.id.fl_image);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Carousel holder: only the child recycler, whose layout manager and adapter are replaced on
     * each bind.
     */
    private static final class ViewHolRecycleView extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        ViewHolRecycleView(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Holder for special_type_two rows: article text fields plus the horizontal child list with id
     * rv.
     */
    private static final class ViewHoldSpecialRecycleView extends RecyclerView.ViewHolder {
        TextView mTextTitle;
        TextView mTextTime;
        ImageView mImageTag;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        RecyclerView recyclerView;
        ImageView mImageOne;
        ImageView mImageTwo;
        ImageView mImageThree;

        ViewHoldSpecialRecycleView(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImageTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            mTextOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mTextCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            mTextBrowseCount = (TextView) itemView.findViewById(R.id.tv_browse_count);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Holder for VIEW_ZHUOPIN rows; its child list has id rv_two.
     */
    private static final class ViewHoldSpecialTwoRecycleView extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        ViewHoldSpecialTwoRecycleView(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_two);

        }
    }

    /**
     * Holder for VIEW_PEOPLE rows; llPeople receives one grid RecyclerView per chunk built during
     * bind.
     */
    private static final class ViewHoldSpecialThreeRecycleView extends RecyclerView.ViewHolder {
        LinearLayout llPeople;

        ViewHoldSpecialThreeRecycleView(View itemView) {
            super(itemView);
            llPeople = (LinearLayout) itemView.findViewById(R.id.ll_people);
        }
    }

    /**
     * Holder for the -7 strip row; recycler gets its adapter once the network request returns.
     */
    private static final class HorizontalSrollView extends RecyclerView.ViewHolder {
        RecyclerView recycler;

        HorizontalSrollView(View itemView) {
            super(itemView);

            recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        }
    }

    /**
     * Not static, because it reads the adapter's Glide loader and comment flag and writes
     * mCurViewHolder. mVV starts null, is created on first play by startCurVideoView, and then
     * stays in mVideoHolder for later entries bound to this holder.
     */
    final class VideoHolder extends RecyclerView.ViewHolder {
        TextView videoTitle;
        TextView mTextTime;
        TextView mTextOrigin;
        TextView mTextCommentCount;
        TextView mTextBrowseCount;
        String videoPath;
        public ImageView coverImage;
        public ImageButton mCoverStartImage;
        public ImageButton fullScreenImage;
        SimpleMediaController mediaController;
        RelativeLayout mVideoHolder;
        private BDCloudVideoView mVV = null;
        NewsItem.DataBean subItem;

        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sets the player's access key from Const; this runs each time a video holder is
            // built.
            BDCloudVideoView.setAK(Const.ak);
            // The cover and its start button do the same swap: stop the current video, make this
            // holder current, then start it. Stopping first leaves at most one row playing after
            // the click.
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopCurVideoView();
                    mCurViewHolder = VideoHolder.this;
                    startCurVideoView();
                }
            });
            mCoverStartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopCurVideoView();
                    mCurViewHolder = VideoHolder.this;
                    startCurVideoView();
                }
            });
            fullScreenImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes whether this row is playing and its current position (0 while no
                    // player exists), plus the URL and title.
                    UIHelper.showFullscreen(v.getContext(), mVV != null && mVV.isPlaying(), mVV != null ? mVV.getCurrentPosition() : 0,subItem.getVideo_url(),subItem.getTitle());
                }
            });
        }

        /**
         * Sets every shown field for a new entry, since holders are recycled between entries.
         */
        void setData(NewsItem.DataBean subItem) {
            this.subItem = subItem;
            if (subItem.getImages().size() > 0) {
                mLoader.load(subItem.getImages().get(0))
                        .fitCenter()
                        .error(R.drawable.errorview)
                        .placeholder(R.color.grey_50)
                        .into(coverImage);
            } else {
                // With no images, Glide.clear cancels any pending cover load for the old entry and
                // the drawable is cleared, so the previous cover doesn't linger.
                Glide.clear(coverImage);
                coverImage.setImageDrawable(null);
            }
            videoTitle.setText(subItem.getTitle());
            mTextOrigin.setText(TextUtils.isEmpty(subItem.getCopyfrom()) ? "" : subItem.getCopyfrom());
            // A public_time of 0 or below hides the time row instead of formatting the epoch.
            if (subItem.getPublic_time() > 0) {
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mTextTime.setText(StringUtils.formatSomeAgo(formatter.format(1000L * subItem.getPublic_time())));
                mTextTime.setVisibility(View.VISIBLE);
            } else {
                mTextTime.setText("");
                mTextTime.setVisibility(View.GONE);
            }

            if (isShowComment) {
                mTextCommentCount.setText(subItem.getComments() + "评");
                mTextBrowseCount.setVisibility(View.GONE);
                mTextCommentCount.setVisibility(View.VISIBLE);
            } else {
                mTextBrowseCount.setText("" + subItem.getViews());
                mTextBrowseCount.setVisibility(View.VISIBLE);
                mTextCommentCount.setVisibility(View.GONE);
            }

            // Read later by startCurVideoView; an empty value makes a play attempt show a toast
            // instead.
            videoPath = subItem.getVideo_url();
        }
    }

    private static final class CardHolder extends RecyclerView.ViewHolder
    {
        TextView mTextTitle;
        TextView mTextMore;

        public CardHolder(View view)
        {
            super(view);

            mTextTitle = (TextView) view.findViewById(R.id.card_title_tv);
            mTextMore = (TextView) view.findViewById(R.id.item_more);
        }
    }

    private static final class ZhuoPinHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImage;
        TextView mZhuoPinTitle;
        TextView mCopyfromText;

        public ZhuoPinHolder(View itemView) {
            super(itemView);
            mHeadImage = (ImageView) itemView.findViewById(R.id.head_image);
            mZhuoPinTitle = (TextView) itemView.findViewById(R.id.zhuopin_title);
            mCopyfromText = (TextView) itemView.findViewById(R.id.copyfrom_text);


        }
    }
    /**
     * Plays mCurViewHolder's videoPath. With a non-empty path, it hides the cover and button and
     * creates the player on first use: filling and centered in mVideoHolder, with this adapter
     * registered for every callback and the media controller attached. It then sets the full URL
     * and starts. An empty path only shows a toast, and nothing happens while no holder is
     * current.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            if (!TextUtils.isEmpty(mCurViewHolder.videoPath)) {
                mCurViewHolder.mCoverStartImage.setVisibility(View.GONE);
                mCurViewHolder.coverImage.setVisibility(View.GONE);
                if (mCurViewHolder.mVV == null) {
                    mCurViewHolder.mVV = new BDCloudVideoView(mContext);
                    mCurViewHolder.mVV.setVideoScalingMode(1);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mCurViewHolder.mVideoHolder.addView(mCurViewHolder.mVV, layoutParams);
                    //监听视频播放回调
                    mCurViewHolder.mVV.setOnPreparedListener(this);
                    // These registrations run only when the player is created, so a reused player
                    // keeps reporting to this adapter.
                    mCurViewHolder.mVV.setOnCompletionListener(this);
                    mCurViewHolder.mVV.setOnErrorListener(this);
                    mCurViewHolder.mVV.setOnInfoListener(this);
                    mCurViewHolder.mVV.setOnBufferingUpdateListener(this);
                    mCurViewHolder.mVV.setOnPlayerStateListener(this);
                    mCurViewHolder.mediaController.setMediaPlayerControl(mCurViewHolder.mVV);
                }
                // Passed through StringUtils.fullUrl on every start, so a reused player gets the
                // current entry's URL.
                mCurViewHolder.mVV.setVideoPath(StringUtils.fullUrl(mCurViewHolder.videoPath));
                //开始播放视频
                mCurViewHolder.mVV.start();
            } else {
                Toast.makeText(mContext, "视频地址为空", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * With needStopPlay true, the cover and button return as if stopped, though the player is only
     * paused. Does nothing before a player exists.
     */
    public void pauseCurVideoView(boolean needStopPlay) {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            if (needStopPlay) {
                mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
                mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            }
            mCurViewHolder.mVV.pause();
        }
    }

    /**
     * Restores the cover and button and stops playback. The player view stays attached, so the
     * next start reuses it.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null && mCurViewHolder.mVV != null) {
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
            mCurViewHolder.mVV.stopPlayback();
        }
    }


    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Shows the cover and start button again when playback ends, on mCurViewHolder, the holder
     * whose player was last started.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
        mCurViewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Refreshes the current row's controller, then forwards the state and current player to
     * videoScoreManager. The Handler passed along ignores any message it receives.
     */
    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        if (mCurViewHolder.mediaController != null) {
            mCurViewHolder.mediaController.changeState();
        }
        videoScoreManager.getVideoScore(playerState, mCurViewHolder.mVV, new Handler() {

            @Override
            public void handleMessage(Message msg) {
            }
        });
    }

    /**
     * i is the buffered percentage, turned into a cached time for the controller. For example,
     * duration 200000 ms at 45% gives 200000 * 45 / 100 = 90000.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        if (mCurViewHolder.mediaController != null && mCurViewHolder.mVV != null) {
            mCurViewHolder.mediaController.onTotalCacheUpdate(mCurViewHolder.mVV.getDuration() * i / 100);
        }
    }


    /**
     * Stops any video in a holder leaving the screen and restores its cover, so playback does not
     * continue in a row no longer shown. The player view stays inside the holder for reuse.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoHolder) {
            VideoHolder viewHolder = (VideoHolder) holder;
            if (viewHolder.mVV != null) {
                viewHolder.coverImage.setVisibility(View.VISIBLE);
                viewHolder.mCoverStartImage.setVisibility(View.VISIBLE);
                viewHolder.mVV.stopPlayback();
            }

        }
    }
}
