package com.cyritix.netschool.myservice;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyritix.netschool.MainActivity;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Takes the push SDK's custom messages and, while MainActivity is in the foreground, hands each on
 * to its MessageReceiver as the local broadcast MESSAGE_RECEIVED_ACTION (message and extras).
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        if (MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, customMessage.message);
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, customMessage.extra);
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
