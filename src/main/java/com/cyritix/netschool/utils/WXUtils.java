/*
 * Registers the app with the WeChat open SDK under APP_ID, and uses that registration to check
 * whether WeChat is installed.
 */
package com.cyritix.netschool.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {
    public static String APP_ID = "YOUR_WX_APP_ID";
    public static String APP_SECRET = "YOUR_WX_APP_SECRET";

    public static IWXAPI reg(Context context){

        if (context != null){
            // Passing true turns on the SDK's signature check; a null context returns null instead
            // of an api.
            IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
            api.registerApp(APP_ID);
            return api;
        }
        return null;
    }
    //判断是否安装
    public static boolean success(Context context)
    {
       IWXAPI iwxapi= reg(context);
        if (iwxapi.isWXAppInstalled())
        {
            return true;
        }

        return false;
    }
}
