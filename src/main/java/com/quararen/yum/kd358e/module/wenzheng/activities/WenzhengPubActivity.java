/*
 * Lets a user compose a post with a title, body, category, department, optional pictures, one
 * optional video and the device's location, then submit it. initWidget reads any preset category
 * and department ids from the launching intent, creates the presenter and starts a one-shot
 * location request. initData asks the presenter for both option lists, and their callbacks fill
 * the pick dialogs and enable the rows. A video comes back through onActivityResult, which keeps
 * its path and thumbnail only if it lasts at most RECORD_TIME_MAX milliseconds. Submitting
 * validates the form, packs every field into a WenzhengModle for ServerTaskUtils.publicWenzheng,
 * and then resets the text, pictures and video.
 */
package com.quararen.yum.kd358e.module.wenzheng.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.LocationModle;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengDept;
import com.quararen.yum.kd358e.module.baoliao.widget.TweetPicturesPreviewer;
import com.quararen.yum.kd358e.module.mains.location.BDLocationAdapter;
import com.quararen.yum.kd358e.module.wenzheng.contract.PubContract;
import com.quararen.yum.kd358e.module.wenzheng.presenter.PubPresenter;
import com.quararen.yum.kd358e.service.ServerTaskUtils;
import com.quararen.yum.kd358e.service.WenzhengModle;
import com.quararen.yum.kd358e.utils.CollectionUtil;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.FileUtils;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.widget.SimplexToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WenzhengPubActivity extends BackActivity implements PubContract.View {

    /**
     * Upper limit on video length in milliseconds, compared against the duration read in
     * onActivityResult; 30000 ms is the same 30 seconds as DURATION.
     */
    public static final int RECORD_TIME_MAX = 30000;
    /**
     * Recording limit in seconds, handed to the camera app as EXTRA_DURATION_LIMIT.
     */
    public static final int DURATION = 30;

    TextView mTitle;
    EditText mEtTitle;
    EditText mEtContent;
    View mIvClearTitle;

    ImageView mUploadVideo;
    LinearLayout mLlCategory;
    TextView mTvCategory;
    LinearLayout mLlDepartment;
    TextView mTvDepartment;
    TextView mPostion;

    TweetPicturesPreviewer mLayImages;

    /**
     * Lists backing the pickers; element i of mCategoryOptions or mDepartmentOptions is the name
     * of element i here, so a dialog index maps straight to an id.
     */
    private List<WenzhengCat.DataBean> mCatList;
    private List<WenzhengDept.DataBean> mDepartList;
    private String[] mCategoryOptions;
    private String[] mDepartmentOptions;
    private int mSelectCatPosition;
    private int mSelectDepartPosition;
    /**
     * Selected category id; 0 means none, which prepareForSubmit rejects. It comes from the intent
     * extra or a dialog pick, and clearForm keeps it.
     */
    private int cateid;
    /**
     * Selected department id, with the same rules as cateid.
     */
    private int departid;
    /**
     * Path of the attached video, or null when there is none; this also decides whether a tap on
     * the video tile offers to add a video or to delete it.
     */
    private String videoPath;
    /**
     * Filled by ReceiveLocation; its lat, lng and position strings go into the submitted model as
     * they stand at submit time.
     */
    private LocationModle locationModle;
    /**
     * Created lazily by initLbs and set back to null by releaseLbs after the first handled result
     * or on destroy.
     */
    private LocationClient mLocationClient;

    /**
     * Request codes that tell onActivityResult whether the video came from the content picker
     * (0x3) or from the camera (0x4).
     */
    private static final int REQUEST_CODE_VIDEO_CAPTURE0 = 0x3;
    private static final int REQUEST_CODE_VIDEO_CAPTURE1 = 0x4;


    private TextWatcher mTitleWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the clear-title button only while the title has text.
            mIvClearTitle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_wenzheng_pub;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCatList = new ArrayList<>();
        cateid = 0;
        // Optional preset category; onLoadCatSuccess later looks it up to preselect the matching
        // row.
        if (getIntent().hasExtra("cateid")) {
            Bundle bundle = getIntent().getExtras();
            cateid = bundle.getInt("cateid");
        }

        mDepartList = new ArrayList<>();
        departid = 0;
        if (getIntent().hasExtra("departid")) {
            Bundle bundle = getIntent().getExtras();
            departid = bundle.getInt("departid");
        }

        mEtTitle.addTextChangedListener(mTitleWatcher);
        // initData casts mPresenter to PubPresenter, so it relies on this assignment.
        mPresenter = new PubPresenter(this);
        locationModle = new LocationModle();
        startLbs();
    }


    @Override
    protected void initData() {
        ((PubPresenter) mPresenter).loadCat();
        ((PubPresenter) mPresenter).loadDept();
    }

    /**
     * Rebuilds the name array from the loaded list and finds the row whose id equals cateid; if
     * none matches, the position stays 0. For example, cateid 7 with ids [3, 7, 9] gives position
     * 1.
     */
    @Override
    public void onLoadCatSuccess(List<WenzhengCat.DataBean> catList) {
        this.mCatList = catList;
        mSelectCatPosition = 0;
        mCategoryOptions = new String[catList.size()];
        for (int i = 0; i < this.mCatList.size(); i++) {
            mCategoryOptions[i] = this.mCatList.get(i).getName();
            if (cateid == this.mCatList.get(i).getId()) {
                mSelectCatPosition = i;
            }
        }
        // The row becomes clickable only now, so the dialog cannot open while mCategoryOptions is
        // still null.
        mLlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShowCategory();
            }
        });
        // Text is set only for a preset id; with cateid 0 the row keeps its layout text until the
        // user picks.
        if (cateid > 0) {
            mTvCategory.setText(mCategoryOptions[mSelectCatPosition]);
        }
    }

    private void handleShowCategory() {
        DialogHelper.getSelectDialog(getContext(), "选择分类", mCategoryOptions, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectCatPosition = which;
                mTvCategory.setText(mCategoryOptions[mSelectCatPosition]);
                // which indexes both the names and mCatList alike because mCategoryOptions was
                // built from mCatList in order.
                cateid = mCatList.get(mSelectCatPosition).getId();
            }
        }).show();
    }


    /**
     * Mirrors onLoadCatSuccess for departments, matched on departid.
     */
    @Override
    public void onLoadDeptSuccess(List<WenzhengDept.DataBean> departList) {
        this.mDepartList = departList;
        mSelectDepartPosition = 0;
        mDepartmentOptions = new String[departList.size()];
        for (int i = 0; i < this.mDepartList.size(); i++) {
            mDepartmentOptions[i] = this.mDepartList.get(i).getName();
            if (departid == this.mDepartList.get(i).getId()) {
                mSelectDepartPosition = i;
            }
        }
        mLlDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShowDepartment();
            }
        });
        if (departid > 0) {
            mTvDepartment.setText(mDepartmentOptions[mSelectDepartPosition]);
        }
    }

    private void handleShowDepartment() {
        DialogHelper.getSelectDialog(getContext(), "选择部门", mDepartmentOptions, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectDepartPosition = which;
                mTvDepartment.setText(mDepartmentOptions[mSelectDepartPosition]);
                departid = mDepartList.get(mSelectDepartPosition).getId();
            }
        }).show();
    }


    /**
     * Receives clicks from the clear-title and video views, which the view binding wires to this
     * method.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_title:
                mEtTitle.getText().clear();
                mEtTitle.requestFocus();
                break;
            case R.id.upload_video:
                // With no video attached, offers to pick an existing file or record a new one;
                // otherwise asks whether to remove the current one.
                if (videoPath == null) {
                    DialogHelper.getSelectDialog(getContext(), "上传视频", getResources().getStringArray(R.array.choose_upload_type_video), "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 of choose_upload_type_video opens the content picker; any
                            // other index opens the camera.
                            if (which == 0) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE0);
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // Quality 1 asks the camera app for high quality, and the DURATION
                                // limit caps the recording there.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, DURATION);
                                startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE1);
                            }
                        }
                    }).show();
                } else {
                    DialogHelper.getConfirmDialog(getContext(), "是否要删除该视频？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPath = null;
                            mUploadVideo.setImageResource(R.mipmap.ic_tweet_add);
                        }
                    }).show();
                }
        }
    }

    /**
     * Both branches set videoPath, a duration in milliseconds and a thumbnail, and the shared
     * check below drops a clip over RECORD_TIME_MAX. A null Intent returns before anything
     * changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        int duration = 0;
        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE0) {
            if (data == null) return;
            // The picker's Uri is resolved to a file so MediaMetadataRetriever can read a frame
            // and the duration; a missing duration leaves 0, which passes the limit.
            File file = FileUtils.getVideoFileByUri(this, data.getData());
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(file.getAbsolutePath());
                bitmap = mmr.getFrameAtTime();
                String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (time != null) duration = Integer.parseInt(time);
            } finally {
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            videoPath = file.getPath();
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE1) {
            if (data == null) return;
            Uri uri = data.getData();
            // A recording's Uri is queried in MediaStore for its id, file path and duration, and
            // the id then fetches a micro thumbnail.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToNext()) {
                    int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String time = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    duration = Integer.parseInt(time);
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(this.getContentResolver(), _id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                }
            } finally {
                // Closing in finally keeps the cursor from staying open when parsing the duration
                // throws.
                if (cursor != null) cursor.close();
            }
        }

        if (requestCode == REQUEST_CODE_VIDEO_CAPTURE0 ||
                requestCode == REQUEST_CODE_VIDEO_CAPTURE1) {
            // For example, a 45000 ms clip exceeds 30000, so its path is cleared and the tile
            // keeps its earlier image; a 20000 ms clip shows its thumbnail.
            if (duration > RECORD_TIME_MAX) {
                videoPath = null;
                Toast.makeText(getApplicationContext(), "视频时长超过30秒请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            mUploadVideo.setImageBitmap(bitmap);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Proceeds only when prepareForSubmit passes; model id 0 and all current form values,
        // including the last stored location, go to ServerTaskUtils.publicWenzheng.
        if (id == R.id.menu_commit) {
            if (!prepareForSubmit()) return false;
            ArrayList<String> imgList = CollectionUtil.toArrayList(mLayImages.getPaths());
            WenzhengModle modle = new WenzhengModle();
            modle.setId(0);
            modle.setTitle(mEtTitle.getText().toString());
            modle.setContent(mEtContent.getText().toString());
            modle.setCateid(cateid);
            modle.setDepartid(departid);
            modle.setImgList(imgList);
            modle.setVideo(videoPath);
            modle.setLatitude(locationModle.getLat());
            modle.setLongitude(locationModle.getLng());
            modle.setPosition(locationModle.getPosition());
            ServerTaskUtils.publicWenzheng(this, modle);
            clearForm();
        }
        return false;
    }

    /**
     * Resets the title, body, pictures and video. cateid, departid and the location stay, so a
     * following post reuses them.
     */
    private void clearForm() {
        mEtTitle.setText("");
        mEtContent.setText("");
        mLayImages.set(new String[0]);
        videoPath = null;
        mUploadVideo.setImageResource(R.mipmap.ic_tweet_add);
    }

    /**
     * Checks network, title, category, department and content in that order; the first failure
     * shows its toast, focuses the field for the text checks, and returns false.
     */
    private boolean prepareForSubmit() {
        if (!TDevice.hasInternet()) {
            BaseApplication.showToast(getString(R.string.empty_network_error));
            return false;
        }
        if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_title));
            mEtTitle.requestFocus();
            return false;
        }
        if (!(cateid != 0)) {
            BaseApplication.showToast(getString(R.string.tip_please_input_fid));
            return false;
        }
        if (!(departid != 0)) {
            BaseApplication.showToast(getString(R.string.tip_please_input_department));
            return false;
        }
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_content));
            mEtContent.requestFocus();
            return false;
        }

        return true;
    }


    /**************************************百度定位*********************************/
    private void startLbs() {
        // Builds the client on first use or after releaseLbs has nulled it, then starts it.
        if (mLocationClient == null) {
            initLbs();
        }
        mLocationClient.start();
    }

    /**
     * Registers a listener that forwards each result to ReceiveLocation, then asks for a
     * high-accuracy fix with an address and a location description, which becomes the shown and
     * submitted position.
     */
    private void initLbs() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new BDLocationAdapter() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    super.onReceiveLocation(bdLocation);
                    ReceiveLocation(bdLocation);
                }
            });
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * Every path ends in releaseLbs, so one callback finishes the request. The listed codes and
     * any code of 501 or more stop without storing anything; code 66 stops only when there is no
     * internet, and otherwise falls through to the coordinate check.
     */
    private void ReceiveLocation(BDLocation bdLocation) {
        int errCode = bdLocation.getLocType();
        switch (errCode) {
            case 62:
            case 63:
                releaseLbs();
                return;
            case 167:
                releaseLbs();
                return;
            case 66:
                if (!TDevice.hasInternet()) {
                    SimplexToast.show(this, getString(R.string.tip_network_error));
                    releaseLbs();
                    return;
                }
        }
        if (errCode >= 501) {
            releaseLbs();
            return;
        }

        // Double.MIN_VALUE in either coordinate means no usable fix, so nothing is stored.
        if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
            locationModle.setLat(String.valueOf(bdLocation.getLatitude()));
            locationModle.setLng(String.valueOf(bdLocation.getLongitude()));
            locationModle.setPosition(bdLocation.getLocationDescribe());
            mPostion.setText(bdLocation.getLocationDescribe());
            releaseLbs();
        } else {
            releaseLbs();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client if the activity ends before a result arrives.
        releaseLbs();
        super.onDestroy();
    }

    /**
     * Can run more than once: the null check skips stop, and nulling the field lets startLbs build
     * a fresh client.
     */
    private void releaseLbs() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient = null;
    }

}
