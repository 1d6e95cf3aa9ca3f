/*
 * Handles a clicked push notification. onMessage reads the JSON payload from the body extra,
 * UMessageJson turns it into a UMessageModle, and the model is posted to a Handler whose callback
 * picks a target from after_open and then closes this activity. go_activity starts a named class
 * with the extras, go_url opens the url extra in an in-app browser, and any other value opens the
 * welcome screen.
 */
package com.quararen.yum.kd358e.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.start.WelcomeActivity;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;

public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = "MipushTestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String message = intent.getStringExtra("body");
        Log.i(TAG, "body" + message);
        UMessageJson uMessageJson = UMessageJson.instance(getApplicationContext());
        UMessageModle uMessageModle = uMessageJson.readJsonUMessageModle(message);
        // Posting through the handler runs the routing on the looper of the thread that built the
        // activity, not inside onMessage itself.
        Message msg = Message.obtain();
        msg.obj = uMessageModle;
        handler.sendMessage(msg);

    }

    private void handerMsgCallToActivity(Context context, UMessageModle uMessageModle) {
        // A null model, which comes from an empty or unparsable payload, fails both string checks
        // and reaches the welcome-screen branch.
        String afterOpen = uMessageModle == null ? null : uMessageModle.getAfter_open();
        if ("go_activity".equals(afterOpen)) {
            try {
                // The activity value must be a fully qualified class name; if the class cannot be
                // found, the stack trace is printed and nothing is started.
                Intent intent = new Intent(context, Class.forName(uMessageModle.getActivity()));
                intent.putExtra("NOTICE", true);
                //定义传送的数据
                Map<String, String> map = uMessageModle.getExtra();
                // Each extra with a non-null key is passed along as a string extra, next to the
                // NOTICE flag.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        intent.putExtra(key, value);
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if ("go_url".equals(afterOpen)) {
            if (!StringUtils.isEmpty(uMessageModle.getExtra().get("url"))) {
                UIHelper.openInternalBrowser(context, uMessageModle.getExtra().get("url"));
            }
        } else {
            //无逻辑、则只是打开APP
            WelcomeActivity.show(context);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UMessageModle uMessageModle = (UMessageModle) msg.obj;
            handerMsgCallToActivity(MipushTestActivity.this, uMessageModle);

            finish();
        }
    };
}
