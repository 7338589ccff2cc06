/*
 * Shows the first-level comments of one subject, whose id comes from the launching intent, 20 per
 * page in a pull-to-refresh list, and lets the user like, collect, delete, report or reply to each
 * one. Every server request goes out through persenterimpl.posthttp, and every reply comes back
 * into sucecess, which picks the branch from the response bean's type. New comments are written in
 * a bottom sheet with up to nine pictures. Each picture is compressed and uploaded through
 * OssUtli, and each finished upload arrives in reEventBus. When the number of uploads reaches the
 * number of picked pictures, the comment is posted with the joined URLs. The list, page,
 * totalCount, mposition, the picked-picture list and the upload counters are shared by the
 * callbacks, so their reset points matter.
 */
package com.cyritix.netschool.view.activity.bbs;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.cyritix.netschool.view.activity.Live.ClassHfCommentActivity;
import com.cyritix.netschool.view.adapter.MyRyAdapter;
import com.cyritix.netschool.view.adapter.TikuAllcommentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BbsCommentActivity extends BaseActivity {
    /**
     * Tapping this view opens the comment bottom sheet and registers all of the sheet's listeners.
     */
    RelativeLayout reed;
    private TextView mToolbarTv;
    private Toolbar toolbar;
    private XRecyclerView recycelview;
    private ImageView placeholderImage;
    private RelativeLayout emptyView;
    /**
     * Number of pictures the user may still add. It starts at 9 and is recomputed as 9 minus
     * lista.size() after every add, remove and submit, so picking 4 leaves 5.
     */
    int index = 9;
    /**
     * Local paths of the pictures picked for the comment being written. picAdapter shows them, and
     * they are uploaded on submit.
     */
    ArrayList<String> lista = new ArrayList<>();
    String type;
    /**
     * Full-screen confirmation popup used before deleting a comment. It is built once and reshown
     * for each delete.
     */
    PopupWindow popWindow3;
    View popview5;
    TextView textView;
    EditText ed_pop;
    TextView queding;
    RecyclerView recycel;
    ImageView up_img;
    String superiorId;
    /**
     * Collects uploaded picture URLs, each followed by a comma. It is cleared before each upload
     * batch and again after the comment is posted.
     */
    String urls = "";
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * 1-based page of the latest list request. sucecess reads it to decide between replacing and
     * appending, so it must be set before getData is called.
     */
    int page = 1;
    /**
     * Rows shown in the comment list. The same object is handed to commentAdapter, so every change
     * must be followed by a notify call.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<ClassCoomentBean.ListBean>();
    MyRyAdapter picAdapter;
    /**
     * Row that the next server response applies to. Every action sets it before posting, and the
     * like and collect handlers in sucecess read it back. A second request sent before the first
     * one's response arrives will redirect that response to the newer row.
     */
    int mposition;
    /**
     * The row object captured when deletion is confirmed. sucecess removes it by identity, which
     * still works if positions shift while the request is pending.
     */
    ClassCoomentBean.ListBean deleteItem;
    /**
     * The row object captured when a report reason is chosen, removed by identity once the report
     * succeeds.
     */
    ClassCoomentBean.ListBean reportItem;
    TikuAllcommentAdapter commentAdapter;
    BottomSheetDialog dialog;
    View view;
    String subjectId;
    String commentType;
    String subjectType;


    /**
     * Horizontal manager for the picture strip inside the bottom sheet.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * True when more than one picture is picked. It is set in onActivityResult.
     */
    boolean hasMultiplePics;
    /**
     * Number of upload callbacks received for the current batch. A submit with pictures resets it
     * to 0, and reEventBus posts the comment once it equals lista.size().
     */
    int flag = 0;


    /**
     * Binds the bottom-sheet views and the delete popup once, reads the intent extras and sizes
     * the toolbar. commentAdapter and the listeners set up later depend on the views found here.
     */
    @Override
    public void initview() {
        OssUtli.getOssConfig(this);
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);//弹窗
        //得到弹窗
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
        dialog.setContentView(view);
        // Looked up in the sheet's inflated view, so it is the picture strip, not the activity's
        // comment list below, which uses the same id name.
        recycel = view.findViewById(R.id.recycel);
        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop = view.findViewById(R.id.ed_pop);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);

        //删除确认弹窗
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        toolbar = findViewById(R.id.too2);
        // Looked up in the activity layout, so this is the main comment list.
        recycelview = findViewById(R.id.recycel);
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        placeholderImage = findViewById(R.id.zwimg);
        emptyView = findViewById(R.id.rewsj);

        mToolbarTv.setText("全部评论");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        superiorId = intent.getStringExtra("superiorId");
        //获取subjectId
        subjectId = intent.getStringExtra("subjectId");
        commentType = intent.getStringExtra("commentType");
        subjectType = intent.getStringExtra("subjectType");


