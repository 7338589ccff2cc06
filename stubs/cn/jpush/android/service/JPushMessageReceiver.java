// Stand-in for JPush (cn.jiguang.sdk:jpush), which no registry serves: only the members this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

/**
 * The receiver an app extends (and registers for cn.jpush.android.intent.RECEIVE_MESSAGE) to get the
 * push SDK's messages: the SDK calls onMessage with each custom message. There is no push server here,
 * so no message arrives and no broadcast carries one.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
