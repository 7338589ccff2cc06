/*
 * Shows the exam papers for one topic type and lets the user share a paper. initdata reads
 * topicType and an optional title from the launching Intent. getData then posts a query, and its
 * ZhenTiBean reply rebuilds the list in sucecess. Tapping share on a row stores the row's
 * subjectId and text in fields and opens a bottom sheet. There getShare posts a share request, and
 * the class of its reply decides which ShareUtils call sends the link. Pull-to-refresh and an
 * Integer event equal to 10086 both run getData again.
 */
package com.cyritix.netschool.view.activity.examination;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DetailShareBean;
import com.cyritix.netschool.bean.QQShareBean;
import com.cyritix.netschool.bean.QQShareBean1;
import com.cyritix.netschool.bean.UserEntityBean;
import com.cyritix.netschool.bean.WbShareBean;
import com.cyritix.netschool.bean.WxShareBean;
import com.cyritix.netschool.bean.WxShareBean1;
import com.cyritix.netschool.utils.ImageUtli;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.ShareUtils;
import com.cyritix.netschool.view.adapter.Examination.KaoshiAdapter;
import com.cyritix.netschool.view.adapter.Examination.ZhenTiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationWaitActivity extends BaseActivity {

    private ImageView mBack;
    private XRecyclerView mRc;
    private int topicType;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful query, so
     * it holds only the latest reply's entries.
     */
    ArrayList<ZhenTiBean.ExaminationEntityListBean> examinationEntityListBeans = new ArrayList<>();
    KaoshiAdapter kaoshiAdapter;
    private int page = 1;
    private ImageView mIm;
    private TextView mTx;
    private TextView toolbar_tv;
    private Toolbar mRl;
    private Integer integer;
    int ps = 0;

    /**
     * Runs on the main thread because getData shows a progress dialog; non-Integer events and
     * other Integer values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {
            Integer ii = (Integer) object;
            if (ii == 10086) {
                getData();
            }

        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_examination_wait;
    }

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        toolbar_tv = (TextView) findViewById(R.id.toolbar_tv);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mIm = (ImageView) findViewById(R.id.im);
        mTx = (TextView) findViewById(R.id.tx);
        mRl = (Toolbar) findViewById(R.id.rl);
        setHight(mRl, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {

    }


    /**
     * The user id comes from spin when isLogin is true, otherwise from the UserEntityBean cached
     * on disk under "CreateUser". That cache entry must then exist, since getId is called on it
     * without a null check.
     */
    public void getData() {
        showProgress(this);
        Map map = MapUtlis.Map();
        map.put("service", "query_examination_list");
        // topicType is 0 when the Intent carried no "topicType" extra.
        map.put("typeId", topicType);
        if (isLogin()) {
            map.put("userId", spin(this).getId());
        } else {
            map.put("userId", ((UserEntityBean)
                    CacheDiskUtils.getInstance().getSerializable("CreateUser")).getId());
        }
        // The reply arrives later in sucecess or error, and both dismiss the progress dialog shown
        // above.
        persenterimpl.posthttp("https://netschool.example/base/gateway/", map, ZhenTiBean.class);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        topicType = intent.getIntExtra("topicType",0);
        String titleName = intent.getStringExtra("titleName");
        // Without a title extra the toolbar keeps the text from the layout.
        if (titleName != null){
            toolbar_tv.setText(titleName);
        }
        getData();


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置是否可加载
        mRc.setLoadingMoreEnabled(true);
        // 设置是否可刷新
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);

        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete runs right after the request starts, so the pull spinner stops
                // at once while the progress dialog stays until the reply.
                page = 1;
                getData();
                mRc.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Ends the load-more state immediately; no request is made here.
                mRc.loadMoreComplete();
            }
        });
    }

    @Override
    public void persenter() {

    }
    /**
     * Set by the adapter's row callback just before the share sheet opens, then sent by getShare
     * as "subjectId".
     */
    public int subjectId = 0;

    /**
     * i is the shareLocation code chosen in the sheet. Every code posts the same map but names a
     * different reply class, and sucecess uses that class to pick the channel. For example, 3 asks
     * for QQShareBean, which ends in shareQQurl. Other values post nothing.
     */
    public void getShare(int i) {

        showProgress(this);
        HashMap map = MapUtlis.Map();
        map.put("service", "create_a_share");  //题的分享
        map.put("uuid", spin(this).getAppLoginIdentity());
        map.put("subjectId", subjectId);
        map.put("type", "1");
        map.put("shareLocation", i + "");
        if (i == 1) {
            persenterimpl.posthttp("", map, WxShareBean.class);
            Log.i("RandomText", "type  ========" + i);
        } else if (i == 2) {
            persenterimpl.posthttp("", map, WxShareBean1.class);
            Log.i("RandomText", "type  ========" + i);
        } else if (i == 3) {
            persenterimpl.posthttp("", map, QQShareBean.class);
            Log.i("RandomText", "type  ========" + i);
        } else if (i == 4) {
            persenterimpl.posthttp("", map, QQShareBean1.class);
            Log.i("RandomText", "type  ========" + i);
        } else if (i == 5) {
            persenterimpl.posthttp("", map, WbShareBean.class);
            Log.i("RandomText", "type  ========" + i);
        }

    }

    ImageUtli imageUtli = new ImageUtli();
    String title;
    String content;
    /**
     * Assigned in getSharePopwind; the QQ, QQ Zone and Weibo branches of sucecess use this field,
     * so they rely on the sheet having been opened first.
     */
    ShareUtils instance;

    /**
     * The listener is set on the shared ShareUtils instance as the sheet opens, before any share
     * reply can come back. Success and cancel show toasts, while errors are only logged.
     */
    public void getSharePopwind(Activity context) {

        instance = ShareUtils.getInstance(context);
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(context);
        builder.addItem(R.drawable.wximg, "微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.sharepyq, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqhy, "QQ好友", 2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.qqkj, "QQ空间", 3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.drawable.weibo, "微博", 4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the number given as the third addItem argument, 0 to 4; each
                        // case passes tag plus one, so tag 0 becomes code 1.
                        int tag = (int) itemView.getTag();
                        switch (tag) {

                            case 0://微信
                                getShare(1);
                                break;
                            case 1://朋友圈
                                getShare(2);
                                break;
                            case 2://QQ好友
                                getShare(3);
                                break;
                            case 3://QQ空间
                                getShare(4);
                                break;
                            case 4://微博
                                getShare(5);
                                break;
                        }
                    }
                }).build().show();
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: " + "成功");
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: " + "错误" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: " + "取消");

            }
        });

    }


    /**
     * Row text from the adapter, placed in every share title as nickname + "分享了" + s.
     */
    private String s;

    /**
     * Dispatches on the reply's class through separate instanceof checks. For each bean a status
     * of "0" means success, and any other status toasts the server's message.
     */
    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ZhenTiBean) {
            ZhenTiBean bean = (ZhenTiBean) o;
            if (bean.getStatus().equals("0")) {

                    examinationEntityListBeans.clear();
                    examinationEntityListBeans.addAll(bean.getExaminationEntityList());
                    // A new adapter with its own click callback is built and attached on every
                    // successful load, replacing the previous one.
                    kaoshiAdapter = new KaoshiAdapter(this, examinationEntityListBeans);
                    kaoshiAdapter.setOnset(new KaoshiAdapter.onset() {
                        @Override
                        public void onClick(int subjectId,String s) {
                            ExaminationWaitActivity.this.subjectId = subjectId;
                            ExaminationWaitActivity.this.s=s;
                            getSharePopwind(ExaminationWaitActivity.this);
                        }

                        @Override
                        public void postion(int i) {

                        }
                    });
                    mRc.setAdapter(kaoshiAdapter);
                    // An empty list shows the placeholder image and text instead of rows.
                    if (examinationEntityListBeans.size() > 0) {
                        kaoshiAdapter.notifyDataSetChanged();
                        mIm.setVisibility(View.GONE);
                        mTx.setVisibility(View.GONE);
                    } else {
                        mTx.setVisibility(View.VISIBLE);
                        mIm.setVisibility(View.VISIBLE);
                    }

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }}

        if (o instanceof WxShareBean) {
            WxShareBean bean = (WxShareBean) o;
            if (bean.getStatus().equals("0")) {
                // The link is the mobile base URL joined with the reply's longUrl, and the title
                // uses the same nickname and row text as the other channels.
                ShareUtils.getInstance(this).shareUrlToWx("https://netschool.example/mobile/" + bean.getLongUrl(), spin(this).getNickName() + "分享了" + s, "快来一起做题吧", "http://cdn.netschool.example/download/download.png", 0, null);

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof DetailShareBean) {
            DetailShareBean bean = (DetailShareBean) o;
            // Only shareLocation "1" triggers a share here, and it joins longUrl to the gateway
            // URL instead of the mobile one.
            if (bean.getShareLocation().equals("1")) {
                ShareUtils.getInstance(this).shareUrlToWx("https://netschool.example/base/gateway/" + bean.getLongUrl(), spin(this).getNickName() + "分享了" + s, "快来一起做题吧", "http://cdn.netschool.example/download/download.png", 0, null);

            }
        }
        if (o instanceof QQShareBean) {
            QQShareBean bean = (QQShareBean) o;
            if (bean.getStatus().equals("0")) {
                instance.shareQQurl(this, spin(this).getNickName() + "分享了" + s, "快来一起做题吧", "https://netschool.example/mobile/" + bean.getLongUrl(), "http://cdn.netschool.example/download/download.png");

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof QQShareBean1) {
            QQShareBean1 bean = (QQShareBean1) o;
            if (bean.getStatus().equals("0")) {
                instance.shareQQZoneurl(this, spin(this).getNickName() + "分享了" + s, "快来一起做题吧", "https://netschool.example/mobile/" + bean.getLongUrl(), "http://cdn.netschool.example/download/download.png");
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (o instanceof WbShareBean) {
            WbShareBean bean = (WbShareBean) o;
            if (bean.getStatus().equals("0")) {
                instance.weiboShare(this, null, spin(this).getNickName() + "分享了" + s, "快来一起做题吧", "https://netschool.example/mobile/" + bean.getLongUrl(), "http://cdn.netschool.example/download/download.png");

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String s) {
        dismissProgress();
    }

}
