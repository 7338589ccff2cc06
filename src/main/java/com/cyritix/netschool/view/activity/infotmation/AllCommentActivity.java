/*
 * Shows a paged list of first-level comments for one subject and lets the user post a comment, and
 * collect, praise, delete, report or open the replies of any row. Every request is a parameter map
 * from MapUtlis.Map sent through persenterimpl.posthttp together with a reply class. Each reply
 * comes back to sucecess, which picks its branch by the reply's class and updates the shared list
 * and its adapter ma. The subject id, type and comment type are read from the launching intent in
 * initview, so getData must not run before initview. Row actions keep their target in mposition,
 * collectBean or reportBean between sending a request and handling its reply.
 */
package com.cyritix.netschool.view.activity.infotmation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.AllCoomentBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.AllcommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AllCommentActivity extends BaseActivity {

    private ImageView mZwimg;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    /**
     * Pull-to-refresh list whose refresh and load-more callbacks drive paging through page and
     * getData.
     */
    private XRecyclerView recycelview;
    private RelativeLayout mRewsj;
    /**
     * One-based page number sent by getData and read again in sucecess: it is reset to 1 by
     * refresh, by a successful post and by returning from the reply screen, and raised by one on
     * load more.
     */
    int page = 1;
    /**
     * Read from the launching intent; type and commentType go into every list request, and all
     * three are passed on to AllHfCommentActivity.
     */
    String type, subjectId, commentType;
    String subjectType;
    /**
     * Rows shared with the adapter ma; every change made in this class is followed by
     * notifyDataSetChanged or a per-row adapter update.
     */
    ArrayList<AllCoomentBean.ListBean> list = new ArrayList<>();
    AllcommentAdapter ma;
    /**
     * Delete-confirmation popup built once over the inflated popview5 and shown again for each
     * delete tap.
     */
    PopupWindow popWindow3;
    View popview5;
    /**
     * Report-reason popup, kept in a field so its item listener can dismiss it after sending.
     */
    QMUIPopup qmuiPopup;
    /**
     * Shared by the collect, praise, delete and report actions: praise and delete responses apply
     * to the row stored here last, so a second action sent before the first reply arrives
     * redirects that reply to the newer row. Collect and report replies use collectBean and
     * reportBean instead.
     */
    int mposition;
    /**
     * Row captured when a report reason is picked, so the success reply removes that object rather
     * than whatever index is current.
     */
    AllCoomentBean.ListBean reportBean;
    /**
     * Row captured when collect is tapped; the reply updates this object and then looks up its
     * current index.
     */
    AllCoomentBean.ListBean collectBean;
    /**
     * Tapping this view opens the bottom sheet for writing a new comment.
     */
    RelativeLayout reed;

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void initview() {
        // Inflated once with no parent; the full-screen popup and its adjust-pan input mode let
        // the keyboard push the content up instead of covering it.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        recycelview = findViewById(R.id.recycel);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        Intent intent = getIntent();
        // Missing extras come back as null and are put into request maps and forwarded intents as
        // null.
        type = intent.getStringExtra("type");
        subjectId = intent.getStringExtra("subjectId");
        commentType = intent.getStringExtra("commentType");
        subjectType = intent.getStringExtra("subjectType");

        int statusBarHeight = getStatusBarHeight();

        // With a translucent status bar the toolbar is padded down by the bar height and grown by
        // the same amount, e.g. a 72 px bar and dpToPx(46) of 138 px give a 210 px toolbar with
        // its title below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
//            设置标题栏
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = statusBarHeight + dpToPx(46);
        }
        setStatusBar();
    }


    /**
     * Loads the first page; page is still 1 here, so the reply fills an empty list.
     */
    @Override
    public void initdata() {
//        生命周期获取数据
        getData(page);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        // The adapter wraps the same list object, so later edits to list show after a notify
        // without setting a new adapter.
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new AllcommentAdapter(list, this);
        recycelview.setAdapter(ma);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
//              刷新数据
                page = 1;
                getData(page);
                // The spinner is stopped as soon as the request is sent; the rows change later,
                // when sucecess handles the reply.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);

            }

            @Override
            public void onLoadMore() {
//                加载数据
                page++;
                getData(page);
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);


            }
        });

        // All callbacks receive an adapter position and index straight into list.
        ma.setOnItmClick(new AllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
//                收藏
                if (spin(AllCommentActivity.this) != null) {
                    mposition = position;
                    collectBean = list.get(position);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "5");
                    // isCollect "1" on the row sends "Y", any other value sends "N"; the reply's
                    // type then sets the row to "2" or "1".
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(AllCommentActivity.this) != null) {
                        map.put("uuid", spin(AllCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    // The collected item is stored with the commenter's photo as cover and the
                    // comment text as title.
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(AllCommentActivity.this);
                }

            }

            @Override
            public void setData1(int position) {
//                点赞
                mposition = position;
                if (spin(AllCommentActivity.this) != null) {
                    showProgress(AllCommentActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    // A row with isPraise "1" sends "2" (take back the praise), otherwise "1"; the
                    // reply's type then decides the new isPraise value.
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(AllCommentActivity.this) != null) {
                        map.put("uuid", spin(AllCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(AllCommentActivity.this);
                }

            }

            @Override
            public void setData2(int position) {
//删除
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView conten = popview5.findViewById(R.id.content);

                Button mBtnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout mRegz = popview5.findViewById(R.id.regz);
                mBtnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mposition is only set on confirm, so opening the popup and cancelling
                        // leaves any pending praise or report target untouched.
                        mposition = position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(AllCommentActivity.this);
                        popWindow3.dismiss();

                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
//                        取消按钮
                        popWindow3.dismiss();

                    }
                });
                // Tapping the dimmed background area dismisses the popup without deleting.
                mRegz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, int position) {
//                点击了右上角跳转至举报
                if (spin(AllCommentActivity.this) != null) {
                    if (list.get(position).getUserEntity().getId() == spin(AllCommentActivity.this).getId()) {
                        Toast.makeText(AllCommentActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reason popup reads mposition when an item is picked, not when it is
                        // shown.
                        mposition = position;
                        showListPopup(view, AllCommentActivity.this);
                    }
                } else {
                    getLogin(AllCommentActivity.this);
                }

            }

            @Override
            public void setData4(int position) {
//点击跳转至回复评论
                Intent intent = new Intent(AllCommentActivity.this, AllHfCommentActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("commentType", commentType);
                intent.putExtra("subjectType", list.get(position).getSubjectId());
                intent.putExtra("superiorId", "" + list.get(position).getId());
                // Request code 1234 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1234);
            }
        });
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new sheet and layout are built on every tap, so text typed earlier does not
                // carry over.
                final BottomSheetDialog dialog = new BottomSheetDialog(AllCommentActivity.this, R.style.BottomSheetStyle);
                View pop = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
                dialog.setContentView(pop);
                dialog.show();
                TextView mCancelntn = pop.findViewById(R.id.canclen);
                TextView mQueding = pop.findViewById(R.id.queding);
                EditText ed_pop = pop.findViewById(R.id.ed_pop);
                mCancelntn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clearing the field after dismiss leaves nothing behind if this dialog
                        // object is shown again.
                        ed_pop.setText(null);
                    }
                });
                mQueding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation runs before the login check: empty text or fewer than three
                        // characters (e.g. "ab", length 2) shows a toast and returns with the
                        // sheet still open.
                        if (TextUtils.isEmpty( ed_pop.getText().toString())){
                            Toast.makeText(AllCommentActivity.this,"请输入评论内容！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (  ed_pop.getText().toString().length()<3){
                            Toast.makeText(AllCommentActivity.this,"评论内容不得少于3个字！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // New comments are sent as rank "1" with type "2" under the subject from
                        // the intent; a successful reply reloads page 1 in sucecess.
                        if (spin(AllCommentActivity.this) != null) {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "create_comment");
                            map.put("content",ed_pop.getText().toString());
                            map.put("subjectId", subjectId);
                            map.put("commentRank", "1");
                            map.put("userId", spin(AllCommentActivity.this).getId());
                            map.put("type","2");
                            persenterimpl.posthttp("", map, PlSaveBean.class);
                            showProgress(AllCommentActivity.this);
                        } else {
                            getLogin(AllCommentActivity.this);
                        }
                        // Once the text is valid, the sheet closes whether the comment was sent or
                        // the login screen was opened.
                        dialog.dismiss();
                        ed_pop.setText(null);

                    }
                });
            }
        });
    }

    @Override
    public void sucecess(Object object) {
        // Every reply first hides the progress dialog; the branches below are separate ifs, each
        // matching one reply class.
        dismissProgress();
        if (object instanceof PlSaveBean) {
            PlSaveBean bean= (PlSaveBean) object;
            // Status "0" means success here and in every branch below; a successful post reloads
            // from page 1 so the new comment appears in the order the server returns.
            if (bean.getStatus().equals("0")){
                //                进行数据刷新
                page=1;
                getData(page);
            }else {
                Toast.makeText(AllCommentActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
        if (object instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) object;
            if (bean.getStatus().equals("0")) {
                // The reported row is removed only locally, by the row held in reportBean.
                list.remove(reportBean);
                ma.notifyDataSetChanged();

                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // The tip is closed after 2000 ms through a Runnable posted on the toolbar view.
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }
        if (object instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) object;
            if (bean.getStatus().equals("0")) {
                // Removal is by index, so it hits whichever row sits at mposition when the reply
                // arrives, which may differ from the row tapped if the list or mposition changed
                // meanwhile.
                list.remove(mposition);
                ma.notifyDataSetChanged();

                // After the removal the list and the empty view swap according to how many rows
                // remain.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (object instanceof ZanBean) {
            ZanBean bean = (ZanBean) object;
            if (bean.getStatus().equals("0")) {
                // The reply's type, not the value sent, sets the row: "1" marks it praised,
                // anything else "2"; setzan then updates that row's view.
                if (bean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, bean.getType());
            } else if (bean.getStatus().equals("1000")) {
                getLogin(AllCommentActivity.this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (object instanceof AllCoomentBean) {
            AllCoomentBean bean = (AllCoomentBean) object;
            if (bean.getStatus().equals("0")) {
                Log.e("你", "sucecess: 111");
                // Page 1 replaces all rows while later pages append, e.g. page 3 with 25 rows
                // grows a 50-row list to 75.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                // The empty view depends on the whole list, not on the page just received.
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The adapter is only notified when the page brought rows; a page 1 reply with no
                // rows clears list without a notify, and the hidden list view shows the empty view
                // instead.
                if (bean.getList().size() > 0) {
                    ma.notifyDataSetChanged();

                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (object instanceof ScBean) {
            ScBean bean = (ScBean) object;
            if (bean.getStatus().equals("0")) {
                // Type "2" in the reply marks the row as not collected and any other type marks it
                // collected.
                if (bean.getType().equals("2")) {
                    collectBean.setIsCollect("2");
                } else {
                    collectBean.setIsCollect("1");
                }
                // A reload or a report reply may have moved or dropped the collected row.
                int p = list.indexOf(collectBean);
                if (p >= 0) {
                    ma.setSc(p, bean.getType());
                }
            } else if (bean.getStatus().equals("1000")) {
                getLogin(AllCommentActivity.this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        // Failures also hide the progress dialog; concatenating with "" makes a null message show
        // as "null".
        dismissProgress();
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds a list request for one page of first-level comments, 25 at a time, sending page as a
     * string; userId is only added for a logged-in user, while the device id is always sent.
     */
    public void getData(int page) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "25");
        map.put("page", page + "");
        map.put("type", type);
        if (spin(AllCommentActivity.this) != null) {
            map.put("userId", spin(AllCommentActivity.this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", commentType);
        persenterimpl.posthttp("", map, AllCoomentBean.class);
        // Progress is shown after the request is posted and hidden by sucecess or error.
        showProgress(AllCommentActivity.this);
    }


    /**
     * Shows the six report reasons next to the tapped view; the chosen reason's text itself is
     * sent as reportContent.
     */
    public void showListPopup(View view, Context mInstance) {
        final String[] items = new String[]{
                "淫秽色情", "营销广告", "恶意谩骂", "违法信息", "虚假信息", "不想看到此评论"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mInstance, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(items)));
        qmuiPopup = QMUIPopups.listPopup(mInstance,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        // The target row is taken from mposition at the moment a reason is picked
                        // and kept in reportBean for the success reply.
                        reportBean = list.get(mposition);
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("subjectType","2");
                        if (spin(AllCommentActivity.this) != null) {
                            map.put("reportUserId", spin(AllCommentActivity.this).getId());
                        }
                        map.put("reportContent", items[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AllCommentActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();

                    }
                });
        qmuiPopup.show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply screen's request code reloads, and only when it returned an intent;
        // reloading page 1 picks up any changes made there.
        if (requestCode == 1234 && data != null) {
//            进行数据刷新
            page = 1;
            getData(page);
        }
    }

    @Override
    public void finish() {
        // Every close, including the back key's default finish, returns result code 1234 with an
        // empty intent, so the caller always gets non-null data.
        Intent i = new Intent();
        setResult(1234, i);
        super.finish();
    }
}
