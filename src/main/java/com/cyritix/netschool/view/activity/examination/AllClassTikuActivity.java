/*
 * Shows a paged list of first-level comments for one subject, keyed by the intent's subjectId. It
 * lets the user post a comment with up to nine pictures, and like, collect, delete, report or
 * reply to comments. Every server call goes through persenterimpl.posthttp with a map that names a
 * service, and replies are handled in sucecess, which picks its branch by the reply's bean class.
 * Most row actions store the touched row's index in mposition before sending, and the result
 * branches read that shared index to update or remove the row. Picture comments take two steps:
 * each picture is uploaded first, reEventBus collects the returned URLs, and only when all of them
 * have arrived is the comment itself posted.
 */
package com.cyritix.netschool.view.activity.examination;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hooks initlayout, initview, initdata and initlisenter and the callbacks sucecess and error
 * override BaseActivity. spin gives the logged-in user, and a null result leads to getLogin
 * instead of a request.
 */
public class AllClassTikuActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView recycelview;
    TikuAllcommentAdapter ma;


    View view;
    BottomSheetDialog dialog;
    RecyclerView recycel;
    ImageView up_img;
    TextView textView,queding;
    EditText ed_pop;
    RelativeLayout reed;
    boolean boo;
    MyRyAdapter mas;
    /**
     * Free picture slots out of nine. It is set to 9 - lista.size() after each add or remove, and
     * the add-picture button refuses once it reaches 0.
     */
    int index = 9;
    /**
     * Local paths of the pictures chosen for the comment being written; emptied after each post.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * Upload URLs gathered by reEventBus, each followed by a comma, e.g. "u1,u2," after two
     * uploads.
     */
    String urls = "";
    private ArrayList<String> strings = new ArrayList<>();
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    String type,superiorId,subjectId,commentType,subjectType;
    /**
     * Page last requested; when it is 1, the next ClassCoomentBean result replaces the list
     * instead of appending to it.
     */
    int page=1;
    ArrayList<ClassCoomentBean.ListBean> list = new ArrayList<>();
    /**
     * Used only by the horizontal picture strip inside the bottom sheet.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Index of the row the last request was about. The ZanBean, ScBean, DeletePlBean and JvBaoBean
     * branches act on this row, so it must be set before those requests.
     */
    int mposition;
    PopupWindow popWindow3;
    View popview5;
    /**
     * Server-side count of all comments, from the last list result; onLoadMore stops asking for
     * pages once list holds this many.
     */
    int totalCount;
    QMUIPopup qmuiPopup;

    @Override
    public void initview() {


        // Called once while the screen is built, ahead of any OssUtli.postToOss upload started
        // from the confirm button.
        OssUtli.getOssConfig(this);
        // The bottom sheet holds the comment editor: a text field, a picture strip, an add-picture
        // button, cancel and confirm.
        dialog = new BottomSheetDialog(this,R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_class_cooment_sheet,null);
        dialog.setContentView(view);

        recycel = view.findViewById(R.id.recycel);

        up_img = view.findViewById(R.id.up_img);
        textView = view.findViewById(R.id.canclen);
        queding = view.findViewById(R.id.queding);
        ed_pop  = view.findViewById(R.id.ed_pop);


        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycel.setLayoutManager(linearLayoutManager);


        // One popup is reused for every delete prompt; it fills the screen and pans for the soft
        // keyboard instead of resizing.
        popview5 = LayoutInflater.from(this).inflate(R.layout.dhpopwindow,null);
        popWindow3 = new PopupWindow(popview5, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow3.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);



        reed = findViewById(R.id.reed);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        // This id name is the same as the bottom sheet's picture strip, but here it is looked up
        // in the activity layout, so it finds the main comment list.
        recycelview =  findViewById(R.id.recycel);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout) findViewById(R.id.rewsj);
        mToolbarTv.setText("全部评论");
        Intent intent = getIntent();
        type=intent.getStringExtra("type");
        superiorId=intent.getStringExtra("superiorId");
        subjectId=intent.getStringExtra("subjectId");
        commentType=intent.getStringExtra("commentType");
        // subjectId keys every list query and every new comment posted from this screen.
        subjectType=intent.getStringExtra("subjectType");




        // 获取状态栏高度
        int statusHeight = getStatusBarHeight();
        // 在4.4及以上的版本开启沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The toolbar is padded by the status bar height and grown by the same amount, e.g. a
            // 72 px bar on a 3x screen gives 72 + 138 = 210 px.
            openAndroidLStyle();
            // 设置toolbar增加内边距
            mToo2.setPadding(0, statusHeight, 0, 0);
            // 重新计算toolbar的高度
            mToo2.getLayoutParams().height = statusHeight + dpToPx(46);

        }


    }

    @Override
    public void initdata() {
      // getData reads subjectId, so initview must already have read the intent.
      getData(page);
    }

    @Override
    public void initlisenter() {

        // The adapter wraps list itself, so each change to list needs a notify call before it
        // shows.
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ma = new TikuAllcommentAdapter(list,this);
        recycelview.setAdapter(ma);
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the result branch clears list before adding rows.
                page=1;
                getData(page);

                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Example: 20 rows loaded of a totalCount of 45 requests page 2; at 45 of 45 a
                // toast is shown and page stays unchanged.
                if (list.size()<totalCount){
                    page++;
                    getData(page);
                }else{
                    Toast.makeText(AllClassTikuActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }

                recycelview.loadMoreComplete();
                System.out.println("===page加=="+page);
            }
        });


        // Each callback gets a row index from TikuAllcommentAdapter. setData and setData1 build
        // the same praise_comment toggle, and setData1 also stores the index in mposition.
        ma.setOnItmClick(new TikuAllcommentAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

                if (spin(AllClassTikuActivity.this)!=null){

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service","praise_comment");

                    // Sends the opposite of the row's state: isPraise "1" sends "2", anything else
                    // sends "1". getIsPraise must not return null here.
                    if (list.get(position).getIsPraise().equals("1")){
                        map.put("isPraise","2");
                    }else{
                        map.put("isPraise","1");
                    }
                    if (spin(AllClassTikuActivity.this)!=null){
                        map.put("uuid",spin(AllClassTikuActivity.this).getAppLoginIdentity());
                    }
                    map.put("id",list.get(position).getId());
                    persenterimpl.posthttp("",map,ZanBean.class);


                }else{

                    // Not logged in: the login prompt is shown and no request is sent.
                    getLogin(AllClassTikuActivity.this);

                }

            }

            @Override

            public void setData1(int mposition) {


                // Stored first, so the ZanBean branch writes the new isPraise into this row and
                // redraws it.
                AllClassTikuActivity.this.mposition=mposition;

                if (spin(AllClassTikuActivity.this) != null) {

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "praise_comment");
                    if (list.get(mposition).getIsPraise().equals("1")) {
                        map.put("isPraise", "2");
                    } else {
                        map.put("isPraise", "1");
                    }
                    if (spin(AllClassTikuActivity.this) != null) {
                        map.put("uuid", spin(AllClassTikuActivity.this).getAppLoginIdentity());
                    }
                    map.put("id", list.get(mposition).getId());
                    persenterimpl.posthttp("", map, ZanBean.class);


                } else {

                    getLogin(AllClassTikuActivity.this);

                }



            }

            @Override
            public void setData2(final int position) {


                // The button listeners are set again on every show, so each one captures this
                // call's position.
                popWindow3.setContentView(popview5);
                // 设置PopupWindow获取焦点
                popWindow3.setFocusable(true);

                popWindow3.showAtLocation(recycelview, Gravity.BOTTOM, 0,  0);

                TextView view = (TextView) popview5.findViewById(R.id.content);

                Button btnxz = popview5.findViewById(R.id.btnxz);
                Button btnqx = popview5.findViewById(R.id.btnqx);

                RelativeLayout regz = (RelativeLayout) popview5.findViewById(R.id.regz);

                btnxz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Saved for the DeletePlBean branch, which removes this row once the
                        // server answers with status "0".
                        mposition = position;


                        HashMap<String, Object> map1 = MapUtlis.Map();

                        map1.put("service", "delete_comment");
                        map1.put("id",list.get(position).getId());


                        persenterimpl.posthttp("https://api.example/base/gateway/", map1, DeletePlBean.class);

                        // The spinner is hidden by dismissProgress in sucecess or in error.
                        showProgress(AllClassTikuActivity.this);

                        popWindow3.dismiss();


                    }
                });
                btnqx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow3.dismiss();

                    }
                });



                // Tapping this container also closes the prompt without deleting.
                regz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popWindow3.dismiss();

                    }
                });

            }

            @Override
            public void setData3(View view, int position) {


                // Only records the row; showListPopup reports whichever row mposition names.
                mposition = position;


            }

            @Override
            public void setData4(int position) {



                        // Opens the reply screen for this row: superiorId is the row's id, and
                        // subjectType carries the row's subject id. Request code 1234 makes
                        // onActivityResult reload page 1 when the screen returns RESULT_OK with
                        // data.
                        Intent intent = new Intent(AllClassTikuActivity.this, ClassHfCommentActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("subjectId",  subjectId+"");
                        intent.putExtra("commentType","1");
                        intent.putExtra("subjectType",  list.get(position).getSubjectId()+"");
                        intent.putExtra("superiorId",   list.get(position).getId()+"");
                        startActivityForResult(intent, 1234);

            }

            @Override
            public void setData5(int position) {
                if (spin(AllClassTikuActivity.this) != null) {



                    mposition=position;

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "collect_function");
                    map.put("type", "2");
                    // Row isCollect "1" sends isCollect "Y", anything else sends "N"; the ScBean
                    // branch then writes the new state back into this row.
                    if (list.get(position).getIsCollect().equals("1")) {
                        map.put("isCollect", "Y");
                    } else {
                        map.put("isCollect", "N");
                    }
                    if (spin(AllClassTikuActivity.this) != null) {
                        map.put("uuid", spin(AllClassTikuActivity.this).getAppLoginIdentity());
                    } else {
                        map.put("uuid", "");
                    }
                    // Here subjectId is the comment's own id, and its author's photo and its text
                    // serve as the cover and the title.
                    map.put("subjectId", list.get(position).getId());
                    map.put("subjectCover", list.get(position).getUserEntity().getPhotoUrl());
                    map.put("subjectTitle", list.get(position).getContent());


                    persenterimpl.posthttp("", map, ScBean.class);

                } else {

                    getLogin(AllClassTikuActivity.this);

                }

            }

            @Override
            public void setData6(int position) {
            }

        });


        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog's listeners and the picture adapter are created again on every open.
                // mas stays null until the first open, which onActivityResult checks for.
                dialog.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cancel clears the text and re-enables confirm, in case a picture post
                        // had disabled it.
                        dialog.dismiss();
                        ed_pop.setText(null);
                        queding.setEnabled(true);

                    }
                });
                queding.setOnClickListener(new View.OnClickListener() {//点击确定直接发表说说

                    @Override
                    public void onClick(View view) {
                        // Text under three characters is refused, e.g. "ok" (length 2) shows the
                        // toast and nothing is sent.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())||ed_pop.getText().toString().length()<3) {

                            Toast.makeText(AllClassTikuActivity.this, "评论内容至少三个字", Toast.LENGTH_SHORT).show();
                        } else {

                            if (spin(AllClassTikuActivity.this)!=null){
                                if (lista.size() > 0) {
                                // Confirm stays disabled until reEventBus has counted every
                                // upload, so a second tap cannot start another batch.
                                queding.setEnabled(false);
                                // flag and urls start over, so reEventBus counts this batch from
                                // zero.
                                flag = 0;
                                urls = "";
                                for (int i = 0;
                                i < lista.size();
                                i++) {
                                    if (lista.get(i) != null) {
                                        // Each picture is compressed and uploaded on its own; the
                                        // comment itself is posted later from reEventBus.
                                        byte headImag[] = BitmapUtil.compressImage(lista.get(i));
                                        // The object key is built from the user id, the current time
                                        // in milliseconds and the picture index, so two uploads in the
                                        // same run get different names.
                                        OssUtli.postToOss("user/" + spin(AllClassTikuActivity.this).getId() + "/" + System.currentTimeMillis() + "_" + i + ".png", headImag, 1);
                                    } else {
                                        Toast.makeText(AllClassTikuActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // With no pictures the comment is posted at once with type "1"; a
                                // picture post uses type "4".
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("subjectId", subjectId+"");
                                map.put("userId", spin(AllClassTikuActivity.this).getId()+"");
                                map.put("content", ed_pop.getText().toString());
                                map.put("type", "1");
                                map.put("commentRank", "1");


                                persenterimpl.posthttp("", map, PlSaveBean.class);
                                dialog.dismiss();
                                ed_pop.setText(null);
                                // With no pictures chosen, index is already 9, so only the list
                                // and the strip are reset.
                                lista.clear();
                                mas.notifyDataSetChanged();
                            }
                            }else{
                                getLogin(AllClassTikuActivity.this);

                            }


                        }

                    }
                });

                up_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is 9 minus the pictures already chosen, e.g. 3 chosen leaves 6,
                        // which is passed to upMorePic as the most it may add.
                        if (index <= 0) {
                            Toast.makeText(AllClassTikuActivity.this, "只能添加9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            upMorePic(index);
                        }
                    }
                });




                mas = new MyRyAdapter(AllClassTikuActivity.this, lista);
                recycel.setAdapter( mas);
                mas.setOnItemclick(new MyRyAdapter.OnItemclick() {
                    @Override
                    public void getposition(int p) {

                    }

                    @Override
                    public void getposition1(int p) {

                        // Deleting a thumbnail frees its slot: going from 4 pictures to 3 sets
                        // index to 6.
                        lista.remove(p);
                        index = 9 - lista.size();
                        mas.notifyDataSetChanged();
                    }
                });

            }
        });
    }



    @Override
    public void sucecess(Object res) {
        // Every reply hides the spinner first; the branches below are separate checks on the
        // reply's class.
        dismissProgress();
        if (res instanceof PlSaveBean) {
            PlSaveBean d = (PlSaveBean) res;
            // Status "0" means saved, and the list reloads from page 1 so the new comment appears.
            if (d.getStatus().equals("0")) {
                dismissProgress();
                // urls was already cleared when the comment was posted.
                urls = "";
                page = 1;
                getData(page);


            } else {
                Toast.makeText(this, d.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (res instanceof JvBaoBean) {

            JvBaoBean jvBaoBean = (JvBaoBean) res;
            if (jvBaoBean.getStatus().equals("0")) {
                // A reported comment leaves the local list at once, and the empty view replaces
                // the list if it was the last row.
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
                        .setTipWord("举报成功!")
                        .create();
                tipDialog.show();
                // mToo2 only supplies a main-thread handler; the tip closes after 2000 ms.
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
        if (res instanceof DeletePlBean) {
            DeletePlBean jvBaoBean = (DeletePlBean) res;
            if (jvBaoBean.getStatus().equals("0")) {

                // Removes the row chosen in the delete prompt and switches to the empty view the
                // same way the report branch does.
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
                Toast.makeText(this, jvBaoBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (res instanceof ZanBean) {

            ZanBean bean = (ZanBean) res;
            // Status "0" writes the server's type back as the row's isPraise and lets the adapter
            // redraw that row; "1000" sends the user to the login prompt.
            if (bean.getStatus().equals("0")) {


                if (bean.getType().equals("1")) {//已经赞了
                    list.get(mposition).setIsPraise("1");
                } else {
                    list.get(mposition).setIsPraise("2");
                }
                ma.setzan(mposition, bean.getType());

            }else if (bean.getStatus().equals("1000")){
                getLogin(this);
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }




        if (res instanceof ClassCoomentBean) {

            ClassCoomentBean classCoomentBean = (ClassCoomentBean) res;

            if (classCoomentBean.getStatus().equals("0")) {
                dismissProgress();
                // totalCount feeds the stop check in onLoadMore.
                totalCount=classCoomentBean.getTotalCount();
               Log.e("你", "sucecess: 111" );
                // page is the field, not getData's argument, so this branch follows whatever page
                // the last request set.
                if (page == 1) {//最新数据

                    list.clear();
                    list.addAll(classCoomentBean.getList());

                } else {


                    list.addAll(classCoomentBean.getList());

                }


                if (list.size()== 0) {
                    recycelview.setVisibility(View.GONE);
                    mRewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    mRewsj.setVisibility(View.GONE);
                }
                // An empty page leaves the adapter un-notified; after an empty first page the list
                // view is hidden anyway.
                if (classCoomentBean.getList().size()>0){
                    ma.notifyDataSetChanged();

                }

            } else {
                Toast.makeText(this, classCoomentBean.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        if (res instanceof ScBean) {

            ScBean scBean = (ScBean) res;

            if (scBean.getStatus().equals("0")) {

                // Reply type "2" stores isCollect "2" and any other type stores "1", on the row at
                // mposition.
                if (scBean.getType().equals("2")) {
                    list.get(mposition).setIsCollect("2");
                } else {
                    list.get(mposition).setIsCollect("1");
                }


            }else if (scBean.getStatus().equals("1000")){
                getLogin(this);
            }  else {
                Toast.makeText(this, scBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String res) {
        // Only the spinner is hidden; list, page and mposition stay as they were.
        dismissProgress();
    }
    /**
     * Requests one page of 20 first-level comments. userId is added only when someone is logged
     * in, and the device id is always sent.
     */
    public  void  getData(int page){
        showProgress(this);
        HashMap<String, Object> map4 = MapUtlis.Map();

        map4.put("service", "select_stair_comment");
        map4.put("subjectId", subjectId);
        map4.put("commentRank", "1");
        map4.put("limit", "20");
        map4.put("page", page + "");
        map4.put("type", "1");

        if (spin(this) != null) {
            map4.put("userId", spin(this).getId());
        }
        map4.put("mobileDeviceNumber", DeviceUtils.getUniqueId(this));

        map4.put("commentType", 1);
        persenterimpl.posthttp("", map4, ClassCoomentBean.class);

    }
    @Override
    public int initlayout() {
        return R.layout.activity_all_comment_two;
    }

    /**
     * Shows six report reasons in a 600 by 700 popup anchored to view; the chosen text becomes
     * reportContent.
     */
    public void showListPopup(View view, Context context) {

        String[] listItems = new String[]{
                "淫秽色情",
                "营销广告",
                "恶意谩骂",
                "违法信息",
                "虚假信息",
                "不想看到此评论",
        };

        final String[] finalListItems = listItems;
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(listItems)));

        new QMUIPopups();
        qmuiPopup = QMUIPopups.listPopup(context,
                600,
                700,
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        HashMap<String, Object> params = MapUtlis.Map();
                        params.put("service", "create_report");
                        // Reports the row at mposition, so that index must be set before the popup
                        // opens.
                        params.put("subjectId", list.get(mposition).getId());
                        params.put("subjectType", "2");
                        if (spin(AllClassTikuActivity.this) != null) {
                            params.put("reportUserId", spin(AllClassTikuActivity.this).getId());
                        }

                        params.put("reportContent", finalListItems[position]);
                        params.put("mobileDeviceNumber", DeviceUtils.getUniqueId(AllClassTikuActivity.this));

                        persenterimpl.posthttp("", params, JvBaoBean.class);
                        qmuiPopup.dismiss();
                    }
                });
        qmuiPopup.show(view);
    }
    @Override
    public void finish() {
        // Every exit returns result code 1234 with an empty intent to the caller.
        setResult(1234, new Intent());
        super.finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; request code 1234 comes from the reply screen and 5
        // from the picture picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    if (data != null) {
                        page = 1;
                        getData(page);
                    }

                    break;

                case 5:

                    if (resultCode == RESULT_OK) {
                        // Picked paths are added to lista rather than replacing earlier picks,
                        // e.g. 4 kept plus 3 picked gives 7 and sets index to 2.
                        strings = data.getStringArrayListExtra("select_result");
                        for (int i = 0; i < strings.size(); i++) {
                            lista.add(strings.get(i));
                        }


                        index = 9 - lista.size();
                        Log.e("TAG", "图:" + strings);

                        if (lista.size() > 9) {
                            for (int i = 0; i < strings.size(); i++) {
                                if (i > 8) {
                                    strings.remove(i);
                                }
                            }
                            Toast.makeText(this, "请选择不大于9张的图片", Toast.LENGTH_SHORT).show();

                        }
                        if (mas != null) {
                            mas.notifyDataSetChanged();

                        }


                    }
                    Log.e("你", "onActivityResult: "+strings.size());
                    if (lista.size() > 1) {
                        boo = true;

                    } else {
                        boo = false;
                    }


                    break;

            }
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object bean) {

        if (bean instanceof PicMoreBean1) {

            PicMoreBean1 picMoreBean = (PicMoreBean1) bean;
            // flag counts the uploads reported so far; each URL is appended with a trailing comma.
            flag = flag + 1;
            String url = picMoreBean.getUrl();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(urls).append(url).append(",");
            urls = stringBuilder.toString();

            String us = urls;
            String p = urls;
            Log.e("哈", us + "111" + p.substring(0, p.length() - 1));
            // When the count reaches lista.size(), all uploads are in, e.g. three pictures post
            // after the third event; earlier events only collect URLs.
            if (flag == lista.size()) {


                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "create_comment");
                map.put("content", ed_pop.getText().toString());
                map.put("subjectId", subjectId);
                map.put("commentRank", "1");
                map.put("userId", spin(AllClassTikuActivity.this).getId());
                map.put("type", "4");
                if (!urls.equals("")) {
                    // The last comma is cut, so "u1,u2," is sent as "u1,u2".
                    map.put("contentPicture", urls.substring(0, urls.length() - 1));
                } else {
                    map.put("contentPicture", urls);
                }
                persenterimpl.posthttp("", map, PlSaveBean.class);
                dialog.dismiss();
                ed_pop.setText(null);
                lista.clear();
                mas.notifyDataSetChanged();


                // The posted pictures are gone, so their URLs are dropped and all 9 slots are free
                // again, whether or not the save succeeds.
                flag = 0;
                urls = "";
                queding.setEnabled(true);
                index = 9 - lista.size();

            }

        }
    }
    /**
     * Uploads finished in the current picture batch; set to 0 when a batch starts and again after
     * it is posted.
     */
    int flag = 0;

}
