package com.quararen.yum.kd358e.module.channel;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelFragment;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelGridFragment;
import com.quararen.yum.kd358e.module.matrix.MediaMatrixFragment;
import com.quararen.yum.kd358e.module.news.fragments.ImageListFragment;
import com.quararen.yum.kd358e.module.news.fragments.NewsListFragment;
import com.quararen.yum.kd358e.module.news.fragments.ShortVideoListFragment;
import com.quararen.yum.kd358e.module.news.fragments.VideoListFragment;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.module.recommend.RecommendFragment;
import com.quararen.yum.kd358e.module.service.ServiceFragment;
import com.quararen.yum.kd358e.module.web.WebFragment;
import com.quararen.yum.kd358e.module.ymh.fragments.YmhListFragment;

import java.util.List;

/**
 * 按栏目类型生成频道页
 * type: 2 外链, 100 有子栏目（宫格）; 子栏目 JSON 不为空时为二级频道
 * content_type: 1 新闻列表, 2 图片列表, 3 视频列表, 4 短视频, 5 图片瀑布流, 6 推荐,
 * 7 云媒号, 8 媒体矩阵, 9 便民服务, 10 栏目宫格, 11 新闻列表带轮播行, 12 新闻列表带热点新闻
 */
public class GetChannelFragmentUtils {

    public static Fragment getChanelFragment(int position, CategoryEntity entity) {
        if (entity.getChildColumn().length() > 4) {
            List<AllCategoryBean.DataBean.ColumnsBean> children = new Gson().fromJson(entity.getChildColumn(),
                    new TypeToken<List<AllCategoryBean.DataBean.ColumnsBean>>() {
                    }.getType());
            return ChannelFragment.newInstance(children, 2);
        }
        return getSubChannelFragment(position, entity);
    }

    public static Fragment getSubChannelFragment(int position, CategoryEntity entity) {
        if (entity.getType() == 2) {
            return WebFragment.newInstance(entity.getLink());
        }
        if (entity.getType() == 100) {
            return ChannelGridFragment.newInstance(entity.getColumnid());
        }
        switch (entity.getContentType()) {
            case 2:
                return ImageListFragment.newInstance(entity.getColumnid(), 1);
            case 3:
                return VideoListFragment.newInstance(entity.getColumnid());
            case 4:
                return ShortVideoListFragment.newInstance(entity.getColumnid());
            case 5:
                return ImageListFragment.newInstance(entity.getColumnid(), 5);
            case 6:
                return RecommendFragment.newInstance(entity.getColumnid());
            case 7:
                return YmhListFragment.newInstance(5);
            case 8:
                return MediaMatrixFragment.newInstance();
            case 9:
                return ServiceFragment.newInstance();
            case 10:
                return ChannelGridFragment.newInstance(entity.getColumnid());
            case 11:
                return NewsListFragment.newInstance(entity.getColumnid(), position, 0, 1, 1);
            case 12:
                return NewsListFragment.newInstance(entity.getColumnid(), position, 2, 1, 0);
            default:
                return NewsListFragment.newInstance(entity.getColumnid(), position, 0, 1, 0);
        }
    }
}
