/*
 * Feeds comment rows into a RecyclerView. The base adapter supplies the items; this class builds a
 * CommentHolder per row and hands each bound item to its addComment, which fills avatar, name,
 * time, like count and HTML content and wires a like button. A like passes AccountHelper and
 * TDevice checks before an RxJava request to the news API, and the result is applied to the count
 * label on the main thread. The last data item gets its own view type, and an optional header view
 * is wrapped by HeaderHolder. The latest like subscription is kept in one static field shared by
 * all holders, which unsubscribe() disposes.
 */
package com.quararen.yum.kd358e.module.wenzheng.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.WenzhengComment;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.behavior.CommentBar;
import com.quararen.yum.kd358e.module.comment.CommentsUtil;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.widget.TweetTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

public class WenzhengCommentAdapter extends BaseRecyclerAdapter<WenzhengComment.DataBean>
        implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * View type given, in place of 0, to the last data item (0x7D0 is 2000).
     */
    private static final int VIEW_TYPE_DATA_FOOTER = 0x7D0;
    private long mSourceId;
    private int mType;

    /**
     * Static, so every holder and every adapter instance writes the same slot. Each like request
     * replaces it, and unsubscribe() reaches only the most recent one.
     */
    private static Disposable mDisposable;

    /**
     * Skips a null or already disposed subscription, so calling it before any like, or twice in a
     * row, does nothing.
     */
    public static void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * Registers itself as the header callback so the base adapter builds headers through
     * onCreateHeaderHolder. requestManager is stored and passed to each later bind.
     */
    public WenzhengCommentAdapter(Context context, RequestManager requestManager, int layoutId) {
        super(context, layoutId);
        setOnLoadingHeaderCallBack(this);
        this.mRequestManager = requestManager;
    }

    @Override
    protected CommentHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so RecyclerView attaches the
        // row itself. viewType is not consulted, so the footer row uses the same layout. The
        // current delegation is captured here, so setDelegation must run before rows are created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_comment_item, parent, false);
        return new CommentHolder(view, delegation);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, WenzhengComment.DataBean item, int position) {
        // The instanceof check keeps any other holder type handed to this method from being cast.
        if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.addComment(mSourceId, mType, item, mRequestManager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);

        // 0 is the ordinary data item type
        if (type == 0) {
            // Example: with getCount() of 5, the row whose getIndex is 4 gets
            // VIEW_TYPE_DATA_FOOTER and rows 0 to 3 keep 0. Header and other non-zero types pass
            // through untouched.
            final boolean isDataFooter = isRealDataFooter(position);
            if (isDataFooter) {
                type = VIEW_TYPE_DATA_FOOTER;
            }
        }
        return type;
    }

    /**
     * Stored and passed to every later bind; rows already bound are not refreshed.
     */
    public void setSourceId(long sourceId) {
        mSourceId = sourceId;
    }

    public void setCommentType(int type) {
        mType = type;
    }

    private CommentBar delegation;
    private RequestManager mRequestManager;



    /**
     * Holders capture this at creation, so changing it later affects only rows created afterwards.
     */
    public void setDelegation(CommentBar delegation) {
        this.delegation = delegation;
    }



    /**
     * True when getIndex maps the position to the last of getCount() data items.
     */
    private boolean isRealDataFooter(int position) {
        final int index = getIndex(position);
        return index == getCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the inherited mHeaderView as is. onBindHeaderHolder below is empty, so the header
        // shows whatever was put into that view.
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

    /**
     * Static nested, so it can reach the adapter's static mDisposable but not its instance fields.
     * The view fields are package-visible because the generated binding assigns them.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        private ProgressDialog mDialog;
        CircleImageView mIvAvatar;

        TextView mName;

        TextView mPubDate;

        TextView mVoteCount;

        ImageView mVote;

        TweetTextView mTweetTextView;

        View mLine;

        private CommentBar commentBar;

        CommentHolder(View itemView, CommentBar commentBar) {
            super(itemView);
            // Binding must happen before any view field is read; the _ViewBinding class fills the
            // fields.
            ButterKnife.bind(this, itemView);
            this.commentBar = commentBar;
        }

        /**
         * Called on every bind, so each view state and listener is reset here. Otherwise a
         * recycled row would keep the previous comment's values or click target.
         */
        void addComment(long newsId,int type, final WenzhengComment.DataBean comment,RequestManager requestManager) {
            // An empty or null avatar path falls back to the bundled default face instead of
            // requesting a URL.
            if (!TextUtils.isEmpty(comment.getAvatar()))
            Glide.with(mIvAvatar.getContext())
                    .load(StringUtils.fullUrl(comment.getAvatar()))
                    .into(mIvAvatar);
            else
            Glide.with(mIvAvatar.getContext())
                    .load(R.mipmap.widget_default_face)
                    .into(mIvAvatar);

            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            String name = comment.getNickname();
            // A missing or empty nickname is shown as the martian_hint string.
            name = TextUtils.isEmpty(name) ? mName.getResources().getString(R.string.martian_hint)
                    : name;
            mName.setText(name);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // create_time is in seconds and is multiplied as a long, so 1500000000 becomes
            // 1500000000000 ms before formatting. The formatted date string is then passed to
            // StringUtils.formatSomeAgo, whose result is shown.
            mPubDate.setText(String.format("%s",StringUtils.formatSomeAgo(simpleDateFormat.format(comment.getCreate_time() * 1000L))));

            mVoteCount.setText(comment.getLikes() + "");
            mVoteCount.setVisibility(View.VISIBLE);
            mVote.setVisibility(View.VISIBLE);
            // Visibility and icon are reset on each bind so that recycled rows start in the same
            // look.
            mVote.setImageResource(R.mipmap.ic_thumb_normal);
            mVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handVote();
                }

                private void handVote() {
                    // When not logged in, the login screen opens and nothing is sent. With no
                    // network, the network error toast shows and nothing is sent.
                    if (!AccountHelper.isLogin()) {
                        LoginActivity.show(mVote.getContext());
                        return;
                    }
                    if (!TDevice.hasInternet()) {
                        BaseApplication.showToast(mVote.getResources()
                                .getString(R.string.state_network_error), Toast.LENGTH_SHORT);
                        return;
                    }


                    // The request runs on the io scheduler and its callbacks on the main thread,
                    // which the view updates below require.
                    mDisposable = Network.getNewsApi()
                            .onZan(comment.getId() ,6,"358")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseBean>() {
                                @Override
                                public void accept(BaseBean responseModel) throws Exception {

                                    // Only a non-null response with code 1 counts as success. The
                                    // label is raised by one from its current text, so "12" shows
                                    // 13, while the bean's likes stays unchanged and a rebind
                                    // shows getLikes() again.
                                    if (responseModel != null && responseModel.getCode() == 1){
                                        mVoteCount.setText(StringUtils.toInt(mVoteCount.getText().toString()) + 1+"");
                                        return;
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Any error from the request shows a fixed toast and leaves
                                    // the count as it was.
                                    BaseApplication.showToast("请求数据发生异常");
                                }
                            });


                }
            });

            // Content is rendered as HTML into the TweetTextView through CommentsUtil.
            CommentsUtil.formatHtml(mTweetTextView.getResources(), mTweetTextView, comment.getContent());
        }


        /**
         * Creates the dialog lazily and then reuses it. A resid at or below 0 gives the default
         * progress dialog; otherwise the string for resid is its message. A later call with
         * another resid keeps the first message.
         */
        private ProgressDialog showWaitDialog(int resid) {
            if (mDialog == null) {
                if (resid <= 0) {
                    mDialog = DialogHelper.getProgressDialog(mVote.getContext(), true);
                } else {
                    Resources res = mVote.getContext().getResources();
                    String waitResid = res.getString(resid);
                    mDialog = DialogHelper.getProgressDialog(mVote.getContext(), waitResid, true);
                }
            }

            mDialog.show();
            return mDialog;
        }


        /**
         * The field is cleared before cancel, so the next showWaitDialog builds a new dialog even
         * if cancel throws. Any exception is printed and swallowed.
         */
        private void hideWaitDialog() {
            if (mDialog != null) {
                ProgressDialog tmpDialog = mDialog;
                mDialog = null;
                try {
                    tmpDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
