/*
 * Runs the form for submitting a post (爆料) or, when the isWenda extra is true, a question; if the
 * "baoliaoDetail" extra holds an existing post, the form is prefilled for editing. The presenter
 * loads categories into a pick dialog, and the video button picks a file or records a clip,
 * rejecting anything over 30 seconds. Alongside, a one-shot location flow runs: it checks the
 * providers, then permissions, then starts the location client, stores the first usable fix and
 * releases the client. On the commit menu, the fields are validated and passed to
 * ServerTaskUtils.publicBaoliao, and the form is then cleared.
 */
package com.quararen.yum.kd358e.module.baoliao.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoModle;
import com.quararen.yum.kd358e.model.entities.LocationModle;
import com.quararen.yum.kd358e.module.baoliao.contract.PubContract;
import com.quararen.yum.kd358e.module.baoliao.presenter.PubPresenter;
import com.quararen.yum.kd358e.module.baoliao.widget.TweetPicturesPreviewer;
import com.quararen.yum.kd358e.module.mains.location.BDLocationAdapter;
import com.quararen.yum.kd358e.service.ServerTaskUtils;
import com.quararen.yum.kd358e.utils.CollectionUtil;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FileUtils;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.widget.SimplexToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 爆料提交
 * 根据是否传/isWenda 来区分是否是问答
 */
public class BaoliaoPubActivity extends BackActivity implements PubContract.View, EasyPermissions.PermissionCallbacks {

    /** 最长录制时间 */
    public static final int RECORD_TIME_MAX = 30 * 1000;
    /** 录像持续时间 */
    public static final int DURATION = 30;
    /** 视频选择请求码 */
    private static final int REQUEST_CODE_VIDEO_CAPTURE0 = 3;
    /**
     * Camera capture result code; code 3 above is the file picker, so onActivityResult can tell
     * the two sources apart.
     */
    private static final int REQUEST_CODE_VIDEO_CAPTURE1 = 4;

    /** 传递回来的视频地址 */
    private String videoPath;
    /** 传递回来的 爆料对象 */
    protected BaoliaoBean.DataBean mBean;

    /**
     * These view fields are assigned by BaoliaoPubActivity_ViewBinding and must be bound before
     * initWidget uses them.
     */
    EditText mEtTitle;
    EditText mEtContent;
    View mIvClearTitle;
    ImageView mUploadVideo;
    LinearLayout mLlCategory;
    TextView mTvCategory;
    TextView mPostion;
    TweetPicturesPreviewer mLayImages;

    /** 爆料类別列表 */
    private List<BaoliaoCateBean.DataBean> mCatList;
    /**
     * Display names in the same order as mCatList, so a dialog index maps directly to a category.
     */
    private String[] mCategoryOptions;
    private int mSelectCatPosition;
    /**
     * Selected category id; 0 means none chosen, and prepareForSubmit blocks submission in that
     * case.
     */
    private int cateid;

    private boolean isWenda;

    /**
     * Shows the clear-title button only while the title has text, so an empty title hides it.
     */
    private TextWatcher mTitleWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearTitle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_baoliao_pub;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCatList = new ArrayList<>();
        // getExtras() returns null when the launching Intent carries no extras, so callers must
        // always supply at least one extra.
        cateid = getIntent().getExtras().getInt("cateid", 0);
        isWenda = getIntent().getExtras().getBoolean("isWenda");
        // A non-null bean switches the page into edit mode; its id is later sent with the post,
        // while a new post sends 0.
        mBean = (BaoliaoBean.DataBean) getIntent().getExtras().getSerializable("baoliaoDetail");
        if (mBean != null) {
            initUi();
        }

        mEtTitle.addTextChangedListener(mTitleWatcher);

