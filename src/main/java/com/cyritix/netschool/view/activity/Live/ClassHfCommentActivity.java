/*
 * Shows the replies under one comment, fetched 20 per page from the "select_stair_comment"
 * service, and lets the user collect, praise, delete or report each reply or post a new one with
 * up to nine pictures. Each server request goes through persenterimpl.posthttp, and each answer
 * comes back into sucecess, which branches on the bean class. Row actions first store the row
 * index in mposition so the answer can update that row. A reply with pictures is sent in two
 * stages: each picture is uploaded through OssUtli, each upload result arrives in reEventBus, and
 * the reply is posted once the number of results equals the number of pictures.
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
import com.cyritix.netschool.view.adapter.ClassHfcommentAdapter;
import com.cyritix.netschool.view.adapter.MyRyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassHfCommentActivity extends BaseActivity {


    private TextView mToolbarTv;
    private Toolbar mToo2;
    private XRecyclerView recycelview;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    private RelativeLayout reed;
    /**
     * Filled from Intent extras in initview. subjectId and superiorId are the filters getData
     * sends when listing, and superiorId is also the parentId of a new reply; type is sent with a
     * new reply.
     */
    String type,superiorId,subjectId,commentType,subjectType;
    ClassHfcommentAdapter ma;
    /**
     * Full-screen popup that asks to confirm a delete; setData2 reuses it for every row.
     */
    PopupWindow popWindow3;
    View popview5;
    /**
     * Kept in a field so the item click inside showListPopup can dismiss the popup it belongs to.
     */
    QMUIPopup qmuiPopup;
    /**
     * Picture slots still free, always recomputed as 9 minus lista.size(); up_img refuses to open
     * the picker at 0. For example, 4 pictures picked gives 5.
     */
    int index=9;
    /**
     * Bottom sheet for writing a reply, built once in initview; the views below are found inside
     * its own layout.
     */
    BottomSheetDialog dialog;
    View view;
    RecyclerView recycel;
    TextView canclen,queding;
    ImageView up_img;
    EditText ed_pop;
    /**
     * Adapter for the picked-picture strip, created the first time reed is tapped, so it is null
     * until then; onActivityResult checks for that.
     */
    MyRyAdapter mas;
    /**
     * Paths of picked pictures in pick order; its size is how many upload results reEventBus waits
     * for.
     */
    ArrayList<String> lista=new ArrayList<>();
    /**
     * Set by onActivityResult to true only when more than one picture is picked.
     */
    boolean boo;
    /**
     * Count of upload results received for the current batch; reset to 0 before each batch and
     * again after the reply is sent.
     */
    int flag = 0;

    /**
     * Uploaded picture URLs, each followed by a comma; the last comma is cut off when sent. For
     * example, uploads "a" then "b" give "a,b," and send "a,b".
     */
    String urls = "";
    /**
     * Last list returned by the picker in onActivityResult.
     */
    private ArrayList<String> strings = new ArrayList<>();


    @Override
    public int initlayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void initview() {
        //初始化上传参数，上传之前必须先进行这个步骤
        OssUtli.getOssConfig(this);

            dialog = new BottomSheetDialog(ClassHfCommentActivity.this, R.style.BottomSheetStyle);
            view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet, null);
            dialog.setContentView(view);
            recycel = view.findViewById(R.id.recycel);
            up_img = view.findViewById(R.id.up_img);
            canclen = view.findViewById(R.id.canclen);
            queding = view.findViewById(R.id.queding);
            ed_pop = view.findViewById(R.id.ed_pop);
            // linearLayoutManager is a field initializer, so it already exists here; it lays the
            // picture strip out horizontally.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycel.setLayoutManager(linearLayoutManager);


        // Inflated once and reused. ADJUST_PAN with INPUT_METHOD_NEEDED keeps the popup usable
        // when a keyboard opens over it.
        popview5 = LayoutInflater.from(ClassHfCommentActivity.this).inflate(R.layout.dhpopwindow, null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        reed = findViewById(R.id.reed);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        recycelview = findViewById(R.id.recycel);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);


            mToolbarTv.setText("评论回复");
            // getData reads subjectId and superiorId, so these extras must be read before the
            // first load.
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            subjectId = intent.getStringExtra("subjectId");
            superiorId = intent.getStringExtra("superiorId");
            commentType = intent.getStringExtra("commentType");
            subjectType = intent.getStringExtra("subjectType");




        // The status bar height is added as top padding and to the toolbar height so the toolbar
        // content sits below a transparent status bar. For example, a 24 px status bar gives
        // dpToPx(46) + 24.
        int statuHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            openAndroidLStyle();
            mToo2.setPadding(0, statuHeight, 0, 0);
            //改变toolbar的高度
            mToo2.getLayoutParams().height = dpToPx(46) + statuHeight;
        }
        setStatusBar();

    }

    @Override
    public void initdata() {

        // Loads page 1; the answer is handled by the ClassCoomentBean branch of sucecess.
        getData(page);

    }

    /**
     * The same list object the adapter holds, so clearing or adding rows and then notifying ma
     * updates the screen.
     */
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * page is 1-based and counts pages of 20; totalCount comes from the last list answer and
     * limits onLoadMore.
     */
    int page = 1, totalCount;
    /**
     * True while a load-more request is pending, so error can undo the page increment.
     */
    boolean loadingMore;
    /**
     * Index in list of the row the pending collect, praise, delete or report request acts on;
     * sucecess uses it to update or remove that row.
     */
    int mposition;

    @Override
    public void initlisenter() {



        //声明适配器
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new ClassHfcommentAdapter(list, this);
        recycelview.setAdapter(ma);
        //开启上拉加载更多
        recycelview.setLoadingMoreEnabled(true);
        //刷新控制
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新接口
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes sucecess replace the list instead of appending to it.
                page = 1;
                loadingMore = false;
                getData(page);
                // Called right away rather than when data arrives; the progress dialog from
                // getData covers the wait.
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            //加载更多接口
            @Override
            public void onLoadMore() {
                // Asks for another page only while fewer rows are loaded than the server total.
                // For example, 20 of 45 rows loads page 2, 40 loads page 3, and at 45 the toast
                // shows instead.
                if (list.size() < totalCount) {
                    page++;
                    loadingMore = true;
                    getData(page);
                } else {
                    Toast.makeText(ClassHfCommentActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }

                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });


        ma.setOnItmClick(new ClassHfcommentAdapter.OnItmClick() {
            @Override
            public void setData(final int position) {
                mposition = position;


                if (spin(ClassHfCommentActivity.this) != null) {
                    showProgress(ClassHfCommentActivity.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");

                    map.put("type", "9");
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(ClassHfCommentActivity.this) != null) {
                        map.put("uuid", spin(ClassHfCommentActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());

                    persenterimpl.posthttp("", map, ScBean.class);
                } else {
                    getLogin(ClassHfCommentActivity.this);

                }


            }

            @Override
            public void setData1(final int position) {
                if (spin(ClassHfCommentActivity.this) != null) {
                    mposition = position;
                    showProgress(ClassHfCommentActivity.this);
                    HashMap<String, Object> maps = MapUtlis.Map();
                    maps.put("service", "praise_comment");
                    if (list.get(position).getIsPraise().equals("1")) {
                        maps.put("isPraise", "2");
                    } else {
                        maps.put("isPraise", "1");
                    }
                    if (spin(ClassHfCommentActivity.this) != null) {
                        maps.put("uuid", spin(ClassHfCommentActivity.this).getAppLoginIdentity());
                    } else {
                        maps.put("uuid", "");
                    }
                    maps.put("id", list.get(position).getId());
                    persenterimpl.posthttp("", maps, ZanBean.class);
                } else {
                    getLogin(ClassHfCommentActivity.this);

                }

            }

            @Override
            public void setData2(final int position) {

                popWindow3.setContentView(popview5);
                popWindow3.setFocusable(true);
                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0, 0);
                TextView textView = popview5.findViewById(R.id.content);
                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);
                RelativeLayout regz = popview5.findViewById(R.id.regz);
                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mposition=position;
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "delete_comment");
                        map.put("id", list.get(position).getId());
                        persenterimpl.posthttp("", map, DeletePlBean.class);
                        showProgress(ClassHfCommentActivity.this);
                        popWindow3.dismiss();

                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();
                    }
                });
                // Tapping regz closes the popup without deleting anything.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popWindow3.dismiss();
                    }
                });
            }

            @Override
            public void setData3(View view, final int mposition) {

                if (spin(ClassHfCommentActivity.this) != null) {
                    int userId = list.get(mposition).getUserEntity().getId();
                    if (userId == spin(ClassHfCommentActivity.this).getId()) {
                        Toast.makeText(ClassHfCommentActivity.this, "不可以举报自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        ClassHfCommentActivity.this.mposition = mposition;
                        showListPopup(view, ClassHfCommentActivity.this);
                    }

                } else {
                    getLogin(ClassHfCommentActivity.this);
                }


            }

            @Override
            public void setData4(int position) {

            }

            @Override
            public void setData5(int position) {

            }
        });
        // Opens the reply sheet. The listeners and the picture adapter are created again on each
        // tap, but the adapter is bound to the same lista, so pictures picked earlier stay listed.
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();
                canclen.setOnClickListener(new View.OnClickListener() {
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

                        if (TextUtils.isEmpty(ed_pop.getText().toString()) && ed_pop.getText().toString().length() > 2) {

                            Toast.makeText(ClassHfCommentActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else if(ed_pop.getText().toString().length() < 3){
                            Toast.makeText(ClassHfCommentActivity.this, "评论内容不得少于3个字！", Toast.LENGTH_SHORT).show();
                        }else {
                            if (spin(ClassHfCommentActivity.this) != null) {
                                // When pictures are picked, each one is uploaded and the reply
                                // itself is sent later from reEventBus. The progress shown here
                                // stays up until a server reply reaches sucecess or error.
                                if (lista.size() > 0) {
                                    // Disabled while pictures upload so a second tap cannot start
                                    // another batch. reEventBus enables it again after the reply
                                    // is sent, and so does the cancel button.
                                    queding.setEnabled(false);
                                    flag = 0;
                                    urls = "";

                                    for (int i = 0; i < lista.size(); i++) {
                                        if(lista.get(i)!=null){
                                            // Object key "user/<userId>/<millis>_<i>.png"; the
                                            // index i keeps keys distinct when several uploads
                                            // start in the same millisecond.
                                            OssUtli.postToOss("user/" + spin(ClassHfCommentActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", BitmapUtil.compressImage(lista.get(i)), 1);
                                        }else{
                                            Toast.makeText(ClassHfCommentActivity.this,"数据有误",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    showProgress(ClassHfCommentActivity.this);

                                } else {

                                    // With no pictures, the reply is posted at once as rank "2"
                                    // under superiorId.
                                    HashMap<String, Object> maps = MapUtlis.Map();
                                    maps.put("service", "create_comment");

                                    maps.put("content", ed_pop.getText().toString());
                                    maps.put("subjectId", subjectId);
                                    maps.put("parentId", superiorId);
                                    maps.put("commentRank", "2");
                                    maps.put("userId", spin(ClassHfCommentActivity.this).getId());
                                    maps.put("type", type);
                                    if (lista.size() > 0) {

                                        maps.put("contentPicture", urls.substring(0, urls.length() - 1));
                                    }

                                    persenterimpl.posthttp("", maps, PlSaveBean.class);
                                    showProgress(ClassHfCommentActivity.this);
                                    // The sheet closes and the text and pictures are cleared as
                                    // soon as the request is sent, before any answer.
                                    dialog.dismiss();
                                    ed_pop.setText(null);
                                    lista.clear();

                                    mas.notifyDataSetChanged();
                                }
                            } else {
                                getLogin(ClassHfCommentActivity.this);
                            }
                        }

                    }
                });

                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index reaches 0 only when nine pictures are already picked; otherwise
                        // the picker is opened with index as the number of free slots.
                        if(index<=0){
                            Toast.makeText(ClassHfCommentActivity.this,"只能添加9张图片",Toast.LENGTH_SHORT).show();
                        }else{
                            upMorePic(index);
                        }
                    }
                });


                mas = new MyRyAdapter(ClassHfCommentActivity.this, lista);
                recycel.setAdapter(mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition1(int postion) {

                        lista.remove(postion);
                        index=9-lista.size();
                        mas.notifyDataSetChanged();
                    }

                    @Override
                    public void getposition(int postion) {


                    }
                });
            }
        });


    }

    @Override
    public void sucecess(Object t) {
        dismissProgress();
        if (t instanceof PlSaveBean) {
            urls="";
            PlSaveBean plSaveBean = (PlSaveBean) t;
            // On status "0", page 1 is reloaded so the new reply appears, and 9901 is posted on
            // the EventBus so other subscribers can refresh.
            if (plSaveBean.getStatus().equals("0")) {
                page = 1;
                getData(page);
                EventBus.getDefault().post(9901);
            } else {
                Toast.makeText(ClassHfCommentActivity.this, plSaveBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        if (t instanceof JvBaoBean) {
            JvBaoBean jvBaoBean = (JvBaoBean) t;
            if (jvBaoBean.getStatus().equals("0")) {
                // A reported reply is removed only from the local list; the empty view shows if no
                // rows remain.
                list.remove(mposition);
                ma.notifyDataSetChanged();
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);

                }
                // The tip is closed after 2000 ms through a Runnable posted on the toolbar view.
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassHfCommentActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

            } else {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassHfCommentActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("举报失败!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
            }
        }

        if (t instanceof DeletePlBean) {
            DeletePlBean deletePlBean = (DeletePlBean) t;
            if (deletePlBean.getStatus().equals("0")) {
                // Removes the deleted row locally instead of reloading, and posts 9901 as posting
                // a reply does.
                list.remove(mposition);
                ma.notifyDataSetChanged();

                EventBus.getDefault().post(9901);
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);

                }
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(ClassHfCommentActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("删除成功!")
                        .create();
                tipDialog.show();

                mToo2.postDelayed(new Runnable() {
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);

            } else {
                Toast.makeText(ClassHfCommentActivity.this, deletePlBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (t instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) t;
            if (zanBean.getStatus().equals("0")) {

                // The new praise state follows the server's type rather than flipping the local
                // value; "1" means praised.
                if (zanBean.getType().equals("1")) {
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");

                }
                // Lets the adapter update that row's praise display.
                ma.setzan(mposition, zanBean.getType());
            } else if (zanBean.getStatus().equals("1000")) {

                // Status "1000" sends the user to login.
                getLogin(ClassHfCommentActivity.this);
            } else {
                Toast.makeText(ClassHfCommentActivity.this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (t instanceof ClassCoomentBean) {
            ClassCoomentBean classCoomentBean = (ClassCoomentBean) t;
            // Cleared for any list answer so a later error does not undo this page.
            loadingMore = false;
            if (classCoomentBean.getStatus().equals("0")) {
                totalCount = classCoomentBean.getTotalCount();

                Log.e("你", "sucecess: " + 111);
                // Page 1 replaces the rows and later pages append. For example, a refresh with 40
                // rows loaded and 20 returned leaves 20.
                if (page == 1) {
                    list.clear();
                    list.addAll(classCoomentBean.getList());
                } else {
                    list.addAll(classCoomentBean.getList());
                }
                if (list.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);

                }
                // The adapter is notified only when the page brought rows.
                if (classCoomentBean.getList().size() > 0) {
                    ma.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(ClassHfCommentActivity.this, classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (t instanceof ScBean) {
            ScBean scBean = (ScBean) t;
            if (scBean.getStatus().equals("0")) {

                // The server's type decides the collect state: "2" stores "2", and anything else
                // stores "1".
                if (scBean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }
            } else if (scBean.getStatus().equals("1000")) {
                getLogin(ClassHfCommentActivity.this);
            } else {
                Toast.makeText(ClassHfCommentActivity.this, scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void error(String ex) {
        dismissProgress();
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(ClassHfCommentActivity.this, ex, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void persenter() {

    }

    /**
     * Builds the list request for one page of 20 rank-2 replies under superiorId. userId is sent
     * only when logged in, and the device id is sent every time. Shows the progress dialog that
     * sucecess or error dismisses.
     */
    public void getData(int page) {
        HashMap<String, Object> map1 = MapUtlis.Map();
        map1.put("service", "select_stair_comment");
        map1.put("subjectId", subjectId);
        map1.put("superiorId", superiorId);
        map1.put("commentRank","2");
        map1.put("limit", "20");
        map1.put("page", page + "");
        map1.put("type", "1");
        if (spin(this) != null) {
            map1.put("userId", spin(this).getId());
        }
        map1.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));
        map1.put("commentType", 9);
        persenterimpl.posthttp("", map1, ClassCoomentBean.class);
        showProgress(ClassHfCommentActivity.this);

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(1234, intent);//返回一个intent
        super.finish();
    }

    /**
     * Lists six report reasons in a 600 by 700 popup. The chosen text is sent as reportContent for
     * the row at mposition, with subjectType "2"; the JvBaoBean answer is handled in sucecess.
     */
    public void showListPopup(View v, Context context) {
        final String[] listItems = new String[]{
                "淫秽色情", "营销广告", "恶意谩骂", "违法信息", "虚假信息","不想看到此评论"};
        ArrayList<String> dataList = new ArrayList<>
                (Arrays.asList(listItems));
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dataList);
        new QMUIPopups();
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                        HashMap<String, Object> maps = MapUtlis.Map();
                        maps.put("service", "create_report");

                        maps.put("subjectId", list.get(mposition).getId());
                        maps.put("subjectType", "2");
                        if (spin(ClassHfCommentActivity.this) != null) {
                            maps.put("reportUserId", spin(ClassHfCommentActivity.this).getId());
                        }
                        maps.put("reportContent", listItems[pos]);
                        maps.put("mobileDeviceNumber", DeviceUtils.getUniqueId(ClassHfCommentActivity.this));
                        persenterimpl.posthttp("", maps, JvBaoBean.class);

                        qmuiPopup.dismiss();

                    }
                });
        qmuiPopup.show(v);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (resultCode == RESULT_OK) {
                strings = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < strings.size(); i++) {
                    lista.add(strings.get(i));
                }
                index=9-lista.size();
                Log.e("TAG", "图:" + strings);
                // A total above nine shows a toast asking for no more than nine pictures.
                if (lista.size() > 9) {

                    for (int i = 0; i < strings.size(); i++) {
                        if (i > 8) {
                            strings.remove(i);
                        }

                    }
                    Toast.makeText(ClassHfCommentActivity.this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();
                }


                if (mas != null) {
                    mas.notifyDataSetChanged();
                }
                Log.e("你", "onActivityResult: "+strings.size());

                // boo becomes true only for two or more picked pictures.
                if(lista.size()>1){
                    boo=true;
                }else{
                    boo=false;
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {

        if (event instanceof PicMoreBean1) {
            PicMoreBean1 picMoreBean1 = (PicMoreBean1) event;
            flag++;

            urls = urls + picMoreBean1.getUrl() + ",";

            Log.e("哈",urls+"111"+urls.substring(0, urls.length() - 1));
            // 所有图片上传完成后再提交评论
            if (flag == lista.size()) {

                // Builds the same create_comment request as the no-picture path, plus
                // contentPicture. For example, with 3 pictures it is sent when the third result
                // arrives. Login was already checked in queding before the uploads began.
                HashMap<String, Object> maps = MapUtlis.Map();
                maps.put("service", "create_comment");

                maps.put("content", ed_pop.getText().toString());
                maps.put("subjectId", subjectId);
                maps.put("parentId", superiorId);
                maps.put("commentRank", "2");
                maps.put("userId", spin(this).getId());
                maps.put("type", type);
                if (lista.size() > 0) {

                    maps.put("contentPicture", urls.substring(0, urls.length() - 1));
                }
                persenterimpl.posthttp("", maps, PlSaveBean.class);
                // Closes the sheet and clears the text and pictures as soon as the request is
                // sent, as the no-picture path does.
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();

                mas.notifyDataSetChanged();
                // Reset for the next reply. lista was just cleared, so index goes back to 9 free
                // slots, and urls is emptied so a failed post does not carry its pictures over.
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                index=9-lista.size();


            }

        }
    }

}
