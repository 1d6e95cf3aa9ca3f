/*
 * Refreshes the news category list when the settings screen asks. getCategory fetches all
 * categories on an IO thread and then moves to the main thread. There, a code-1 response is
 * converted with CategoryDataTransformUtil, replaces the stored categories through CategoryDao and
 * is reported as success to the view. Any other code, or an error, is reported as failure.
 * unsubscribe cancels the pending request.
 */
package com.quararen.yum.kd358e.module.setting;

import android.content.Context;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.database.CategoryDao;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.channel.CategoryDataTransformUtil;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SettingPresenter implements SettingContract.Presenter {
    private Disposable mDisposable;
    private Context mContext;
    private SettingContract.View mView;

    public SettingPresenter(Context context, SettingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getCategory() {
        // Cancels an earlier request so two responses cannot both rewrite the database or call the
        // view.
        unsubscribe();
        mDisposable = Network.getAllCategoryApi()
                .getAllCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllCategoryBean>() {
                    @Override
                    public void accept(AllCategoryBean bean) throws Exception {
                        // A null response calls neither view callback.
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                List<CategoryEntity> categoryList = CategoryDataTransformUtil.getCategoryEntities(bean);
                                saveCategoryToDB(categoryList);
                                mView.getCategorySuccess();
                            } else {
                                mView.getCategoryFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.getCategoryFail();
                    }
                });

    }

    /**
     * Deletes every stored category before inserting the new list, so the stored set is replaced
     * rather than merged. This runs on the main thread because the subscriber observes there.
     */
    private void saveCategoryToDB(List<CategoryEntity> categoryList) {
        CategoryDao dao = new CategoryDao(BaseApplication.getInstance());
        dao.deleteAllCategory();
        dao.insertCategoryList(categoryList);
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
