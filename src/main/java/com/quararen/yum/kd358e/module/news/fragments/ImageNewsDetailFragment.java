/*
 * Shows a news item's images as a swipeable gallery with a caption, and lets the user save,
 * QR-read or copy the URL of any image. When the presenter delivers the detail,
 * showGetDetailSuccess installs a ViewPagerAdapter and calls onPageSelected, which writes the
 * caption and records mCurPosition. Each page first downloads its image on a worker thread to read
 * its pixel bounds, derives a size limit from the screen, then loads the image into the preview
 * back on the UI thread. A long press opens a menu, and saving copies the current image into the
 * public Pictures folder after a storage permission check. mBean is the shared state every page
 * and caption reads, so it must be set before the adapter exists.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.media.ImagePreviewView;
import com.quararen.yum.kd358e.module.media.PreviewerViewPager;
import com.quararen.yum.kd358e.module.news.contract.DetailContract;
import com.quararen.yum.kd358e.ui.dialog.ImageMenuDialog;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.BitmapUtil;
import com.quararen.yum.kd358e.utils.QrCodeUtils;
import com.quararen.yum.kd358e.utils.StreamUtil;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import butterknife.BindView;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Of the detail contract callbacks, only detail success and network error do work; the relation,
 * comment and paging callbacks are left empty.
 */
