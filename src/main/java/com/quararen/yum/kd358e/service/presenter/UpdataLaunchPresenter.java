/*
 * Fetches the launch screen settings, stores them in the cached Launcher.json and downloads the
 * launch images or video into the app cache directory. The request runs on an io scheduler, is
 * observed on the main thread, and is cancelled by the next getLaunchImage call or by
 * unsubscribe(). Boot type 1 builds an image launcher from the image list and any other type
 * builds a video launcher; an empty list or video URL removes Launcher.json instead. Downloads go
 * through Glide and are copied to fixed cache paths via AppOperator.runOnThread. The view is told
 * through showGetLaunchImage once the reply or error is handled.
 */
package com.quararen.yum.kd358e.service.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.Launcher;
import com.quararen.yum.kd358e.model.entities.WelcomeBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.service.contract.UpdataLaunchContract;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.utils.StreamUtil;
import com.quararen.yum.kd358e.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class UpdataLaunchPresenter implements UpdataLaunchContract.Presenter {
    private Context mContext;
    private UpdataLaunchContract.View mView;

    public UpdataLaunchPresenter(Context context, UpdataLaunchContract.View view){
        mContext = context;
        mView = view;
    }

    /**
     * Holds the current welcome request; null until the first fetch.
     */
    private Disposable mLaunchDisposable;

    @Override
    public void unsubscribe() {
        unsubscribeLaunch();
    }

    /**
     * Disposes only a request that exists and is still live, so repeated calls are harmless.
     */
    public void unsubscribeLaunch(){
        if(mLaunchDisposable != null && !mLaunchDisposable.isDisposed()){
            mLaunchDisposable.dispose();
        }
    }

    @Override
    public void getLaunchImage() {
        // Disposing the previous request first means only the latest reply can rewrite
        // Launcher.json or reach the view.
        unsubscribeLaunch();

        mLaunchDisposable = Network.getOtherApi().getWelcomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WelcomeBean>() {
                    @Override
                    public void accept(WelcomeBean welcomeBean) throws Exception {
                        // Nothing changes unless the code is 1 and boot_json is present.
                        if(welcomeBean != null && welcomeBean.getCode() == 1){
                            WelcomeBean.DataBean.BootJsonBean boot_json = welcomeBean.getData().getBoot_json();
                            if(boot_json != null){
                                // Only boot type 1 takes the image path; every other value,
                                // including unknown ones, is handled as video.
                                if(welcomeBean.getData().getBoot_type() == 1) {
                                    if (boot_json.getImg() != null && boot_json.getImg().size() > 0) {
                                        saveLaunchImage(mContext, boot_json.getImg(), welcomeBean.getData().getBoot_stay_time());
                                    } else {
                                        // An empty or missing image list removes the cached
                                        // launcher rather than writing one with no images.
                                        CacheManager.removeCahche(BaseApplication.getInstance(), "Launcher.json");
                                    }
                                }else{
                                    saveLaunchVideo(mContext, boot_json.getVideo(), welcomeBean.getData().getBoot_stay_time());
                                }
                            }
                        }

                        // Called on every success path, so the view hears back even when the cache
                        // was untouched.
                        mView.showGetLaunchImage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors leave Launcher.json as it was and notify the view the same way as
                        // success.
                        mView.showGetLaunchImage();
                    }
                });
    }

    /**
     * Builds a type 1 Launcher marked as an ad, not expired and with an empty href. It lists every
     * image path and ad URL in reply order, queues each download, then writes the launcher to
     * Launcher.json.
     */
    private void saveLaunchImage(Context context, List<WelcomeBean.DataBean.BootJsonBean.ImgBean> imgBeans, int stayTime){
        Launcher launcher = new Launcher();
        launcher.setAd(true);
        launcher.setHref("");
        launcher.setExpired(false);
        launcher.setType(1);
        launcher.setStayTime(stayTime);
        List<Launcher.ImageBean> images = new ArrayList<>();
        int index = 0;
        for(WelcomeBean.DataBean.BootJsonBean.ImgBean imgBean : imgBeans){
            String path = imgBean.getPath();
            String adUrl = imgBean.getAdurl();
            Launcher.ImageBean image = new Launcher.ImageBean();
            image.setPath(path);
            image.setAdUrl(adUrl);
            images.add(image);

            // Files are numbered by list position, e.g. two images go to <cacheDir>/launcher0 and
            // <cacheDir>/launcher1; the post-increment keeps the first index at 0.
            String savePath = BaseApplication.getInstance().getCacheDir() + "/launcher" + index++;
            saveImage(context, path, savePath);
        }

        launcher.setImageList(images);
        // Written right after the downloads are queued, without waiting for the copies to finish.
        CacheManager.saveToJson(BaseApplication.getInstance(), "Launcher.json", launcher);
    }

    /**
     * Glide fetches the original-size file, and the runnable handed to AppOperator.runOnThread
     * waits on the Future and copies it to savePath. A missing file skips the copy, and any
     * failure is only printed.
     */
    private void saveImage(final Context context, String imgurl, final String savePath){
        final Future<File> future = Glide.with(context)
                .load(StringUtils.fullUrl(imgurl))
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try{
                    File file = future.get();
                    if(file != null && file.exists()){
                        File outFile = new File(savePath);
                        StreamUtil.copyFile(file, outFile);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty or null URL removes Launcher.json and returns. Otherwise a type 2 Launcher holding
     * the video URL is saved before the download even starts, so the JSON does not depend on the
     * copy succeeding.
     */
    private void saveLaunchVideo(Context context, String videoUrl, int stayTime){
        if(TextUtils.isEmpty(videoUrl)){
            CacheManager.removeCahche(BaseApplication.getInstance(), "Launcher.json");
            return;
        }

        Launcher launcher = new Launcher();
        launcher.setAd(true);
        launcher.setVideoUrl(videoUrl);
        launcher.setHref("");
        launcher.setExpired(false);
        launcher.setType(2);
        launcher.setStayTime(stayTime);
        CacheManager.saveToJson(BaseApplication.getInstance(), "Launcher.json", launcher);

        // downloadOnly fetches the video as a raw file, the same way as the images, and the copy
        // goes to the fixed path <cacheDir>/videolauncher on every fetch.
        final Future<File> future = Glide.with(context)
                .load(StringUtils.fullUrl(videoUrl))
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try{
                    File file = future.get();
                    if(file != null && file.exists()){
                        String videoPath = BaseApplication.getInstance().getCacheDir() + "/videolauncher";
                        File outFile = new File(videoPath);
                        StreamUtil.copyFile(file, outFile);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
