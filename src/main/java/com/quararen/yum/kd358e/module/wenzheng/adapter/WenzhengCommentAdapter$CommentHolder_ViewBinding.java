/*
 * Binds the seven view fields of a comment row holder to views found by id in the row layout, and
 * clears them again on unbind. The constructor does every lookup at once, so the layout must
 * contain each id or binding fails. Unbind may run only once, since it nulls the target and a
 * second call throws.
 */
package com.quararen.yum.kd358e.module.wenzheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.TweetTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic in T, so the same binding serves CommentHolder or any subclass of it. target is its only
 * state and is non-null from construction until unbind.
 */
public class WenzhengCommentAdapter$CommentHolder_ViewBinding<T extends WenzhengCommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  public WenzhengCommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted field name appears only in the error raised when the id is missing or the view
    // has another type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPubDate = Utils.findRequiredViewAsType(source, R.id.tv_pub_date, "field 'mPubDate'", TextView.class);
    target.mVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'mVoteCount'", TextView.class);
    target.mVote = Utils.findRequiredViewAsType(source, R.id.btn_vote, "field 'mVote'", ImageView.class);
    target.mTweetTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTweetTextView'", TweetTextView.class);
    // mLine is bound as a plain View, so no type cast is checked for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mName = null;
    target.mPubDate = null;
    target.mVoteCount = null;
    target.mVote = null;
    target.mTweetTextView = null;
    target.mLine = null;

    // Dropping the holder reference marks this binding as spent, which is what the null check
    // above detects.
    this.target = null;
  }
}