public class ImageNewsDetailFragment extends BaseFragment implements DetailContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_image)
    PreviewerViewPager mImagePager;
    @BindView(R.id.tv_content)
    FrameLayout mFlContent;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    /**
     * Set by showGetDetailSuccess; the adapter, the caption and the save path all read its image
     * list, so they assume it is non-null.
     */
    protected NewsDetail mBean;
    /**
     * Index of the page on screen, kept by onPageSelected; saveToFile uses it to choose which
     * image to save.
     */
    private int mCurPosition;

    /**
     * Called with the page view on every image tap, before the content panel toggles; the tap
     * handler calls it directly, so set it before pages are tapped.
     */
    private View.OnClickListener mItemClickListener;

    public void setItemOnClickListener(View.OnClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public ImageNewsDetailFragment() {
    }

    public static ImageNewsDetailFragment newInstance() {
        ImageNewsDetailFragment fragment = new ImageNewsDetailFragment();
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Swipes reach onPageSelected, which keeps the caption and mCurPosition in step with
        // the visible page.
        mImagePager.addOnPageChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_detail;
    }


    @Override
    public void showGetDetailSuccess(NewsDetail bean) {
        this.mBean = bean;
        // The bean is stored before this check, so it is kept even when there is no context yet;
        // without one no pages are built.
        if (mContext == null) {
            return;
        }

        mCurPosition = 0;

        // A fresh adapter each time means a repeated success rebuilds all pages from the new bean.
        mImagePager.setAdapter(new ViewPagerAdapter());
        mImagePager.setCurrentItem(mCurPosition);

        // Called by hand so the first page's caption and position are set without depending on a
        // page-change callback.
        onPageSelected(mCurPosition);
    }

    /**
     * Request code that links the permission result back to requestExternalStorage through the
     * annotation.
     */
    private static final int RC_EXTERNAL_STORAGE = 4;

    /**
     * Saves at once if the permission is held; otherwise asks for it, and EasyPermissions calls
     * this method again after a grant so the save resumes.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveToFile();
        } else {
            EasyPermissions.requestPermissions(this, "",
                    RC_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers the annotated method on grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void saveToFile() {
        // Stops with a toast when external storage isn't mounted, before any download starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        String urlPath = mBean.getData().getImgList().get(mCurPosition).getImage_url();
        // Gets a Future for the image file at its original size; the blocking get is done on the
        // worker thread below.
        final Future<File> future = getImgLoader().load(urlPath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果url有效，则进行do
                    File imageFile = future.get();
                    // A missing file ends the save silently, with no toast.
                    if (imageFile == null || !imageFile.exists()) {
                        return;
                    }
                    // get image type
                    String imageType = StringUtils.getExtension(imageFile.getAbsolutePath());

                    // if file not exists, do create.
                    String dirName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "云媒";
                    final File targetDir = new File(dirName);
                    // If the folder is missing and can't be created, failure is reported and
                    // nothing is copied.
                    if (!targetDir.exists() && !targetDir.mkdirs()) {
                        callSaveStatus(false, null);
                        return;
                    }

                    // copy into the directory.
                    File targetFile = new File(targetDir, String.format("IMG_%s.%s", System.currentTimeMillis(), imageType));
                    // The target name is IMG_ plus the current time in milliseconds and the source
                    // extension, so each save makes a new file; the copy result picks the toast.
                    boolean succ = StreamUtil.copyFile(imageFile, targetFile);

                    callSaveStatus(succ, targetFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a failed or interrupted download, reports failure.
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * call back save file status. in Ui thread.
     *
     * @param success true if the file save to sdcard
     */
    private void callSaveStatus(final boolean success, final File savePath) {
        // Hops to the UI thread because the callers run on a worker thread, and toasts must be
        // shown from the UI thread.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    Uri uri = Uri.fromFile(savePath);
                    // The media scanner broadcast makes the new file show up in gallery apps.
                    activity.sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(activity, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurPosition = position;
        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
        // The index is shown one-based: position 1 of five images gives "2/5", then a space and
        // that image's intro text.
        sBuilder.append(String.format("%s/%s", position + 1, mBean.getData().getImgList().size()));
        sBuilder.append(" ");
        sBuilder.append(mBean.getData().getImgList().get(position).getImage_intor());

        mTitleText.setText(sBuilder);
    }

    /**
     * Screen size cached by getDisplayDimens on its first call.
     */
    private Point mDisplayDimens;

    /**
     * get the screen dimens
     *
     * @return point.x is equal width in screen, and point.y is equal height in screen
     */
    private synchronized Point getDisplayDimens() {
        // Synchronized because the worker threads that size pages call it; the first caller
        // measures and caches, later callers reuse the cached point.
        if (this.mDisplayDimens != null) {
            return this.mDisplayDimens;
        }

        Display display = ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = null;
        // Display.getSize exists from API 13; older versions read the width and height getters.
        if (Build.VERSION.SDK_INT >= 13) {
            outSize = new Point();
            display.getSize(outSize);
        } else {
            outSize = new Point(display.getWidth(), display.getHeight());
        }
        this.mDisplayDimens = outSize;
        return this.mDisplayDimens;
    }

    /**
     * Makes one page per image in mBean and passes the preview's border events on to the pager.
     */
    private class ViewPagerAdapter extends PagerAdapter implements ImagePreviewView.OnReachBorderListener {

        @Override
        public int getCount() {
            return ImageNewsDetailFragment.this.mBean.getData().getImgList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched by their root view, since instantiateItem returns that view as the
            // key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.lay_gallery_page_item_contener, container, false);
            final ImagePreviewView previewView = (ImagePreviewView) view.findViewById(R.id.iv_preview);
            // When the zoomed preview reaches its left or right edge, the adapter passes which
            // edge to mImagePager.setInterceptable.
            previewView.setOnReachBorderListener(this);
            final LinearLayout loading = (LinearLayout) view.findViewById(R.id.loading_view);
            final ImageView defaultView = (ImageView) view.findViewById(R.id.iv_default);
            // The loading overlay hides once the load ends; on failure the default image is shown
            // in place of the preview.
            loadImage(position,mBean.getData().getImgList().get(position).getImage_url(), previewView, defaultView, loading);
            previewView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // menu1 saves, menu2 reads a QR code from this page's URL, menu3 copies the
                    // URL; the last two use the captured position, while saving uses mCurPosition.
                    final ImageMenuDialog dialog = new ImageMenuDialog(getContext());
                    dialog.show();
                    dialog.setCancelable(true);
                    dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
                        @Override
                        public void onClick(TextView menu) {
                           if(menu.getId() == R.id.menu1){
                               requestExternalStorage();
                           }else if(menu.getId() == R.id.menu2){
                               QrCodeUtils.readCode(getActivity(),mBean.getData().getImgList().get(position).getImage_url());
                           }else if(menu.getId() == R.id.menu3){
                               TDevice.copyTextToBoard(mBean.getData().getImgList().get(position).getImage_url());
                               BaseApplication.showToastShort("已复制到剪贴板");
                           }
                            dialog.dismiss();
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            //点击隐藏和显示内容
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outside listener runs first, then the content panel flips between
                    // visible and gone.
                    mItemClickListener.onClick(view);
                    if(mFlContent.getVisibility() == View.VISIBLE){
                        mFlContent.setVisibility(View.GONE);
                    }else {
                        mFlContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public void onReachBorder(boolean bLeftBoder) {
            mImagePager.setInterceptable(bLeftBoder);
        }

        /**
         * Two stages: the size callback arrives on the UI thread, and only then is the display
         * request built with listeners that switch the overlay views.
         */
        private <T> void loadImage(final int position, final T urlOrPath, final ImageView previewView, final ImageView defaultView, final LinearLayout loading) {
            loadImageDoDownAndGetOverrideSize(urlOrPath, new DoOverrideSizeCallback() {
                @Override
                public void onDone(int overrideWidth, int overrideHeight, boolean bOverride) {
                    DrawableRequestBuilder<T> d = getImgLoader().load(urlOrPath).listener(new RequestListener<T, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            loading.setVisibility(View.GONE);
                            defaultView.setVisibility(View.VISIBLE);
                            // Returning false keeps the loader's own failure handling; this
                            // listener only swaps the overlay views.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            // Returning false lets the loader still set the drawable into the
                            // preview.
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.SOURCE);

                    // The size limit is applied only when bounds were read and both sides are
                    // positive; otherwise no override is set.
                    if (bOverride && overrideWidth > 0 && overrideHeight > 0) {
                        d = d.override(overrideWidth, overrideHeight).fitCenter();
                    }

                    d.into(previewView);
                }
            });
        }

        /**
         * 异步loadfile，并且异步处理获取适合view的长宽
         *
         * @param urlOrPath
         * @param callback
         */
        private <T> void loadImageDoDownAndGetOverrideSize(T urlOrPath, final DoOverrideSizeCallback callback) {
            // The download is started here, but the wait for the file happens on a worker thread
            // so the UI thread never blocks.
            final Future<File> future = getImgLoader().load(urlOrPath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    try {
                        final File f = future.get();
                        BitmapFactory.Options options = BitmapUtil.createOptions();
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(f.getAbsolutePath(), options);

                        final int oWidth = options.outWidth;
                        final int oHeight = options.outHeight;

                        BitmapUtil.resetOptions(options);

                        // Non-positive bounds mean the file couldn't be decoded, and the callback
                        // then gets no override.
                        if (oWidth > 0 && oHeight > 0) {
                            // maxEdge is five times the shorter screen edge, capped at 4098: on a
                            // 1080x1920 screen it is min(5400, 4098) = 4098.
                            Point p = getDisplayDimens();
                            // 尽量超出一个屏幕多出的部分在5倍左右
                            int maxEdge = Math.min(Math.min(p.y, p.x) * 5, 4098);
                            final int overrideWidth;
                            final int overrideHeight;
                            // Images proportionally wider than the screen keep their height within
                            // the screen and width within maxEdge, others the reverse; on
                            // 1080x1920, 3000x1000 stays 3000x1000, while 1000x6000 becomes
                            // 1000x4098.
                            if ((float) oWidth / (float) oHeight > (float) p.x / (float) p.y) {
                                overrideHeight = Math.min(oHeight, p.y);
                                overrideWidth = Math.min(oWidth, maxEdge);
                            } else {
                                overrideWidth = Math.min(oWidth, p.x);
                                overrideHeight = Math.min(oHeight, maxEdge);
                            }
                            // The callback is posted to the UI thread, since onDone builds the
                            // request and touches views.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDone(overrideWidth, overrideHeight, true);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDone(0, 0, false);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Even after a failure onDone is still delivered without override, so the
                        // image is requested and the listener can hide the loading view.
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDone(0, 0, false);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Receives the size limit; when bOverride is false both sizes are zero and must be ignored.
     */
    interface DoOverrideSizeCallback {
        void onDone(int overrideWidth, int overrideHeight, boolean bOverride);
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int msg) {
        // Resolves the message id through mContext, so it assumes the fragment still has a
        // context.
        BaseApplication.showToast(mContext.getResources().getString(msg));
    }

    @Override
    public void showCheckRelation(int isLike) {

    }

    @Override
    public void showAddRelationSuccess(BaseBean baseBean) {

    }

    @Override
    public void showDelRelationSuccess(BaseBean baseBean) {

    }

    @Override
    public void showCommentSuccess(BaseBean bean) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> data) {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> data) {

    }
}
