/*
 * Shows a bottom sheet of share targets, and when one is tapped asks the gateway to create a share
 * record and return a link path, then hands that link to the matching ShareUtils method.
 * getSharePopwind must run first: it stores the ShareUtils that getShare uses and registers an
 * IUiListener on it that reports completion or error to the caller's Success and shows a toast on
 * completion or cancel. Each target passes a channel code from 1 to 5, and getShare switches on
 * that code to choose the response type and the share call.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;

import java.util.HashMap;

public class MyShareUtils {
    private LinearLayout mRlWxpyq;
    private LinearLayout mRlWxhy;
    private LinearLayout mRlXlwb;
    private LinearLayout mRlQqpyq;
    private LinearLayout mRlQq;
    private BottomSheetDialog bottomSheetDialog;
    private TextView qx;
    /**
     * Set on each getSharePopwind call and read by getShare's response callback, so getShare needs
     * a prior getSharePopwind to have set it.
     */
    private ShareUtils instance;
    /**
     * Set only by setSuccess; getSharePopwind uses its own success parameter and never reads this
     * field.
     */
    Success success;
    /**
     * There is one shared instance. Each getSharePopwind call sets its share client (an
     * application-wide ShareUtils); the sheet's views are local to each call.
     */
    private static MyShareUtils myShareUtils = new MyShareUtils();

    public static MyShareUtils getInstance(){
         return myShareUtils;
    }

    /**
     * Builds a new sheet and views on every call; stateType, sbId, title, content and url are
     * captured by the listeners and passed unchanged to getShare.
     */
    public void getSharePopwind(Activity context, String stateType, String sbId,String title,String content,String url,Success success) {
        instance = ShareUtils.getInstance(context);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.diag_bbs_share, null);
        LinearLayout mRlWxpyq = (LinearLayout) view.findViewById(R.id.rl_wxpyq);
        LinearLayout mRlWxhy = (LinearLayout) view.findViewById(R.id.rl_wxhy);
        LinearLayout mRlXlwb = (LinearLayout) view.findViewById(R.id.rl_xlwb);
        LinearLayout mRlQqpyq = (LinearLayout) view.findViewById(R.id.rl_qqpyq);
        LinearLayout mRlQq = (LinearLayout) view.findViewById(R.id.rl_qq);
        TextView qx = (TextView) view.findViewById(R.id.qx);
        bottomSheetDialog.setContentView(view);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Channel codes: rl_wxpyq sends 2, rl_wxhy 1, rl_qq 3, rl_qqpyq 4, rl_xlwb 5; each row
        // closes the sheet right after starting the request.
        mRlWxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(2, stateType, sbId, context,title,content,url);
                bottomSheetDialog.dismiss();
            }
        });
        mRlWxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(1, stateType, sbId, context,title,content,url);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(3, stateType, sbId, context,title,content,url);
                bottomSheetDialog.dismiss();
            }
        });
        mRlQqpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(4, stateType, sbId, context,title,content,url);
                bottomSheetDialog.dismiss();
            }
        });
        mRlXlwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShare(5, stateType, sbId, context,title,content,url);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        // Replaces the listener on the application-wide ShareUtils, so the latest call's success
        // callback and context receive every later result.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                // The success passed to this call is invoked here, not the field set by
                // setSuccess.
                success.success(o);
               Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);
                success.error(uiError);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Starts from the common MapUtlis parameters, adds the create_a_share service fields and posts
     * them to the gateway; the reply is handled asynchronously in the callback.
     */
    public void getShare(int type, String stateType, String sbId, Activity activity,String title,String content,String url) {
        HashMap map = MapUtlis.Map();
        map.put("service", "create_a_share");
        // uuid is the stored login identity, tying the share record to the current user.
        map.put("uuid", SharedPreferencesUtil.spin(activity).getAppLoginIdentity());
        map.put("subjectId", "" + sbId);
        map.put("type", "" + stateType);
        // shareLocation sends the same channel code the switch below uses, so the server and
        // client agree on the target.
        map.put("shareLocation", "" + type);
        Httputlis2.getInstance().gethttp("https://app.school.example/base/gateway/", map, new Httputlis2.Mycallbacks() {
            @Override
            public void sucess(String result) {
                // Each code parses into its own bean type; status "0" means success, and any other
                // status shows the server's message as a toast. A code outside 1 to 5 does
                // nothing.
                switch (type) {
                    case 1:
                        WxShareBean wxShareBean = new Gson().fromJson(result, WxShareBean.class);
                        if ("0".equals(wxShareBean.getStatus())) {
                            // The share link is the mobile base URL with the returned longUrl
                            // appended; the trailing 0 here and 1 in case 2 are the only
                            // difference between the two WeChat targets.
                            instance.shareUrlToWx("https://app.school.example/mobile/" + wxShareBean.getLongUrl(), title + "分享", SharedPreferencesUtil.spin(activity).getNickName() + "分享了" + content, url, 0, null);
                        } else {
                            Toast.makeText(activity, wxShareBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        WxShareBean1 wxShareBean1 = new Gson().fromJson(result, WxShareBean1.class);
                        if ("0".equals(wxShareBean1.getStatus())) {
                            instance.shareUrlToWx("https://app.school.example/mobile/" + wxShareBean1.getLongUrl(), title + "分享", SharedPreferencesUtil.spin(activity).getNickName() + "分享了" + content, url, 1, null);
                        } else {
                            Toast.makeText(activity, wxShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        QQShareBean qqShareBean = new Gson().fromJson(result, QQShareBean.class);
                        if ("0".equals(qqShareBean.getStatus())) {
                            // For the QQ targets the argument order differs from WeChat: the share
                            // link comes before the url passed in by the caller.
                            instance.shareQQurl(activity, title + "分享", SharedPreferencesUtil.spin(activity).getNickName() + "分享了" + content, "https://app.school.example/mobile/" + qqShareBean.getLongUrl(), url);
                        } else {
                            Toast.makeText(activity, qqShareBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        QQShareBean1 qqShareBean1 = new Gson().fromJson(result, QQShareBean1.class);
                        if ("0".equals(qqShareBean1.getStatus())) {
                            instance.shareQQZoneurl(activity, title + "分享", SharedPreferencesUtil.spin(activity).getNickName() + "分享了" + content, "https://app.school.example/mobile/" + qqShareBean1.getLongUrl(), url);
                        } else {
                            Toast.makeText(activity, qqShareBean1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        WbShareBean wbShareBean = new Gson().fromJson(result, WbShareBean.class);
                        if ("0".equals(wbShareBean.getStatus())) {
                            instance.weiboShare(activity, null, title + "分享", SharedPreferencesUtil.spin(activity).getNickName() + "分享了" + content, "https://app.school.example/mobile/" + wbShareBean.getLongUrl(), url);
                        } else {
                            Toast.makeText(activity, wbShareBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }

            // Network failures are ignored: no toast appears and the Success callback is not
            // called.
            @Override
            public void error(String result) {

            }
        });
    }
    public void setSuccess(final Success success){
        this.success=success;
    }
    public interface Success{
        public void success(Object o);
        public void error(UiError uiError);
    }
    /**
     * Declared with a void return type, so this is an ordinary method, not a constructor; the
     * class still gets Java's default constructor.
     */
    public void MyShareUtils(){

    }

}
