// Stand-in for the Umeng/agoo Meizu push channel (not served here): a BroadcastReceiver for the Meizu push
// service's broadcasts; that service is not here, so it does nothing with them.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
