/*
 * Starts payments in two ways. For WeChat, an order JSON is parsed into a PayReq and sent through
 * WXUtils.reg. For Alipay, PayTask runs on a worker thread and the result map comes back through a
 * Handler, which shows a toast and posts Integer events on EventBus. One instance is created
 * lazily on the first getInstance call.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.bean.PayResult;
import com.cyritix.netschool.bean.WxBean1;
import com.cyritix.netschool.bean.WxZfBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付的工具类
 */
public class ZfUtil {
    /**
     * Tag set on the message from the Alipay thread; handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    public static ZfUtil getInstance(){
        return ZfUtilHouder.zfUtil;
    }
    /**
     * Holder class: zfUtil is built the first time getInstance touches this class, and class
     * initialization guarantees one instance even if the first calls run at the same time.
     */
    private static class ZfUtilHouder{
        private static final ZfUtil zfUtil = new ZfUtil();

    }

    //微信支付的方法
    public void wxzfMethod(String data){
        Log.e("TAG", "wxzfMethod: "+data );
        // Exactly one character is dropped from each end before parsing, so data must be a JSON
        // object wrapped in one extra character on each side; an empty string makes substring(1,
        // -1) throw.
        String substring = data.substring(1, data.length() - 1);
        Log.e("很好", substring);
        WxBean1 wxBean1 = new Gson().fromJson(substring, WxBean1.class);
        Log.e("err",data+".............");
        PayReq request = new PayReq();

        request.appId=wxBean1.getAppid();
        request.partnerId=wxBean1.getPartnerid();
        request.prepayId= wxBean1.getPrepayid();
        request.sign=wxBean1.getSign();
        // The timestamp is turned into a String by concatenation, because PayReq stores it as
        // text.
        request.timeStamp = wxBean1.getTimestamp() + "";
        request.packageValue=wxBean1.getPackageX();
        request.nonceStr=wxBean1.getNoncestr();
        // Each payment makes a fresh registration and then hands the request to WeChat through
        // sendReq.
        IWXAPI reg = WXUtils.reg(MApplication.getContexta());
        reg.sendReq(request);
    }
    public void wxzfMethod1(String data){
        Log.e("TAG", "wxzfMethod: "+data );
        // Same end-stripping and PayReq mapping as wxzfMethod, but parsed into WxZfBean instead of
        // WxBean1.
        String substring = data.substring(1, data.length() - 1);
        WxZfBean wxZfBean = new Gson().fromJson(substring, WxZfBean.class);
        Log.e("err",substring+".............");
        PayReq request = new PayReq();

        request.appId=wxZfBean.getAppid();
        request.partnerId=wxZfBean.getPartnerid();
        request.prepayId= wxZfBean.getPrepayid();
        request.sign=wxZfBean.getSign();
        request.timeStamp=wxZfBean.getTimestamp()+"";
        request.packageValue=wxZfBean.getPackageX();
        request.nonceStr=wxZfBean.getNoncestr();

        IWXAPI reg = WXUtils.reg(MApplication.getContexta());
        reg.sendReq(request);
    }
    //支付宝支付的方法
    public void zfbmethod(final String s, final Activity activity){
        Log.e("TAG", s);
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                 PayTask payTask = new PayTask(activity);

                 // payV2 blocks until the payment flow ends, so it runs on this new thread and not
                 // on the caller's.
                 Map<String, String> stringStringMap = payTask.payV2(s, true);
                Message message = new Message();
                 message.what=SDK_PAY_FLAG;
                 message.obj=stringStringMap;
                // The result map goes to mHandler as message.obj and is handled on the Handler's
                // thread, not on this worker.
                mHandler.sendMessage(message);
            }
        } ;
        Thread thread = new Thread(runnable);
        thread.start();
    }
    /**
     * A Handler built with no arguments binds to the Looper of the thread creating it, which is
     * the thread that first calls getInstance; that thread needs a Looper, such as the main
     * thread, or construction throws.
     */
    private Handler  mHandler=new Handler()
    {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("zfb",payResult.getMemo()+"______"+payResult.getResult()+"_____"+payResult.getResultStatus());
                    // Only status "9000" counts as success, and any other value, null included,
                    // goes to the failure branch. Success posts the Integer events 10, 6631 and
                    // 2361 in that order; failure posts 11. Each branch then shows a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(10);//支付宝支付成功传递
                        EventBus.getDefault().post(6631);//支付宝支付成功传递
                        EventBus.getDefault().post(2361);

                        Toast.makeText(MApplication.getContexta(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(11);//支付宝支付失败
                        Toast.makeText(MApplication.getContexta(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:

                    break;
            }
        } ;
    };

//分享
    public void shareMethod(String uuid, String subjectId, String type, String title, String applyId, Context context){
        Httputlis httputlis = Httputlis.getInstance();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uuid",uuid);
        stringObjectHashMap.put("subjectId",subjectId);
        stringObjectHashMap.put("type",type);
        stringObjectHashMap.put("title",title);
        if (applyId != null){
            stringObjectHashMap.put("applyId",applyId);
        }
    }
}
