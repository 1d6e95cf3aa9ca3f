/*
 * Pairs a presenter that fetches categories with a view that receives them as a list of
 * CategoryEntity to build its pages. ChannelFragment implements the View side.
 */
package com.quararen.yum.kd358e.module.channel.contract;

import com.quararen.yum.kd358e.base.BasePresenter;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;

import java.util.List;

public class ChannelContract {


    public interface Presenter extends BasePresenter {
        void getCategory();
    }

    public interface View {
        void initPager(List<CategoryEntity> categoryList);
    }
}
