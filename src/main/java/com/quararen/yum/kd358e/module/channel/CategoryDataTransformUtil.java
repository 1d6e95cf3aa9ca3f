package com.quararen.yum.kd358e.module.channel;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.database.CategoryDao;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器栏目数据转换为频道列表，保留用户已保存的频道顺序和显示状态，新频道排在后面
 */
public class CategoryDataTransformUtil {

    public static List<CategoryEntity> getCategoryEntities(AllCategoryBean bean) {
        CategoryDao dao = new CategoryDao(BaseApplication.getInstance());
        Map<String, CategoryEntity> saved = new HashMap<>();
        for (CategoryEntity entity : dao.queryCategoryList()) {
            saved.put(entity.getColumnid(), entity);
        }
        for (CategoryEntity entity : dao.queryMoreCategoryList()) {
            saved.put(entity.getColumnid(), entity);
        }

        List<CategoryEntity> list = new ArrayList<>();
        Gson gson = new Gson();
        for (AllCategoryBean.DataBean dataBean : bean.getData()) {
            for (AllCategoryBean.DataBean.ColumnsBean column : dataBean.getColumns()) {
                CategoryEntity entity = new CategoryEntity(null, column.getName(), column.getColumnid() + "",
                        gson.toJson(column.getChildren()), column.getLink(), "", StringUtils.toInt(column.getType()),
                        column.getContent_type(), 1, saved.size() + list.size());
                CategoryEntity old = saved.get(entity.getColumnid());
                if (old != null) {
                    entity.setSelected(old.getSelected());
                    entity.setIndex(old.getIndex());
                }
                list.add(entity);
            }
        }
        Collections.sort(list, new Comparator<CategoryEntity>() {
            @Override
            public int compare(CategoryEntity o1, CategoryEntity o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        return list;
    }
}
