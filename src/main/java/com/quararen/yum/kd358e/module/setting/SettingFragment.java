/*
 * Drives the settings screen, which offers two toggles backed by SPUtils preferences, a cache-size
 * readout with a clear action, a version check, feedback, web pages and a category refresh.
 * initWidget wires the toggle listeners and routes each row's clicks to onClick. initData restores
 * the toggle states from preferences and computes the cache size. The category refresh is
 * asynchronous: onClick shows the progress bar, SettingPresenter fetches and stores the
 * categories, and getCategorySuccess or getCategoryFail hides the bar again. On success, the app
 * starts over from the welcome screen.
 */
package com.quararen.yum.kd358e.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.AppManager;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.module.me.FeedbackActivity;
import com.quararen.yum.kd358e.module.start.WelcomeActivity;
import com.quararen.yum.kd358e.module.update.CheckUpdateManager;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FileUtil;
import com.quararen.yum.kd358e.utils.MethodsCompat;
import com.quararen.yum.kd358e.utils.SPUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.togglebutton.ToggleButton;

import java.io.File;

import okhttp3.internal.Version;

/**
 * 设置
 */

public class SettingFragment extends BaseFragment implements View.OnClickListener, SettingContract.View {

    private static final int RC_EXTERNAL_STORAGE = 4;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.rl_check_version)
    FrameLayout mRlCheck_version;
    @BindView(R.id.tb_sllms)
    ToggleButton mTbSllms;
    @BindView(R.id.tb_notifycheck)
    ToggleButton mTbNotifyCheck;
    @BindView(R.id.setting_line_bottom)
    View mSettingLineBottom;
    @BindView(R.id.updatecolumn_progress)
    ProgressBar mUpdatecolumnProgressBar;

    private Version mVersion;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mPresenter = new SettingPresenter(getContext(), this);

        // Each toggle change is written straight to preferences under the same key that initData
        // reads, so the stored value follows the switch.
        mTbSllms.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SPUtils.put(getContext(), "省流量模式", on);
            }
        });

        mTbNotifyCheck.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SPUtils.put(getContext(), "消息推送", on);
            }
        });
        // All clickable rows share this fragment as their listener, and onClick tells them apart
        // by view id.
        root.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
        root.findViewById(R.id.rl_sllms).setOnClickListener(this);
        root.findViewById(R.id.rl_notifycheck).setOnClickListener(this);
        root.findViewById(R.id.rl_about).setOnClickListener(this);
        root.findViewById(R.id.rl_check_version).setOnClickListener(this);
        root.findViewById(R.id.ll_updatecolumn).setOnClickListener(this);
        root.findViewById(R.id.rl_feedback).setOnClickListener(this);
        root.findViewById(R.id.rl_privacy).setOnClickListener(this);
        root.findViewById(R.id.rl_agreement).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // When nothing is stored yet, data-saving mode defaults to off and push notifications
        // default to on.
        boolean mode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        if (mode) {
            mTbSllms.setToggleOn();
        } else {
            mTbSllms.setToggleOff();
        }

        boolean pushcheck = (boolean) SPUtils.get(getContext(), "消息推送", true);
        if (pushcheck) {
            mTbNotifyCheck.setToggleOn();
        } else {
            mTbNotifyCheck.setToggleOff();
        }
        calculateCacheSize();
    }

    // 计算缓存大小
    private void calculateCacheSize() {
        // The reported size sums the internal files directory and the internal cache directory. It
        // adds the external cache directory when UIHelper.isMethodsCompat accepts FROYO.
        File dataDir = getActivity().getFilesDir();// 程序的数据文件
        File cacheDir = getActivity().getCacheDir();// /data/data/(package name)/cache
        long fileSize = FileUtil.getDirSize(dataDir) + FileUtil.getDirSize(cacheDir);
        if (UIHelper.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            fileSize += FileUtil.getDirSize(MethodsCompat.getExternalCacheDir(getActivity()));
        }
        // A zero total keeps the literal 0KB instead of being formatted, which matches what the
        // clear action writes.
        String cacheSize = "0KB";
        if (fileSize > 0) {// 格式化文件大小
            cacheSize = FileUtil.formatFileSize(fileSize);
        }
        mTvCacheSize.setText(cacheSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clean_cache:
                // 清除缓存列表
                onClickCleanCache();
                break;

            case R.id.rl_check_version:
                // 检查更新
                onClickUpdate();
                break;

            // Tapping anywhere on the row flips its toggle, so the whole row acts as the switch.
            case R.id.rl_sllms:
                mTbSllms.toggle();
                break;

            case R.id.rl_notifycheck:
                mTbNotifyCheck.toggle();
                break;

            case R.id.rl_about:
                // The about, privacy and agreement rows open web pages under Network.WAP_ROOT_URL,
                // each with the same appid path suffix.
                WebActivity.show(getContext(), Network.WAP_ROOT_URL + "wap/my/about/appid/358");
                break;

            case R.id.ll_updatecolumn:
                // The progress bar is shown before the request and hidden only in
                // getCategorySuccess or getCategoryFail.
                mUpdatecolumnProgressBar.setVisibility(View.VISIBLE);
                updateChannels();
                break;


            case R.id.rl_feedback:
                // 意见反馈
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.rl_privacy:
                WebActivity.show(getContext(), Network.WAP_ROOT_URL + "wap/my/privacy/appid/358");
                break;
            case R.id.rl_agreement:
                WebActivity.show(getContext(), Network.WAP_ROOT_URL + "wap/my/service/appid/358");
                break;
            default:
                break;
        }
    }

    /**
     * 更新栏目
     */
    private void updateChannels() {
        ((SettingPresenter) mPresenter).getCategory();
    }

    private void onClickUpdate() {
        new CheckUpdateManager(getActivity(), true).checkUpdate(true);
    }

    /**
     * 清空缓存
     */
    private void onClickCleanCache() {
        // The cache is cleared only after the user confirms. The label is then set to 0KB directly
        // rather than recomputed.
        DialogHelper.getConfirmDialog(getActivity(), "是否清空缓存?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.clearAppCache(true);
                mTvCacheSize.setText("0KB");
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void getCategorySuccess() {
        mUpdatecolumnProgressBar.setVisibility(View.GONE);
        BaseApplication.showToast("更新成功");
        // After the new categories are stored, every open activity is finished and the welcome
        // screen is opened, so the app starts over from there.
        AppManager.getAppManager().finishAllActivity();
        WelcomeActivity.show(getContext());
    }

    @Override
    public void getCategoryFail() {
        // Failure only hides the progress bar and tells the user. The presenter skips the database
        // write on this path, so stored categories stay as they were.
        mUpdatecolumnProgressBar.setVisibility(View.GONE);
        BaseApplication.showToast("更新失败");
    }
}
