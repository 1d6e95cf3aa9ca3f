/*
 * Shows the details of one volunteer activity and lets a logged-in volunteer sign up for it or
 * share it. initWidget reads the activity id from the launching intent and builds a
 * DetailPresenter with it, then asks the presenter for cached and fresh details. The presenter
 * reports back through showGetDetailSuccess, which fills the text views and stores the result in
 * actItem. The sign-up button and the share menu both read actItem, so they rely on a successful
 * load having happened first.
 */
package com.quararen.yum.kd358e.module.act.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.ActDetailBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.act.contract.DetailContract;
import com.quararen.yum.kd358e.module.act.presenter.DetailPresenter;
import com.quararen.yum.kd358e.module.dialog.ShareDialog;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.HTMLUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.RatioImageView;

import java.text.SimpleDateFormat;

/**
 * 活动详情
 */
public class ActDetailActivity extends BackActivity implements DetailContract.View {

    EmptyLayout mEmptyLayout;
    RatioImageView mRivBanner;
    TextView mTvTitle;
    TextView mTvIntro;
    TextView mTvStatus;
    TextView mTvTime;
    TextView mTvBtime;
    TextView mTvDuration;
    TextView mTvOrganizer;
    TextView mTvCategory;
    TextView mTvAddress;
    TextView mTvContacts;
    TextView mTvMobile;
    TextView mTvPlannumber;
    TextView mTvRecruitnumber;

