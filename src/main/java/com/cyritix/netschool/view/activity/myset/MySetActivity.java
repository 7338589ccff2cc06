/*
 * Shows the "my settings" screen of the app: profile header, customer-service popup, privacy page,
 * lock-screen toggle, password, WeChat binding, version check, logout and account cancellation.
 * initdata fires a customer-service query, then wires click listeners in one of two sets depending
 * on whether spin returns a user. Clicks post requests through persenterimpl, and each reply comes
 * back to sucecess, which dispatches on the bean class. The WeChat bind flow also passes through
 * reEventBus: the authorization result arrives as a MyWxUserbean event, and that triggers the bind
 * request. The fields spin, isB and bindUnionid carry state between the click handlers, the event
 * handler and sucecess.
 */
package com.cyritix.netschool.view.activity.myset;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.BanBenBean;
import com.cyritix.netschool.bean.BandBean;
import com.cyritix.netschool.bean.CancelUserBean;
import com.cyritix.netschool.bean.MyWxUserbean;
import com.cyritix.netschool.bean.OutBean;
import com.cyritix.netschool.bean.PhoneBean;
import com.cyritix.netschool.bean.ServiceBean;
import com.cyritix.netschool.bean.UnBdBean;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.mall.popwindow.PopKeFu;
import com.cyritix.netschool.swipbackhelper.LockerService;
import com.cyritix.netschool.swipbackhelper.WindowPermissionCheck;
import com.cyritix.netschool.utils.APKVersionCodeUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.WXUtils;
import com.cyritix.netschool.utils.liveutil.TICManager;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings activity built on BaseActivity. The base class calls initlayout, initview and initdata,
 * and delivers network replies to sucecess or error.
 */
public class MySetActivity extends BaseActivity {


    /**
     * Customer-service popup. A new instance is created on each tap of recall, while the online
     * service list is available.
     */
    PopKeFu popKeFu;
    /**
     * Customer-service entries, appended by the ServiceBean branch of sucecess and handed to each
     * new PopKeFu.
     */
    ArrayList<ServiceBean.ListBean> list1 = new ArrayList<>();

    private RelativeLayout recall;
    private RelativeLayout rl_zx;
    private TextView mTxUserSetting;
    private RelativeLayout mRlYjfk;
    private RelativeLayout mRlGywm;
    private RelativeLayout mRlYs;
    private RelativeLayout mRlDlmm;
    private ImageView mImageUser;
    private TextView mUserName;
    /**
     * Cached user bean, set only in the signed-in branch of initdata. The WeChat bind and unbind
     * replies edit it and then pass it to spout.
     */
    private UserEntityBean spin;
    private Button mBtTc;
    private TextView mTxDlmm;
    private RelativeLayout mRl;
    private TextView mTxBdwx;
    private RelativeLayout mRlBdwx;
    /**
     * True while the account counts as WeChat-bound. It decides whether tapping the bind row
     * offers to unbind or starts WeChat authorization.
     */
    private boolean isB;
    /**
     * Union id from the last WeChat authorization event, kept until the BandBean reply confirms
     * the bind and it is written into spin.
     */
    private String bindUnionid;
    private ImageView mBack;
    private Toolbar mRll;
    /**
     * Set to true only after the customer-service query answers with status "0". Until then,
     * tapping recall just shows a toast.
     */
    boolean booa;
    private RelativeLayout mRlBbgx;
    private TextView tx_bb;

