/*
 * Holds app-wide constants and builds the fallback bottom-tab list. getDefaultFootCate pairs a
 * label array with a fragment class array by index and turns each pair into a FootCate. Only the
 * fourth entry also gets a parsed column list. Each call builds a fresh list.
 */
package com.quararen.yum.kd358e.config;

import android.os.Environment;

import com.quararen.yum.kd358e.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.model.entities.FootCate;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelFragment;
import com.quararen.yum.kd358e.module.baokan.fragments.BaokanTabFragment;
import com.quararen.yum.kd358e.module.find.FindTabFragment;
import com.quararen.yum.kd358e.module.home.HomeTabFragment;
import com.quararen.yum.kd358e.module.me.MeFragment;
import com.quararen.yum.kd358e.module.zwfw.ZwTabFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Const {

    /** 百度云播放器 AK（占位，需换成应用自己的） */
    public static String ak = "YOUR_BAIDU_CLOUD_AK";

    /** 头像等图片的保存目录 */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "yunmei" + File.separator + "Portrait" + File.separator;

    /**
     * 未缓存服务器的底部TAB时使用的默认TAB（第0个必须是首页）
     */
    public static List<FootCate> getDefaultFootCate() {
        String[] names = {"首页", "报刊", "发现", "公益", "政务", "我的"};
        // Must keep the same length and order as names, since both are read with the same index;
        // e.g. index 2 pairs 发现 with FindTabFragment.
        Class<?>[] classes = {HomeTabFragment.class, BaokanTabFragment.class, FindTabFragment.class,
                ChannelFragment.class, ZwTabFragment.class, MeFragment.class};
        List<FootCate> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            FootCate cate = new FootCate();
            cate.setName(names[i]);
            cate.setIconDrawble(R.drawable.core_tab_icon);
            // Tags are unique by position, running from tab_default_0 to tab_default_5.
            cate.setTag("tab_default_" + i);
            // Only the fully qualified class name string is stored in the FootCate, not the Class
            // object.
            cate.setClassName(classes[i].getName());
            // Index 3 is tied to the 公益 slot; reordering the arrays would move these columns to
            // another tab.
            if (i == 3) { // 公益：频道型TAB，栏目 爆料、问答（MainsActivity 以 GongYiTabFragment 建立）
                // Gson reads this literal leniently, accepting unquoted keys and single quotes;
                // content_type stays 0 and link and children stay null because the literal omits
                // them.
                cate.setColumns(new Gson().<List<AllCategoryBean.DataBean.ColumnsBean>>fromJson(
                        "[{name:'爆料',columnid:'0',type:'1'},{name:'问答',columnid:'0',type:'1'}]",
                        new TypeToken<List<AllCategoryBean.DataBean.ColumnsBean>>() {}.getType()));
            }
            list.add(cate);
        }
        return list;
    }
}
