/*
 * Shows one matrix entry's article list. It reads the MatrixListBean.DataBean passed as a
 * serializable extra, puts the entry's name in the heading, and adds a PerMatrixListFragment built
 * from that bean.
 */
package com.quararen.yum.kd358e.module.matrix.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.entities.MatrixListBean;
import com.quararen.yum.kd358e.module.matrix.fragments.PerMatrixListFragment;

public class PerMatrixListActivity extends BackActivity {
    private MatrixListBean.DataBean dataBean;
    TextView mTvTitle;

    @Override
    protected void initWidget() {
        super.initWidget();
        try {
            // A missing extra yields null, and the fragment is still added, with that null bean.
            dataBean = (MatrixListBean.DataBean) getIntent().getSerializableExtra("MatrixListBean_DataBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("");
        // The heading is left as laid out when the bean is null or its name is empty.
        if(dataBean!=null&&!TextUtils.isEmpty(dataBean.getName())) {
            mTvTitle.setText(dataBean.getName());
        }
        addFragment(R.id.fl_content,PerMatrixListFragment.newInstance(dataBean));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }


}
