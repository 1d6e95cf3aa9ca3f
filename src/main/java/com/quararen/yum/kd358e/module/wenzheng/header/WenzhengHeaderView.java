/*
 * Builds the header panel of the list screen: two statistic counts, a category picker and a
 * keyword search box with a clear button. Typing (debounced), the keyboard search key or picking a
 * category each call presenter.onRefreshing with the current typeid and keyword pair, so the two
 * fields hold the filter shared by all three paths. The constructor asks the presenter for
 * categories and statistics. setCatView and setStatics then fill the picker and counts from the
 * data they receive.
 */
package com.quararen.yum.kd358e.module.wenzheng.header;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengCount;
import com.quararen.yum.kd358e.module.wenzheng.contract.WenzhengContract;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class WenzhengHeaderView extends LinearLayout {
    private TextView mTvDepartment;
    private TextView mTvReply;
    private TextView mTvSelectCate;
    private EditText mKeyword;
    private View mIbClear;
    /**
     * Index into mCategoryOptions and mCatList, which share one order; 0 is the default entry that
     * setCatView puts first.
     */
    private int mSelectCatPosition;
    private String[] mCategoryOptions;
    private WenzhengContract.Presenter presenter;

    private List<WenzhengCat.DataBean> mCatList;
    /**
     * Filter segment sent to the presenter, not the raw text: empty, or the text wrapped as
     * keyword/<text>/, so abc becomes keyword/abc/. getKeyword returns the raw text instead.
     */
    private String keyword;
    /**
     * Category id sent with every refresh; 0 matches the default entry at index 0 of mCatList.
     */
    private int typeid;

    public WenzhengHeaderView(Context context, WenzhengContract.Presenter presenter) {
        super(context);
        this.presenter = presenter;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_wenzheng_pannal, this, true);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mTvSelectCate = (TextView) findViewById(R.id.tv_select_cate);
        mKeyword = (EditText) findViewById(R.id.et_search);
        mIbClear = findViewById(R.id.ib_clear);
        mIbClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides this button, and the debounced stream,
                // which refreshes with an empty keyword about 1500 ms later.
                mKeyword.getText().clear();
                mKeyword.requestFocus();
            }
        });
        // mKeywordWatcher is set by a field initializer, which runs before the constructor calls
        // init, so it is already assigned here.
        mKeyword.addTextChangedListener(mKeywordWatcher);
        mKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key refreshes at once with the current typeid, without waiting for
                // the debounce.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mKeyword.getText().toString();
                    keyword = TextUtils.isEmpty(keyWord) ? "" : "keyword/" + mKeyword.getText().toString() + "/";
                    presenter.onRefreshing(typeid, keyword);
                }
                // Returning false lets the editor's default handling of the action still run.
                return false;
            }
        });
        // Bursts of edits collapse into one refresh, fired 1500 ms after the last change.
        // RxBinding also emits the current text on subscribe, so a first refresh follows startup.
        RxTextView.textChangeEvents(mKeyword)
                .debounce(1500, TimeUnit.MILLISECONDS) // default Scheduler is Computation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Reads the EditText rather than the event so the latest text is used;
                        // this runs on the main thread because of observeOn.
                        String keyWord = mKeyword.getText().toString();
                        keyword = TextUtils.isEmpty(keyWord) ? "" : "keyword/" + mKeyword.getText().toString() + "/";
                        presenter.onRefreshing(typeid, keyword);
                        mKeyword.requestFocus();
                    }
                });

        // Initial filter: all categories and no keyword, in place before the category and
        // statistics requests go out.
        keyword = "";
        typeid = 0;
        presenter.loadCat();
        presenter.loadStatics();
    }

    public void setStatics(WenzhengCount wenzhengCount) {
        // Concatenation turns each count into text for setText.
        mTvDepartment.setText(wenzhengCount.getData().getBmcount() + "");
        mTvReply.setText(wenzhengCount.getData().getReplycount() + "");
    }

    /**
     * Rebuilds the picker from scratch: the id 0 default entry comes first, then the server
     * categories in order. The loop keeps the current typeid selected; for example typeid 5 with
     * server ids [3, 5] gives list ids [0, 3, 5] and position 2. Each call replaces the click
     * listener.
     */
    public void setCatView(WenzhengCat wenzhengCat) {
        mCatList = new ArrayList<>();
        WenzhengCat.DataBean defaultBean = new WenzhengCat.DataBean();
        defaultBean.setId(0);
        defaultBean.setName("全部分类");
        mCatList.add(defaultBean);
        mCatList.addAll(wenzhengCat.getData());

        mSelectCatPosition = 0;
        mCategoryOptions = new String[mCatList.size()];
        for (int i = 0; i < mCatList.size(); i++) {
            mCategoryOptions[i] = mCatList.get(i).getName();
            if (typeid == mCatList.get(i).getId()) {
                mSelectCatPosition = i;
            }
        }
        mTvSelectCate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getSelectDialog(getContext(), mCategoryOptions, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes mCategoryOptions and also mCatList, since both
                                // were filled in the same order. The refresh uses the new id and
                                // keeps the current keyword.
                                mSelectCatPosition = which;
                                mTvSelectCate.setText(mCategoryOptions[mSelectCatPosition]);
                                typeid = mCatList.get(which).getId();
                                presenter.onRefreshing(typeid, keyword);
                            }
                        }).show();
            }
        });
    }

    public String getKeyword() {
        return mKeyword.getText().toString();
    }

    private TextWatcher mKeywordWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only while the box has text.
            mIbClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        }
    };
}
