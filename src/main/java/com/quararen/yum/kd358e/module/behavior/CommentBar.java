package com.quararen.yum.kd358e.module.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

/**
 * 详情页底部评论栏：写评论入口、评论数、收藏、分享；点写评论由页面打开输入框（getBottomSheet）
 */
public class CommentBar {

    private View mRootView;
    private TextView mCommentText;
    private TextView mCommentCount;
    private ImageView mFavView;
    private ImageView mShareView;
    private BottomSheet mBottomSheet;

    private CommentBar(Context context, ViewGroup parent) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_comment_bar, parent, false);
        parent.addView(mRootView);
        mCommentText = (TextView) mRootView.findViewById(R.id.tv_comment);
        mCommentCount = (TextView) mRootView.findViewById(R.id.tv_comment_count);
        mFavView = (ImageView) mRootView.findViewById(R.id.iv_fav);
        mShareView = (ImageView) mRootView.findViewById(R.id.iv_share);
        mBottomSheet = new BottomSheet(context);
    }

    public static CommentBar delegation(Context context, ViewGroup parent) {
        return new CommentBar(context, parent);
    }

    public void setCommentHint(String hint) {
        mCommentText.setHint(hint);
    }

    public void setFavDrawable(int resId) {
        mFavView.setImageResource(resId);
    }

    public void setFavListener(View.OnClickListener listener) {
        mFavView.setOnClickListener(listener);
    }

    public void setCommentCountListener(View.OnClickListener listener) {
        mCommentCount.setOnClickListener(listener);
    }

    public void setDispatchListener(View.OnClickListener listener) {
        mShareView.setOnClickListener(listener);
    }

    public void setCommitButtonEnable(boolean enable) {
        mBottomSheet.mBtnCommit.setEnabled(enable);
    }

    public View getCommentLayout() {
        return mCommentText;
    }

    public void setCommentCount(int count) {
        mCommentCount.setText(String.valueOf(count));
    }

    public void hideCommentCount() {
        mCommentCount.setVisibility(View.GONE);
    }

    public void hideFav() {
        mFavView.setVisibility(View.GONE);
    }

    public BottomSheet getBottomSheet() {
        return mBottomSheet;
    }

    /**
     * 从底部弹出的评论输入框：有内容时才能发送，发送后清空
     */
    public static class BottomSheet {
        private final BottomSheetDialog mDialog;
        private final EditText mEditText;
        private final Button mBtnCommit;

        BottomSheet(Context context) {
            mDialog = new BottomSheetDialog(context);
            mDialog.setContentView(R.layout.layout_comment_sheet);
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            mEditText = (EditText) mDialog.findViewById(R.id.et_comment);
            mBtnCommit = (Button) mDialog.findViewById(R.id.btn_commit);
            mBtnCommit.setEnabled(false);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mBtnCommit.setEnabled(s.toString().trim().length() > 0);
                }
            });
        }

        public EditText getEditText() {
            return mEditText;
        }

        /**
         * 输入框只有文字和发送按钮：没有表情面板、同步和 @ 按钮，以下三个调用无事可做
         */
        public void showEmoji() {
        }

        public void hideSyncAction() {
        }

        public void hideMentionAction() {
        }

        /**
         * 点发送时先交给 listener（此时可读 getCommentText），再清空输入
         */
        public void setCommitListener(final View.OnClickListener listener) {
            mBtnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    mEditText.setText("");
                }
            });
        }

        public void dismiss() {
            mDialog.dismiss();
        }

        public String getCommentText() {
            return mEditText.getText().toString().trim();
        }

        public void show(String hint) {
            mEditText.setHint(hint);
            mDialog.show();
            mEditText.requestFocus();
        }
    }
}