//加toolbar
        int i = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 19) {
            openAndroidLStyle(); //开启和Android L以上版本一样的状态栏透明
            toolbar.setPadding(0, i, 0, 0); //顶部留出状态栏高度
            toolbar.getLayoutParams().height = dpToPx(46) + i; //轴的高加上这个状态栏
        }
        setStatusBar();
    }


    @Override
    public void persenter() {

    }

    /**
     * Requests page 1 and creates the adapter over the same list that sucecess fills, so later
     * notify calls show the loaded rows.
     */
    @Override
    public void initdata() {
        getData(page);
        commentAdapter = new TikuAllcommentAdapter(list, this);

        recycelview.setAdapter(commentAdapter);


    }

    /**
     * Uses commentAdapter, so it must run after initdata has created it.
     */
    @Override
    public void initlisenter() {
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);

        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
                // Marks the refresh complete right after the request is sent, not when the
                // response arrives.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }


            @Override
            public void onLoadMore() {
                // More pages are requested only while fewer rows are loaded than the server's
                // total. With totalCount 45 and 40 rows loaded, page 3 is requested. At 45 rows
                // only the toast appears.
                if (list.size() < totalCount) {
                    page++;
                    getData(page);
                } else {
                    Toast.makeText(BbsCommentActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }

                recycelview.loadMoreComplete();

                System.out.println("===page加==" + page);
            }
        });

        // Row callbacks from the adapter. Each one that sends a request first stores the row index
        // in mposition, so sucecess can update that row.
        commentAdapter.setOnItmClick(new TikuAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int postion) {

                // Collect request. The same map is built in setData5, which differs only in not
                // showing a progress dialog.
                if (spin(BbsCommentActivity.this) != null) {
                    mposition = postion;
                    showProgress(BbsCommentActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    //收藏还是取消收藏（Y or N）
                    if (list.get(postion).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }

                    if (spin(BbsCommentActivity.this) != null) {
                        map.put("uuid", spin(BbsCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }

                    map.put("subjectId", list.get(postion).getId());
                    // The commenter's photo and the comment text are sent as the collected item's
                    // cover and title.
                    map.put("subjectCover", list.get(postion).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(postion).getContent());

                    persenterimpl.posthttp("", map, ScBean.class);
                } else {

                    getLogin(BbsCommentActivity.this);
                }
            }

            @Override
            public void setData1(int postion) {
                mposition = postion;
                if (spin(BbsCommentActivity.this) != null) {
                    showProgress(BbsCommentActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    //点赞标识：点赞 1 、取消点赞 2
                    if (list.get(postion).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    //点赞人id
                    if (spin(BbsCommentActivity.this) != null) {
                        map.put("uuid", spin(BbsCommentActivity.this).getAppLoginIdentity());
                    }

                    //点赞内容id
                    map.put("id", list.get(postion).getId());

                    persenterimpl.posthttp("", map, ZanBean.class);
                } else {
                    getLogin(BbsCommentActivity.this);
                }
            }

            // The button listeners are re-registered each time the popup opens, so the confirm
            // button acts on the latest position. mposition and deleteItem are set only when
            // deletion is confirmed.
            @Override
            public void setData2(int position) {//删除评论


                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);

                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);

                TextView content = (TextView) popview5.findViewById(R.id.content);
                Button btnxz = (Button) popview5.findViewById(R.id.btnxz);
                Button btnqx = (Button) popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = (RelativeLayout) popview5.findViewById(R.id.regz);


                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mposition = position;
                        deleteItem = list.get(position);

                        HashMap<String, Object> map = MapUtlis.Map();


                        map.put("service", "delete_comment");

                        map.put("id", list.get(position).getId());

                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(BbsCommentActivity.this);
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
            public void setData3(View v, int postion) {
                mposition = postion;
                if (spin(BbsCommentActivity.this) != null) {
                    // Reporting your own comment is refused by comparing the commenter's id with
                    // the logged-in user's id. Any other comment opens the reason list anchored at
                    // the tapped view.
                    if (list.get(postion).getUserEntity().getId() == spin(BbsCommentActivity.this).getId()) {
                        Toast.makeText(BbsCommentActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        showListPopup(v, BbsCommentActivity.this);
                    }

                } else {
                    getLogin(BbsCommentActivity.this);
                }

            }

            @Override
            public void setData4(int position) {
                // Opens the reply screen for this comment. Request code 1234 is handled in
                // onActivityResult, which reloads page 1 when the result is RESULT_OK with data.
                Intent intent = new Intent(BbsCommentActivity.this, ClassHfCommentActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("subjectId", subjectId + "");
                intent.putExtra("commentType", "2");
                intent.putExtra("subjectType", list.get(position).getSubjectId() + "");
                intent.putExtra("superiorId", list.get(position).getId() + "");
                startActivityForResult(intent, 1234);
            }

            @Override
            public void setData5(int postion) {//点击收藏

                if (spin(BbsCommentActivity.this) != null) {
                    mposition = postion;
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    //收藏还是取消收藏（Y or N）
                    if (list.get(postion).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }

                    if (spin(BbsCommentActivity.this) != null) {
                        map.put("uuid", spin(BbsCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }

                    map.put("subjectId", list.get(postion).getId());
                    map.put("subjectCover", list.get(postion).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(postion).getContent());

                    persenterimpl.posthttp("", map, ScBean.class);
                } else {


                    getLogin(BbsCommentActivity.this);
                }
            }

            @Override
            public void setData6(int postion) {

            }
        });


        // Each tap re-registers the sheet's listeners and builds a new MyRyAdapter over the same
        // lista, so picked pictures survive closing and reopening the sheet. picAdapter is null
        // until the first tap.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();//弹窗出现
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //取消评论
                        dialog.dismiss();
                        // Cancelling clears the text and re-enables submit but keeps the picked
                        // pictures.
                        ed_pop.setText(null);
                        queding.setEnabled(true);
                        picAdapter.notifyDataSetChanged();
                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交评论
                        if (TextUtils.isEmpty(ed_pop.getText().toString())
                                || ed_pop.getText().toString().length() <= 2) {
                            Toast.makeText(BbsCommentActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (spin(BbsCommentActivity.this) != null) {
                            // With pictures, submit is disabled and the counters reset, then each
                            // picture is compressed and uploaded. The post itself happens in
                            // reEventBus after the last upload callback.
                            if (lista.size() > 0) {
                                queding.setEnabled(false);
                                flag = 0;
                                urls = "";
                                for (int i = 0; i < lista.size(); i++) {
                                    // A null path is not uploaded.
                                    if (lista.get(i) == null) {
                                        Toast.makeText(BbsCommentActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Names follow user/<userId>/<millis>_<i>.png. The loop
                                        // index keeps names distinct when several pictures share
                                        // the same millisecond.
                                        String fileName = "user/" + spin(BbsCommentActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png";
                                        File file = BitmapUtil.compressImage(lista.get(i));

                                        OssUtli.postToOss(fileName, file, 1);
                                    }

                                }

                            } else {
                                // Without pictures the comment is posted at once with no
                                // contentPicture field, and the sheet is cleared immediately. The
                                // list reloads from the PlSaveBean branch in sucecess.
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content", ed_pop.getText().toString());
                                map.put("subjectId", subjectId);
                                map.put("commentRank", "1");
                                map.put("userId", spin(BbsCommentActivity.this).getId());
                                map.put("type", "1");
                                Log.i("aassdd", "onClick: " + lista);
                                persenterimpl.posthttp("", map, PlSaveBean.class);
                                dialog.dismiss();
                                ed_pop.setText(null);
                                lista.clear();
                                picAdapter.notifyDataSetChanged();
                            }


                        } else {
                            getLogin(BbsCommentActivity.this);
                        }
                    }
                });
                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An index of 0 means nine pictures are already picked. Otherwise the
                        // remaining count is passed to upMorePic, and onActivityResult merges
                        // results returned under request code 5.
                        if (index <= 0) {
                            Toast.makeText(BbsCommentActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });//图片
                picAdapter = new MyRyAdapter(BbsCommentActivity.this, lista);
                recycel.setAdapter(picAdapter);

                picAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int position) {

                    }

                    @Override
                    public void getposition1(int position) {
                        // Removing a picture frees a slot. With 4 picked, removing one gives index
                        // = 9 - 3 = 6.
                        lista.remove(position);
                        //自增累减 动态控制可传图片个数
                        index = 9 - lista.size();
                        picAdapter.notifyDataSetChanged();
                    }
                });


            }
        });//评论

    }

    /**
     * Total number of comments reported by the latest successful list response. onLoadMore
     * compares it with list.size().
     */
    int totalCount;

    /**
     * Requests page 1 again on every resume, replacing the list, using the same parameters as
     * getData but without a progress dialog. Keep the two parameter sets in step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        //评论级别（一级评论）
        map.put("commentRank", "1");
        //每页返回多少条信息
        map.put("limit", "20");
        //页数
        map.put("page", page + "");
        //评论类型
        map.put("type", "1");
        //判断是否登录，如果不为空则传入id
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        //设备唯一标识
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "2");
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
    }

    /**
     * Single callback for every response bean. Each branch checks its own type, so only the
     * matching branch runs. A status of "0" means success.
     */
    @Override
    public void sucecess(Object o) {

        // The progress dialog is dismissed for every response type before dispatch.
        dismissProgress();


        if (o instanceof PlSaveBean) {
            PlSaveBean bean = (PlSaveBean) o;
            if (bean.getStatus().equals("0")) {
                dismissProgress();
                urls = "";
                page = 1;
                // Reloads page 1 so the new comment appears.
                getData(page);
            } else {
                Toast.makeText(BbsCommentActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof JvBaoBean) {
            JvBaoBean bean = (JvBaoBean) o;
            //举报成功提示
            if (bean.getStatus().equals("0")) {
                // Removes the reported row, then shows either the list or the empty view depending
                // on what remains.
                list.remove(reportItem);
                commentAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // The tip dialog closes itself after 2000 ms through a Runnable posted on the
                // toolbar.
                toolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
                //举报失败提示
            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                toolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }
        if (o instanceof DeletePlBean) {
            DeletePlBean bean = (DeletePlBean) o;
            if (bean.getStatus().equals("0")) {
                // Deletion removes the comment that was confirmed for deletion from the local
                // list.
                list.remove(deleteItem);
                commentAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();
                toolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            } else {
                Toast.makeText(BbsCommentActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof ZanBean) {
            ZanBean bean = (ZanBean) o;
            if (bean.getStatus().equals("0")) {
                // The row's isPraise is taken from the type the server returns, not from what was
                // sent. Type "1" gives "1", and anything else gives "2".
                if (bean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                // Updates only the affected row through the adapter instead of redrawing the whole
                // list.
                commentAdapter.setzan(mposition, bean.getType());

            } else if (bean.getStatus().equals("1000")) {//点赞未成功，判断原因：未登录，重新登录
                getLogin(this);
            } else {
                Toast.makeText(BbsCommentActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (o instanceof ClassCoomentBean) {
            ClassCoomentBean bean = (ClassCoomentBean) o;

            if (bean.getStatus().equals("0")) {
                dismissProgress();
                totalCount = bean.getTotalCount();
                Log.e("你", "sucecess: 111");
                // Page 1 replaces the rows and later pages append. Loading page 2 with 20 rows on
                // top of 20 gives 40.
                if (page == 1) {
                    list.clear();
                    list.addAll(bean.getList());
                } else {
                    list.addAll(bean.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // Only a non-empty page triggers a notify. An empty page 1 leaves the list
                // cleared, and the empty view takes its place.
                if (bean.getList().size() > 0) {
                    commentAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        //判断收藏的状态码
        if (o instanceof ScBean) {
            ScBean bean = (ScBean) o;
            if (bean.getStatus().equals("0")) {//收藏成功
                // Type "2" sets isCollect to "2", and any other type sets it to "1".
                if (bean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
                commentAdapter.setSc(mposition, bean.getType());
            } else if (bean.getStatus().equals("1000")) {//收藏未成功，判断原因：未登录，重新登录
                getLogin(this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only hides the progress dialog. page, mposition and the upload counters keep the values they
     * had before the request.
     */
    @Override
    public void error(String e) {
        dismissProgress();
    }

    //请求评论接口
    public void getData(int page) {

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_stair_comment");
        map.put("subjectId", subjectId);
        //评论级别（一级评论）
        map.put("commentRank", "1");
        //每页返回多少条信息
        map.put("limit", "20");
        //页数
        map.put("page", page + "");
        //评论类型
        map.put("type", "1");
        //判断是否登录，如果不为空则传入id
        if (spin(this) != null) {
            map.put("userId", spin(this).getId());
        }
        //设备唯一标识
        map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map.put("commentType", "2");
        persenterimpl.posthttp("", map, ClassCoomentBean.class);
        showProgress(this);


    }

    QMUIPopup qmuiPopup;

    /**
     * Shows six fixed report reasons. The chosen reason's text is sent as reportContent for the
     * row at mposition, which setData3 set before opening this popup.
     */
    public void showListPopup(final View view, Context context) {
        final String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论",

        };
        List<String> data = new ArrayList<>(Arrays.asList(listItems));


        final ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data);
        QMUIPopups myQmuiPopups = new QMUIPopups();

        qmuiPopup = myQmuiPopups.listPopup(context, 600, 700, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_report");
                //被举报内容id
                reportItem = list.get(mposition);
                map.put("subjectId", reportItem.getId());

                map.put("subjectType", "2");
                if (spin(BbsCommentActivity.this) != null) {
                    map.put("reportUserId", spin(BbsCommentActivity.this).getId());//举报人（未登录时不传）
                }

                map.put("reportContent", listItems[position]);
                map.put("mobileDeviceNumber", DeviceUtils.getUniqueId(BbsCommentActivity.this));//设备唯一标识
                persenterimpl.posthttp("", map, JvBaoBean.class);
                qmuiPopup.dismiss();
            }
        });
        qmuiPopup.show(view);

    }

    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_two;
    }

    /**
     * Every exit returns result code 1234 with an empty intent, so the caller sees 1234 instead of
     * RESULT_OK.
     */
    @Override
    public void finish() {
        setResult(1234, new Intent());
        super.finish();
    }

    /**
     * Only RESULT_OK results are handled. Code 1234 reloads the list after a reply, and code 5
     * merges picked picture paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }
                    break;
                case 5:
                    if (resultCode == RESULT_OK) {//选择照片回调
                        strings = data.getStringArrayListExtra("select_result");
                        if (strings != null) {
                            for (int i = 0; i < strings.size(); i++) {
                                lista.add(strings.get(i));
                            }
                        }


                        // Trims the merged list to its first nine entries. For example, 7 existing
                        // plus 4 new gives 11; entries 10 and 9 are removed, index becomes 0 and a
                        // toast warns the user. Going from the end keeps the removals from
                        // shifting entries not yet checked.
                        index = 9 - lista.size();
                        Log.e("TAG", "图:" + strings);
                        if (lista.size() > 9) {
                            for (int i = lista.size() - 1; i >= 0; i--) {
                                if (i > 8) {
                                    lista.remove(i);
                                }
                            }
                            index = 9 - lista.size();
                            Toast.makeText(BbsCommentActivity.this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
                        }

                        // The sheet's adapter exists only after the sheet has been opened once.
                        if (picAdapter != null) {
                            picAdapter.notifyDataSetChanged();
                        }
                        Log.e("你", "onActivityResult: " + strings.size());
                        if (lista.size() > 1) {
                            hasMultiplePics = true;
                        } else {
                            hasMultiplePics = false;
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Runs on the main thread for any posted event, but only PicMoreBean1 is handled. There is one
     * event per finished picture upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {
        // 每张图片上传到OSS后回调一次，全部上传完再提交评论
        if (o instanceof PicMoreBean1) {
            PicMoreBean1 event = (PicMoreBean1) o;
            flag = flag + 1;
            String url = event.getUrl();


            // URLs are appended in the order their callbacks arrive, which may differ from the
            // pick order. After two uploads the value is "a,b,".
            urls = urls + url + ",";

            Log.e("哈", urls + "111" + urls.substring(0, urls.length() - 1));
            // Posts the comment once the number of callbacks equals the number of picked pictures.
            if (flag == lista.size()) {

                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(this).getId());
                map.put("type", "1");

                // Drops the trailing comma, so "a,b," is sent as "a,b".
                if (!urls.equals("")) {
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }
                urls = "";


                persenterimpl.posthttp("", map, PlSaveBean.class);
                showProgress(this);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                picAdapter.notifyDataSetChanged();
                // Clearing lista and resetting flag and index leaves the sheet ready for the next
                // comment, with index back at 9 and submit enabled again.
                flag = 0;
                queding.setEnabled(true);
                index = 9 - lista.size();
            }
        }
    }
}
