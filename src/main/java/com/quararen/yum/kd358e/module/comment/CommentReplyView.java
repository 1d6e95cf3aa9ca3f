/*
 * A vertical layout that shows the replies to one comment, one inflated row per reply, each with
 * avatar, name, relative time, like count and like button. addComment clears the previous rows and
 * rebuilds them from the comment's reply list. A like tap requires a login and a connection; it
 * then sends the like and raises the shown count by one when the server answers with code 1. The
 * like request is kept in one static Disposable shared by every instance, which the static
 * unsubscribe cancels.
 */
package com.quararen.yum.kd358e.module.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.widget.TweetTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentReplyView extends LinearLayout {
    /**
     * Static, so it holds only the most recent like request from any reply view; each new tap
     * replaces it.
     */
    private static Disposable mDisposable;

    public CommentReplyView(Context context) {
        super(context);
        initView();
    }

    public CommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * 追加评论
     */
    public void addComment(final CommentModel.DataBean comment) {
        // Clearing first lets the view be filled again for another comment without keeping the old
        // rows.
        this.removeAllViews();
        List<CommentModel.DataBean.ReplyListBean> list = comment.getReplyList();
        // With a null or empty list, the view stays empty and its visibility is unchanged, so
        // whatever visibility was set earlier remains.
        if (list != null && list.size() > 0) {
            setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (final CommentModel.DataBean.ReplyListBean replyBean : list) {
                // Inflating with a null parent means the layout_* attributes of the row's root are
                // not applied; addView then gives the row default LinearLayout parameters.
                ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.lay_comment_reply_item, null, false);
                CircleImageView iv_avatar = itemView.findViewById(R.id.iv_avatar);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                TextView tv_pub_date = itemView.findViewById(R.id.tv_pub_date);
                final TextView tv_vote_count = itemView.findViewById(R.id.tv_vote_count);
                final ImageView ib_vote = itemView.findViewById(R.id.btn_vote);
                TweetTextView tv_content = itemView.findViewById(R.id.tv_content);
                // An empty avatar path skips the load, so the image keeps whatever the layout
                // shows.
                if (!TextUtils.isEmpty(replyBean.getFrom_avatar())) {
                    Glide.with(iv_avatar.getContext())
                            .load(StringUtils.fullUrl(replyBean.getFrom_avatar()))
                            .into(iv_avatar);
                }
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                String name = replyBean.getFrom_nickname();
                // A null or empty nickname falls back to a string resource.
                if (TextUtils.isEmpty(name)) {
                    name = tv_name.getResources().getString(R.string.martian_hint);
                }
                tv_name.setText(name);
                // create_time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so 90 becomes 90000. The formatted date text is then turned into a
                // relative form by formatSomeAgo.
                tv_pub_date.setText(String.format("%s", StringUtils.formatSomeAgo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(replyBean.getCreate_time() * 1000L))));
                tv_vote_count.setText("" + replyBean.getLikes());
                tv_vote_count.setVisibility(VISIBLE);
                ib_vote.setVisibility(VISIBLE);
                ib_vote.setImageResource(R.mipmap.ic_thumb_normal);
                // Each row gets its own listener that captures its own reply and count view, so a
                // like updates only that row.
                ib_vote.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handVote();
                    }


                    private void handVote() {
                        // If the user is not logged in, the login screen opens and no request is
                        // sent.
                        if (!AccountHelper.isLogin()) {
                            LoginActivity.show(ib_vote.getContext());
                            return;
                        }
                        if (!TDevice.hasInternet()) {
                            BaseApplication.showToast(ib_vote.getResources().getString(R.string.state_network_error), 0);
                            return;
                        }
                        // The result comes back on the main thread, where the count view may be
                        // changed.
                        mDisposable = Network.getNewsApi().onZan(replyBean.getId(),7,"358")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseBean>() {
                                    @Override
                                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                                        // Clearing the shared field on completion leaves
                                        // unsubscribe nothing to cancel.
                                        mDisposable = null;
                                        if(baseBean!=null&&baseBean.getCode()==1){
                                            // The new count is taken from the text on screen, not
                                            // from the reply data, so "5" becomes "6"; each
                                            // further successful tap adds one more.
                                            tv_vote_count.setText("" + (StringUtils.toInt(tv_vote_count.getText().toString()) + 1));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        mDisposable = null;
                                        // Any failure only shows a toast, and the count stays as
                                        // it was.
                                        BaseApplication.showToast("请求数据发生异常");
                                    }
                                });
                    }
                });
                // With null content, formatHtml returns early, so tv_content keeps the text from
                // the layout.
                CommentsUtil.formatHtml(tv_content.getResources(), tv_content, replyBean.getContent());
                this.addView(itemView);
            }
        }
    }


    /**
     * Static, so one call cancels the pending like for every instance; the field is cleared even
     * when the request had already finished.
     */
    public static void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
