/*
 * Feedback form with two modes held in flag: a problem report, which needs a type picked from a
 * server list, and a suggestion, which needs no type. Tapping the type row fetches
 * "select_all_tickling" and opens a bottom dialog whose pick sets wttype and mytypeid. An optional
 * image is picked, previewed and uploaded to OSS, and its remote URL comes back through EventBus
 * into ossurl. submit() validates the fields and posts "insert_feed_back". A WtBean reply of "S"
 * shows a toast and closes the form. Responses from both requests arrive in sucecess and are told
 * apart with instanceof.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.TickBean;
import com.cyritix.netschool.bean.WtBean;
import com.cyritix.netschool.utils.BottonDialogUtils;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.ImageViewUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.utils.Regular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {

    /**
     * 1 is problem mode (type row shown, type required) and 2 is suggestion mode (type row
     * hidden). The value is sent as "type".
     */
    int flag = 1;
    private Button submitbtn;
    private EditText edMs;

    private Toolbar mToo2;
    private TextView mToolbarTv;

    RelativeLayout relx;
    private RelativeLayout rehead;
    /**
     * too2 and toolbarTv are looked up by the same ids as mToo2 and mToolbarTv, so each pair
     * refers to the same view.
     */
    private Toolbar too2;
    private TextView toolbarTv;
    private Button wtbtn;
    private Button jianyi;
    private ImageView imgjr;
    private TextView xing;
    TextView strtype;
    private TextView xing1;
    private TextView wtmstext;
    private TextView xing2;
    private TextView wtjta;
    private TextView phone,xing4,textlx;
    private TextView counts;




    /**
     * Reused for each picker fetch; it is cleared before it is refilled.
     */
    ArrayList<TickBean.ListBean> listBeans = new ArrayList<>();

    /**
     * imgurl is the local path used for the preview. ossurl stays null until the upload result
     * arrives, and while it is null no "picture" field is sent.
     */
    String imgurl = "";
    String ossurl = null;
    ImageView imagview;
    String wttype =null;

    /**
     * 0 means no type has been picked; submit() rejects problem mode while it is 0.
     */
    int mytypeid;

    @Override
    public int initlayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initview() {
        OssUtli.getOssConfig(this);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        relx = findViewById(R.id.relx);
        mToolbarTv.setText("问题反馈");

        int statusBarHeight = getStatusBarHeight();//状态栏的高度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }
        setStatusBar();//状态栏字体颜色设置
        too2 = (Toolbar) findViewById(R.id.too2);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        toolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        xing = (TextView) findViewById(R.id.xing);
        strtype = (TextView) findViewById(R.id.strtype);
        jianyi = (Button) findViewById(R.id.jianyi);
        wtbtn = (Button) findViewById(R.id.wtbtn);
        xing1 = (TextView) findViewById(R.id.xing1);
        counts = (TextView) findViewById(R.id.count);
        imgjr = (ImageView) findViewById(R.id.imgjr);
        wtjta = (TextView) findViewById(R.id.wtjta);
        rehead = (RelativeLayout) findViewById(R.id.rehead);
        xing2 = (TextView) findViewById(R.id.xing2);
        wtmstext = (TextView) findViewById(R.id.wtmstext);
        edMs = (EditText) findViewById(R.id.ed_ms);
        xing4 = (TextView)findViewById(R.id.xing4);
        textlx = (TextView)findViewById(R.id.textlx);
        phone = (TextView)findViewById(R.id.phone);
        imagview = (ImageView)findViewById(R.id.imagview);
    }

    @Override
    public void initdata() {
        edMs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.toString().length(); //当前输入框里面的长度
                // Example: typing 15 characters shows "15/200".
                counts.setText(length+"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initlisenter() {
        // Starts in problem mode to match the default flag of 1.
        wtbtn.setBackgroundResource(R.drawable.mynewright);
        wtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                wtbtn.setBackgroundResource(R.drawable.mynewright);
                jianyi.setBackgroundResource(R.drawable.mynewleft);
                relx.setVisibility(View.VISIBLE);
            }
        });
        jianyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to suggestion clears the picked type so it cannot be sent with a
                // suggestion. Switching back does not restore it, so the user must pick again.
                wttype =null;
                strtype.setText("请选择问题类型");
                flag = 2;
                jianyi.setBackgroundResource(R.drawable.mynewright);
                wtbtn.setBackgroundResource(R.drawable.mynewleft);
                relx.setVisibility(View.GONE);
                 mytypeid =0;
            }
        });
        relx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the type list again; the progress dialog stays up until
                // sucecess or error dismisses it.
                HashMap<String, Object> map = MapUtlis.Map2();
                map.put("service", "select_all_tickling");
                persenterimpl.posthttp("", map, TickBean.class);
                showProgress(FeedBackActivity.this);

            }
        });

        imagview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewUtli.getPicFb(FeedBackActivity.this, 1);
            }
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    public void sucecess(Object date) {
        // Dismisses progress for either reply, since both the type fetch and the submit show it.
        dismissProgress();
        if (date instanceof TickBean) {
            TickBean tickBean = (TickBean) date;
            if (tickBean.getIs_success().equals("S")) {
                listBeans.clear();
                listBeans.addAll(tickBean.getList());

                BottonDialogUtils.toReport(listBeans, this, new BottonDialogUtils.Onitem() {
                    @Override
                    public void data1() {

                    }

                    @Override
                    public void data2(String str,int typeid) {
                        // The dialog returns the picked label and its id; the id is what submit()
                        // sends as ticklingId.
                        wttype = str;
                        strtype.setText(""+wttype);
                         mytypeid = typeid;
                    }
                });
            }
        }



        if (date instanceof  WtBean) {
            WtBean wtBean = (WtBean) date;

            // On a status other than "S" the form stays open with its input intact.
            if (wtBean.getIs_success().equals("S")) {
                Toast.makeText(this,"提交成功,我们会尽快处理问题请耐心等待~",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void error(String data) {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture-selector request is handled here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used. Its path is taken from the Android Q path first,
            // then getPath, then getRealPath. The OSS key is built from the user id and the
            // current millis, e.g. "user/42/<millis>.png".
            if (selectList.size() > 0) {
                if (selectList.get(0).getAndroidQToPath() != null) {
                    imgurl = selectList.get(0).getAndroidQToPath();
                    OssUtli.postToOss("user/" + spin(this).getId() + "/" + System.currentTimeMillis() + ".png", selectList.get(0).getAndroidQToPath(), 1);
                } else if (selectList.get(0).getPath() != null) {
                    imgurl = selectList.get(0).getPath();
                    OssUtli.postToOss("user/" + spin(this).getId() + "/" + System.currentTimeMillis() + ".png", selectList.get(0).getPath(), 1);
                } else {
                    imgurl = selectList.get(0).getRealPath();
                    OssUtli.postToOss("user/" + spin(this).getId() + "/" + System.currentTimeMillis() + ".png", selectList.get(0).getRealPath(), 1);
                }
                // This progress dialog is dismissed when reEventBus receives the upload result,
                // not when onActivityResult returns.
                showProgress(this);
                GlideUtil.GlideSquare(this,imagview,imgurl);
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch the views directly. Only PicMoreBean1 events are
     * handled; any other event object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            Log.e("你我搭", "reEventBus: ");
            ossurl = ((PicMoreBean1) object).getUrl();
            dismissProgress();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a non-empty trimmed
     * description, a picked type in problem mode, a non-empty phone, and a phone accepted by
     * Regular.isMobileNO. If the upload has not reported back yet, the feedback is sent without a
     * picture. In suggestion mode ticklingId is sent as 0.
     */
    private void submit() {
        String ms = edMs.getText().toString().trim();
        if (TextUtils.isEmpty(ms)) {
            Toast.makeText(this, "问题描述不能为空哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (flag ==1 && mytypeid==0) {
            Toast.makeText(this, "请选择问题类型！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Regular.isMobileNO(phone.getText().toString())) {
            Toast.makeText(this, "手机号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = MapUtlis.Map2();
        map.put("service", "insert_feed_back");
        map.put("opinion_information", ms);
        map.put("uuid",spin(this).getAppLoginIdentity());
        map.put("type", flag);
        map.put("ticklingId",mytypeid);
        if (ossurl!=null) {
            map.put("picture", ossurl);
        }
        map.put("phone",phone.getText().toString());
        persenterimpl.posthttp("", map, WtBean.class);
        showProgress(this);
    }
}
