/*
 * Stand-in for AliPlayerFactory of the Aliyun player SDK (com.aliyun.player), whose served build is native and not
 * available here: makes players.
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
