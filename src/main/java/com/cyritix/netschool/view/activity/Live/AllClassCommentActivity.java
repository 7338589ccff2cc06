/*
 * Shows the first-level comments on one subject in a paged, pull-to-refresh list, and lets the
 * user post, like, collect, report, delete and reply to them. Each action builds a parameter map
 * with a "service" name and posts it through persenterimpl. Responses are handled in sucecess,
 * which branches on the response bean type and changes list at the row saved in mposition. Paging
 * state is kept in page, totalCount and loadingMore, and error steps page back when a load-more
 * request fails. New comments are written in a bottom sheet; if pictures are attached, each is
 * uploaded to OSS first, and reEventBus posts the comment once every upload result has arrived.
 */
package com.cyritix.netschool.view.activity.Live;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.cyritix.netschool.R;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.ClassCoomentBean;
import com.cyritix.netschool.bean.DeletePlBean;
import com.cyritix.netschool.bean.JvBaoBean;
import com.cyritix.netschool.bean.PicMoreBean1;
import com.cyritix.netschool.bean.PlSaveBean;
import com.cyritix.netschool.bean.ScBean;
import com.cyritix.netschool.bean.ZanBean;
import com.cyritix.netschool.utils.BitmapUtil;
import com.cyritix.netschool.utils.DeviceUtils;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.utils.OssUtli;
import com.cyritix.netschool.view.adapter.ClassAllcommentAdapter;
import com.cyritix.netschool.view.adapter.MyRyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllClassCommentActivity extends BaseActivity {

    private RelativeLayout mRewsj;
    private XRecyclerView recycelview;
    String type;
    String superiorId;
    String subjectId;
    String commentType;
    String subjectType;
    BottomSheetDialog dialog;
    ImageView up_img;
    View view;
    TextView textView,queding;
    RecyclerView recycel;
    PopupWindow popWindow3;
    View popview5;
    RelativeLayout reed;
    /**
     * Horizontal layout manager for the picture strip inside the comment sheet. It is set to
     * horizontal in initview before it is attached to recycel.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

    boolean boo;
    EditText ed_pop;
    /**
     * Picture slots still free, out of a limit of nine. It is recomputed as 9 - lista.size() after
     * each pick, removal or send, and up_img refuses to open the picker once it reaches 0 or less.
     */
    int index = 9;
    /**
     * Local paths of the pictures picked for the comment being written. MyRyAdapter shows this
     * list, and the send step uploads one file per entry.
     */
    ArrayList<String> lista = new ArrayList<>();
    ClassAllcommentAdapter ma;
    MyRyAdapter mas;

    QMUIPopup qmuiPopup;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView mZwimg;

    /**
     * Comma-joined URLs of uploaded pictures, gathered in reEventBus. It is reset to "" once the
     * comment is sent, and again when a create_comment response has status "0".
     */
    String urls = "";
    private ArrayList<String> strings = new ArrayList<>();
    @Override
    public int initlayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void persenter() {

    }

    /**
     * Page number of the last list request, starting at 1. It is reset to 1 on refresh and after a
     * post, raised by load-more, and lowered again by error when a load-more request fails.
     */
    int page = 1;
    /**
     * Rows shown by ClassAllcommentAdapter. A page-1 response replaces its contents and later
     * pages are appended, so positions in the adapter callbacks index into this list.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    @Override
    public void initview() {
        //初始化 OSS
        OssUtli.getOssConfig(this);
        // The comment sheet and its views are built once here. Their click listeners are only
        // attached when reed is tapped in initlisenter, so the sheet must be opened through reed
        // to work.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);
        // The delete confirmation popup fills the screen and allows the soft keyboard with pan
        // mode. setData2 shows it and wires its buttons.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow,null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = (RelativeLayout) findViewById(R.id.reed);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        Intent intent = getIntent();
        // These values come from the launching Intent. subjectId is the key sent with every list
        // and create_comment request below.
        type = intent.getStringExtra("type");
        superiorId = intent.getStringExtra("superiorId");
        subjectId = intent.getStringExtra("subjectId");
        commentType = intent.getStringExtra("commentType");
        subjectType = intent.getStringExtra("subjectType");

        // On API 19 and above, the toolbar is moved below the status bar. Its top padding is the
        // status bar height, and its height becomes 46dp plus that height. For example, a 72-pixel
        // status bar gives a toolbar of dpToPx(46) + 72 pixels.
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上才支持

            openAndroidLStyle();
// 更改toolbar的top值
            mToo2.setPadding(0, statusBarHeight, 0, 0);

// 更改toolbar的高度
            mToo2.getLayoutParams().height = dpToPx(46.0F) +
                    statusBarHeight;
        }
        setStatusBar();
    }

    @Override
    public void initdata() {
// 获取评论正文
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new ClassAllcommentAdapter(list, this);
        recycelview.setAdapter(ma);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(ProgressStyle.BallClipRotatePulse);
        recycelview.setLoadingMoreProgressStyle(ProgressStyle.BallClipRotatePulse);
        // Refresh always restarts from page 1. Load-more asks for the next page only while fewer
        // rows than totalCount are held.
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                // The refresh spinner stops at once. The rows themselves change later, when the
                // page-1 response reaches sucecess.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // Example: with 40 rows loaded and totalCount 45, page goes from 2 to 3 and page 3
                // is requested. With 45 of 45, a "reached the bottom" toast is shown instead.
                if (list.size() < totalCount) {
                    page++;
                    // loadingMore tells error that this request was a load-more, so a failure can
                    // step page back.
                    loadingMore = true;
                    getData(page);
                } else {
                    Toast.makeText(AllClassCommentActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });
        ma.setOnItmClick(new ClassAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int s) {
                // Collect toggle for row s; users who are not logged in are sent to getLogin. The
                // row's current isCollect value "1" sends "Y", and any other value sends "N".
                // sucecess later sets the row's flag from the ScBean type.
                if (spin(AllClassCommentActivity.this) != null) {
                    mposition = s;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "9");
                    if (list.get(s).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(AllClassCommentActivity.this) != null) {
                        map.put("uuid", spin(AllClassCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(s).getId());
                    // The commenter's photo URL and the comment text are sent as the cover and
                    // title of the collected item.
                    map.put("subjectCover", list.get(s).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(s).getContent());
                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(AllClassCommentActivity.this);
                }
            }

            @Override
            public void setData1(int i) {
                // Praise toggle for row i. A row already marked "1" asks for isPraise "2", and any
                // other value asks for "1". The ZanBean reply updates the row and the adapter's
                // like display.
                mposition = i;
                if (spin(AllClassCommentActivity.this) != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    if (list.get(i).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(AllClassCommentActivity.this) != null) {
                        map.put("uuid", spin(AllClassCommentActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(i).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(AllClassCommentActivity.this);
                }
            }

            @Override
            public void setData2(int i) {
                // Shows the delete confirmation for row i. The confirm button sends delete_comment
                // for that row's id and shows progress. Cancel and a tap on the regz area only
                // close the popup.
                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView view = (TextView) popview5.findViewById(R.id.content);
                Button btnxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btnqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = (RelativeLayout) popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mposition = i;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(i).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(AllClassCommentActivity.this);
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

            @Override
            public void setData3(View s, int i) {
                // Report entry for row i. Reporting your own comment shows a toast instead of the
                // reason list, and users who are not logged in are sent to getLogin.
                mposition = i;
                if (spin(AllClassCommentActivity.this) != null) {
                    if (list.get(i).getUserEntity().getId() == spin(AllClassCommentActivity.this).getId()) {
                        Toast.makeText(AllClassCommentActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        showListPopup(s, AllClassCommentActivity.this);
                    }
                } else {
                    getLogin(AllClassCommentActivity.this);
                }
            }

            @Override
            public void setData4(int i) {
                // Opens the reply screen for row i, with the row id as superiorId and the row's
                // subjectId as subjectType. Request code 1234 makes onActivityResult reload page 1
                // when the reply screen returns RESULT_OK with data.
                Intent intent = new Intent(AllClassCommentActivity.this, ClassHfCommentActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("subjectId", subjectId + "");
                intent.putExtra("commentType", "9");
                intent.putExtra("subjectType", list.get(i).getSubjectId() + "");
                intent.putExtra("superiorId", list.get(i).getId() + "");
                startActivityForResult(intent, 1234);
            }

            @Override
            public void setData5(int i) {

            }
        });

        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // The sheet's button listeners are reattached on every open. Cancel clears the
                // text and re-enables send, and picked pictures stay in lista.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length()>2){
                            Toast.makeText(AllClassCommentActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else if (ed_pop.getText().toString().length()<3) {
                            Toast.makeText(AllClassCommentActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (spin(AllClassCommentActivity.this) != null) {
                                // With pictures attached, send is disabled and each file is
                                // compressed and uploaded with a key made of the user id, the
                                // current millisecond time and its index. The comment itself is
                                // posted from reEventBus once the count of upload results equals
                                // lista.size().
                                if (lista.size() > 0) {
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";
                                    for (int i = 0; i < lista.size(); i++) {
                                        if (lista.get(i) != null){//文件的路径信息可根据实际情况做调整
                                            OssUtli.postToOss("user/"+spin(AllClassCommentActivity.this).getId()+"/"+System.currentTimeMillis()+"_"+i+".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                        }else {
                                            Toast.makeText(AllClassCommentActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Without pictures, the comment is posted at once with an
                                    // empty contentPicture, and the sheet, its text and the
                                    // picture strip are cleared.
                                    HashMap<String, Object> map = MapUtlis.Map();
                                    map.put("service", "create_comment");
                                    map.put("content", ed_pop.getText().toString());
                                    map.put("subjectId", subjectId);
                                    map.put("commentRank", "1");
                                    map.put("userId", spin(AllClassCommentActivity.this).getId());
                                    map.put("type", "4");
                                    map.put("contentPicture", "");
                                    persenterimpl.posthttp("", map, PlSaveBean.class);
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();
                                    mas.notifyDataSetChanged();
                                }
                            } else {
                                getLogin(AllClassCommentActivity.this);
                            }
                        }

                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index <= 0) {
                            Toast.makeText(AllClassCommentActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });
                // A new picture adapter is created each time the sheet opens, so mas stays null
                // until the first open. onActivityResult checks for this before notifying it.
                mas = new MyRyAdapter(AllClassCommentActivity.this, lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int i) {

                    }

                    @Override
                    public void getposition1(int i) {
                        // Removing a picture frees a slot. For example, 5 pictures become 4, and
                        // index goes from 4 to 5.
                        lista.remove(i);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public void sucecess(Object o) {
        // Progress is hidden for every response type. Each branch below then checks status "0" for
        // success.
        dismissProgress();
        if (o instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) o;
            // A successful post restarts paging at page 1 and reloads the list, so the new comment
            // shows up from the server.
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                urls = "";
                page = 1;
                getData(page);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
// 举报
        if (o instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) o;
            if (bean.getStatus().equals("0")) {
                // The reported comment is removed locally at mposition. If the list becomes empty,
                // the list is swapped for the empty-state layout, mRewsj.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The success tip is dismissed after 2000 ms by a runnable posted on the toolbar
                // view. The failure tip below uses the same delay.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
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
// 删除评论
        if (o instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) o;
            if (bean.getStatus().equals("0")) {
                // After a delete succeeds, the row at mposition is removed locally, with the same
                // empty-state handling as a report.
                list.remove(mposition);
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
// 点赞
        if (o instanceof ZanBean) {
            ZanBean bean = (ZanBean) o;
            if (bean.getStatus().equals("0")) {
                // Response type "1" marks the row as praised, and any other type marks it "2".
                // ma.setzan then updates that single position in the adapter. Status "1000" sends
                // the user to getLogin.
                if (bean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, bean.getType());
            } else if (bean.getStatus().equals("1000")) {
                getLogin(AllClassCommentActivity.this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
// 获取评论
        if (o instanceof ClassCoomentBean) {
            ClassCoomentBean bean = (ClassCoomentBean) o;
            // Any list response ends the pending load-more. totalCount from the server then limits
            // further load-more calls in onLoadMore.
            loadingMore = false;
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                totalCount = bean.getTotalCount();
                Log.e("你", "sucecess: 111");
                // Page 1 replaces all rows, which covers refreshes and reloads after a post. Later
                // pages are appended.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // The adapter is only notified when the page brought rows, so an empty later page
                // leaves the display unchanged.
                if (bean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
// 收藏
        if (o instanceof ScBean) {
            ScBean bean = (ScBean) o;
            if (bean.getStatus().equals("0")) {
                // Response type "2" sets isCollect to "2", and any other type sets it to "1". That
                // value decides whether the next toggle sends "Y" or "N".
                if (bean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
            } else if (bean.getStatus().equals("1000")) {
                getLogin(AllClassCommentActivity.this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        // Only a failed load-more is rolled back. For example, a failure on page 3 sets page to 2,
        // so the next load-more asks for page 3 again. Failures of other requests only hide
        // progress, with no toast.
        if (loadingMore) {
            loadingMore = false;
            if (page > 1) {
                page--;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True while a load-more page request is pending.
     */
    boolean loadingMore;

    int totalCount;

    /**
     * Requests one page of 20 first-level comments for subjectId, with type "4" and commentType 9.
     * userId is included only when logged in, along with the device id. Progress is shown after
     * the request is posted and hidden in sucecess or error.
     */
    public void getData(int i) {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        map.put("commentRank", "1");
        map.put("limit", "20");
        map.put("page", i + "");
        map.put("type", "4");
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", 9);
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(this);
    }

    /**
     * Row index of the last action on a comment. The collect, praise, report and delete responses
     * are applied to the row this holds when they arrive.
     */
    int mposition;

// 举报列表
    public void showListPopup(View anchor, Context context) {
        // The report reasons. The chosen text is sent as reportContent.
        final String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论"
        };

        List<String> data = new ArrayList<>(Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
        // List popup of 600 by 700 anchored at the tapped view. Choosing a reason posts
        // create_report for the comment at mposition, with subjectType "2", and closes the popup.
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "create_report");
                        map.put("subjectId", list.get(mposition).getId());
// 被举报的对象类型
                        map.put("subjectType", "2");
                        if (spin(AllClassCommentActivity.this) != null) {
                            map.put("reportUserId", spin(AllClassCommentActivity.this).getId());
                        }
// 举报类型/内容
                        map.put("reportContent", listItems[i]);
                        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AllClassCommentActivity.this));
                        persenterimpl.posthttp("", map, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(anchor);

    }

    @Override
    public void finish() {
        // Every exit returns result code 1234 with an empty Intent to the caller.
        Intent intent = new Intent();
        setResult(1234, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1234 is a returning reply screen. Request 5
        // carries picked picture paths in the "select_result" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
// 回复评论成功重新获取评论列表
                case 1234:
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }
                    break;
                case 5:
                    if (resultCode == RESULT_OK) {
                        // New paths are appended to lista, and index is recomputed from the total.
                        // For example, 7 held plus 4 picked gives 11 and index -2, so up_img
                        // refuses further picks and the over-limit toast appears.
                        strings =  data.getStringArrayListExtra("select_result");

                        for(int i=0;i<strings.size();i++){
                            lista.add(strings.get(i));
                        }
                        index = 9 - lista.size();
                        Log.e("TAG", "图:" + strings );
                        if (lista.size()>9){
                            for(int i=0;i<strings.size();i++){
                                if (i>8){
                                    strings.remove(i);
                                }
                            }
                            Toast.makeText(AllClassCommentActivity.this,"请选择不大于9张的图片",Toast.LENGTH_SHORT).show();
                        }
                        if (mas != null) {
                            mas.notifyDataSetChanged();
                        }
                        Log.e("你", "onActivityResult: " + strings.size());
                        // boo is true when more than one picture is held.
                        if ( lista.size()> 1){
                            boo = true;
                        }else {
                            boo = false;
                        }
                    }
                    break;
            }

        }
    }
    /**
     * Count of upload results received for the current send. It is reset to 0 when sending starts
     * and after the comment is posted.
     */
    int flag = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean = (PicMoreBean1) object;
            flag++;
            String url = picMoreBean.getUrl();
            urls = urls + url + ",";
            Log.e("哈", urls +"111"+  urls.substring(0, urls.length() - 1));
            // When the last upload result arrives, the trailing comma is dropped. For example,
            // "a.png,b.png," becomes "a.png,b.png", which is sent as contentPicture. Then the
            // sheet is cleared, send is re-enabled and index goes back to 9.
            if (flag == lista.size()) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(AllClassCommentActivity.this).getId());
                map.put("type", "4");
                if (!urls.equals(""))
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                else map.put("contentPicture", urls);
                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(AllClassCommentActivity.this);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                index = 9 - lista.size();
            }
        }
    }
}