        // Categories load asynchronously; the category row gets its click listener only in
        // onLoadCatSuccess.
        mPresenter = new PubPresenter(this, isWenda);
        ((PubPresenter) mPresenter).loadCat();
        //获取定位数据
        locationModle = new LocationModle();
        requestLocationPermission();
    }

    /**
     * 编辑回显
     */
    private void initUi() {
        mEtTitle.setText("" + mBean.getTitle());
        mEtContent.setText(mBean.getContent());
        cateid = mBean.getCategory_id();
        if (mBean.getImages() != null) {
            // The array is sized exactly to the image list, so toArray fills it rather than
            // allocating a new one.
            mLayImages.set(mBean.getImages().toArray(new String[mBean.getImages().size() ]));
        }
        if (! TextUtils.isEmpty(mBean.getVideo())) {
            // Setting videoPath makes the video button offer deletion instead of a new pick; the
            // thumbnail comes from the separate cover URL.
            videoPath = mBean.getVideo();

            Glide.with(getContext())
                    .load(StringUtils.fullUrl(mBean.getVideo_cover()))
                    .placeholder(R.color.grey_50)
                    .into(mUploadVideo);
        }
    }

    /**
     * 加载分类列表
     * @param pubCateBeans
     */
    @Override
    public void onLoadCatSuccess(List<BaoliaoCateBean.DataBean> pubCateBeans) {
        // Rebuilds the names array and finds the index whose id equals cateid; for example, with
        // cateid 7 and ids [3, 7, 9], mSelectCatPosition becomes 1.
        mCatList = pubCateBeans;
        mSelectCatPosition = 0;
        mCategoryOptions = new String[mCatList.size()];
        for (int i = 0; i < mCatList.size(); i++) {
            mCategoryOptions[i] = mCatList.get(i).getName();
            if (cateid == mCatList.get(i).getId()) {
                mSelectCatPosition = i;
            }
        }
        // The listener is attached only here, so the pick dialog can never open before
        // mCategoryOptions exists.
        mLlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShowCategory();
            }
        });
        // With cateid 0 (a new post with no preset), the label keeps its layout text rather than
        // showing the first category.
        if (cateid > 0) {
            mTvCategory.setText(mCategoryOptions[mSelectCatPosition]);
        }
    }

    /**
     * 构建发爆料 的顶级类別
     */
    private void handleShowCategory() {
        DialogHelper.getSelectDialog(getContext(), "选择分类", mCategoryOptions, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is used for both the label and the id, which relies on
                // mCategoryOptions and mCatList sharing the same order.
                mSelectCatPosition = which;
                mTvCategory.setText(mCategoryOptions[mSelectCatPosition]);
                cateid = mCatList.get(mSelectCatPosition).getId();
            }
        }).show();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_title:
                mEtTitle.getText().clear();
                mEtTitle.requestFocus();
                break;
            case R.id.upload_video:
                /* 在此做视频上传*/
                // 如果没视频 则上传视频
                if(videoPath == null){
                    // 选择视频来源
                    DialogHelper.getSelectDialog(getContext(), "上传视频",
                            getResources().getStringArray(R.array.choose_upload_type_video), "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Option 0 picks an existing video file; any other option
                                    // launches the camera.
                                    if (which == 0) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("video/*");
                                        startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE0);
                                    }else {
                                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        // EXTRA_DURATION_LIMIT is in seconds, so DURATION (30)
                                        // matches RECORD_TIME_MAX (30 * 1000 ms).
                                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,DURATION); // 设置最大长度
                                        startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE1);
                                    }
                                }
                            }).show();
                }else {
                    DialogHelper.getConfirmDialog(getContext(), "是否要删除该视频？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resets to the same empty state that clearForm uses.
                                    videoPath = null;
                                    mUploadVideo.setImageResource(R.mipmap.ic_tweet_add);
                                }
                            }).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        int videoDuration = 0;
        // Each video branch sets videoPath, a thumbnail bitmap and a duration in milliseconds for
        // the shared length check below.
        switch (requestCode) {
            case REQUEST_CODE_VIDEO_CAPTURE0:
                // A null Intent means no selection came back, so nothing changes.
                if(data == null){
                    return;
                }
                // 获取视频文件对象
                File  file = FileUtils.getVideoFileByUri(this, data.getData());
                // 获取视频总时长
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(file.getAbsolutePath());
                    bitmap = mmr.getFrameAtTime();
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The metadata duration is in milliseconds; a missing value leaves
                    // videoDuration at 0, which always passes the length check.
                    if (duration != null) videoDuration = Integer.parseInt(duration);
                } finally {
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                videoPath = file.getPath();

                break;
            case REQUEST_CODE_VIDEO_CAPTURE1:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // The camera returns a MediaStore URI; its row supplies the file path, the
                // duration and the id needed for the thumbnail.
                Cursor cursor = cr.query(uri, null, null, null, null);
                try {
                    // Only the first row is read; an empty or null cursor leaves videoPath and
                    // videoDuration unchanged.
                    if ((cursor != null) && cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        videoPath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        String durationStr = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                        videoDuration = Integer.parseInt(durationStr);
                        // 获取视频缩略图
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id,
                                MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    }
                } finally {
                    // The cursor is closed on every path, including when parsing the duration
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            default:
                // Other request codes, such as 256 from the location settings dialog, fall here
                // and skip the video handling below.
                bitmap = null;
                break;
        }
        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE0 || requestCode == REQUEST_CODE_VIDEO_CAPTURE1) {
            // Worked example: a 45000 ms clip exceeds 30000, so the path is dropped and a toast is
            // shown; a 20000 ms clip gets its thumbnail set.
            if (videoDuration > RECORD_TIME_MAX) {
                videoPath = null;
                Toast.makeText(getApplicationContext(), "视频时长超过30秒请重新选择", Toast.LENGTH_SHORT).show();
            } else {
                mUploadVideo.setImageBitmap(bitmap);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_commit) {
            // A failed check leaves the form intact; prepareForSubmit has already shown the
            // reason.
            if (!prepareForSubmit()) {
                return false;
            }

            // Collects the image paths from the previewer for upload.
            ArrayList<String> pathList = CollectionUtil.toArrayList(mLayImages.getPaths());

            BaoliaoModle modle = new BaoliaoModle();

            // Edits keep the existing post id, and new posts send 0.
            if(mBean != null) {
                modle.setId(mBean.getId());
            }else {
                modle.setId(0);
            }
            modle.setTitle(mEtTitle.getText().toString());
            modle.setContent(mEtContent.getText().toString());
            modle.setImgList(pathList);
            modle.setVideo(videoPath);
            modle.setCatid(cateid);
            // Location values come from the latest fix stored by ReceiveLocation, or from whatever
            // the new LocationModle holds if none arrived.
            modle.setLatitude(locationModle.getLat());
            modle.setLongitude(locationModle.getLng());
            modle.setPosition(locationModle.getPosition());

            // The question flag is sent as the string "1" or "0".
            if(isWenda)      modle.setIsWenda("1");
            else             modle.setIsWenda("0");

            // Submission is handed to ServerTaskUtils, and the form is cleared straight after
            // without waiting for a result.
            ServerTaskUtils.publicBaoliao(this, modle);

            clearForm();
        }
        return false;
    }

    /**
     * 清空表单
     */
    private void clearForm() {
        // Only text, images and video are reset; the category and stored location stay for the
        // next post.
        mEtTitle.setText("");
        mEtContent.setText("");
        mLayImages.set(new String[0]);
        videoPath = null;
        mUploadVideo.setImageResource(R.mipmap.ic_tweet_add);
    }

    /**
     * 检查数据
     */
    private boolean prepareForSubmit() {
        // Checks run in the order title, category, content; the first failure shows a toast and
        // stops, and text fields also take focus.
        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_title));
            mEtTitle.requestFocus();
            return false;
        }else if (cateid == 0) {
            BaseApplication.showToast(getString(R.string.tip_please_input_fid));
            return false;
        }else if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_content));
            mEtContent.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * 当前位置坐标对象
     */
    private LocationModle locationModle;
    /** 申请权限的返回码*/
    public static final int LOCATION_PERMISSION = 0x0100;
    /**
     * Cached by isEnabledLocation so the system service is fetched once.
     */
    private LocationManager mLocationManager;
    /**
     * Null whenever no client is active; releaseLbs sets it back to null, so startLbs builds a
     * fresh one.
     */
    private LocationClient mLocationClient;
    /**
     * Builder and dialog are created once in ShowSettingDialog and reused, so repeated failures
     * show a single dialog.
     */
    private AlertDialog.Builder confirmDialog;
    private AlertDialog alertDialog;

    /**
     * 拒绝授权回调
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission, or any request code, leads to the settings prompt, which either
        // opens location settings or closes the page.
        ShowSettingDialog();
    }

    /**
     * 授权回调
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls the callbacks above and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 请求授权
     */
    @AfterPermissionGranted(LOCATION_PERMISSION)
    private void requestLocationPermission() {
        // Permissions are only requested when at least one location provider is on; otherwise
        // isEnabledLocation has already shown the prompt or closed the page.
        if (!isEnabledLocation()) {
            return;
        }
        // 获取权限先
        String[] perms = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,

        };
        // With every permission already held, location starts immediately; otherwise the request
        // result comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            startLbs();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_lbs_permission_hint), LOCATION_PERMISSION, perms);
        }
    }

    /**
     * 检查系统设置是否允许定位
     * @return
     */
    private boolean isEnabledLocation() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        boolean have_network = false;
        boolean have_gps = false;
        // Either GPS or network location is enough; with both off, the settings prompt appears.
        if (mLocationManager != null) {
            have_gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            have_network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if ((!have_gps) && (!have_network)) {
                ShowSettingDialog();
                return false;
            }
        } else {
            // With no location service at all, the page shows an error and closes.
            BaseApplication.showToastShort(R.string.near_body_gps_error_hint);
            supportFinishAfterTransition();
            return false;
        }
        return true;
    }


    /**
     * Dialog显示，引导用户打开系统设置的权限
     *
     */
    private void ShowSettingDialog() {
        if (confirmDialog == null) {
            // The dialog cannot be cancelled from outside (the false argument): Cancel closes the
            // page, and Settings opens the system location settings.
            confirmDialog = DialogHelper.getConfirmDialog(this, getString(R.string.location_get_failed_hint),
                    getString(R.string.no_permission_hint),
                    getString(R.string.cancel), getString(R.string.action_settings), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            supportFinishAfterTransition();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result of this call lands in onActivityResult's default branch,
                            // which does nothing; location is not retried from here.
                            startActivityForResult(i, 256);
                        }
                    });
        }

        if (alertDialog == null) {
            alertDialog = confirmDialog.create();
        }
        // The check stops a second show when a denial and a disabled provider both trigger the
        // prompt.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }



    /**
     * 开始定位
     */
    private void startLbs() {
        // Because releaseLbs nulls the client, every start after a release creates and configures
        // a new client.
        if(mLocationClient == null) {
            initLbs();
        }
        mLocationClient.start();
    }

    /**
     * 初始化定位SDK
     */
    private void initLbs() {
        if(mLocationClient == null) {
            // -----------location config ------------
            mLocationClient = new LocationClient(this);
            // Each fix is passed to ReceiveLocation on the listener registered to this client.
            mLocationClient.registerLocationListener(new BDLocationAdapter() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    super.onReceiveLocation(location);
                    ReceiveLocation(location);
                }
            });
        }
        //LocationClientOption自定义配置定位SDK参数
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("bd09ll"); //设置返回的定位结果坐标系
        // A span of 0 sets no repeat interval; ReceiveLocation also stops the client after its
        // first callback.
        int span = 0;
        option.setScanSpan(span); //设置发起定位请求的间隔
        option.setIsNeedAddress(true); //设置是否需要地址信息
        option.setIsNeedLocationDescribe(true); //设置是否需要地址描述
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 处理获取到的 定位信息
     * @param location
     */
    private void ReceiveLocation(BDLocation location) {
        // Codes 62, 63 and 167 end the attempt at once; 66 ends it only when TDevice reports no
        // internet and otherwise continues; any other code below 501 continues to the coordinate
        // check.
        int code = location.getLocType();

        switch (code) {
            case 66:
                // 判断是否有链接
                if (!TDevice.hasInternet()) {
                    // 断网后的处理
                    SimplexToast.show(this, getString(R.string.tip_network_error));
                    releaseLbs();
                    return;
                }
                break;
            case 62:
                releaseLbs();
                return;
            case 63:
                releaseLbs();
                return;
            case 167:
                releaseLbs();
                return;
        }
        // 错误返回
        if (code >= 501) {
            releaseLbs();
            return;
        }

        // 经纬度有效性判断
        if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            releaseLbs();
            return;
        }

        // Coordinates are stored as strings, ready for the submission model.
        locationModle.setLat(String.valueOf(location.getLatitude()));
        locationModle.setLng(String.valueOf(location.getLongitude()));
        locationModle.setPosition(location.getLocationDescribe());

        // 回显至页面 简洁：北京
        mPostion.setText(location.getLocationDescribe());
        // Every path through this method releases the client, so each start yields at most one
        // stored fix.
        releaseLbs();
    }

    @Override
    protected void onDestroy() {
        // Stops a client that may still be waiting for a fix when the page closes.
        releaseLbs();
        super.onDestroy();
    }


    /**
     * 释放 LBS 服务
     */
    private void releaseLbs() {
        if (mLocationClient != null) {
            // stop() is called only on a started client, and the reference is cleared in either
            // case.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
        mLocationClient = null;
    }

}
