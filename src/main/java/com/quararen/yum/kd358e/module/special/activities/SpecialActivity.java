/*
 * Shows a screen of specials that holds one SpecialFragment in R.id.fl_content. The two show
 * overloads build the launching intent, with or without a type id and type name as extras.
 * initWidget reads those extras back to choose the title and the fragment's filter.
 */
package com.quararen.yum.kd358e.module.special.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.special.fragments.SpecialFragment;

public class SpecialActivity extends BackActivity {
    TextView mTvTitle;


    @Override
    protected int getContentView() {
        return R.layout.activity_special;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        mTvTitle.setText("专题"); //默认标题
        // When the intent has no "typeId" extra, typeId stays null, and
        // SpecialFragment.newInstance is given null.
        if (getIntent().hasExtra("typeId")) {
            typeId = getIntent().getStringExtra("typeId");
            typeName = getIntent().getStringExtra("typeName");
            // A null or empty typeName keeps the default title set just above.
            if (!TextUtils.isEmpty(typeName))
                mTvTitle.setText(typeName);
        }
        addFragment(R.id.fl_content, SpecialFragment.newInstance(typeId));
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, SpecialActivity.class));
    }

    private String typeId;
    private String typeName;

    /**
     * The extras are put even when null, so hasExtra("typeId") is still true at the receiving end.
     */
    public static void show(Context context, String typeId, String typeName) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }
}
