/*
 * Builds the account page: a header with avatar, name, school and signature, follow and fan
 * counts, and a set of entries that open other screens. initlayout inflates the root into view and
 * initview looks up the widgets from it; initdata and initlinsenter then attach click handlers,
 * many of which start their target only when isLogin1() returns true. onStart sends two gateway
 * requests and repaints the header from the object spin returns, while onResume shows or hides the
 * follow row through isLogin(). sucecess branches on the runtime type of each reply, matching the
 * bean classes handed to posthttp, to update counts, the invite image and url, and the
 * questionnaire row.
 */
package com.cyritix.netschool.view.fragment.my;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseFragment;
import com.cyritix.netschool.bean.InvitedJoinBean;
import com.cyritix.netschool.bean.QuestionBean;
import com.cyritix.netschool.bean.SelectUserMessage;
import com.cyritix.netschool.mall.ShangPinOrderActivity;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.MapTwoUtlis;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.activity.Live.MessageActivity;
import com.cyritix.netschool.view.activity.Live.QuestionnaireActivity;
import com.cyritix.netschool.view.activity.Live.ServiceActivity;
import com.cyritix.netschool.view.activity.bbs.AttentActivity;
import com.cyritix.netschool.view.activity.bbs.MyZyAcrivity;
import com.cyritix.netschool.view.activity.login.LoginActivity;
import com.cyritix.netschool.view.activity.myclass.DownActivity;
import com.cyritix.netschool.view.activity.myset.InvitedJoinActivity;
import com.cyritix.netschool.view.activity.myset.MyClassActivity;
import com.cyritix.netschool.view.activity.myset.MySetActivity;
import com.cyritix.netschool.view.activity.myset.SelectMyCommentAcrivity;
import com.cyritix.netschool.view.activity.myset.UpdataSignatureActivity;
import com.cyritix.netschool.view.activity.store.MyCollectActivity;
import com.cyritix.netschool.view.activity.webview.MyWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @Title: MyFragment
 * @Package com.cyritix.netschool.view.fragment.my
 */
public class MyFragment extends BaseFragment {
    /**
     * Root inflated in initlayout; every lookup in initview reads from it, so it must be set
     * before initview runs.
     */
    private View view;
    private TextView mDx;
    private Toolbar mRll;
    private RelativeLayout mRlShdz;
    private RelativeLayout mRlDsh;
    private RelativeLayout mRlGmkc;
    private ImageView mImageSc;
    private RelativeLayout mTxSetting;
    private RelativeLayout qbdd;
    private ImageView retz;
    private RelativeLayout mRlDfh;
    private RelativeLayout mRlYqx;
    private RelativeLayout mRlGwc;
    private ImageView mImTx;
    private TextView mTxName;
    private TextView mTxGz;
    private TextView mTxFs;
    private RelativeLayout mRlWdkc;
    private RelativeLayout mRlDfk;
    private RelativeLayout mRlYwc;
    private LinearLayout rl_gz;
    private RelativeLayout mRlWdyy;
    private LinearLayout rl_sc;
    private ImageView mImYqjr;
    private RelativeLayout rl_wjdc;
    private LinearLayout rl_wddt;
    private RelativeLayout cache;
    private RelativeLayout rl_about;
    private RelativeLayout rl_help;
    private LinearLayout mRlXz;
    private RelativeLayout ques_re;
    private RelativeLayout rl_kf;
    /**
     * Invite link handed to InvitedJoinActivity by the mImYqjr handler; it keeps its initial value
     * until sucecess receives a successful InvitedJoinBean whose activity entity has non-null
     * content.
     */
    String url="";
    private TextView mTxSigature;
    private LinearLayout mRlBbs;
    private LinearLayout mRlQm;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.my_fragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        rl_kf =view.findViewById(R.id.rl_kf);
        rl_about=view.findViewById(R.id.rl_about);
        rl_help=view.findViewById(R.id.rl_help);
        rl_sc=view.findViewById(R.id.rl_sc);
        rl_wjdc=view.findViewById(R.id.rl_wjdc);
        rl_wddt=view.findViewById(R.id.rl_wddt);
        ques_re=view.findViewById(R.id.ques_re);
        mTxSetting=view.findViewById(R.id.rl_setting);
        mImageSc=view.findViewById(R.id.image_sc);
        retz=view.findViewById(R.id.retz);
        qbdd=view.findViewById(R.id.tx_qbdd);
        mRlGwc=view.findViewById(R.id.rl_gwc);
        mImTx=view.findViewById(R.id.im_tx);

