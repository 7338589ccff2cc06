/*
 * Screen that lists the second-rank replies under one parent comment, chosen by intent extras, and
 * lets the user post a reply or delete, praise, collect or report a reply. Each action builds a
 * parameter map from MapUtlis.Map(), names a backend service under the service key and passes it
 * to persenterimpl.posthttp along with a bean class. sucecess then branches on the class of the
 * returned object, and error handles failures. Paging state (page, totalCount, loadingMore) is
 * shared by the XRecyclerView listeners, getData, sucecess and error. mposition carries the target
 * row from a click handler to the response handler, so it must be set before each row request is
 * sent.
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
import com.cyritix.netschool.view.adapter.AllHfCommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AllHfCommentActivity extends BaseActivity {
    private Toolbar mToo2;
    private TextView mToolbarTv;
    RelativeLayout reed;
    /**
     * Full-screen popup built once in initview and reused for every delete confirmation; popview5
     * is its content view.
     */
    PopupWindow popWindow3;
    View popview5;
    private RelativeLayout mRewsj;
    private ImageView mZwimg;
    private XRecyclerView recycelview;
    /**
     * Next page number to request, starting at 1. Refresh and a posted reply reset it to 1, load
     * more raises it, and error lowers it again when that load fails.
     */
    int page = 1;
    /**
     * Rows shown by ma, which gets this same reference in initlisenter; page 1 replaces its
     * contents and later pages append to it.
     */
    ArrayList<AllCoomentBean.ListBean> list = new ArrayList<>();
    AllHfCommentAdapter ma;

    String type;
    String superiorId;
    String subjectId;
    String commentType;
    String subjectType;
    /**
     * Total row count from the last list response; onLoadMore asks for another page only while
     * list holds fewer rows than this.
     */
    int totalCount;
    /**
     * Index into list of the row targeted by the latest praise, collect, delete or report. The
     * ScBean, ZanBean, DeletePlBean and JvBaoBean branches of sucecess read it to find the row to
     * change or remove.
     */
    int mposition;
    /**
     * Kept in a field so the item click handler created inside showListPopup can dismiss the
     * popup.
     */
    QMUIPopup qmuiPopup;
    // True while a load-more page request is outstanding, so a failure can roll back page.
    boolean loadingMore;

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void initview() {
        // Inflated only here; setData2 looks up the buttons again on each show.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The popup pans instead of resizing when the keyboard opens and is allowed to take
        // keyboard input.
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        recycelview = findViewById(R.id.recycel);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);

        mToolbarTv.setText("评论回复");

        // Each extra is read as a string and is null if the caller did not put it. getData and the
        // reply request send subjectId, superiorId, type and commentType unchanged.
        Intent mintent = getIntent();
        type = mintent.getStringExtra("type");
        superiorId = mintent.getStringExtra("superiorId");
        subjectId = mintent.getStringExtra("subjectId");
        commentType = mintent.getStringExtra("commentType");
        subjectType = mintent.getStringExtra("subjectType");

        //获取到手机状态栏的高度
        int height = getStatusBarHeight();
        // On KitKat and later the toolbar extends under the status bar. A status bar of 60 px adds
        // 60 px of top padding and also adds 60 px to the 46 dp toolbar height, so the title stays
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, height, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + height;
        }
        setStatusBar();

    }

    @Override
    public void initdata() {
        // Requests the first page; page is still 1 from its field initializer.
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(AllHfCommentActivity.this));

        // The adapter receives the activity's own list. sucecess changes that list and then calls
        // notifyDataSetChanged or a per-row update on ma.
        ma = new AllHfCommentAdapter(list, AllHfCommentActivity.this);
        recycelview.setAdapter(ma);

        recycelview.setLoadingMoreEnabled(true);// 设置是否可以上拉刷新
        recycelview.setPullRefreshEnabled(true);// 设置是否可以下拉刷新
        recycelview.setRefreshProgressStyle(3); // 设置下拉刷新样式
        recycelview.setLoadingMoreProgressStyle(3);// 设置加载更多样式
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 刷新数据
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears loadingMore, so a failed refresh cannot
                // lower page to 0 in error. The refresh animation stops right after the request is
                // sent, not when the response arrives.
                page = 1;
                loadingMore = false;
                getData(page);
                recycelview.refreshComplete();// 刷新数据完成调用该函数，刷新动画停止
                System.out.println("===page刷==" + page);
            }

            // 加载更多数据
            @Override
            public void onLoadMore() {
                // With 25 rows per page and a totalCount of 40, the first load leaves 25 rows, so
                // page becomes 2 and loadingMore is set. Once all 40 rows are held, the toast is
                // shown and no request is sent.
                if (list.size() < totalCount) {
                    page += 1;
                    loadingMore = true;
                    getData(page);
                } else {
                    Toast.makeText(AllHfCommentActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();// 加载数据完成调用该函数，加载更多动画结束
                System.out.println("===page加==" + page);
            }
        });
        ma.setOnItmClick(new AllHfCommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Only a signed-in user, as reported by spin, may collect. Otherwise getLogin is
                // called and nothing is sent.
                if (spin(AllHfCommentActivity.this) != null) {
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "5");
                    // A row whose isCollect is "1" sends Y and any other value sends N. The ScBean
                    // branch of sucecess later sets the row from the returned type, not from the
                    // value sent here.
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(AllHfCommentActivity.this) != null) {
                        map.put("uuid", spin(AllHfCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    // The reply author's photo and the reply text are sent as the cover and title;
                    // a row whose getUserEntity returns null would throw here.
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(AllHfCommentActivity.this);
                }
            }

            @Override
            public void setData1(int position) {
                // Same sign-in gate as collect; mposition is saved so the ZanBean branch can
                // update this row.
                if (spin(AllHfCommentActivity.this) != null) {
                    mposition = position;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    //如果点赞过传2，取消传1
                    if (list.get(position).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(AllHfCommentActivity.this) != null) {
                        map.put("uuid", spin(AllHfCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("id", list.get(position).getId());
                    // The ZanBean branch of sucecess sets isPraise from the returned type, so the
                    // row follows the server's answer rather than the value sent.
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(AllHfCommentActivity.this);
                }
            }

            @Override
            public void setData2(int position) {
                // Listeners are reattached on every show, so the buttons act on the row tapped
                // most recently. position is captured by the click handler and copied to mposition
                // only when delete is confirmed.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView content = (TextView) popview5.findViewById(R.id.content);
                Button btxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout rg = (RelativeLayout) popview5.findViewById(R.id.regz);
                btxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mposition = position;
                        //设置请求的数据
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        // The progress dialog opened here is closed by dismissProgress at the
                        // start of sucecess or error.
                        showProgress(AllHfCommentActivity.this);
                        popWindow3.dismiss();
                    }
                });
                btqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                // Tapping the regz view closes the popup, as the cancel button does.
                rg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData4(int position) {
            }

            @Override
            public void setData3(View view, int position) {
                if (spin(AllHfCommentActivity.this) != null) {
                    // Replies whose author id matches the signed-in user's id cannot be reported.
                    // For other replies mposition is set before the popup opens, because
                    // showListPopup reads the row from mposition, not from the tapped view.
                    if (list.get(position).getUserEntity().getId() == spin(AllHfCommentActivity.this).getId()) {
                        Toast.makeText(AllHfCommentActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        mposition = position;
                        showListPopup(view, AllHfCommentActivity.this);
                    }
                } else {
                    getLogin(AllHfCommentActivity.this);
                }
            }
        });

        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new sheet and layout are inflated on each tap, so typed text never carries
                // over between openings.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AllHfCommentActivity.this, R.style.BottomSheetStyle);

                View inflate = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
                TextView canclen = inflate.findViewById(R.id.canclen);
                TextView queding = inflate.findViewById(R.id.queding);
                EditText ed_pop = inflate.findViewById(R.id.ed_pop);

                canclen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        ed_pop.setText(null);
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is checked before sign-in. Empty text and text shorter than 3
                        // characters are rejected with a toast, and the sheet stays open. For
                        // example, "ab" has length 2 and stops here, while "abc" passes.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())) {
                            Toast.makeText(AllHfCommentActivity.this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (ed_pop.getText().toString().length() < 3) {
                            Toast.makeText(AllHfCommentActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The reply is posted with superiorId as its parent and rank 2. The
                        // PlSaveBean branch of sucecess then reloads page 1 so the new reply
                        // shows.
                        if (spin(AllHfCommentActivity.this) != null) {
                            //设置请求的数据
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "create_comment");
                            //内容
                            map.put("content", ed_pop.getText().toString());
                            //被评论的ID
                            map.put("subjectId", subjectId);
                            //父节点的ID
                            map.put("parentId", superiorId);
                            //二级评论
                            map.put("commentRank", "2");
                            //用户信息
                            map.put("userId", spin(AllHfCommentActivity.this).getId());
                            map.put("type", "2");
                            persenterimpl.posthttp("", map, PlSaveBean.class);
                            showProgress(AllHfCommentActivity.this);
                        } else {
                            getLogin(AllHfCommentActivity.this);
                        }
                        // Reached both after a send and after a sign-in prompt, so in either case
                        // the sheet closes and the text is cleared.
                        bottomSheetDialog.dismiss();
                        ed_pop.setText(null);
                    }
                });

            }
        });


    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        // Each response first closes the progress dialog, including responses to praise, collect
        // and report, which never opened one.
        dismissProgress();
        if (o instanceof PlSaveBean) {
            //评论回复的返回参数
            PlSaveBean mpl = (PlSaveBean) o;
            // Status "0" counts as success in every branch below. For a posted reply, page goes
            // back to 1 so the reload replaces the list instead of appending to it.
            if (mpl.getStatus().equals("0")) {
                //添加成功，刷新数据
                page = 1;
                getData(page);
            } else {
                Toast.makeText(AllHfCommentActivity.this, mpl.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof JvBaoBean){
                if(((JvBaoBean) o).getStatus().equals("0")){
                    //举报成功
                    list.remove(mposition);
                    ma.notifyDataSetChanged();
                    if (list.size() == 0) {
                        recycelview.setVisibility(View.GONE);
                        mRewsj.setVisibility(View.VISIBLE);
                    } else {
                        recycelview.setVisibility(View.VISIBLE);
                        mRewsj.setVisibility(View.GONE);
                    }

                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(AllHfCommentActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("举报成功!")
                            .create();
                    tipDialog.show();
                    // The tip closes 2000 ms later through a runnable posted on the toolbar view.
                    mToo2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 2000);
                }else {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(AllHfCommentActivity.this)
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
        if (o instanceof DeletePlBean) {
            DeletePlBean dpl = (DeletePlBean) o;
            // Same local removal as after a report, using the index saved when delete was
            // confirmed.
            if (dpl.getStatus().equals("0")) {
                //这里是刷新页面
                //下面这行为移除数据
                list.remove(mposition);
                //下面这行为刷新新适配器
                ma.notifyDataSetChanged();

                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(AllHfCommentActivity.this)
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
                Toast.makeText(AllHfCommentActivity.this, dpl.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof ZanBean) {
            ZanBean zan = (ZanBean) o;

            // Returned type "1" stores isPraise "1" and any other type stores "2", then ma.setzan
            // refreshes that one row. Status "1000" sends the user to sign-in.
            if (zan.getStatus().equals("0")) {
                //保存成功
                if (zan.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, zan.getType());
            } else if (zan.getStatus().equals("1000")) {
                getLogin(AllHfCommentActivity.this);
            } else {
                Toast.makeText(AllHfCommentActivity.this, zan.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof AllCoomentBean) {
            AllCoomentBean allc = (AllCoomentBean) o;
            // loadingMore is cleared for any list response, even one with a failed status, so a
            // later error cannot roll page back for this request. totalCount is also taken before
            // the status is checked.
            loadingMore = false;
            totalCount = allc.getTotalCount();
            if (allc.getStatus().equals("0")) {
                Log.e("你", "sucecess: 111");
                // Page 1 replaces the list and later pages append to it; for example, page 2 with
                // 25 rows added to a list of 25 gives 50.
                if (page == 1) {
                    list.clear();
                    list.addAll(allc.getList());
                } else {
                    list.addAll(allc.getList());
                }

                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The adapter is notified only when the response carried rows.
                if (allc.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(AllHfCommentActivity.this, allc.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        if (o instanceof ScBean) {
            ScBean sc = (ScBean) o;
            // Returned type "2" stores isCollect "2" and any other type stores "1", then ma.setSc
            // refreshes the row. Status "1000" prompts sign-in.
            if (sc.getStatus().equals("0")) {
                //收藏成功
                if (sc.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }

                ma.setSc(mposition, sc.getType());
            } else if (sc.getStatus().equals("1000")) {
                getLogin(AllHfCommentActivity.this);
            } else {
                Toast.makeText(AllHfCommentActivity.this, sc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String e) {
        // A failed load-more undoes its page increment: page 3 requested and failed goes back to
        // 2, so the next pull asks for page 3 again. Other failures leave page unchanged.
        dismissProgress();
        if (loadingMore) {
            loadingMore = false;
            page -= 1;
        }
        Toast.makeText(AllHfCommentActivity.this, e, Toast.LENGTH_SHORT).show();
    }

    //这里的getdata()方法是这个页面的数据请求
    public void getData(int pages) {
        // Asks select_stair_comment for page pages of 25 rank-2 replies under this subject and
        // parent. userId is added only when signed in; the device id is always sent.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        //被评论的ID
        map.put("subjectId", subjectId);
        //父节点的ID
        map.put("superiorId", superiorId);
        //二级评论
        map.put("commentRank", "2");
        map.put("limit", "25");
        map.put("page", pages + "");
        map.put("type", type);
        if (spin(AllHfCommentActivity.this) != null) {
            map.put("userId", spin(AllHfCommentActivity.this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AllHfCommentActivity.this));
        map.put("commentType", commentType);
        persenterimpl.posthttp("", map, AllCoomentBean.class);
        // The progress dialog opens after the request is handed off and is closed in sucecess or
        // error.
        showProgress(AllHfCommentActivity.this);
    }

    /**
     * 举报原因列表弹窗，宽和高需要自己指定。
     */
    public void showListPopup(View v, Context ct) {
        // The chosen reason's own text, picked by its position in this array, is sent as
        // reportContent.
        String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论",
        };
        List<String> data = new ArrayList<>(Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<>(ct, android.R.layout.simple_list_item_1, data);
        // 600 and 700 are passed as the popup's width and height, and show anchors it to the
        // tapped view v.
        qmuiPopup = QMUIPopups.listPopup(ct,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //设置请求的数据
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        // The reported row comes from mposition, which setData3 set before opening
                        // the popup; subjectType is sent as the literal "2".
                        map.put("subjectId", list.get(mposition).getId());
                        map.put("subjectType", "2");
                        if (spin(AllHfCommentActivity.this) != null) {
                            //举报人的ID
                            map.put("reportUserId", spin(AllHfCommentActivity.this).getId());
                        }
                        map.put("reportContent", listItems[position]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AllHfCommentActivity.this));
                        // On success, the JvBaoBean branch of sucecess removes the row; no
                        // progress dialog is shown for this request.
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(v);
    }

    @Override
    public void finish() {
        // Each exit through finish returns result code 1234 with an empty intent before the
        // activity closes.
        setResult(1234, new Intent());
        super.finish();
    }
}
