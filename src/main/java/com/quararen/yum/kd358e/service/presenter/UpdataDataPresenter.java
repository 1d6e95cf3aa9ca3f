/*
 * Fetches footer categories and app config over the network, caches the results as JSON through
 * CacheManager, and downloads the images they reference into the app cache directory. Each request
 * runs on an io scheduler and is observed on the Android main thread. Its Disposable is kept so
 * that a new request or unsubscribe() cancels the one in flight. Image files are fetched with
 * Glide's downloadOnly, and the wait for them plus the copy to a fixed cache path are handed to
 * AppOperator.runOnThread. The view is told through showGetFootCate or showGetConfig once each
 * reply or error is handled, whether or not anything was cached.
 */
package com.quararen.yum.kd358e.service.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.model.entities.ConfigBean;
import com.quararen.yum.kd358e.model.entities.FootCate;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.service.contract.UpdataDataContract;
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

public class UpdataDataPresenter implements UpdataDataContract.Presenter{

    /**
     * Used for Glide loads, for the package name in fragment class names and for CacheManager
     * writes.
     */
    private Context mContext;
    private UpdataDataContract.View mView;

    public UpdataDataPresenter(Context context, UpdataDataContract.View view){
        mContext = context;
        mView = view;
    }

    /**
     * One Disposable per request kind, so the footer and config fetches can be cancelled
     * independently; each stays null until its first fetch.
     */
    private Disposable mConfigDisposable, mFootCateDisposable;

    @Override
    public void unsubscribe() {
        unsubscribeConfig();
        unsubscribeFootCate();
    }

    /**
     * Disposes the config request only if one exists and is still live, so calling it twice or
     * before any fetch does nothing.
     */
    public void unsubscribeConfig(){
        if(mConfigDisposable != null && !mConfigDisposable.isDisposed()){
            mConfigDisposable.dispose();
        }
    }

    public void unsubscribeFootCate(){
        if(mFootCateDisposable != null && !mFootCateDisposable.isDisposed()){
            mFootCateDisposable.dispose();
        }
    }

    @Override
    public void getFootCate() {
        // Cancels any earlier footer request first, so a late reply from it cannot rewrite the
        // cache or notify the view after this one.
        unsubscribeFootCate();

        mFootCateDisposable = Network.getAllCategoryApi().getFootCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllCategoryBean>() {
                    @Override
                    public void accept(AllCategoryBean allCategoryBean) throws Exception {
                        // Only a non-null reply with code 1 and a non-empty data list is turned
                        // into FootCate entries; any other reply leaves KEY_FOOT_CATE as it was.
                        if(allCategoryBean != null && allCategoryBean.getCode() == 1){
                            List<AllCategoryBean.DataBean> list = allCategoryBean.getData();
                            if(list != null && list.size() > 0){
                                List<FootCate> footCates = new ArrayList<FootCate>();
                                for(int i = 0; i < list.size(); i++){
                                    AllCategoryBean.DataBean bean = list.get(i);
                                    FootCate cate = new FootCate();
                                    cate.setName(bean.getName());
                                    // Icon paths are built from the category id, e.g. id 5 gives
                                    // <cacheDir>/footicon_normal5 and <cacheDir>/footicon_hover5,
                                    // so a repeated id targets the same files.
                                    String normalPath = BaseApplication.getInstance().getCacheDir() + "/footicon_normal" + bean.getId();
                                    String hoverPath = BaseApplication.getInstance().getCacheDir() + "/footicon_hover" + bean.getId();
                                    // Downloads are only queued here; the paths are stored on the
                                    // entry whether or not the copy later finishes or succeeds.
                                    saveIcon(mContext, bean.getIcon(), normalPath);
                                    saveIcon(mContext, bean.getIcon_on(), hoverPath);
                                    cate.setIconNomal(normalPath);
                                    cate.setIconHover(hoverPath);
                                    cate.setIconDrawble(0);
                                    // The tag carries the same id suffix, e.g. id 5 gives tab_5.
                                    cate.setTag("tab_" + bean.getId());
                                    // The type picks the fragment class under the app package.
                                    // Columns are copied only for type 1, and a type not listed
                                    // here leaves the class name unset while the entry is still
                                    // added to the list.
                                    if(bean.getType() == 3){
                                        cate.setClassName(mContext.getPackageName() + ".module.home.HomeTabFragment");
                                    }else if(bean.getType() == 1){
                                        cate.setClassName(mContext.getPackageName() + ".module.channel.fragments.ChannelFragment");
                                        cate.setColumns(bean.getColumns());
                                    }else if(bean.getType() == 10){
                                        cate.setClassName(mContext.getPackageName() + ".module.zwfw.ZwTabFragment");
                                    }else if(bean.getType() == 6){
                                        cate.setClassName(mContext.getPackageName() + ".module.find.FindTabFragment");
                                    }else if(bean.getType() == 7){
                                        cate.setClassName(mContext.getPackageName() + ".module.me.MeFragment");
                                    }else if(bean.getType() == 4){
                                        cate.setClassName(mContext.getPackageName() + ".module.baokan.fragments.BaokanTabFragment");
                                    }
                                    footCates.add(cate);
                                }

                                // The whole list is written in one call, after every icon download
                                // has been queued but without waiting for any of them.
                                CacheManager.saveToJson(mContext, "KEY_FOOT_CATE", footCates);
                            }
                        }

                        // Reached on every success path, including a skipped or empty reply, so
                        // the view hears back even when nothing was cached.
                        mView.showGetFootCate();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end the same way as success, with no cache change, so this
                        // callback alone does not tell the view which case happened.
                        mView.showGetFootCate();
                    }
                });
    }

    @Override
    public void getConfig(){
        // Cancels any earlier config request first, so only the latest reply can write
        // KEY_CONFIG.json or reach the view.
        unsubscribeConfig();

        mConfigDisposable = Network.getOtherApi().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigBean>() {
                    @Override
                    public void accept(ConfigBean configBean) throws Exception {
                        // The config data is cached first, then its images are queued; a reply
                        // with any other code or no data changes nothing.
                        if(configBean != null && configBean.getCode() == 1 && configBean.getData() != null){
                            CacheManager.saveToJson(mContext, "KEY_CONFIG.json", configBean.getData());

                            //顶部背景
                            if(!TextUtils.isEmpty(configBean.getData().getHome_top_bg())
                                    && StringUtils.isImgUrl(configBean.getData().getHome_top_bg())){
                                // The background is saved only when non-empty and accepted by
                                // StringUtils.isImgUrl, while the logo below only needs to be
                                // non-empty. Both go to fixed file names, so each config fetch
                                // targets the same two paths.
                                String savePath = BaseApplication.getInstance().getCacheDir() + "/hometopbg";
                                saveImage(mContext, configBean.getData().getHome_top_bg(), savePath);
                            }
                            //顶部logo
                            if(!TextUtils.isEmpty(configBean.getData().getHome_top_logo())){
                                String savePath = BaseApplication.getInstance().getCacheDir() + "/hometoplogo";
                                saveImage(mContext, configBean.getData().getHome_top_logo(), savePath);
                            }
                        }

                        mView.showGetConfig();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showGetConfig();
                    }
                });
    }

    /**
     * Starts a Glide download of the original-size file, then in the runnable handed to
     * AppOperator.runOnThread waits on the Future and copies the downloaded file to savePath. A
     * missing file skips the copy, and a failed download or copy is only printed, so the caller
     * never learns of it.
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
     * Works the same way as saveImage; here it stores the normal and hover footer icons at the
     * paths built in getFootCate.
     */
    private void saveIcon(final Context context, String imgurl, final String savePath){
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
}
