/*
 * Asks BaozhiPresenter for the latest issue id of the paper given in the extras. The first success
 * waits for the content area's layout, then adds a PaperMainFragment with the paper id, the issue
 * id and the height in dp above the content. Any later success, including an issue picked through
 * changeQikan, reloads that same fragment, and changeQikan also hides the right-hand issue panel
 * that the menu item toggles.
 */
package com.quararen.yum.kd358e.module.baokan.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.baokan.contract.BaozhiContract;
import com.quararen.yum.kd358e.module.baokan.fragments.PaperMainFragment;
import com.quararen.yum.kd358e.module.baokan.presenter.BaozhiPresenter;
import com.quararen.yum.kd358e.module.baokan.widget.RightView;
import com.quararen.yum.kd358e.module.media.Util;

/**
 * 报纸阅读（extras "ident" 报纸 id、"title" 报纸名）：先取最新一期，由 PaperMainFragment 显示；
 * 菜单“往期”打开 RightView 选择其他期刊
 */
public class BaozhiActivity extends BackActivity implements BaozhiContract.View {
    private int mBaokanId;
    private PaperMainFragment mPaperFragment;
    private View mRightPanel;

    @Override
    protected int getContentView() {
        return R.layout.activity_baozhi;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle(getIntent().getStringExtra("title"));
        // Paper id from the "ident" extra; it is 0 when the extra is missing.
        mBaokanId = getIntent().getIntExtra("ident", 0);
        mRightPanel = findViewById(R.id.fl_right);
        ((ViewGroup) mRightPanel).addView(new RightView(this, this, mBaokanId));
        mPresenter = new BaozhiPresenter(this);
        ((BaozhiPresenter) mPresenter).getLastQikanId(mBaokanId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_baozhi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_qikan) {
            // Each tap switches the panel between VISIBLE and GONE.
            mRightPanel.setVisibility(mRightPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showGetQikanIdSuccess(final int qikanId) {
        // Once the fragment exists, a new issue reloads it in place and no second fragment is
        // added.
        if (mPaperFragment != null) {
            mPaperFragment.reLoadLayout(qikanId);
            return;
        }
        // 报版以上（状态栏与标题栏）的高度，dp：等报版区域布局好再量
        final View content = findViewById(R.id.fl_content);
        // Posting waits until fl_content has been laid out; before that getHeight() would return
        // 0.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Both heights are converted to dp and then subtracted; for example, a screen of
                // 640 and a content area of 550 give a topHeight of 90.
                int topHeight = Util.pxTodip(getContext(), Util.getScreenRealHeight(getContext())) - Util.pxTodip(getContext(), content.getHeight());
                mPaperFragment = PaperMainFragment.newInstance(mBaokanId, qikanId, topHeight);
                addFragment(R.id.fl_content, mPaperFragment);
            }
        });
    }

    @Override
    public void showGetQikanIdError() {
        BaseApplication.showToast("加载期刊失败！");
    }

    @Override
    public void changeQikan(int qikanId) {
        // Hides the panel, then takes the same path as a fetched issue id.
        mRightPanel.setVisibility(View.GONE);
        showGetQikanIdSuccess(qikanId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending request once the activity is gone.
        mPresenter.unsubscribe();
    }
}
