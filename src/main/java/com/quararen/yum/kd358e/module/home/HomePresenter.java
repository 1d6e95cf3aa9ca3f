/*
 * Loads the home screen's channel categories and weather and pushes them to the view. Categories
 * come from the network only when no list is held yet. The response is written to the local
 * database, and every initPager call receives the list read back from that database, which also
 * serves as the fallback on a failed or rejected response. Weather is requested for the first
 * selected area and shown only when the update is accepted. The category request is held in
 * mDisposable so unsubscribe can cancel it.
 */
package com.quararen.yum.kd358e.module.home;

import android.content.Context;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.database.CategoryDao;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.channel.CategoryDataTransformUtil;
import com.quararen.yum.kd358e.module.me.weather.weather.api.ApiManager;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Weather;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    /**
     * Null until the first getCategory; set to an empty list while a request is pending, then to
     * the database copy.
     */
    private List<CategoryEntity> mCategoryEntityList;
    private Context mContext;
    private Disposable mDisposable;
    private HomeContract.View mView;

    public HomePresenter(Context context, HomeContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getCategory() {
        // 只有列表为空时才去请求接口，否则使用数据库中（频道编辑后）的列表
        if(mCategoryEntityList == null || mCategoryEntityList.size() == 0) {
            // The empty list makes a second call before the response take this branch again;
            // unsubscribe then cancels the earlier request so only the newest one reaches the
            // view.
            mCategoryEntityList = new ArrayList<>();
            // 去网络请求数据
            unsubscribe();
            // The request runs on the IO scheduler and both consumers run on the main thread, so
            // the database reads and writes below happen there too.
            mDisposable =  Network.getAllCategoryApi()
                    .getAllCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AllCategoryBean>() {
                        @Override
                        public void accept(AllCategoryBean allCategoryBean) throws Exception {
                            // A code of 1 is the only response treated as usable; anything else
                            // keeps whatever the database already holds.
                            if(allCategoryBean != null && allCategoryBean.getCode() == 1) {
                                List<CategoryEntity> categoryEntities = CategoryDataTransformUtil.getCategoryEntities(allCategoryBean);
                                // 保存到数据库
                                saveCategoryToDB(categoryEntities);
                                mCategoryEntityList = getCategoryFromDB();
                                mView.initPager(mCategoryEntityList);
                            }else {
                                mCategoryEntityList = getCategoryFromDB();
                                mView.initPager(mCategoryEntityList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mCategoryEntityList = getCategoryFromDB();
                            mView.initPager(mCategoryEntityList);
                        }
                    });

        }else {
            mView.initPager(mCategoryEntityList = getCategoryFromDB());
        }
    }

    /**
     * 更新天气
     */
    @Override
    public void updateWeather() {
        // Assumes at least one selected area and uses only the first.
        ApiManager.Area area = (ApiManager.Area) ApiManager.loadSelectedArea(mContext).get(0);
        ApiManager.updateWeather(mContext, area.id, new ApiManager.ApiListener() {
            @Override
            public void onReceiveWeather(Weather weather, boolean update) {
                if (update && ApiManager.acceptWeather(weather)) {
                    // 更新天气界面 UI
                    mView.showWeaterInfo(weather);
                }
            }

            @Override
            public void onUpdateError() {

            }
        });
    }

    /**
     * 保存数据
     * @param categoryEntityList
     */
    private void saveCategoryToDB(List<CategoryEntity> categoryEntityList) {
        CategoryDao categoryDao = new CategoryDao(BaseApplication.getInstance());
        // 每次更新都要删除旧数据
        categoryDao.deleteAllCategory();
        categoryDao.insertCategoryList(categoryEntityList);
    }

    /**
     * 获取分类列表
     * @return
     */
    private List<CategoryEntity> getCategoryFromDB() {
        CategoryDao categoryDao = new CategoryDao(BaseApplication.getInstance());
        return categoryDao.queryCategoryList();
    }

    @Override
    public void unsubscribe() {
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