    /**
     * Preferences file "setsplash". It holds the "isSet" lock-screen flag that both lock-screen
     * toggles read and flip.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor1;

    @Override
    public int initlayout() {
        return R.layout.activity_my_setting;

    }

    @Override
    public void initview() {
        // The editor is created once here and reused by every toggle click, so the preferences
        // file must be opened before initdata wires those listeners.
        sharedPreferences = getSharedPreferences("setsplash", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        recall = findViewById(R.id.recall);
        rl_zx = findViewById(R.id.rl_zx);
        mTxUserSetting = (TextView) findViewById(R.id.tx_userSetting);
        mRlYjfk = (RelativeLayout) findViewById(R.id.rl_yjfk);
        mRlGywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        mRlDlmm = (RelativeLayout) findViewById(R.id.rl_dlmm);
        mImageUser = (ImageView) findViewById(R.id.image_user);
        mUserName = (TextView) findViewById(R.id.user_name);
        mRlBbgx = (RelativeLayout) findViewById(R.id.rl_bbgx);
        mBtTc = (Button) findViewById(R.id.bt_tc);
        mTxDlmm = (TextView) findViewById(R.id.tx_dlmm);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mRlBdwx = (RelativeLayout) findViewById(R.id.rl_bdwx);
        mTxBdwx = (TextView) findViewById(R.id.tx_bdwx);
        mBack = (ImageView) findViewById(R.id.back);
        mRlYs = (RelativeLayout) findViewById(R.id.rl_ys);
        mRll = (Toolbar) findViewById(R.id.rll);
        tx_bb = (TextView) findViewById(R.id.tx_bb);
        setHight(mRll, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // Shows the installed version name in the version row.
        String verName = APKVersionCodeUtils.getVerName(this);
        tx_bb.setText(verName);


        // Queries the customer-service list with an empty URL string. The ServiceBean branch of
        // sucecess handles the answer and sets booa.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_call_center");

        persenterimpl.posthttp("", map, ServiceBean.class);

        recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the query has not returned yet, or returned a non-"0" status, the popup is
                // not built and a "no agent online" toast appears.
                if (booa) {
                    popKeFu = new PopKeFu(MySetActivity.this);
                    popKeFu.getData(list1);
                    popKeFu.show(recall);
                } else {
                    Toast.makeText(MySetActivity.this, "暂无客服在线", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRlYs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySetActivity.this, MyWebviewActivity.class);
                // Opens the in-app web view on the privacy page, passing the address under the
                // "weburl" extra.
                intent.putExtra("weburl", "https://school.example/mobile/entrance.html");
                startActivity(intent);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This code treats a null result from spin as "not signed in". The button text, labels and
        // listeners are chosen once here, and onResume later re-registers some of them.
        if (spin(MySetActivity.this) == null) {
            mBtTc.setText("登录");
            mTxUserSetting.setText("请登录");
            mBtTc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Signs out of the TIC manager first. Navigation and the spout calls happen
                    // only in onSuccess, so on a failure the user just stays here and the error is
                    // logged.
                    mTicManager.logout(new TICManager.TICCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Intent intent = new Intent(MySetActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the login screen cannot return to this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            Log.e("main", MApplication.mUserID + ":登出成功");
                            spout(null);
                            finish();
                            spin(MySetActivity.this);
                            spout(null);
                            // Broadcasts the integer 21400 on the default EventBus so other
                            // subscribers can react to the sign-out.
                            EventBus.getDefault().post(21400);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Log.e("main",
                                    "登出失败, err:" + errCode + " msg: " + errMsg);
                        }
                    });
                }
            });

            mTxUserSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, LoginActivity.class));
                }
            });
            mRlDlmm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MySetActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            });
            mRlYjfk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, UserFanKuiActivity.class));
                }
            });
            mRlBbgx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Version query with type "1". The BanBenBean branch of sucecess compares the
                    // result with the installed version code.
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "query_version");
                    map.put("type", "1");

                    persenterimpl.posthttp("https://school.example/base/gateway/", map, BanBenBean.class);
                }
            });

            // Toggles the lock screen service
            mRlGywm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless the window-permission check passes.
                    if (WindowPermissionCheck.checkPermission(MySetActivity.this)) {
                        // "isSet" defaults to false, so the first permitted tap starts the
                        // lock-screen service. commit writes the flag synchronously before the
                        // service is started or stopped.
                        if (sharedPreferences.getBoolean("isSet", false)){
                            editor.putBoolean("isSet", false);
                            editor.commit();
                            LockerService.stopService(MySetActivity.this);
                            Toast.makeText(MySetActivity.this, "已关闭锁屏~", Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putBoolean("isSet", true);
                            editor.commit();
                            LockerService.startService(MySetActivity.this);
                            Toast.makeText(MySetActivity.this, "已开启锁屏~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            // Signed-in header: circular avatar from the photo URL, plus the nickname.
            GlideUtil.GlideCircle(MySetActivity.this, mImageUser, spin(MySetActivity.this).getPhotoUrl());
            mUserName.setText(spin(MySetActivity.this).getNickName());
            mBtTc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login-out request keyed by the app login identity. Any OutBean reply,
                    // whatever its content, sends the user to the login screen.
                    mTxUserSetting.setEnabled(true);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "login_out");
                    map.put("uuid", spin(MySetActivity.this).getAppLoginIdentity());

                    persenterimpl.posthttp("https://school.example/base/gateway/", map, OutBean.class);
                }
            });
            new MyWxUserbean();
            // Keeps the user bean for the bind and unbind replies, which update it in place.
            spin = spin(MySetActivity.this);
            // The account counts as bound unless the WeChat identity is null, empty or the literal
            // text "null". For example, a stored "null" shows the "bind WeChat" label and sets isB
            // to false.
            if (spin.getWechatLoginIdentity() != null && !spin.getWechatLoginIdentity().equals("") && !spin.getWechatLoginIdentity().equals("null")) {
                isB = true;
                mTxBdwx.setText("解除绑定微信");
            } else {
                isB = false;
                mTxBdwx.setText("绑定微信");

            }
            Log.i("pass", "initdata: " + (spin.getLoginPassword() != null));
            // A null password gets the "set login password" label, and any other value gets
            // "change password". PassWordActivity later receives this label as the "text" extra.
            if (spin.getLoginPassword()==null){
                mTxDlmm.setText("设置登录密码");
            }else {
                mTxDlmm.setText("修改密码");
            }

            mRlBdwx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks sign-in again at click time, because the user may have changed since
                    // the listener was registered.
                    if (spin(MySetActivity.this) != null) {

                        // Bound accounts get a confirmation dialog. Confirming sends bang_ding_wx
                        // with type "1", and the UnBdBean branch of sucecess clears the identity.
                        if (isB) {
                            new SweetAlertDialog(MySetActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("温馨提示")
                                    .setContentText("是否取消绑定微信")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.cancel();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {


                                            HashMap<String, Object> map = MapUtlis.Map();
                                            map.put("service", "bang_ding_wx");
                                            map.put("uuid", spin.getAppLoginIdentity());
                                            map.put("type", "1");

                                            persenterimpl.posthttp("https://school.example/base/gateway/", map, UnBdBean.class);


                                            sDialog.cancel();
                                        }
                                    }).show();


                        } else {

                            // Unbound accounts start WeChat authorization, but only if
                            // WXUtils.success passes. It records 789 through MApplication.setWxBds
                            // and sends a SendAuth request with scope "snsapi_userinfo"; the
                            // result returns as a MyWxUserbean event.
                            if (WXUtils.success(MySetActivity.this)) {
                                MApplication.setWxBds(789);
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "wx_login_duzun";
                                WXUtils.reg(MySetActivity.this).sendReq(req);
                            }


                        }
                    } else {
                        startloging(MySetActivity.this);
                    }
                }
            });
            // Same lock-screen toggle as in the signed-out branch, registered again because only
            // one branch of the if runs.
            mRlGywm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WindowPermissionCheck.checkPermission(MySetActivity.this)) {
                        if (sharedPreferences.getBoolean("isSet", false)){
                            editor.putBoolean("isSet", false);
                            editor.commit();
                            LockerService.stopService(MySetActivity.this);
                            Toast.makeText(MySetActivity.this, "已关闭锁屏~", Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putBoolean("isSet", true);
                            editor.commit();
                            LockerService.startService(MySetActivity.this);
                            Toast.makeText(MySetActivity.this, "已开启锁屏~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            mTxUserSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, UserSetActivity.class));
                }
            });
            mRlYjfk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, UserFanKuiActivity.class));
                }
            });
            mRlDlmm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLogin()) {
                        // Opens the password screen with the current label as "text" and "2" as
                        // "asd".
                        startActivity(new Intent(MySetActivity.this, PassWordActivity.class).putExtra("text", mTxDlmm.getText()).putExtra("asd", "2"));
                    } else {
                        startloging(MySetActivity.this);
                    }

                }
            });
            mRlBbgx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "query_version");
                    map.put("type", "1");

                    persenterimpl.posthttp("https://school.example/base/gateway/", map, BanBenBean.class);
                }
            });
        }

        // Account cancellation is offered only when spin returns a user. Otherwise startloging is
        // called.
        rl_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spin(MySetActivity.this) != null) {
                    popwindomenth(rl_zx);
                } else {
                    startloging(MySetActivity.this);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            // The integer 3651 reloads the avatar from the user that spin currently returns.
            if ((int) event == 3651) {
                GlideUtil.GlideCircle(MySetActivity.this, mImageUser, spin(MySetActivity.this).getPhotoUrl());
            }
        }
        if (event instanceof PhoneBean) {
            // A PhoneBean event hands its phone number to the base class's call method.
            call(((PhoneBean) event).getPhone());
        }
        if (event instanceof MyWxUserbean) {

            MyWxUserbean myWxUserbean = (MyWxUserbean) event;
            if (myWxUserbean != null) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "bang_ding_wx");
                // Sends bang_ding_wx with type "2" (bind). Prefixing with "" turns a null uuid,
                // openid or unionid into the text "null" instead of passing null.
                map.put("uuid", "" + spin(MySetActivity.this).getAppLoginIdentity());
                map.put("type", "2");
                map.put("openid", "" + myWxUserbean.getOpenid());
                map.put("unionID", "" + myWxUserbean.getUnionid());
                // Kept so the BandBean success branch can store this union id on spin.
                bindUnionid = myWxUserbean.getUnionid();
                persenterimpl.posthttp("", map, BandBean.class);

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (spin(MySetActivity.this) == null) {
            // setOnClickListener keeps only the most recent listener, so these signed-out handlers
            // replace the ones from initdata whenever they register later.
            mTxUserSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, LoginActivity.class));
                }
            });
            mRlBdwx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MySetActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            });
            mRlDlmm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MySetActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            });
            // In the signed-out state this button goes straight to the login screen, calls spout
            // with null and closes this activity.
            mBtTc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MySetActivity.this, LoginActivity.class));
                    spout(null);
                    finish();
                }
            });
        } else {
            mUserName.setText(spin(MySetActivity.this).getNickName());
            GlideUtil.GlideCircle(MySetActivity.this, mImageUser, spin(MySetActivity.this).getPhotoUrl());

        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object bean) {
        if (bean instanceof ServiceBean) {
            ServiceBean serviceBean = (ServiceBean) bean;

            // Status "0" appends the service list and enables the popup. Any other status is shown
            // raw in a toast and leaves booa false. addAll appends, so repeated successful replies
            // add the entries again.
            if (serviceBean.getStatus().equals("0")) {
                list1.addAll(serviceBean.getList());
                booa = true;
            } else {
                booa = false;
                Toast.makeText(MySetActivity.this, serviceBean.getStatus(), Toast.LENGTH_SHORT).show();
            }

        }

        if (bean instanceof CancelUserBean) {
            // Closes the progress shown when the cancellation was sent from popwindomenth.
            dismissProgress();
            CancelUserBean cancelUserBean = (CancelUserBean) bean;

            // Status "0" clears the user and returns to login, and "1000" calls startloging. The
            // server message is toasted whichever status arrives.
            if (cancelUserBean.getStatus().equals("0")) {
                spout(null);
                startActivity(new Intent(MySetActivity.this, LoginActivity.class));
                spout(null);
                finish();
            } else if (cancelUserBean.getStatus().equals("1000")){
                startloging(MySetActivity.this);
            }
            Toast.makeText(this,cancelUserBean.getMessage(),Toast.LENGTH_SHORT).show();
        }

        if (bean instanceof BandBean) {
            BandBean dataBean = (BandBean) bean;

            // "S" means bound: the stored union id is written into spin, persisted through spout,
            // and the label switches to "unbind".
            if (dataBean.getIs_success().equals("S")) {


                spin.setWechatLoginIdentity(bindUnionid);
                spout(spin);

                Toast.makeText(this, "" + dataBean.getMessage(), Toast.LENGTH_SHORT).show();
                isB = true;
                mTxBdwx.setText("解除绑定微信");
            } else {
                Toast.makeText(this, "" + dataBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (bean instanceof OutBean) {
            OutBean outBean = (OutBean) bean;
            // Ignores the reply's content and always ends the session: opens login, calls spout
            // with null, posts 21400 and closes.
            startActivity(new Intent(MySetActivity.this, LoginActivity.class));
            spout(null);
            finish();
            spin(MySetActivity.this);
            spout(null);
            EventBus.getDefault().post(21400);
            finish();
        }

        if (bean instanceof BanBenBean){
            BanBenBean databean= (BanBenBean) bean;


            // The installed version code is compared with the server entity's id. For example,
            // installed 12 against id 13 opens the update popup, while 13 against 13 shows the
            // "already latest" dialog.
            if (APKVersionCodeUtils.getVersionCode(this)<databean.getVersionUpdateEntity().getId()){
                View view = LayoutInflater.from(MySetActivity.this).inflate(R.layout.dhpopwindow,null);
                // Full-screen focusable popup anchored to the bottom of the version row. The same
                // dhpopwindow layout is reused for the cancellation warning.
                final PopupWindow popWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popWindow3.setContentView(view);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(mRlBbgx, Gravity.BOTTOM, 0, 0);
                TextView title = view.findViewById(R.id.title);
                TextView content = (TextView) view.findViewById(R.id.content);
                title.setText("更新提醒！");
                content.setText("有新的版本是否立即更新？");
                Button btnxz = (Button) view.findViewById(R.id.btnxz);
                Button btnqx = (Button) view.findViewById(R.id.btnqx);
                RelativeLayout regz = (RelativeLayout) view.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mIsCancel is reset before any download starts. Without storage write
                        // permission it only asks for it (request code 1), and the download does
                        // not start from this tap.
                        mIsCancel = false;
                        if (ActivityCompat.checkSelfPermission(MySetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MySetActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            showDownloadDialog(MySetActivity.this,databean.getVersionUpdateEntity().getDownloadUrl());
                        }
                        // The popup closes whether or not the download started.
                        popWindow3.dismiss();
                    }


                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }


                });
                // Tapping regz also dismisses the popup, the same way the cancel button does.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }


                });

            }else {
                // The server version is not newer, so a plain dialog reports the app is up to
                // date.
                new SweetAlertDialog(this)
                        .setContentText("当前是最新版本")
                        .show();
            }

        }

        if (bean instanceof UnBdBean) {

            UnBdBean unBdBean = (UnBdBean) bean;
            // "S" clears the WeChat identity on spin and persists it. The label returns to "bind
            // WeChat" and isB becomes false, so the next tap starts authorization.
            if (unBdBean.getIs_success().equals("S")) {
                spin.setWechatLoginIdentity("");
                spout(spin);
                Toast.makeText(MySetActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                mTxBdwx.setText("绑定微信");
                isB = false;
            } else {

                Toast.makeText(MySetActivity.this, "" + unBdBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    public void popwindomenth(View view) {
        View inflate = LayoutInflater.from(MySetActivity.this).inflate(R.layout.dhpopwindow, null);
        final PopupWindow popWindow3 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow3.setContentView(inflate);
        popWindow3.setFocusable(true);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        popWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        title.setText("警告");
        content.setText("账号注销后，将销毁您在平台的所有信息，请慎重选择！");
        Button btnxz = (Button) inflate.findViewById(R.id.btnxz);
        Button btnqx = (Button) inflate.findViewById(R.id.btnqx);
        RelativeLayout regz = (RelativeLayout) inflate.findViewById(R.id.regz);
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks sign-in again before reading the user id. If no user is present, it calls
                // startloging instead.
                if (spin(MySetActivity.this) != null) {



                    HashMap<String, Object> map = MapUtlis.Map();

                    map.put("service", "cancel_user");
                    map.put("userId", spin(MySetActivity.this).getId());

                    persenterimpl.posthttp("https://school.example/base/gateway/", map, CancelUserBean.class);

                    showProgress(MySetActivity.this);
                } else {
                    startloging(MySetActivity.this);
                }

                // The popup closes after either outcome of the confirm tap.
                popWindow3.dismiss();

            }
        });
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow3.dismiss();
            }
        });
        regz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow3.dismiss();
            }
        });
    }

    private Dialog mDownloadDialog;
    private ProgressBar mProgressBar;
    String mSavePath;
    private int mProgress;
     /**
      * Set to false just before the update download is requested in the version popup.
      */
     public boolean mIsCancel = false;
    private String mVersion_name="1.0";
}