    /**
     * Activity id taken from the "ident" intent extra; it defaults to 0 when the extra is absent.
     * It is passed to the presenter and reused as the id in sign-up requests.
     */
    protected int mIdent;
    /**
     * Created on the first share and reused after that, so later shares show the title, text and
     * image captured the first time.
     */
    protected ShareDialog mAlertDialog;
    /**
     * Null until the first response with code 1; the share handlers check for it before using it.
     */
    private ActDetailBean.DataBean actItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_act_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIdent = getIntent().getIntExtra("ident", 0);
        mPresenter = new DetailPresenter(this, mIdent);
        // Tapping the empty layout retries the network load, but only when it is not already
        // loading, so repeated taps don't start overlapping requests.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: loading state
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    ((DetailPresenter) mPresenter).getDetail();
                }
            }
        });
        // Posting to the view makes the first load run after the layout is attached, not during
        // initWidget. The cache request is issued before the network request.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                ((DetailPresenter) mPresenter).getCache();
                ((DetailPresenter) mPresenter).getDetail();
            }
        });
    }

    @Override
    public void showGetDetailSuccess(ActDetailBean result) {
        // A code of 1 is the only value treated as success; any other code shows the network-error
        // state instead of the details.
        if (result.getCode() == 1) {
            actItem = result.getData();

            if (!TextUtils.isEmpty(actItem.getBanner())) {
                Glide.with(getContext()).load(StringUtils.fullUrl(actItem.getBanner())).placeholder(R.color.grey_50).into(mRivBanner);
            }
            mTvTitle.setText(actItem.getTitle());
            mTvIntro.setText(actItem.getIntro());

            String[] titles = {"", "未开始", "招募中", "进行中", "已完成"};

            // The status is used directly as an array index, so it must be 0 to 4. For example,
            // status 2 shows "招募中", and 0 maps to an empty label.
            mTvStatus.setText(titles[actItem.getStatus()]);


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Timestamps are in seconds and are multiplied by 1000 to get the milliseconds
            // SimpleDateFormat expects. The long literal keeps the product from overflowing if a
            // getter returns int; for example, 1500000000 seconds becomes 1500000000000 ms.
            String time = StringUtils.formatYearMonthDayNew(simpleDateFormat.format(actItem.getRecruit_time_begin() * 1000L)) + "至" + StringUtils.formatYearMonthDayNew(simpleDateFormat.format(actItem.getRecruit_time_end() * 1000L));

            mTvBtime.setText(time);
            time = StringUtils.formatYearMonthDayNew(simpleDateFormat.format(actItem.getActivity_time_begin() * 1000L)) + "至" + StringUtils.formatYearMonthDayNew(simpleDateFormat.format(actItem.getActivity_time_end() * 1000L));

            mTvTime.setText(time);

            mTvDuration.setText(actItem.getService_duration() + "小时");
            mTvOrganizer.setText(actItem.getAdmin_name());
            mTvCategory.setText(actItem.getService_category());
            mTvAddress.setText(actItem.getAddress());
            mTvContacts.setText(actItem.getContacts());
            mTvMobile.setText(actItem.getContact_mobile());
            // Appending "" turns the numeric counts into strings, so setText does not treat them
            // as resource ids.
            mTvPlannumber.setText(actItem.getPlan_number() + "");
            mTvRecruitnumber.setText(actItem.getRecruit_number() + "");

            // 4: hide the layout, 1: network error
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void showBaomingSuccess(BaseBean result) {
        if (result.getCode() == 1) {
            BaseApplication.showToast("报名成功！");
        } else {
            BaseApplication.showToast("报名失败！");
        }
    }

    /**
     * Bound to the sign-up button. A user who is not logged in goes to the login screen. A
     * logged-in user with is_volunteer equal to 1 gets a confirmation before the presenter is
     * called with the activity id and the user id converted to int. Any other user is offered the
     * volunteer application page in the internal browser.
     */
    public void onClick(View view) {
        if (mPresenter != null) {
            if (AccountHelper.isLogin()) {
                if (AccountHelper.getUser().getIs_volunteer() == 1) {
                    DialogHelper.getConfirmDialog(getContext(), getContext().getString(R.string.confirm_baoming, actItem.getTitle()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((DetailPresenter) mPresenter).onBaoming(mIdent, StringUtils.toInt(Long.valueOf(AccountHelper.getUserId())));
                        }
                    }).show();
                } else {
                    DialogHelper.getConfirmDialog(getContext(), "请先申请成为志愿者，现在申请吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UIHelper.openInternalBrowser(getContext(), "http://volunteer.example/index/volunteer/apply/ym_id/358");
                        }
                    }).show();
                }
            } else {
                LoginActivity.show(getContext());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Inflates the shared detail menu but hides its first item, leaving the share entry for
        // this screen.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //分享
        if (item.getItemId() == R.id.menu_share) {
            // Sharing does nothing until details have loaded, since the link and text come from
            // actItem.
            if (actItem != null) {
                String backUrl = "http://volunteer.example/index/volunteer/ashow?id=" + actItem.getId();
                toShare(actItem.getTitle(), actItem.getIntro(), backUrl);
            }
        }
        // Returns false even after handling share, so the click is not reported as consumed.
        return false;
    }

    /**
     * Builds the share text and shows the share dialog only when the title and url are non-empty
     * and details are loaded. The first image, if any, becomes the share image.
     */
    protected void toShare(String title, String intro, String url) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && actItem != null) {
            String desc;
            if (intro == null) intro = "";

            String imgUrl = null;
            if (actItem.getImages().size() > 0) {
                imgUrl = actItem.getImages().get(0);
            }
            desc = intro.trim();
            // The text is limited to 55 characters after HTML tags are removed. For example, an
            // 80-character intro containing 30 characters of tags shrinks to 50 and is kept whole,
            // while a tag-free 80-character intro is cut to 55.
            if (desc.length() > 55) {
                desc = HTMLUtil.delHTMLTag(desc);
                if (desc.length() > 55) {
                    desc = StringUtils.getSubString(0, 55, desc);
                }
            } else {
                desc = HTMLUtil.delHTMLTag(desc);
            }

            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }

            if (mAlertDialog == null) {
                mAlertDialog = new ShareDialog(this)
                        .type(0)
                        .title(title)
                        .content(desc)
                        .imageUrl(imgUrl)
                        .url(url)
                        .with();
            }
            mAlertDialog.show();
        }
    }

}
