/*
 * Routes a tapped push notification. The type and id string extras are parsed to ints: type 1
 * opens the url extra in a web screen, 3 opens a news detail, 4 opens a special page, 2 opens
 * nothing, and any other value falls back to the main screen.
 */
package com.quararen.yum.kd358e.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

public class JumpActivity extends AppCompatActivity {
    private static final int TYPE_OUTLINK = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_NEWS = 3;
    private static final int TYPE_SPECIAL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = StringUtils.toInt(getIntent().getStringExtra("type"));
        int id = StringUtils.toInt(getIntent().getStringExtra("id"));
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("title");
        Log.i("JumpActivity", "type=" + type);
        Log.i("JumpActivity", "id=" + id);
        if (TYPE_OUTLINK == type) {
            WebActivity.show(JumpActivity.this, url);
        }else if (TYPE_MESSAGE == type) {
            // message pushes open no screen
        }else if (TYPE_NEWS == type) {
            UIHelper.showNewsDetail(JumpActivity.this, id);
        }else if (TYPE_SPECIAL == type) {
            UIHelper.showSpecial(JumpActivity.this, id);
        }else {
            MainsActivity.show(JumpActivity.this);
        }
        // finish runs on every branch, so this screen never stays on the back stack, and for type
        // 2 it simply closes.
        finish();
    }
}