        mTxGz=view.findViewById(R.id.tx_gz);
        mTxFs=view.findViewById(R.id.tx_fs);
        mRlWdkc=view.findViewById(R.id.rl_wdkc);
        rl_gz =view.findViewById(R.id.rl_gz);

        mDx=(TextView)view.findViewById(R.id.dx);

        mTxName=view.findViewById(R.id.tx_name);
        mRll=view.findViewById(R.id.rll);
        setHight(mRll,0);

        setStatusBar();
        mRlXz=view.findViewById(R.id.rl_xz);
        mRlBbs=view.findViewById(R.id.rl_bbs);
        mImYqjr=view.findViewById(R.id.im_yqjr);
        mRlQm=view.findViewById(R.id.rl_qm);
        mTxSigature=view.findViewById(R.id.tx_sigature);
    }
    /**
     * Opens ShangPinOrderActivity with the given value as the "flag" extra when spin returns a
     * non-null object; otherwise it calls startloging instead of opening the order screen.
     */
    public void tiao(int flag){
        if(spin(getActivity())!=null){

            Intent intent = new Intent(getContext(), ShangPinOrderActivity.class);

            intent.putExtra("flag",flag);
            startActivity(intent);
        }else {
            startloging(getActivity());
        }
    }

    /**
     * Runs each time the fragment becomes visible, so counts, invite data and the header are
     * refreshed again after returning from any activity this fragment launched.
     */
    @Override
    public void onStart() {
        super.onStart();
        // getdata1 is gated on isLogin() while getData is gated on spin returning non-null, so the
        // two requests are checked separately.
        getdata1();
        getData();
        // Logged-out branch: clears the school text, shows the default head image, prompts for
        // login in the name field and turns the school text into a shortcut to LoginActivity.
        if(spin(getContext())==null){
            mDx.setText("");
            mImTx.setImageResource(R.drawable.plhead);
            mTxName.setText("请登录");
            mDx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }else {
            // Removes the login shortcut set while logged out, so tapping the school text after
            // signing in does nothing.
            mDx.setOnClickListener(null);
            // The school name is wrapped in parentheses, e.g. a university of Alpha shows as
            // (Alpha).
            mDx.setText("("+spin(getContext()).getUniversity()+")");
            mTxName.setText(""+ spin(getContext()).getNickName());
            GlideUtil.GlideCircle(getActivity(),mImTx,spin(getActivity()).getPhotoUrl());
            // The signature text is replaced only when extPara2 is present; otherwise the text
            // already shown is kept.
            if(spin(getContext()).getExtPara2()!=null){
                mTxSigature.setText(""+spin(getContext()).getExtPara2());
            }
        }

    }

    @Override
    public void initdata() {
        spin(getContext());

        // Same logged-out and logged-in split as onStart, but here the prompt text goes into mDx
        // rather than the name field, and the logged-in branch only reloads the avatar.
        if(spin(getContext())==null){
            mDx.setText("请登录");
            mImTx.setImageResource(R.drawable.plhead);
            mDx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }else {
            Log.i("myfragment", "initdata: "+spin(getContext()).getPhotoUrl());
            GlideUtil.GlideCircle(getActivity(),mImTx,spin(getActivity()).getPhotoUrl());
        }

        // Handlers below call spin at tap time rather than caching its result, so ids and extras
        // come from the object it returns when the tap happens, not when the listener was set.
        qbdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    Intent intent = new Intent(getContext(), ShangPinOrderActivity.class);
                    startActivity(intent);
                }


            }
        });
        mRlXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownActivity.class);
                startActivity(intent);
            }
        });
        mRlQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    // Passes the current extPara2, turned into text by the string concatenation,
                    // under the "sigature" extra so the edit screen can start from it.
                    startActivity(new Intent(getContext(),UpdataSignatureActivity.class).putExtra("sigature",""+spin(getContext()).getExtPara2()));
                }
            }
        });

        //购物车
        mRlGwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                    // The cart is a web page; the user id is appended as the userId query
                    // parameter, e.g. id 42 gives shopping_cart.html?userId=42.
                    intent.putExtra("weburl","https://school.example/mobile/shopping_cart.html?userId="+spin(getActivity()).getId());
                    startActivity(intent);
                }
            }
        });
        mTxGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isLogin1()){
                    // Both the follow and the fans labels open AttentActivity with the same
                    // userId; the type extra, 1 here and 2 in the fans handler, is the only
                    // difference between the two launches.
                    startActivity(new Intent(getActivity(), AttentActivity.class)
                            .putExtra("type",1)
                            .putExtra("userId",spin(getContext()).getId()));
                }

            }
        });

        mTxFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getActivity(), AttentActivity.class)
                            .putExtra("type",2)
                            .putExtra("userId",spin(getContext()).getId()));
                }
            }
        });


        mRlWdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getContext(), MyClassActivity.class));
                }
            }
        });
        mTxSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Settings opens without any login check.
                startActivity(new Intent(getContext(), MySetActivity.class ));

            }
        });


        rl_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                }
            }
        });

        retz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(isLogin1()){
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                    }
            }
        });

    }

    @Override
    public void initlinsenter() {
        // Asks for the questionnaire entity; the QuestionBean reply decides in sucecess whether
        // ques_re is shown. Unlike the requests in getdata1 and getData, this map comes from
        // MapUtlis and carries no userId.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service","select_question_entity");
        persenterimpl.posthttp("",map,QuestionBean.class);
        // Posts the integer 80031 on the default EventBus; reEventBus in this class reacts only to
        // 3651.
        EventBus.getDefault().post(80031);
        // Does nothing on tap until sucecess replaces this listener with the questionnaire
        // launcher once a QuestionBean with an entity arrives.
        rl_wjdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_wddt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getContext(), MyZyAcrivity.class).putExtra("userId",spin(getContext()).getId()));
                }
            }
        });
        // Tapping the avatar opens the same MyZyAcrivity screen as rl_wddt, with the same userId
        // extra.
        mImTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getContext(), MyZyAcrivity.class).putExtra("userId",spin(getContext()).getId()));
                }

            }
        });
        mRlBbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin1()){
                    startActivity(new Intent(getContext(), SelectMyCommentAcrivity.class));
                }
            }
        });
        // Help, about, customer service and the invite image open without any login check.
        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyWebviewActivity.class);
                intent.putExtra("weburl","https://school.example/mobile/soshelp.html");
                startActivity(intent);

            }
        });
        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyWebviewActivity.class);
                intent.putExtra("weburl","https://school.example/mobile/about_us.html");
                startActivity(intent);
            }
        });
        rl_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                startActivity(intent);
            }
        });
        mImYqjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads url at tap time, so the link is whatever the latest successful invite
                // reply with content set.
                startActivity(new Intent(getActivity(),InvitedJoinActivity.class).putExtra("url",url));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart in the Android lifecycle, so for a logged-out user the fixed
        // signature text set here replaces any text set earlier; for a logged-in user only the
        // follow row is shown and the signature stays as onStart left it.
        if (isLogin()) {
            rl_gz.setVisibility(View.VISIBLE);
        } else {
            rl_gz.setVisibility(View.GONE);
            mTxSigature.setText("这个用户很懒，什么也没有留下");
        }

    }

    @Override
    public void sucecess(Object o) {
        // Each reply type is tested in its own independent if, so one branch running does not stop
        // the later checks.
        if (o instanceof InvitedJoinBean){
            InvitedJoinBean invitedJoinBean= (InvitedJoinBean) o;
            // Only the status "S" is acted on; any other status leaves the invite image and url
            // unchanged.
            if (invitedJoinBean.getIs_success().equals("S")){
                if (invitedJoinBean.getActivityEntity()!=null){
                    if (invitedJoinBean.getActivityEntity().getContent()!=null){
                        url=invitedJoinBean.getActivityEntity().getContent();
                    }
                    // A non-null extPara1 is loaded into mImYqjr with Glide and makes it visible;
                    // when the entity exists but extPara1 is null, the image keeps its current
                    // visibility.
                    if (invitedJoinBean.getActivityEntity().getExtPara1()!=null){
                        Glide.with(getActivity()).load(invitedJoinBean.getActivityEntity().getExtPara1()).into(mImYqjr);
                        mImYqjr.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A successful reply with no activity entity hides the invite image.
                    mImYqjr.setVisibility(View.GONE);
                }

            }
        }
        if (o instanceof SelectUserMessage){
            SelectUserMessage selectUserMessage=(SelectUserMessage)o;
            if (selectUserMessage.getIs_success().equals("S")) {
                // Counts are appended to the fixed labels, e.g. attentionCount 5 and fansCount 12
                // give 关注5 and 粉丝12.
                mTxGz.setText("关注" + selectUserMessage.getAttentionCount());
                mTxFs.setText("粉丝" + selectUserMessage.getFansCount());

            }
        }

      if (o instanceof QuestionBean){
            QuestionBean questionBean = (QuestionBean) o;
            if (questionBean.getEntity()!= null){
                ques_re.setVisibility(View.VISIBLE);

                // Replaces the do-nothing listener from initlinsenter; the lambda captures this
                // reply's questionBean, so a later reply installs a fresh listener with its own
                // name, picture and url.
                rl_wjdc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks spin directly instead of isLogin1, calling startloging when it is
                        // null and otherwise passing the entity's name, picture and url as extras.
                        if (spin(getActivity()) != null) {
                            Intent intent = new Intent(getActivity(), QuestionnaireActivity.class);
                            intent.putExtra("name",questionBean.getEntity().getName());
                            intent.putExtra("pic",questionBean.getEntity().getPicture());
                            intent.putExtra("url",questionBean.getEntity().getUrl());
                            startActivity(intent);
                        }else {
                            startloging(getActivity());
                        }
                    }
                });
            }else{
                // A reply without an entity hides the whole questionnaire row.
                ques_re.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void error(String erroe) {

    }

    @Override
    public void persenter() {

    }
    /**
     * Requests follow and fan counts for the current user id; sucecess fills mTxGz and mTxFs from
     * the SelectUserMessage reply. Nothing is sent when isLogin() is false, so the labels keep
     * their previous text.
     */
    private void getdata1() {
        if (isLogin()) {
            Map map = MapTwoUtlis.Map();
            map.put("service", "select_user_message");
            map.put("userId",spin(getActivity()).getId());
            persenterimpl.posthttp("https://school.example/base/gateway/", map, SelectUserMessage.class);
        }
    }

    /**
     * Requests the invite activity for the current user id; the InvitedJoinBean reply sets url and
     * the invite image in sucecess. Nothing is sent while spin returns null.
     */
    private void getData() {
        if(spin(getContext())!=null){
            Map map = MapTwoUtlis.Map();
            map.put("service","select_invite_people");
            map.put("userId",spin(getActivity()).getId());
            persenterimpl.posthttp("https://school.example/base/gateway/",map,InvitedJoinBean.class);
        }
    }

    /**
     * Delivered on the main thread so it may touch the ImageView; only the Integer 3651 reloads
     * the avatar from the photo URL, and any other object or number is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        if (o instanceof Integer){
            int code= (int) o;
            if(code==3651) {
                GlideUtil.GlideCircle(getActivity(), mImTx, spin(getActivity()).getPhotoUrl());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 is handled; the signature text is set from the "sig" extra of the
        // returned intent.
        if(resultCode==123){
            String sig = data.getStringExtra("sig");
                mTxSigature.setText(sig);

        }
    }
}
